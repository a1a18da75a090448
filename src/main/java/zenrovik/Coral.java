package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Coral extends GameObj{
    public static int clickRadius = 20;
    
    /**
     * @param xx: x pos for coral 
     * @param yy: y pos for coral
     * @param hh: height of coral
     * @param ww: width of coral
     * @param w: we need world to create Fixture Def
     * @param s: we need scale to create Fixture Def
     */
    public Coral(int xx, int yy, int hh, int ww, int areaid, World w, int s){
        super(objectColor.Green, xx, yy, hh, ww, objectType.Coral, areaid, w, s);
        addShapes();
    }
    
    /**
     * There is no setType call, so the body keeps the type from bodyDef. Zero friction lets
     * touching bodies slide along it.
     */
    private void addShapes(){
        // make the square shape for the coral  
        PolygonShape sd = new PolygonShape();
        // Half-extents, so the box is exactly getWidth() by getHeight().
        sd.setAsBox(getWidth()/2f, getHeight()/2f);
        // density
        FixtureDef fdef = new FixtureDef();
        fdef.shape = sd;
        fdef.density = 1;
        fdef.friction = 0f;
        fdef.restitution = 0.6f;
        
        setFixtureDef(fdef);
        
        body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        sd.dispose();
      
        body.setLinearVelocity(new Vector2(0, 0));
        
        // User data maps contacts on this body back to the Coral.
        body.setUserData(this);
    }
        
    
}
