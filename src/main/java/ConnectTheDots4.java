/*
 * A drawing program built on Processing: the user traces freehand outlines with the mouse, then
 * selects, drags and rotates them in 3D while the camera eases between front and side views. Key
 * presses swap the IMode held by manager, and mouse events and every frame are forwarded to that
 * mode, which edits the shared currentShape and shapes list. A second ModeManager, preview, only
 * decides whether shapes are drawn as white wireframes or filled. Each frame the View centres and
 * rotates the scene first, then every shape renders itself relative to that.
 */
import java.util.Vector;

import processing.core.PApplet;

public class ConnectTheDots4 extends PApplet {

	View view = new View();
	ModeManager manager = new ModeManager();
	ModeManager preview = new ModeManager();

	Shape currentShape;
	Vector shapes = new Vector();
	
	/**
	 * Index of the selected shape; it may drift below zero or past the end, so cycleThroughShapes
	 * wraps it before use.
	 */
	int shapeCycle = 0;
	
	public void setup() {
		size(1200, 800, P3D);
		noStroke();
		manager.setMode(new DrawMode());
		frameRate(30);
	}

	public void draw() {
		background(155f,155f,155f);
		lights();
		view.run();
		// The active mode runs before rendering, so points added or moves made this frame are
		// drawn at once.
		manager.mode.run();
		
		for(int i=0;i<shapes.size();i++) {
			Shape shape = (Shape) shapes.get(i);
			
			noStroke();
			if(preview.mode.getMode() == "wireframe") {
				stroke(255f,255f,255f);
				noFill();
			}else {
				fill(shape.fillColor);
			}
			
			// Applied after the fill or wireframe choice, so the selected shape gets a red outline
			// in either preview mode.
			if(shape == currentShape) {
				stroke(255f,0f,0f);
			}
			
			shape.render();
			
		}
		
		
	}

	public void cycleThroughShapes() {
		if(shapes.size() == 0) {
			return;
		}
		// Stepping left from 0 gives -1, which jumps to the last shape; overshooting wraps by
		// modulo, e.g. 3 shapes and shapeCycle 4 selects index 1.
		if(shapeCycle < 0) {
			shapeCycle = shapes.size()-1;
		}
		currentShape = (Shape) shapes.get(shapeCycle % shapes.size());
	}
	
	public void keyPressed() {
		// Arrow keys only cycle the selection in select mode; the view and mode keys below work in
		// any mode.
		if(key == CODED && manager.mode.getMode() == "select") {
			if (keyCode == RIGHT) {
				shapeCycle += 1;
				cycleThroughShapes();
			}

			if (keyCode == LEFT) {
				shapeCycle -= 1;
				cycleThroughShapes();
			}
		}

		
		if (key == '1') {
			view.front();
		} else if (key == '2') {
			view.left();
		} else if (key == '3') {
			view.right();
		}
		

		if (key == 'd') {
			manager.setMode(new DrawMode());
		} else if (key == 'm') {
			manager.setMode(new MoveMode());
		} else if (key == 's') {
			manager.setMode(new SelectMode());
		} else if (key == 'w') {
			preview.setMode(new WireframeMode());
		} else if(key == 'n') {
			preview.setMode(new DefaultMode());
		} else if (key == 'x' || key == 'y' || key == 'z') {
			manager.setMode(new RotateMode(key));
		}
	}
	
	public void mousePressed() {
		manager.mode.pressed();
	}
	
	public void mouseReleased() {
		manager.mode.released();
	}
	
	class ModeManager {
		IMode mode;
		ModeManager() {
			mode = new DefaultMode();
		}
		
		public void setMode(IMode m) {
			this.mode = m;
		}
	}
	
	class DefaultMode implements IMode {
		public void pressed() {}
		public void released() {}
		public void run() {}
		public String getMode() {
			return "default";
		}
	}
	
	class RotateMode extends DefaultMode implements IMode {
		char axis;
		float startRot;
		int startMouse;
		RotateMode(char key) {
			super();
			this.axis = key;
		}
	
		/**
		 * Records the shape's rotation and mouse coordinate at press time so run can add the drag
		 * distance to it; x rotation follows vertical motion, y and z horizontal.
		 */
		public void pressed() {
			if(currentShape == null) {
				return;
			}
			if(axis == 'x') {
				startRot = currentShape.rotX;
				startMouse = mouseY;
			}else if(axis == 'y') {
				startRot = currentShape.rotY;
				startMouse = mouseX;
			}else if(axis == 'z') {
				startRot = currentShape.rotZ;
				startMouse = mouseX;
			}
		}

		public void released() {}

		public void run() {
			if(mousePressed && currentShape != null) {
				if(axis == 'x') {
					// One pixel of drag is one degree, e.g. dragging 90 pixels adds a quarter
					// turn.
					currentShape.rotX = startRot + radians(mouseY-startMouse);
				}else if(axis == 'y') { 
					currentShape.rotY = startRot + radians(mouseX-startMouse);
				}else if(axis == 'z') {
					currentShape.rotZ = startRot + radians(mouseX-startMouse);
				} 
				
			}
		}

		public String getMode() {
			return "rotate";
		}
		
	}
	
