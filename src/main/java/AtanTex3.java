import processing.core.PApplet;

/*
  AtanTex3
  Grey pattern from the angles of every pixel to a few random points.
 */
public class AtanTex3 extends PApplet {

    int W=400;
    int H=400;
    int SIZE = W*H;
    int pointNum=7;
    Point[] points = new Point[pointNum];
    int col=0;
    // store pixel positions oxp oyp for speedup in loop
    int[] oxp = new int[SIZE];
    int[] oyp = new int[SIZE];

    // angle of every pixel to every point, pointNum entries per pixel
    float [] angp=new float[SIZE*pointNum];
    public void setup() {
        size(400, 400, P3D);
        // Initialize points
        for (int i=0; i<points.length; i++) {
            points[i] = new Point(random(width), random(height));
        }

        // PREPROCESS for increased speed
        int hit=0;
        for (int i = 0; i<SIZE; i++) {
            // oxp holds i/width and oyp holds i%width. width is 400 only once size() has run.
            oxp[i] = i/width;
            oyp[i] = i%width;
            col = 0;
            for (int j = 0; j<points.length; j++) {
                // Angles are stored pixel by pixel, pointNum in a row, so pixel i starts at
                // i*pointNum. draw() reads them in the same order.
                angp[hit]=atan2(oyp[i]-points[j].y, oxp[i]-points[j].x);
                hit++;
            }


        }

    }

    public void draw() {
        loadPixels();
        // The clamp stops mouseX 0 from dividing by zero and caps x at 10000. mouseY plays no
        // part.
        int hit=0;
        // based on mouse position control depth
        float x = 1f/max(0.0001f, mouseX);

        for (int i = 0; i<SIZE; i++) {
            col = 0;
            // Seven unrolled terms, one per point, which must match pointNum. Each term is
            // truncated into the int col as it is added.
            col += Math.max(0.0, Math.cos(angp[hit]*(oxp[i]*x))*255);
            hit++;
            col += Math.max(0.0, Math.cos(angp[hit]*(oxp[i]*x))*255);
            hit++;
            col += Math.max(0.0, Math.cos(angp[hit]*(oxp[i]*x))*255);
            hit++;
            col += Math.max(0.0, Math.cos(angp[hit]*(oxp[i]*x))*255);
            hit++;
            col += Math.max(0.0, Math.cos(angp[hit]*(oxp[i]*x))*255);
            hit++;
            col += Math.max(0.0, Math.cos(angp[hit]*(oxp[i]*x))*255);
            hit++;
            col += Math.max(0.0, Math.cos(angp[hit]*(oxp[i]*x))*255);
            hit++;
            // col is an int, so this truncates. The sum is at most 7*255 = 1785, which gives at
            // most 178 and fits in one byte.
            col*=0.1f;
            // write the grey value
            pixels[i]=0xff000000|col<<16|col<<8|col;
        }
        updatePixels();

    }

    class Point {

        float x = 0.0f;
        float y = 0.0f;

        Point() {
        }

        Point(float _x, float _y) {
            x = _x;
            y = _y;
        }
    }

    static public void main(String args[]) {
        PApplet.main(new String[]{"--bgcolor=#ffffff", "AtanTex3"});
    }
}
