/*
 * Checks that the 400 by 400 grey pattern changes with mouse x but not with mouse y.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.Test;

public class AtanTex3Test {

	@Test
	public void greyPatternWhoseDepthFollowsMouseX() {
		Run run = new Run(new AtanTex3());
		run.mouse(MouseEvent.MOUSE_MOVED, 100, 50);
		int[] near = run.pixels();
		run.mouse(MouseEvent.MOUSE_MOVED, 300, 50);
		int[] far = run.pixels();
		run.mouse(MouseEvent.MOUSE_MOVED, 300, 350);
		int[] farLower = run.pixels();
		run.stop();

		assertEquals(400 * 400, near.length);
		for (int c : near) {
			// Grey means the red, green and blue bytes, shifted out by 16, 8 and 0, are equal.
			assertEquals(c >> 16 & 0xff, c >> 8 & 0xff);
			assertEquals(c >> 8 & 0xff, c & 0xff);
		}
		assertTrue(Arrays.stream(near).distinct().count() > 10);
		assertFalse(Arrays.equals(near, far));
		// Only y changed between these two, so the picture must match exactly.
		assertArrayEquals(far, farLower);
	}
}
