/*
 * Holds one bubble's position, velocity, radius and time-to-live, all as public fields. The
 * constructor derives the speed from the radius, so larger bubbles move faster.
 */
package zenrovik;

import com.badlogic.gdx.math.Vector2;

public class Bubble {
  // public constants
  public static final float BUBBLE_RANDOMNESS = 0.78f;
  public static final float BUBBLE_MAX_RADIUS = 15.0f;

  // constants
  private static final float BASE_BUBBLE_SPEED = 0.65f;
  
  public Vector2 position = null;
  public Vector2 velocity = null;
  public float speed = 0.0f;
  public float radius = 0.0f;
  public float ttl = 0.0f;
  public float ttlInitial = 0.0f;
  
  /**
   * speed = 0.65 + 0.45*(r/15)^2; for example r = 7.5 gives 0.65 + 0.45*0.25 = 0.7625, and r = 15
   * gives 1.1. ttlInitial keeps the starting value, while the public ttl field can be changed
   * later.
   */
  public Bubble(float x, float y, float vx, float vy, float r, float ttl) {
    position = new Vector2(x, y);
    velocity = new Vector2(vx, vy);
    radius = r;
    ttlInitial = ttl;
    this.ttl = ttl;
    // TODO: CLEANME: currently, the larger the radius, the faster the bubble moves.
    speed = BASE_BUBBLE_SPEED + 0.45f*(radius / BUBBLE_MAX_RADIUS)*(radius / BUBBLE_MAX_RADIUS);
  }
}
