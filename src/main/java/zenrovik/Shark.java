package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Vector;

/**
 * Shark enemy with a solid box body and a triangular vision sensor. It keeps a list of prey seen
 * through that sensor and frame countdowns for its timed states.
 */
public class Shark extends GameObj
{
	private static final int SHARK_HEIGHT = 46;
	private static final int SHARK_WIDTH = 90;
	/**
	 * angle in radians of the cone of vision
	 */
	private static final float ANGLE = (float)(Math.PI/6);
	/**
	 * radius of cone of vision
	 */
	private static final int RADIUS = 170;
	private static final int SHARK_VELOCITY = 80;
	public static final int SHARK_GETREADY_TIMESTEP = 60;			// time step for getting ready attack
	public static final int SHARK_CRASH_TIMESTEP = 90;				// time step for crash to wall
	public static final int SHARK_URCHIN_TIMESTEP = 160;			// time step for eating sea urchin
	public static final int SHARK_EAT_TIMESTEP = 10;				// time step for eating fish
	
	private State state = State.stand;
	private Direction direction = Direction.right;
	
	private int remainingTimeStep = 0; 								// remaining frame of the current animation
	public int eatRemainingTimeStep = 0;							// remaining frame of eating animation

	private Vector<GameObj> preyList;								// list of candidates as prey
	
	public Shark(int xx, int yy, World w, int s, int d)
	{
		super(objectColor.Gray, xx, yy, SHARK_HEIGHT, SHARK_WIDTH, objectType.Shark, -1, w, s);
		// 0 means left; any other value means right. This must be set before addShapes, because
		// the cone is built from it. A later setDirection does not move the cone.
		this.direction = d == 0 ? Direction.left : Direction.right;
		preyList = new Vector<GameObj>();
		addShapes();
		// Random value in [2, 6). Dividing by 4 gives an x frequency in [0.5, 1.5). Dividing by
		// 4.6 gives a y frequency of about [0.43, 1.30).
		this.xFrequency = 2f + (float)Math.random() * 4f;
		this.yFrequency = 2f + (float)Math.random() * 4f;
		this.xFrequency /= 4f;
		this.yFrequency /= 4.6f;
	}
	
	private void addShapes()
	{
		PolygonShape sd1 = new PolygonShape();
		sd1.setAsBox(SHARK_WIDTH / 2f, SHARK_HEIGHT / 2f);
		FixtureDef fdef1 = new FixtureDef();
        fdef1.shape = sd1;
        fdef1.density = 1.0f;
        fdef1.friction = 0.3f;
        fdef1.restitution = 0.0f;
        setFixtureDef(fdef1);
		
		// cone of vision for shark is a sensor (it won't hit anything but can still "see")      
		PolygonShape sd = new PolygonShape();
		// Triangle with its apex at the origin. Far corners sit at 170*cos(15°) ≈ 164.2 along x
		// and ±170*sin(15°) ≈ ±44.0 in y. Both branches list the vertices counter-clockwise.
		Vector2[] cone = new Vector2[3];
		Vector2 offset = new Vector2(SHARK_WIDTH / 2f, 0);
		cone[0] = new Vector2(0,0);
		if(direction == Direction.left)
		{
			// Flips the offset so the apex sits on the left edge (x = -45) instead of the right.
			offset.scl(-1);
			cone[1] = new Vector2( -(float)(RADIUS*Math.cos(ANGLE/2)), (float)(RADIUS*Math.sin(ANGLE/2)) );
			cone[2] = new Vector2( -(float)(RADIUS*Math.cos(ANGLE/2)), -(float)(RADIUS*Math.sin(ANGLE/2)) );
		}
		else
		{
			cone[2] = new Vector2( (float)(RADIUS*Math.cos(ANGLE/2)), (float)(RADIUS*Math.sin(ANGLE/2)) );
			cone[1] = new Vector2( (float)(RADIUS*Math.cos(ANGLE/2)), -(float)(RADIUS*Math.sin(ANGLE/2)) );
		}
		
		// must offset the cone of vision so it starts at the side instead of the center in the x direction
		cone[0].add(offset);
		cone[2].add(offset);
		cone[1].add(offset);
		sd.set(cone);
		
		FixtureDef sensor = new FixtureDef();
		sensor.shape = sd;
		sensor.density = 1.0f;
		sensor.friction = 0.3f;
		sensor.restitution = 0.0f;            
		sensor.isSensor = true;
		setFixtureDef(sensor);
		
		// Both shapes are disposed only after their fixtures exist on the body.
		body = world.createBody(bodyDef);
        body.createFixture(fdef1); // shape is attached to the object's body
        body.createFixture(sensor);
        sd1.dispose();
        sd.dispose();
        body.setType(BodyDef.BodyType.DynamicBody);
        Vector2 v = new Vector2(0, 0);
        body.setLinearVelocity(v);
        body.setUserData(this);
	}
	
