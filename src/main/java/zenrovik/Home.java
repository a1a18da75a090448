/*
 * Builds the goal marker as a 64 by 64 physics sensor square, which detects overlaps without
 * blocking bodies. The superclass constructor sets up bodyDef at the given centre and may list the
 * object in its room. addShapes then creates the static body.
 */
package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Home extends GameObj {

    public static final int HOME_WIDTH = 64;
    public static final int HOME_HEIGHT = 64;

    public Home(int xCenter, int yCenter, World world, int sublevel) {
        // Area ID -1 links the home to no area.
        super(GameObj.objectColor.Purple,xCenter, yCenter, HOME_WIDTH, HOME_HEIGHT, objectType.Home, -1, world, sublevel);
        addShapes();
    }

    protected void addShapes() {
    	PolygonShape s = new PolygonShape();
    	s.setAsBox(this.getWidth()/2, this.getHeight()/2);

    	// sensor box
    	FixtureDef fdef = new FixtureDef();
    	fdef.shape = s;
    	fdef.density = 1;
    	fdef.friction = 0.3f;
    	fdef.restitution = 0.6f;
    	fdef.isSensor = true;
    	this.setFixtureDef(fdef);

    	// bodyDef must already be set by the superclass constructor.
    	body = world.createBody(bodyDef);
    	body.createFixture(fixtureDef);
    	s.dispose();
    	body.setType(BodyDef.BodyType.StaticBody);
        body.setLinearVelocity(new Vector2(0,0));

    	// User data lets code holding the body find this Home.
    	body.setUserData(this);
    }
    
}
