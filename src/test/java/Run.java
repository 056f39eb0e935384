import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import processing.core.PApplet;

/** Starts a sketch without a frame and drives it through PApplet's own AWT listeners. */
class Run {
	final PApplet sketch;

	Run(PApplet sketch) {
		this.sketch = sketch;
		// A fixed seed makes any random drawing repeat across runs.
		sketch.randomSeed(1);
		sketch.init();
		frames(3);
	}

	/** Waits until the sketch has finished n more frames. */
	void frames(int n) {
		int end = sketch.frameCount + n;
		// A sketch that stops drawing fails after 20 seconds instead of hanging the test.
		long deadline = System.currentTimeMillis() + 20000;
		while (sketch.frameCount < end) {
			if (System.currentTimeMillis() > deadline) throw new AssertionError("sketch stopped drawing");
			sleep(2);
		}
	}

	void mouse(int id, int x, int y) {
		MouseEvent e = new MouseEvent(sketch, id, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1);
		if (id == MouseEvent.MOUSE_PRESSED) sketch.mousePressed(e);
		else if (id == MouseEvent.MOUSE_RELEASED) sketch.mouseReleased(e);
		else if (id == MouseEvent.MOUSE_DRAGGED) sketch.mouseDragged(e);
		else sketch.mouseMoved(e);
		// Two frames, so the event is handled and a frame is drawn after it.
		frames(2);
	}

	/** Moves to the first point, presses, drags through the others and releases at the last. */
	void drag(int... xy) {
		mouse(MouseEvent.MOUSE_MOVED, xy[0], xy[1]);
		mouse(MouseEvent.MOUSE_PRESSED, xy[0], xy[1]);
		// Arguments are x, y pairs, and an odd count throws here.
		for (int i = 2; i < xy.length; i += 2) mouse(MouseEvent.MOUSE_DRAGGED, xy[i], xy[i + 1]);
		mouse(MouseEvent.MOUSE_RELEASED, xy[xy.length - 2], xy[xy.length - 1]);
	}

	void key(char c) {
		key(KeyEvent.getExtendedKeyCodeForChar(c), c);
	}

	void key(int code, char c) {
		sketch.keyPressed(new KeyEvent(sketch, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c));
		frames(2);
	}

	/** Stops drawing and waits until the frame in progress is done. */
	void pause() {
		sketch.noLoop();
		int seen;
		// This finishes only when frameCount stays unchanged for 200 ms, so a frame already in
		// progress has completed.
		do {
			seen = sketch.frameCount;
			sleep(200);
		} while (seen != sketch.frameCount);
	}

	/** Draws exactly one frame of a paused sketch. */
	void step() {
		sketch.redraw();
		frames(1);
	}

	/** The finished picture: drawing pauses while it is copied. */
	int[] pixels() {
		pause();
		sketch.loadPixels();
		// The copy is taken before loop() resumes drawing into the live array.
		int[] copy = sketch.pixels.clone();
		sketch.loop();
		return copy;
	}

	/** How many pixels of the rectangle x0..x1, y0..y1 have the colour. */
	int count(int[] pixels, int color, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int y = y0; y <= y1; y++)
			for (int x = x0; x <= x1; x++)
				if (pixels[y * sketch.width + x] == color) n++;
		return n;
	}

	void stop() {
		sketch.stop();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
