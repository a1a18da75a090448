/*
 * Represents the character as an orange, dynamic, circular Box2D body 50 units across. It
 * registers itself as the body's user data so collision code can get back from a body to this
 * object. It also stores current-related state and a dead flag, and limits sound triggers with
 * timestamps measured in GameEngine.time.
 */
package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class Character extends GameObj{
  public static final int CHAR_MAX_SPEED = 10;
  public static final int CAN_FLIP_COOLDOWN = 30; 
  public static int CHARACTER_WIDTH = 50;
  public static int CHARACTER_HEIGHT = 50;
  
  public static int CHARACTER_VEL_CHANGE = 2;
    
  private int isInCurrent = 0;
  private Vector2 AppliedCurrent;
  private boolean isDead; 
    
  private float swimCoolDown = 0.45f;
  private float swimTimeStamp = -1;
  private float currentCoolDown = 0.98f;
  private float currentTimeStamp = -1; 
  
    
  /**
   * @param xx: x pos for character
   * @param yy: y pos for character
   * @param w: we need world to create Fixture Def 
   * @param s: we need scale to create Fixture Def
   */
  public Character(int xx, int yy, World w, int s){
      
      super(objectColor.Orange, xx, yy, CHARACTER_HEIGHT, CHARACTER_WIDTH, objectType.Character, -1, w, s);
      // addShapes has to follow super(...) because it uses the inherited world and bodyDef to
      // create the body.
      addShapes();
    
      setDead(false);
      
      // After the divisions below, xFrequency lies in [1, 3) and yFrequency in about [0.87, 2.61).
      xFrequency = 2.0f + (float)Math.random()*4; 
      yFrequency = 2.0f + (float)Math.random()*4;
      
      xFrequency = xFrequency/2.0f;
      yFrequency = yFrequency/2.3f;
      
  }
   
  private void addShapes(){
      // make the circular shape for the character
      CircleShape sd = new CircleShape();
      // The radius is half of CHARACTER_HEIGHT, giving a 50-unit-wide circle that matches the
      // 50x50 bounds.
      sd.setRadius(CHARACTER_HEIGHT/2.0f);      
      FixtureDef fdef = new FixtureDef();
      fdef.shape = sd;
      fdef.density = 1;
      fdef.friction = 50f;
      fdef.restitution = 0.6f;
      setFixtureDef(fdef);  
      
      body = world.createBody(bodyDef);
      body.createFixture(fixtureDef);
      sd.dispose();
    
      body.setType(BodyDef.BodyType.DynamicBody);
      // Bullet mode turns on continuous collision detection, so a fast-moving character does not
      // pass through thin bodies between steps.
      body.setBullet(true);
      
      body.setAwake(true);
      body.setLinearVelocity(new Vector2(0, 0));
      
      body.setUserData(this);
  }
  
  
  public int getIsInCurrent(){
      return isInCurrent; 
  }
  
  public void setIsInCurrent(int b){
      isInCurrent = b; 
  }
  
  public Vector2 getAppliedCurrent(){
      return AppliedCurrent;
  }
  
  public void setAppliedCurrent(Vector2 f){
      AppliedCurrent = f;
  }
  
  public boolean isDead() {
      return isDead;
  }
  
  public void setDead(boolean isDead) {
      this.isDead = isDead; 
  }
  
  public void playSwimSound(){
      // A negative stamp means no earlier trigger. Otherwise the stamp is refreshed only once 0.45
      // time units have passed; for example, with a stamp of 2.0 a call at 2.3 does nothing and a
      // call at 2.5 sets the stamp to 2.5.
      if(swimTimeStamp < 0 || (GameEngine.time - swimTimeStamp) > swimCoolDown){
          swimTimeStamp = GameEngine.time;
      }
  }
  
  public void playCurrentSound(){
      if(currentTimeStamp < 0 || (GameEngine.time - currentTimeStamp) > currentCoolDown){
          // The cooldown limits the sound to one start per 0.98 units of GameEngine.time, even
          // when this is called every frame.
          DataManager.sounds.get("current").play(1.0f);
          currentTimeStamp = GameEngine.time;
      }         
  }
  
  public void stopCurrentSound(){
      // Sound.stop() with no id stops all playing instances of the "current" sound.
      DataManager.sounds.get("current").stop();                 
  }
}
