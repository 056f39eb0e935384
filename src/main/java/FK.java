/*
 * Draws a red 100 by 100 square that follows the mouse and spins in a 500 by 500 P3D window. setup
 * builds a Sprite from four corner points, and draw moves it, turns it and calls render. render
 * draws the points as one closed shape under the sprite's own transform. setupLibrary must run
 * after size so that SIZE matches the pixel count that bg fills.
 */
import java.util.Vector;

import processing.core.PApplet;
import processing.core.PImage;

public class FK extends PApplet {
    Sprite sprite;

    public void setup() {
        size(500, 500, P3D);
        noStroke();
        setupLibrary();
        sprite = new Sprite();
        sprite.point(-50, -50);
        sprite.point(50, -50);
        sprite.point(50, 50);
        sprite.point(-50, 50);
    }

    public void draw() {
        background(0);
        fill(0xFF000000);
        sprite.x = mouseX;
        sprite.y = mouseY;
        // Adds 0.1 radians on every frame.
        sprite.rotationZ += 0.1f;
        fill(255, 0, 0);
        sprite.render();
    }


    int SIZE = 0;

    public void setupLibrary() {
        // 500 * 500 gives 250000 pixels.
        SIZE = this.width * this.height;
    }

    public void bg(int c_) {
        this.loadPixels();
        for (int i = 0; i < SIZE; i++) {
            this.pixels[i] = c_;
        }
        this.updatePixels();
    }

    class Point {

        float x = 0.0f;
        float y = 0.0f;

        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    class Sprite {

        float x = 0.0f;
        float y = 0.0f;
        float z = 0.0f;

        float rotationX = 0.0f;
        float rotationY = 0.0f;
        float rotationZ = 0.0f;

        float scaleX = 1.0f;
        float scaleY = 1.0f;
        float scaleZ = 1.0f;

        PImage img;

        boolean tex;

        Vector points = new Vector();

        Sprite(PImage img) {
            this.tex = true;
            this.img = img;
        }

        Sprite() {
            this.tex = false;
        }

        public void point(float x, float y) {
            points.add(new Point(x, y));
        }

        public void render() {
            // Restoring the matrix afterwards keeps this sprite's transform from carrying into
            // later drawing.
            pushMatrix();
            // The calls apply in reverse, so points are scaled, then rotated about the sprite
            // origin, then moved to x, y, z.
            translate(x, y, z);
            rotateX(rotationX);
            rotateY(rotationY);
            rotateZ(rotationZ);
            scale(scaleX, scaleY, scaleZ);
            beginShape();
            if (tex) {
                texture(img);
            }
            for (int i = 0; i < points.size(); i++) {
                Point p = (Point) points.get(i);
                vertex(p.x, p.y);
            }
            // CLOSE joins the last point back to the first.
            endShape(CLOSE);
            popMatrix();
        }
    }

    public static void main(String args[]) {
        PApplet.main(new String[] { "--bgcolor=#ffffff", "FK" });
    }
}
