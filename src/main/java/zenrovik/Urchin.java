package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class Urchin extends GameObj
{
	private static final int URCHIN_HEIGHT = 30;
	private static final int URCHIN_WIDTH = 30;
	
	/**
	 * Urchin's current state
	 * alive - ninja can touch and interact with it
	 * dead - ninja can't touch it anymore
	 */
	private State state = State.alive;
	/**
	 * coolDown is fixed per urchin; currentCoolDown counts down from it.
	 */
	private int coolDown, currentCoolDown;
	private float animationStartTime;
	
	public Urchin(int xx, int yy, World w, int s)
	{
		super(objectColor.Purple, xx, yy, URCHIN_HEIGHT, URCHIN_WIDTH, objectType.Urchin, -1, w, s);
		// ceil(5*random) is 1 to 5, or 0 only if random returns exactly 0. That makes coolDown 360
		// to 600 in steps of 60, or 300 in the rare case.
		coolDown = (int)(300+60*Math.ceil(5*Math.random()));
		currentCoolDown = coolDown;
		addShapes();
	}
	
	private void addShapes()
	{
		CircleShape sd = new CircleShape();
		sd.setRadius(URCHIN_WIDTH/2.0f);
		FixtureDef fdef = new FixtureDef();
        fdef.shape = sd;
        fdef.density = 1.0f;
        fdef.friction = 0.3f;
        fdef.restitution = 0.6f;
        setFixtureDef(fdef);
        
        body = world.createBody(bodyDef);
        body.createFixture(fixtureDef); // shape is attached to the object's body
        sd.dispose();
        // Static body, so the urchin never moves.
        body.setType(BodyDef.BodyType.StaticBody);
        Vector2 v = new Vector2(0, 0);
        body.setLinearVelocity(v);
        body.setUserData(this);
	}
	
	/**
	 * state of Urchin character
	 *
	 */
	public enum State
	{
		alive,					// alive - ninja can touch and interact with it
		dead;					// dead - ninja can't touch it anymore
	}
	
	public State getState()
	{
		return state;
	}
	public void setState(State state)
	{
		this.state = state;
	}
	/**
	 * Restarts the countdown from this urchin's own cool-down.
	 */
	public void setCurrentCoolDown()
	{
		this.currentCoolDown = coolDown;
	}
	/**
	 * Never goes below zero.
	 */
	public void decrementCurrentCoolDown()
	{
		currentCoolDown = Math.max(currentCoolDown-1, 0);
	}
	public int getCurrentCoolDown()
	{
		return currentCoolDown;
	}
	public void setAnimationStartTime(float s)
	{
		animationStartTime = s;
	}
	public float getAnimationStartTime()
	{
		return animationStartTime;
	}
}
