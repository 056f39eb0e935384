import java.util.Vector;

import processing.core.PApplet;

/**
 * Here shapes are closed, move drags along a chosen axis, and 'r' enters rotation, with x, y or z
 * choosing the axis.
 */
public class ConnectTheDots5 extends PApplet{
  View view = new View();
  ModeManager manager = new ModeManager();
  ModeManager preview = new ModeManager();

  Shape currentShape;
  Vector shapes = new Vector();
  
  int shapeCycle = 0;
  
  public void setup(){
    size(1200, 800, P3D);
    noStroke();
    manager.setMode( new DrawMode() ); 
    frameRate(30);
  }
  
  public void draw(){
    background(155, 155, 155);
    lights();
    
    
    view.run();
    
    // Marker for the center of the scene.
    strokeWeight(3);
    stroke(255,0,0);
    // Drawn after view.run(), so it marks the window centre and turns with the view.
    line(0,0,1,1);
    noStroke();
    strokeWeight(1);
    
    
    pointLight(51, 102, 126, 35, 40, 36);
    
    // Draw our components:
    manager.mode.run();
    for (int i = 0; i < shapes.size(); i++) {
      Shape shape = (Shape) shapes.get(i);
      
      // Place the polygon.
      noStroke();
      
      // In wireframe mode the shapes get no fill, so filled shapes
      // don't hide the wireframes underneath.
      if (preview.mode.getMode() == "wireframe") {
        stroke(255, 255, 255);
        noFill();
      }
      else {
        fill(shape.fillColor);
      }
   
      
    
    // Set after the fill or the wireframe stroke, so the current shape is outlined red in both
    // preview modes.
    if (shape == currentShape)
    {
      stroke(255,0,0);
    }


      shape.render();
    }
    
  }
  
  public void cycleThroughShapes()
  {
    // With no shapes nothing is selected, though shapeCycle has still moved.
    if (shapes.size() == 0)
    {
      return;
    }
   
    // decreasing from zero resets
    if (shapeCycle < 0)
    {
      // With 3 shapes, -1 becomes 2. Going right from 2 gives 3, which the modulo below turns into
      // 0.
      shapeCycle = shapes.size()-1;
    }
    // this catches the increase case
    currentShape = (Shape)shapes.get( (shapeCycle) % shapes.size());

    
  }
  
  public void keyPressed()
  {
    // Left/right arrow keys are special keys in Processing, so they're not
    // represented by their standard characters. Instead, key holds the
    // CODED constant (65535) and keyCode tells which key it was.
    if (key == CODED && manager.mode.getMode() == "select") {
      // Arrow keys only change the selection in select mode.
      if (keyCode == RIGHT) {
        shapeCycle++;
        cycleThroughShapes();
      }
      if (keyCode == LEFT) {
        shapeCycle--;
        cycleThroughShapes();
      }
    }
    if (key == '1'){ 
      view.front();
    } else if (key=='2') {
      view.left();
    } else if (key=='3'){
      view.right();
    }
    
    if (key == 'd') {
      manager.setMode( new DrawMode() );
      
      
      
    
      
    } else if (key == 'm') {
      manager.setMode( new MoveMode() );
    
      
    } else if (key == 's') {
      manager.setMode( new SelectMode() );
     
    } else if (key == 'w') {
      preview.setMode(new WireframeMode());
    } else if (key == 'n') {
      preview.setMode(new DefaultMode());
    }
    else if (key == 'r') {
      // RotateMode starts on the x axis; x, y or z pressed afterwards picks another.
      manager.setMode( new RotateMode() );
    }
    
    if (key == 'x' || key == 'y' || key == 'z') {
      // x, y and z only change the axis in rotate or move mode, and elsewhere they do nothing. The
      // casts rely on these getMode() strings belonging to RotateMode and MoveMode.
      if (manager.mode.getMode() == "rotate") {
        ((RotateMode) manager.mode).axis = key;
      }
      else if (manager.mode.getMode() == "move") {
        ((MoveMode) manager.mode).axis = key;
      }
    }
  }
  
  public void mousePressed() {
    manager.mode.pressed();
  }
  
  public void mouseReleased() {
    manager.mode.released();    
  }
  
  class ModeManager{
    IMode mode;
    
