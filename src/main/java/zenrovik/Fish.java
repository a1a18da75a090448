/*
 * Defines a yellow dynamic circle of radius 15 with a small state machine. Its level-list methods
 * move it between the current level's free, caught, safe and killed lists. A shock, only from the
 * free state, stores the attacker as predator and starts a countdown. startToRunAway then pushes
 * the fish horizontally away from that predator, and startToRelax returns it to free and clears
 * the predator. It also holds current data and a current cooldown that callers reset and count
 * down.
 */
package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class Fish extends GameObj {
	public static final int FISH_HEIGHT = 30;
	public static final int FISH_WIDTH = 30;

	private Vector2 AppliedCurrent;
	private int isInCurrent = 0;
	public enum State {
		free, shocked, run, caught, safe, killed, urchin
	};
	protected State state = State.free;
	public float animationTime = 0.0f;
	protected int remainingTimeStep = 0;
	public static final int FISH_SHOCKED_TIMESTEP = 26;
	/**
	 * Set by startToGetShocked and cleared by startToRelax; startToRunAway does nothing while it
	 * is null.
	 */
	private GameObj predator = null;
	private float animationStartTime;
	private int coolDown;
	private int currentCoolDown;

	public Fish(int xx, int yy, World w, int s) {
		super(objectColor.Yellow, xx, yy, FISH_HEIGHT, FISH_WIDTH,
				objectType.Fish, -1, w, s);
		setWidth(FISH_WIDTH);
		setHeight(FISH_HEIGHT);

		addShapes();
		// ceil(5*random) is 1 to 5, so the cooldown is 350, 650, 950, 1250 or 1550 steps.
		coolDown = (int)(50 +  Math.ceil(5*Math.random())*300);
		currentCoolDown = coolDown;

		xFrequency = 2.0f + (float) Math.random() * 4;
		yFrequency = 2.0f + (float) Math.random() * 4;

		// This leaves xFrequency in [1, 3) and yFrequency in about [0.87, 2.61).
		xFrequency = xFrequency / 2.0f;
		yFrequency = yFrequency / 2.3f;

	}

	protected void addShapes() {
		// make the circular shape for the fish
		CircleShape sd = new CircleShape();
		sd.setRadius(15f);
		// density
		FixtureDef fdef = new FixtureDef();
		fdef.shape = sd;
		fdef.density = 1;
		fdef.friction = 0.02f;
		fdef.restitution = 0.1f;

		setFixtureDef(fdef);

		body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		sd.dispose();

		body.setType(BodyDef.BodyType.DynamicBody);

		body.setLinearVelocity(new Vector2(0, 0));

		body.setUserData(this);
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void caughtFish() {
		// Move from free fish array to caught fish array if in there
		state = State.caught;
		// The state becomes caught either way, but the lists change and the pickup sound plays
		// only if the fish was free.
		if (GameEngine.gameState.currentLevel.freeFish.contains(this)) {
			GameEngine.gameState.currentLevel.freeFish.remove(this);
			GameEngine.gameState.currentLevel.caughtFish.add(this);
			DataManager.sounds.get("fish_pickup").play(0.5f);
	    }
	}

	public void returnHomeFish() {
		state = State.safe;
		// Move from caught fish array to safe fish array if in there
		if (GameEngine.gameState.currentLevel.caughtFish.contains(this)) {
			GameEngine.gameState.currentLevel.caughtFish.remove(this);
			GameEngine.gameState.currentLevel.safeFish.add(this);
	    }
	}

	public void killedFish() {
		// Move from free fish array to killed fish array if in there
		state = State.killed;
		// remove() returns whether the fish was present, so killedFish only gains fish that were
		// free.
		if (GameEngine.gameState.currentLevel.freeFish.remove(this)) {
			GameEngine.gameState.currentLevel.killedFish.add(this);
	    }
	}

	public int getIsInCurrent() {
		return isInCurrent;
	}

	public void setIsInCurrent(int b) {
		isInCurrent = b;
	}

	public Vector2 getAppliedCurrent() {
		return AppliedCurrent;
	}

	public void setAppliedCurrent(Vector2 f) {
		AppliedCurrent = f;
	}

	public void startToRunAway() {
		if(predator != null) {
			float v = Shark.getSharkVelocity();
			// Builds a horizontal unit vector pointing away from the predator, scaled by the shark
			// speed; for example, fish at (100, 50) and predator at (80, 40) give (20, 0), then
			// (v, 0). If both x values are equal, the vector stays zero.
			Vector2 delta = new Vector2(getPosition().sub(predator.getPosition()));
			delta.y = 0;
			delta.nor();
			delta.scl(v);
			Vector2 old = body.getLinearVelocity();
			old.add(delta);
			// A near-zero shark speed replaces the velocity with delta; otherwise delta is added
			// to the current velocity.
			if(v < 0.00005) {
				body.setLinearVelocity(delta);
			} else {
				body.setLinearVelocity(old);
			}
			// The fish is set to face away from the predator.
			if(getPosition().x < predator.getPosition().x) {
				setFacing(false);
			} else {
				setFacing(true);
			}
			setState(State.run);
		}
	}

	public void setCurrentCoolDown(){
	    currentCoolDown = coolDown; 
	}
	
	public void decrementCurrentCoolDown(){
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
	
	public void decrementTimeStep() {
		// Counts down by one per call and clamps at zero.
		if (remainingTimeStep > 0)  {
			remainingTimeStep--;	
		} else {
			remainingTimeStep = 0;
		}
	}

	public int getTimeStep() {
		return remainingTimeStep;
	}


	// State transition
	private int shockedTotalTimeStep = 0;
	public float getShockedTotalTimeStep() {
		return shockedTotalTimeStep;
	}
	public void startToGetShocked(GameObj o) {
		// Only a free fish can be shocked. The default is 26 steps; a shark in getready extends it
		// to max(shark steps, 26), e.g. 40 steps gives 40, and a standing shark with |vx| < 1 sets
		// it to 60.
		if(state == State.free) {
			// Default shock duration, extended for a waiting shark
			shockedTotalTimeStep = 	FISH_SHOCKED_TIMESTEP;
			if(o.getType() == objectType.Shark) {
				Shark s = (Shark)o;
				System.out.println("Shark!! " + s.getState());
				if(s.getState() == Shark.State.getready) {
					shockedTotalTimeStep = Math.max(s.getTimeStep(), FISH_SHOCKED_TIMESTEP);
					System.out.println("Extended Shock Duration");
				} else if(s.getState() == Shark.State.stand && Math.abs(s.getVelocityX()) < 1f) {
					shockedTotalTimeStep = 60;
					System.out.println("Extended Shock Duration");
				}
			}
			remainingTimeStep = shockedTotalTimeStep;
			System.out.println("Shock Duration:" + remainingTimeStep);
			this.predator = o;
			setState(State.shocked);
			// The fish is set to face the object that shocked it: facing is true when the fish is
			// to its left.
			if(getPosition().x < o.getPosition().x) {
				setFacing(true);
			} else {
				setFacing(false);
			}
			System.out.println("Shocked!");
		}
	}

	public void startToRelax() {
		// Only shocked or running fish relax. Clearing predator stops startToRunAway from having
		// any effect until the fish is shocked again.
		if(state == State.shocked || state == State.run) {
			setState(State.free);
			predator = null;
		}
	}

}
