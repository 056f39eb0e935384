/*
 * Drives the sketch with keys and mouse drags: d draws closed shapes, s selects with arrows, m
 * moves and r rotates along the x, y or z axis picked next, 1 to 3 change view, w and n turn
 * wireframe on and off.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ConnectTheDots5Test {
	static final int WHITE = 0xffffffff, RED = 0xffff0000, GREY = 0xff9b9b9b;

	ConnectTheDots5 sketch;
	Run run;

	@Before
	public void start() {
		sketch = new ConnectTheDots5();
		run = new Run(sketch);
	}

	@After
	public void stop() {
		run.stop();
	}

	@Test
	public void drawMakesClosedShapesCentredOnTheirPointsFilledWhiteTheCurrentOutlinedRed() {
		run.drag(100, 100, 200, 100, 200, 200);
		run.drag(400, 100, 500, 100, 500, 200);
		assertEquals(2, sketch.shapes.size());
		ConnectTheDots5.Shape shape = (ConnectTheDots5.Shape) sketch.shapes.get(0);
		int sumX = 0, sumY = 0;
		for (Object o : shape.points) {
			ConnectTheDots5.Point p = (ConnectTheDots5.Point) o;
			// Points are kept relative to the shape's centre, so adding x and y back gives canvas
			// positions.
			int x = (int) p.x + shape.x, y = (int) p.y + shape.y;
			assertTrue(x == 100 && y == 100 || x == 200 && (y == 100 || y == 200));
			sumX += x;
			sumY += y;
		}
		// The centre is the integer mean: 500 / 3 = 166 in x and 400 / 3 = 133 in y.
		assertEquals(sumX / shape.points.size(), shape.x);
		assertEquals(sumY / shape.points.size(), shape.y);
		assertSame(sketch.shapes.get(1), sketch.currentShape);

		int[] picture = run.pixels();
		assertEquals(WHITE, picture[120 * 1200 + 180]);
		assertEquals(WHITE, picture[120 * 1200 + 480]);
		// In the band along the top edge, the first shape has no red outline and the current
		// second one does.
		assertEquals(0, run.count(picture, RED, 110, 98, 190, 102));
		assertTrue(run.count(picture, RED, 410, 98, 490, 102) > 50);
		// The only edge crossing this box is the diagonal from (500, 200) back to (400, 100), so
		// red here shows the outline is closed.
		assertTrue(run.count(picture, RED, 410, 110, 490, 190) > 50);
		assertTrue(run.count(picture, RED, 598, 398, 602, 402) > 0);
	}

	@Test
	public void selectCyclesTheCurrentShapeWithArrowsWrappingAtBothEndsAndNoShapeIgnoresThem() {
		run.key('s');
		run.key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		run.key(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		assertNull(sketch.currentShape);
		run.key('d');
		run.drag(100, 100, 150, 100, 150, 150);
		run.drag(300, 100, 350, 100, 350, 150);
		run.drag(500, 100, 550, 100, 550, 150);
		Object[] shapes = sketch.shapes.toArray();
		run.key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		assertSame(shapes[2], sketch.currentShape);
		run.key('s');
		int[] arrows = { KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT };
		// Right from index 2 wraps to 0; left then goes to 2, 1, 0 and wraps to 2 again.
		int[] expected = { 0, 2, 1, 0, 2 };
		for (int i = 0; i < arrows.length; i++) {
			run.key(arrows[i], KeyEvent.CHAR_UNDEFINED);
			assertSame(shapes[expected[i]], sketch.currentShape);
		}
	}

	@Test
	public void moveDragsTheShapeAlongTheChosenAxisAndStaysInMoveMode() {
		run.key('m');
		run.drag(600, 400, 660, 420);
		run.key('d');
		run.drag(100, 100, 200, 100, 200, 200);
		ConnectTheDots5.Shape shape = sketch.currentShape;
		int x = shape.x, y = shape.y;
		run.key('m');
		// Right after m the axis is x and takes the horizontal 60; y then takes the vertical 50
		// and z the horizontal 30, each added to the position.
		run.drag(600, 400, 660, 420);
		run.key('y');
		run.drag(600, 400, 610, 450);
		run.key('z');
		run.drag(600, 400, 630, 410);
		assertEquals(x + 60, shape.x);
		assertEquals(y + 50, shape.y);
		assertEquals(30, shape.z);
		assertEquals("move", sketch.manager.mode.getMode());
	}

	@Test
	public void rotateTurnsTheShapeOneDegreeAPixelDraggedAboutTheAxisChosenAfterR() {
		run.key('r');
		run.drag(600, 400, 600, 430);
		run.key('d');
		run.drag(100, 100, 200, 100, 200, 200);
		ConnectTheDots5.Shape shape = sketch.currentShape;
		run.key('r');
		// Right after r the axis is x, turned by the vertical 30; z takes the horizontal -20,
		// ignoring its 30 down.
		run.drag(600, 400, 600, 430);
		run.key('y');
		run.drag(600, 400, 645, 400);
		run.key('z');
		run.drag(600, 400, 580, 430);
		assertEquals(Math.toRadians(30), shape.rotX, 1e-5);
		assertEquals(Math.toRadians(45), shape.rotY, 1e-5);
		assertEquals(Math.toRadians(-20), shape.rotZ, 1e-5);
	}

	@Test
	public void viewsEaseAQuarterOfTheWayEachFrameToFrontLeftOrRight() {
		run.key('2');
		run.pause();
		float before = sketch.view.rY;
		run.step();
		assertEquals(before + (ConnectTheDots5.HALF_PI - before) / 4, sketch.view.rY, 0f);
		// Stepping left the sketch paused, so loop() restarts it; 40 quarter steps leave (3/4)^40,
		// about 1e-5 of the gap, inside the 1e-3 tolerance.
		sketch.loop();
		run.frames(40);
		assertEquals(ConnectTheDots5.HALF_PI, sketch.view.rY, 1e-3);
		run.key('3');
		run.frames(40);
		assertEquals(-ConnectTheDots5.HALF_PI, sketch.view.rY, 1e-3);
		run.key('1');
		run.frames(40);
		assertEquals(0, sketch.view.rY, 1e-3);
	}

	@Test
	public void wireframePreviewOutlinesShapesWhiteWithoutFillUntilFilledAgain() {
		run.drag(100, 100, 200, 100, 200, 200);
		run.drag(400, 100, 500, 100, 500, 200);
		run.key('w');
		int[] wire = run.pixels();
		// In wireframe the first shape's inside shows grey and its edge turns white, while the
		// current one stays red.
		assertEquals(GREY, wire[120 * 1200 + 180]);
		assertTrue(run.count(wire, WHITE, 110, 98, 190, 102) > 50);
		assertTrue(run.count(wire, RED, 410, 98, 490, 102) > 50);
		run.key('n');
		assertEquals(WHITE, run.pixels()[120 * 1200 + 180]);
	}

	@Test
	public void centreOfAShapeWithNoPointsLeavesItWhereItIs() {
		ConnectTheDots5.Shape shape = sketch.new Shape();
		// With no points, centring must not fail and the shape stays at 0, 0.
		shape.center();
		assertEquals(0, shape.x);
		assertEquals(0, shape.y);
	}
}