    ModeManager(){
      // Start out in the default mode.
      mode = new DefaultMode();
    }
    
    public void setMode(IMode type){
      mode = type;
    }
  }
  
  class DefaultMode implements IMode{
    
    DefaultMode() { }
    public void pressed() { }  
    public void released() { }
    public void run() { }
    public String getMode() { return "default"; }
  }
  
  /**
   * The x axis follows vertical mouse movement and y and z follow horizontal movement, at one
   * degree per pixel from where the press began.
   */
  class RotateMode extends DefaultMode implements IMode {
    // The current axis of rotation.
    char axis = 'x';
    float startRot;
    int startMouse;
    
    RotateMode() { }
    
    /**
     * With no current shape nothing is recorded, and run() does nothing either.
     */
    public void pressed() {
      if (currentShape == null) {
        return;
      }
      startMouse = mouseY;
      
      if (axis == 'x') {
        startRot = currentShape.rotX;
        startMouse = mouseY;
      }
      else if (axis == 'y') {
        startRot = currentShape.rotY;
        startMouse = mouseX;
      }
      else if (axis == 'z') {
        startRot = currentShape.rotZ;
        startMouse = mouseX;
      }
    }    
    
    public void released() {
      
    }
    
    public void run() {
      if (mousePressed && currentShape != null) {
        if (axis == 'x') {
          currentShape.rotX = startRot + radians(mouseY-startMouse);
        }
        else if (axis == 'y') {
          currentShape.rotY = startRot + radians(mouseX-startMouse);
        }
        else if (axis == 'z') {
          currentShape.rotZ = startRot + radians(mouseX-startMouse);
        }
      }
    }
    
    public String getMode() { return "rotate"; }
  }
  
  /**
   * Drags the current shape along one axis by the mouse distance since the press, with z taken
   * from horizontal movement. Releasing leaves it in move mode.
   */
  class MoveMode extends DefaultMode implements IMode {
   char axis = 'x';
   int start;
   int startMouse;
    MoveMode() { }

    public void pressed() {
      if (currentShape == null) {
        return;
      }
      if (axis == 'x') {
        start = currentShape.x;        
        startMouse = mouseX;
      }
      else if (axis == 'y') {
        start = currentShape.y;
        startMouse = mouseY;
      }
      else if (axis == 'z') {
        start = currentShape.z;
        startMouse = mouseX;
        
      }
    }     
    
    public void released() {
      
    }
    
    /**
     * Pressing at x 600 and dragging to 660 puts x 60 pixels past where it started.
     */
    public void run() {
      if (mousePressed && currentShape != null) {
        if (axis == 'x') {
          currentShape.x = start+(mouseX-startMouse);
        }
        else if (axis == 'y') {
          currentShape.y = start+(mouseY-startMouse);
        }
        else if (axis == 'z') {
          currentShape.z = start+(mouseX-startMouse);
          
        }
      }
    }
    
    public String getMode() { return "move"; }
  }
  
  class DrawMode extends DefaultMode implements IMode{
    
    DrawMode() { }
    
    public void pressed(){
      // Create a new shape and store it.
      currentShape = new Shape();
      // The new shape's index is the size before adding, so the arrows continue from it.
      shapeCycle = shapes.size();
      shapes.add( currentShape );
    }
    
    public void released() { 
      // Center the shape when the user stops drawing the shape.
      currentShape.center();
     
    }
    
    /**
     * One point is added per frame while the mouse is pressed, at 30 frames a second.
     */
    public void run(){
      // If our user's clicking and we have shapes:
      if(mousePressed && shapes.size() > 0){
        // Update the shape of our current shape.
        currentShape.addPoint(mouseX, mouseY);
      }
    }
    
    public String getMode() { return "draw"; }
  }
 
  class WireframeMode extends DefaultMode implements IMode {
    WireframeMode() { }
    
    public String getMode() { return "wireframe"; } 
  }
 
  class SelectMode extends DefaultMode implements IMode { 
    SelectMode() { }
    
    public String getMode() { return "select"; } 
  }
  class Shape{
    // Hold all of our points that makes up the polygon.
    Vector points;
    
    // The position of this shape in the scene.
    int x, y, z;
    int fillColor;
    
    // Rotation amounts for each dimension.
    float rotX, rotY, rotZ;
    