	/**
	 * Get shark direction. 
	 * @return Shark's direction: left or right
	 */
	public Direction getDirection(){return direction;}
	
	/**
	 * Set the shark's direction
	 * @param dir direction
	 */
	public void setDirection(Direction dir){direction = dir;}
	
	public State getState(){return state;}
	public void setState(State state){this.state = state;}
	
	/**
	 * A near-zero x replaces the velocity with v outright, so a zero vector stops the shark. Any
	 * other v is added to the current velocity.
	 */
	@Override
	public void setVelocity(Vector2 v)
	{
		Vector2 old = body.getLinearVelocity();
		old.add(v);
		if( Math.abs(v.x) < 0.00005 )
			body.setLinearVelocity(v);
		else
			body.setLinearVelocity(old);
	}
	
	/**
	 * direction of Shark character
	 *
	 */
	public enum Direction
	{		
		left,			// look left
		right;			// look right
	}
	
	/**
	 * state of Shark character
	 *
	 */
	public enum State
	{
		stand,			// still, not moving
		getready,		// preparing to attack
		chase,			// chase the ninja
		urchin,			// want to eat an urchin
		crash,			// crashed into wall
		dead;			// dead
	}
	
	/**
	 * Add prey to the list of preys
	 * @param o
	 */
	public void addPrey(GameObj o)
	{
		preyList.add(o);
	}
	
	/**
	 * Remove o from list of prey
	 * @param o
	 */
	public void removePrey(GameObj o)
	{
		preyList.remove(o);
	}
	
	/**
	 * Get total number of potential candidates as Prey
	 * @return number of potential candidates as Prey
	 */
	public int getNumberOfPrey()
	{
		return preyList.size();
	}
	
	public static int getSharkVelocity()
	{
		return SHARK_VELOCITY;
	}

	/**
	 * start to get ready attack
	 * @param b start or not
	 */
	public void startToGetReady(boolean b) 
	{
		// Each call with true restarts the 60-step countdown and replays the sound.
		if(b)
		{
			this.setState(State.getready);
			remainingTimeStep = SHARK_GETREADY_TIMESTEP;
			DataManager.sounds.get("shark_pursuit").play(0.5f);
		}
		else
		{
			this.setState(State.stand);
			remainingTimeStep = 0;
		}		
	}
	
	/**
	 * start to chase the ninja
	 * @param b chasing or not
	 */
	public void startToChase(boolean b)
	{
		// Entering chase leaves the countdown untouched. Stopping resets it to 0 only if the shark
		// was not already standing.
		if(b)
		{
			if(state != State.chase)
				this.setState(State.chase);
		}
		else
		{
			if(state != State.stand)
			{
				this.setState(State.stand);
				remainingTimeStep = 0;
			}
		}
	}
	
	/**
	 * Acts only on entry to the urchin state. Repeated calls do not restart the 160-step timer or
	 * the sounds.
	 */
	public void startToEatUrchin()
	{
		if(state != State.urchin)
		{
			DataManager.sounds.get("shark_bite").play(0.3f);
			DataManager.sounds.get("shark_eat_urchin").play(0.9f);
			remainingTimeStep = SHARK_URCHIN_TIMESTEP;
			System.out.println("EAT URCHIN!");
			setVelocity(new Vector2(0, 0));
			this.setState(State.urchin);
		}
	}
	
	/**
	 * Same as eating an urchin: acts once, stops the shark and holds it for 90 steps.
	 */
	public void startToCrash()
	{
		if(state != State.crash)
		{
			DataManager.sounds.get("shark_collision").play(0.5f);
			remainingTimeStep = SHARK_CRASH_TIMESTEP;
			System.out.println("CRASH!");
			setVelocity(new Vector2(0, 0));
			this.setState(State.crash);
		}
	}
	
	/**
	 * Call once per frame. Both countdowns stop at zero, and a negative value set from outside is
	 * reset to 0.
	 */
	public void decrementTimeStep()
	{
		if(remainingTimeStep > 0)
			remainingTimeStep--;
		else
			remainingTimeStep = 0;
		
		if(eatRemainingTimeStep > 0)
			eatRemainingTimeStep--;
		else
			eatRemainingTimeStep = 0;
	}
	
	public int getTimeStep()
	{
		return remainingTimeStep;
	}
	
	/**
	 * Urchin, crash and dead states are harmless.
	 */
	public boolean isDangerous()
	{
		return 	this.getState() == State.chase ||
				this.getState() == State.getready ||
				this.getState() == State.stand;
	}
}
