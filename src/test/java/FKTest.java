/*
 * Checks that a red square sprite follows the mouse on a black 500-wide canvas, turning 0.1 radian
 * a frame, and that bg and a textured sprite fill pixels.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;

import processing.core.PImage;

public class FKTest {

	@Test
	public void redSquareFollowsMouseTurningATenthRadianAFrame() {
		FK sketch = new FK();
		Run run = new Run(sketch);
		run.mouse(MouseEvent.MOUSE_MOVED, 100, 300);
		int[] picture = run.pixels();
		assertEquals(0xffff0000, picture[300 * 500 + 100]);
		assertEquals(0xff000000, picture[300 * 500 + 400]);

		run.pause();
		float turned = sketch.sprite.rotationZ;
		run.step();
		assertEquals(turned + 0.1f, sketch.sprite.rotationZ, 0f);
		run.stop();
	}

	@Test
	public void bgFillsEveryPixelAndATexturedSpriteDrawsItsTexture() {
		FK sketch = new FK();
		Run run = new Run(sketch);
		run.pause();
		sketch.bg(0xff123456);
		// bg is called directly while paused, so every copied pixel must be exactly its colour.
		for (int c : run.pixels()) assertEquals(0xff123456, c);

		PImage green = sketch.createImage(4, 4, FK.RGB);
		java.util.Arrays.fill(green.pixels, 0xff00ff00);
		FK.Sprite sprite = sketch.new Sprite(green);
		// A 100-wide square around the sprite origin with an all-green texture replaces the drawn
		// sprite, so the pixel under the mouse must turn green.
		sprite.point(-50, -50);
		sprite.point(50, -50);
		sprite.point(50, 50);
		sprite.point(-50, 50);
		sketch.sprite = sprite;
		run.mouse(MouseEvent.MOUSE_MOVED, 250, 250);
		assertEquals(0xff00ff00, run.pixels()[250 * 500 + 250]);
		run.stop();
	}
}