    // Allocate necessary arrays up top of our shape.
    Shape()
    {
      points = new Vector();
      x = 0;
      y = 0;
      z = 0;
      // Opaque white.
      fillColor = -1;
      
      rotX = 0;
      rotY = 0;
      rotZ = 0;
    }
    
    // Add in new point to our shape's polygon.
    public void addPoint( int newX, int newY){
      points.add( new Point(newX, newY) );
    }
    
    public void resetRotation() {
      rotZ = 0;
      rotY = 0;
      rotX = 0;
    }
            
    // Code to draw our shape.
    public void render(){
      pushMatrix();
      
      // Undoes View's move to the window centre, so x and y count from the top-left corner.
      translate(x-width/2, y-height/2, z);
      rotateX(rotX);
      rotateY(rotY);
      rotateZ(rotZ);
      
      beginShape();
      for(int j = 0; j < points.size(); j++){
        Point point = (Point)points.get(j);
        vertex(point.x, point.y);
      }
      // CLOSE joins the last point back to the first.
      endShape(CLOSE);
      
      popMatrix();
    }
    
    // Center the shape.
    public void center(){
      // The sums are ints, so each float coordinate is truncated and the averages round toward
      // zero: (100,100), (200,100), (200,200) give 166,133.
      int sumX = 0;
      int sumY = 0;
      
      // Compute the average "x" and "y" position
      int size = points.size();
      // With no points the position stays where it was.
      if (size == 0) {
        return;
      }
      for(int j = 0; j < size; j++){
        Point point = (Point)points.get(j);
        sumX += point.x;
        sumY += point.y;
      }
      
      // Now compute where we should set the 
      // new {0,0} origin of our shape.
      x = sumX/size;
      y = sumY/size;
      
      
      // Set the position of every point relative to this.
      for(int j = 0; j < size; j++){
        // Subtracting the same x and y that render() adds back keeps every point at the same
        // screen place.
        Point point = (Point)points.get(j);
        point.x -= x;
        point.y -= y;
      }
    }  
 
  }
 class Point{
    // Store the offset from the origin, or pivot
    // point of the shape.
    float x,y;
    
    Point(int startX, int startY){
      x = startX;
      y = startY;
    }
    
    Point(){
      x = 0;
      y = 0;
    }
    
  }
  
  class View{
    // Store our rotation so we give users the
    // ability to rotate in an animated fashion.
    float rotX, rotY, rotZ;
    
    // The rotation currently applied, easing towards the target above.
    float rX, rZ, rY;
    View(){
      rotX = 0;
      rotY = 0;
      rotZ = 0;
      rX = 0;
      rZ = 0;
      rY = 0;
    }
    
    // Do our interpolation here.
    public void run(){
      translate(width/2,height/2,0);
     
      // Each frame closes a quarter of the gap; after 40 frames about (3/4)^40, roughly 1e-5, of
      // it remains.
      rX += (rotX - rX) / 4;
      rY += (rotY - rY) / 4;
      rZ += (rotZ - rZ) / 4;
      rotateX(rX);
      rotateY(rY);
      rotateZ(rZ);
    }
    
    // Go directly to the front view.
    public void front(){
      rotX = 0;
      rotY = 0;
      rotZ = 0;
    }
    
    // Go directly to the left view.
    public void left(){
      rotX = 0;
      rotY = HALF_PI;
      rotZ = 0;
    }
    
    // Go directly to the right view.
    public void right(){
      rotX = 0;
      rotY = -HALF_PI;
      rotZ = 0;
    }
    
    // Go directly to the top view.
    public void top(){
      rotX = 0;
      rotY = 0;
      rotZ = 0;
    }
    
    // Does nothing yet.
    public void bottom(){  
    }
    
    // Does nothing yet.
    public void orbit(){
    }
  }
  
  
  /* Interface that defines the MVC modes the user 
     can be in. We want to be able to use all modes through this
     same interface, so that later we can add customized modes if we want.
  */
  interface IMode{
    public void run();
    public void pressed();
    public void released();
    public String getMode();
  }
  
  static public void main(String args[]) {   
    PApplet.main(new String[] { "--bgcolor=#ffffff",  "ConnectTheDots5" });
  }
}
