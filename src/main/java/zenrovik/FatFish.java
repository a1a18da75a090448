/*
 * Defines a larger, heavier fish (radius 32, density 6) that cannot be caught. Returning home or
 * being destroyed takes it off the level's free-fish list. Eating an urchin switches it to the
 * urchin state for 360 steps with its velocity set to zero. Its current cooldown is kept in its
 * own fields, separate from Fish's.
 */
package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class FatFish extends Fish {
  public static final int FAT_FISH_HEIGHT = 64;
  public static final int FAT_FISH_WIDTH = 64;
  public static final int FAT_FISH_URCHIN_TIMESTEP = 6*60;
  
  public boolean destroyed = false;
  private float animationStartTime;
  private int coolDown;
  private int currentCoolDown;
  
	public FatFish(int xx, int yy, World w, int s) {
		// Fish's constructor calls addShapes, which this class overrides, so the 32-radius body is
		// built during super(...). The size and type set there are then replaced below.
		super(xx, yy, w, s);
		setWidth(FAT_FISH_WIDTH);
        setHeight(FAT_FISH_HEIGHT);
        type = objectType.FatFish;
       // ceil(5*random) is 1 to 5, so the cooldown is 240, 300, 360, 420 or 480 steps (180 only if
       // random returns exactly 0).
       coolDown = (int)(180 +  Math.ceil(5*Math.random())*60);
		currentCoolDown = coolDown;

	}

	@Override
	protected void addShapes() {
		// make the circular shape for the fish
		CircleShape sd = new CircleShape();
		sd.setRadius(32f);
		// density
		FixtureDef fdef = new FixtureDef();
		fdef.shape = sd;
		fdef.density = 6;
		fdef.friction = 1.0f;
		fdef.restitution = 0.6f;

		setFixtureDef(fdef);

		body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		sd.dispose();

		body.setType(BodyDef.BodyType.DynamicBody);

		body.setLinearVelocity(new Vector2(0, 0));
		body.setBullet(true);

		body.setUserData(this);
	}

	public void caughtFish() {
		// this fish can't be caught, so do nothing.
		
	}
	
	public void returnHomeFish() {
		state = State.safe;
		// Remove from free fish array if in there
		// and add to safe fish array
		destroyed = true;
		// remove() returns true only when the fish was in the list, so it is added to safeFish at
		// most once per removal; destroyed is set either way.
		if (GameEngine.gameState.currentLevel.freeFish.remove(this)) {
			GameEngine.gameState.currentLevel.safeFish.add(this);
	    }
	}

	public void destroyFish(){
      destroyed = true;
      GameEngine.gameState.currentLevel.freeFish.remove(this);
  }
	
	public void setAreaID(int a){
    areaID = -1;
	}
	
	public void setCurrentCoolDown(){
    currentCoolDown = coolDown; 
	}
	
	public void decrementCurrentCoolDown(){
    // Counts down by one per call and stops at zero.
    currentCoolDown = Math.max(currentCoolDown-1, 0); 
	}
	
	public int getCurrentCoolDown(){
    return currentCoolDown; 
	}
  
  public void setAnimationStartTime(float t){
    animationStartTime = t; 
 }
 
 public float getAnimationStartTime(){
    return animationStartTime; 
 }
 
 public void startToEatUrchin(Urchin u){
		// The state check keeps repeated urchin contacts from replaying the sounds or restarting
		// the 6*60 = 360-step timer.
		if(state!= State.urchin){
		  DataManager.sounds.get("shark_bite").play(0.3f);
		  DataManager.sounds.get("urchin_fat_fish_collision").play(0.5f);
		  remainingTimeStep = FAT_FISH_URCHIN_TIMESTEP;
		  System.out.println("EAT URCHIN!");
          setVelocity(new Vector2(0,0));
		  setState(State.urchin);
		}
	}

	public void playBumpSound(Character c){
		Vector2 v = new Vector2(c.getVelocityX(), c.getVelocityY());
		v.len();
	}


}
