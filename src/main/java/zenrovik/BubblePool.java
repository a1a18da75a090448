/*
 * Fills a Vector with 80 bubbles at random positions, each at rest, with a random radius and a ttl
 * of 10000.
 */
package zenrovik;

import com.badlogic.gdx.math.MathUtils;

import java.util.Vector;

public class BubblePool {
  // public constants
  public static final float BUBBLE_AREA_MARGIN = 20.0f;
  
  // private constants
  private static final int NUM_BUBBLES = 80;
  
  public Vector<Bubble> bubbles = new Vector<Bubble>();
  
  public BubblePool() {
    for (int i = 0; i < NUM_BUBBLES; i++) {
      // x runs from -20 to 820 and y from -20 to 500, so bubbles may start up to one margin
      // outside an 800x480 area on any side.
      float x = -BUBBLE_AREA_MARGIN + (800.0f + 2*BUBBLE_AREA_MARGIN) * MathUtils.random();
      float y = -BUBBLE_AREA_MARGIN + (480.0f + 2*BUBBLE_AREA_MARGIN) * MathUtils.random();
      // Multiplying two uniform randoms keeps the radius in 3 to 10 but skews it toward 3.
      float r = 3.0f+7.0f*MathUtils.random()*MathUtils.random();
      float ttl = 10000.0f;
      bubbles.add(new Bubble(x, y, 0.0f, 0.0f, r, ttl));
    }
  }
}