	class WireframeMode extends DefaultMode implements IMode{

		WireframeMode() {
			super();
		}
		
		@Override
		public String getMode() {
			return "wireframe";
		}
		
	}
	
	class SelectMode extends DefaultMode implements IMode {
	
		SelectMode() {
			super();
		}
		
		@Override
		public String getMode() {
			return "select";
		}
	}
	
	class MoveMode extends DefaultMode implements IMode {
		
		MoveMode() {
			super();
		}
		
		@Override
		public void released() {
			// The shape follows the cursor on every frame until the next mouse release, which
			// drops back to select mode.
			manager.setMode(new SelectMode());
		}
		
		@Override
		public void run() {
			if(currentShape == null) {
				return;
			}
			currentShape.x = mouseX;
			currentShape.y = mouseY;
		}
		
		@Override
		public String getMode() {
			return "move";
		}
	}
	
	class DrawMode extends DefaultMode implements IMode
	{

		DrawMode() {
			super();
		}

		@Override
		public void pressed() {
			currentShape = new Shape();
			// Points the cycle index at the slot the new shape is about to occupy, so arrow
			// cycling starts from it.
			shapeCycle = shapes.size();
			shapes.add(currentShape);
		}
		
		@Override
		public void released() {
			// Converts the raw mouse coordinates into offsets from the stroke's centroid.
			currentShape.center();
		}
		
		@Override
		public void run() {
			if (mousePressed && shapes.size()>0) {
				currentShape.addPoint(mouseX, mouseY);
			}
		}

		@Override
		public String getMode() {
			return "draw";
		}
	}

	interface IMode {
		void run();

		void pressed();

		void released();
		
		public String getMode();
	}

	class Shape {
		Vector points;
		int x,y,z;
		
		float rotX;
		float rotY;
		float rotZ;
		
		int fillColor;
		
		Shape() {
			this.x = 0;
			this.y = 0;
			this.z = 0;
			
			this.fillColor = -1;
			this.rotX = 0;
			this.rotY = 0;
			this.rotZ = 0;
			this.points = new Vector();
		}
		
		public void addPoint(int x, int y) {
			this.points.add(new Point(x,y));
		}
		
		public void resetRotation() {
			this.rotX = 0;
			this.rotY = 0;
			this.rotZ = 0;
		}
		
		public void render() {
			pushMatrix();
			// The view has already moved the origin to the window centre, so subtracting half the
			// window puts the shape back at its screen position; while still drawing, x and y are
			// 0 and the points land under the cursor.
			translate(x-width/2,y-height/2,z);
			
			rotateX(rotX);
			rotateY(rotY);
			rotateZ(rotZ);
					
			beginShape();
			for(int i=0;i<points.size();i++) {
				Point p = (Point)points.get(i);
				vertex(p.x,p.y);
			}
			// OPEN leaves the traced outline unclosed.
			endShape(OPEN);
			
			popMatrix();
		}
		
		// Moves the shape's position to the average of its points and makes the points relative to it
		public void center() {
			int x = 0;
			int y = 0;
			int size = this.points.size();
			if (size == 0) {
				return;
			}
			
			for(int i = 0; i<size; i++) {
				Point p = (Point)points.get(i);
				x+=p.x;
				y+=p.y;
			}
		
			// Integer division truncates: points (0,0) and (3,1) give a centre of (1,0) and
			// offsets (-1,0) and (2,1).
			this.x = x/size;
			this.y = y/size;
			
			for(int i=0;i<size;i++) {
				Point p = (Point) points.get(i);
				p.x -= this.x;
				p.y -= this.y;
			}
			
		}
		
	} 
	
	class Point {
		float x;
		float y;
		
		Point(int x, int y) {
			this.x = x;
			this.y = y;
		}
		
		Point() {
			this.x=0;
			this.y=0;
		}
	}
	
	class View {
		float rotX = 0;
		float rotY = 0;
		float rotZ = 0;
		float rX = 0;
		float rZ = 0;
		float rY = 0;
		
		public void run() {
			translate(width/2, height/2, 0);
			// Each frame closes a quarter of the gap to the target, so turning to HALF_PI reaches
			// about 0.39 after one frame and 0.69 after two.
			rX += (rotX - rX)/4;
			rY += (rotY-rY)/4;
			rZ += (rotZ-rZ)/4;
			
			
		    rotateX(rX);
		    rotateY(rY);
		    rotateZ(rZ);
		}
		
		public void front() {
			rotX = 0;
			rotY = 0;
			rotZ = 0;
		}
		public void left() {
			rotX = 0;
			rotY = HALF_PI;
			rotZ = 0;
		}
		
		public void right() {
			rotX = 0;
			rotY = -HALF_PI;
			rotZ = 0;
		}
		
		public void top() {
			rotX = 0;
			rotY = 0;
			rotZ = 0;
		}
		
		public void bottom() {
			
		}
		
		public void orbit() {
			
		}
	}
	
	static public void main(String[] passedArgs) {
		// PApplet.main takes launch options followed by the name of the sketch class to start.
		String[] appletArgs = new String[] { "--bgcolor=#ffffff", "ConnectTheDots4" };
		PApplet.main(appletArgs);
	}
}
