/*
 * Draws a grayscale pattern around five random points: setup caches each pixel's angle to every
 * point, and draw turns those angles into brightness with cosines whose frequency follows the
 * smoothed mouse x.
 */
import processing.core.PApplet;

public class AtanTexOptimized extends PApplet{

int SIZE = 400*400;
int pointNum = 5;
Point[] points = new Point[pointNum];

//mouse
float mx = 0;
float mouse = 0;

public void setup(){
  size(400,400,P2D);
  //points at random locations
  for(int i = 0; i < pointNum; i++){
    points[i] = new Point(random(width),random(height));
  }
  //pre compute value for 160000 pixels
  for(int i = 0; i < SIZE; i++){
     oxp[i] = i/width;
     oyp[i] = i%width;
     for(int j = 0; j < points.length; j++){
        // Five angles per pixel are stored consecutively, and draw reads them back in the same
        // order through inc.
        angp[inc] = atan2(oyp[i]-points[j].y,oxp[i]-points[j].x); 
        inc++;
     }
  }
}

int c = 0;
int inc = 0;
float a = 0;
float col = 0;
int oxp[] = new int [SIZE];
int oyp[] = new int [SIZE];
float angp[] = new float [SIZE * pointNum];
public void draw(){
  loadPixels();
  inc = 0;
  // Moves halfway toward mouseX each frame.
  mouse += (mouseX - mouse)/2;
  // The tiny offset keeps the divisor nonzero when mouse sits at the centre, where the frequency
  // grows largest.
  mx = 1 / (width/2 - mouse + 0.000001f);

    for (int i=0; i < SIZE; i++)
    {
        col = 0;
        a = oxp[i] * mx;
        col+=Math.max(0.0,Math.cos(angp[inc++] * a));
        col+=Math.max(0.0,Math.cos(angp[inc++] * a));
        col+=Math.max(0.0,Math.cos(angp[inc++] * a));
        col+=Math.max(0.0,Math.cos(angp[inc++] * a));
        col+=Math.max(0.0,Math.cos(angp[inc++] * a));
        // Each term is at most 1, so col peaks at 125 and fits one byte per channel.
        col*=25f;
        c = (int)col;
        pixels[i] = 0xff000000 | (c <<16) | (c <<8) | c;
    }
    updatePixels();
}

class Point{
  float x = 0;
  float y = 0;
  Point(){}
  Point(float x, float y){
    this.x = x;
    this.y = y;
  }
}

static public void main(String[] passedArgs) {
    PApplet.main(new String[] { "--bgcolor=#ffffff", "AtanTexOptimized" });
  }
}
