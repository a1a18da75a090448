/*
 * Models a water current as a static Box2D sensor box that stores a push vector of strength 200
 * for one of four direction codes. applyCurrent and getForce return that vector.
 * isObstacleBehindObj uses the recorded obstacle position and the direction to tell whether a
 * given object is past the obstacle along the current's flow.
 */
package zenrovik;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Current extends GameObj{
    public static final float CURRENT_STRENGTH = 200.0f; 
    public static int clickRadius = 10;
    
    private int direction;
    private Vector2 force = new Vector2();
    private boolean obstacleInTheWay = false;
    private Vector2 obs_pos;
    
    /**
     * 
     * @param xx: x pos of current
     * @param yy: y pos of current
     * @param hh: height of current
     * @param ww: width of current
     * @param dir: direction of current
     * @param w: we need world to create Fixture Def 
     * @param s: we need scale to create Fixture Def
     */
    public Current(int xx, int yy, int hh, int ww, int dir, World w, int s){
        // The direction code is passed in GameObj's area-id position.
        super(objectColor.Orange, xx, yy, hh, ww,objectType.Current, dir, w, s);
        direction = dir; 
        
        force = new Vector2(0, 0);
        setForce(direction);
        addShapes(xx, yy, hh, ww);
    }
    
    private void addShapes(float xx, float yy, float hh, float ww){
        // make the sensor box
        PolygonShape s = new PolygonShape();
        // setAsBox takes half-extents, so the sensor covers the full width and height.
        s.setAsBox(getWidth()/2f, getHeight()/2f);
        // density
        FixtureDef fdef = new FixtureDef();
        fdef.shape = s;
        fdef.density = 1;
        fdef.friction = 0.3f;
        fdef.restitution = 0.6f;
        // A sensor reports contacts but produces no collision response, so objects pass through
        // the current.
        fdef.isSensor = true;
        
        setFixtureDef(fdef);
        
        // create the body for the current 
        body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        s.dispose();
        
        body.setType(BodyDef.BodyType.StaticBody);
        body.setBullet(true);
        body.setLinearVelocity(new Vector2(0, 0)); 
        
        body.setUserData(this);    
    }
        
    public void setDirection(int dir){
        direction = dir; 
    }
    
    public int getDirection(){
        return direction; 
    }
    
    /**
     * Returns the stored force vector itself, not a copy, so a caller that changes it also changes
     * this current's force.
     */
    public Vector2 applyCurrent(){
    	Gdx.app.log("Current", "setting velocity on character");
    	return force;
    }
    
    /**
     * Code 1 gives (0, -200), 2 gives (200, 0), 3 gives (0, 200) and 4 gives (-200, 0); any other
     * code gives zero. set() writes into the existing vector, so references handed out earlier
     * stay current.
     */
    public void setForce(int direction){
        if(direction == 1){
            force.set(new Vector2(0, -CURRENT_STRENGTH));
        }else if(direction == 2){
            force.set(new Vector2(CURRENT_STRENGTH, 0));
        }else if(direction == 3){
            force.set(new Vector2(0, CURRENT_STRENGTH));
        }else if(direction == 4){
            force.set(new Vector2(-CURRENT_STRENGTH, 0));
        }    
        else{
            force.set(new Vector2(0, 0));
        }        
    }
    
    public Vector2 getForce(){
        return force; 
    }
    
    
    public void setObstacleInTheWay(boolean b){
        obstacleInTheWay = b; 
    }
    
    public boolean isObstacleInTheWay(){
        return obstacleInTheWay;
    }
    
    public void setObs_pos(Vector2 pos){
        obs_pos = pos;
    }
    
    public Vector2 getObs_pos(){
        return obs_pos;
    }
    
    /**
     * Returns true only when an obstacle is flagged and the object lies past obs_pos along the
     * flow; for example, with direction 2 and an obstacle at x = 100, an object at x = 150 is
     * behind it. Codes outside 1 to 4 always return false. obs_pos must be set whenever the flag
     * is true, or o.x / o.y throws.
     */
    public boolean isObstacleBehindObj(GameObj ob){
        
        boolean behind = false;
        
        if(obstacleInTheWay){
            Vector2 obj = ob.body.getPosition();
            Vector2 o = obs_pos;
            if(direction == 1){
                //Going down
                if(obj.y < o.y){
                    behind = true;
                }
            }else if(direction == 2){
                //Going right
                if(obj.x > o.x){
                    behind = true;
                    
                }
            }else if(direction == 3){
                //Going up
                if(obj.y > o.y){
                    behind = true;
                    
                }
            }else if(direction == 4){
                //Going left
                if(obj.x < o.x){
                    behind = true;
                    
                }
            }
        }
        return behind;
    }
    
}
