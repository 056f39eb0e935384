/*
 * Checks that the mouse field eases halfway to mouse x each frame and that the grey pattern drawn
 * depends on it.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.Test;

public class AtanTexOptimizedTest {

	@Test
	public void greyPatternWhoseDepthEasesHalfwayToMouseX() {
		AtanTexOptimized sketch = new AtanTexOptimized();
		Run run = new Run(sketch);
		run.mouse(MouseEvent.MOUSE_MOVED, 300, 50);
		// Pausing first makes step run exactly one frame, so the halving is checked with zero
		// tolerance: from 100 toward 300 it must reach 200.
		run.pause();
		float before = sketch.mouse;
		run.step();
		assertEquals(before + (300 - before) / 2, sketch.mouse, 0f);
		int[] eased = run.pixels();
		run.mouse(MouseEvent.MOUSE_MOVED, 50, 50);
		int[] other = run.pixels();
		run.stop();

		for (int c : eased) {
			assertEquals(c >> 16 & 0xff, c >> 8 & 0xff);
			assertEquals(c >> 8 & 0xff, c & 0xff);
		}
		assertTrue(Arrays.stream(eased).distinct().count() > 10);
		assertFalse(Arrays.equals(eased, other));
	}
}
