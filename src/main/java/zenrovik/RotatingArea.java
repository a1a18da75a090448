/*
 * A circular static sensor in a room that stores rotation values and can be switched off through
 * enabled. clickedOutline counts a click as hitting the rim, and playPulleySound throttles the
 * pulley sound using GameEngine.time.
 */
package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class RotatingArea extends GameObj {

	public static int clickDistance = 10;
    public float savedRotation, rotationOffset = 0f;  
    private float pulleySoundCooldown = 1;
    private float pulleySoundTimestamp = -1f;
    private boolean enabled = true;
    
	public RotatingArea(int xx, int yy, int rr, int areaID, World w, int s) {
		super(GameObj.objectColor.Brown, xx, yy, rr, GameObj.objectType.RotatingArea, areaID, w, s);
		addShapes();
	}

	public boolean clickedOutline(int clickX, int clickY) {
		double distance = GameObj.distance(clickX, clickY, (int) super.getX(),
				(int) super.getY());
		return ((distance >= (super.getRadius() - clickDistance)) && (distance <= (super
				.getRadius() + clickDistance)));
	}

	// creates fixture and adds to the world
	private void addShapes() {
		CircleShape sd = new CircleShape();
        // Uses the radius from the superclass, and the sensor flag below lets bodies overlap the
        // area without being pushed.
        sd.setRadius(this.radius);

        // create a new fixture from a fixture definition
        FixtureDef fdef = new FixtureDef();
        fdef.shape = sd;
        fdef.density=1.0f;
        fdef.friction = 0.3f;
        fdef.restitution = 0.6f;
        fdef.isSensor=true;
        setFixtureDef(fdef);

        // create the body for our rotating area
        body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        sd.dispose();
        body.setType(BodyDef.BodyType.StaticBody);
        body.setLinearVelocity(new Vector2(0, 0));
        body.setUserData(this);

	}
    public boolean isEnabled()
    {
        return enabled;
    }
    
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    public void playPulleySound()
    { 
        // A negative timestamp means the sound has never played. After that it plays only when
        // more than pulleySoundCooldown has passed on GameEngine.time, and calls within that
        // window are ignored.
        if(pulleySoundTimestamp < 0 || (GameEngine.time - pulleySoundTimestamp) > pulleySoundCooldown)
        { 
            DataManager.sounds.get("pulley").play(1.0f);
            pulleySoundTimestamp = GameEngine.time; 
        }
    }
}
