package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Vector;

/**
 * Base for every placed object. The constructors only fill bodyDef; a subclass must create body
 * (Home does it in addShapes), and every position or velocity accessor below dereferences body, so
 * none may be called before that.
 */
abstract public class GameObj {

    public enum objectColor {
    	Red, Purple, Blue, Green, Yellow, Orange, White, Brown, Gray, Transparent
    };

    // These are all of the types of objects that may be placed in the world.
    public enum objectType {
    	Coral, RotatingCoral, Fish, FatFish, Character, Home,
    	Current, Urchin, RotatingArea, Portal, MenuHome, Shark,
    	SharkSensor
    };
    public enum Corner {UpperLeft, UpperRight, LowerLeft, LowerRight, None};
    
    // The Box2D wrapper object that allows physics calculations to be done.
    protected Body body;

    protected FixtureDef fixtureDef;

    private Vector<Shape> shapes = new Vector<Shape>();

    // The color of the object.
    private objectColor objColor;

    // The type of the object.
    protected objectType type;   

    protected int areaID;

    // The Box2D world that controls all motion.
    protected World world;

    protected int sublevel;

    private float width, height;

    // The radius of each object.
    protected float radius;

    // The position of each object.
    private float x, y;

    // The velocity of each object.
    private float velocityX, velocityY;

    private Vector2 vel;
    protected float xFrequency, yFrequency;

    private float restitution, friction, density;
    
    private boolean canTeleport;
    private boolean teleportObj;
    
    private int transportToRoom;
    private int transportToX;
    private int transportToY;
    
    protected BodyDef bodyDef;
    
    protected boolean facing;
    // The Constructor for any GameObj.
    public GameObj(objectColor objColor, float x, float y, float height, float width, objectType type, int areaID, World world, int sublevel) {
        // Set the color of the object.
        this.objColor = objColor;

        // Set the height of the image on screen.
        setHeight(height);

        // Set the width of the image on screen.
        setWidth(width);

        // Set the type of the object.
        this.type = type;

        // Set the ID of the object's parent area.
        this.areaID = areaID;

        // Store the reference to the world object used to control physics.
        this.world = world;

        // Store the index of the room this object belongs to.
        this.sublevel = sublevel;

        canTeleport = true;
        teleportObj = false;

        // Define a new body, but we'll have to set all the settings for it
        // because it cannot effectively be present in the world when it is
        // not completely defined.
        bodyDef = new BodyDef();
        // Moving objects are kept awake; everything else may sleep.
        if(getType() == objectType.Character || getType() == objectType.Fish || getType() == objectType.FatFish) {
            // Character, Fish and FatFish bodies never sleep, so Box2D keeps simulating them even
            // when they come to rest.
            bodyDef.allowSleep = false;
        } else {
            bodyDef.allowSleep = true;
        }

        // Set the center position to the coordinates provided in this function.
        bodyDef.position.set(x, y);

        // Affects the orientation of the pictures entering on the screen
        facing = false;

        // For rotatable objects
        if(getType() == objectType.RotatingCoral || getType() == objectType.FatFish) {
            // Only RotatingCoral and FatFish may rotate here. The circular constructor below frees
            // rotation for RotatingCoral only.
            bodyDef.fixedRotation = false;
        } else {
            // For stationary objects
            bodyDef.fixedRotation = true;
        }

        // Check if we are currently playing the game.
        if(GameState.GameMode == GameState.gameMode.Playing) {
            // Add this object to the iterator list.
            GameEngine.gameState.currentLevel.rooms.get(sublevel).objectList.add(this);
        } else if(GameState.GameMode == GameState.gameMode.LevelEditor) {
            // In the editor the object joins the room's list only while GameEngine.offLoad is set.
            // In any mode other than Playing or LevelEditor it is never registered, and sublevel
            // must be a valid room index.
            if(GameEngine.offLoad) {
                GameEngine.gameState.currentLevel.rooms.get(sublevel).objectList.add(this);
            }
        }
    }

    // A variant of the above Constructor for circular objects.
    // Similar comments to above also apply here.
    public GameObj(objectColor objColor, float x, float y, float radius, objectType type, int areaID, World world, int sublevel) {
        // Set the color of the object.
    	this.objColor = objColor;

        // Set the radius of the object's physics shape and visible image on-screen.
        setRadius(radius);

        // Set the object's type.
        this.type = type;

        // Set the ID of the object's parent area.
        this.areaID = areaID;

        // Set the reference to the world.
        this.world = world;

        // Store the index of the room this object belongs to.
        this.sublevel = sublevel;
        // Unlike the rectangular constructor, this one never keeps a body awake and registers the
        // object in every game mode.
        bodyDef = new BodyDef();
        bodyDef.allowSleep = true;
        bodyDef.position.set(x,y);

        canTeleport = true;
        teleportObj = false;

        // Affects the orientation of the pictures entering on the screen
        facing = false;

        if(getType() == objectType.RotatingCoral) {
            bodyDef.fixedRotation = false;
        } else {
            bodyDef.fixedRotation = true;
        }

        // Add it to the objectList for later updating and removal.
        GameEngine.gameState.currentLevel.rooms.get(sublevel).objectList.add(this);

        // If this is a rotating area, add it to the rotating area map.
        if(this instanceof RotatingArea) {
            // This runs inside the superclass constructor, so the map receives the RotatingArea
            // before its own constructor body has run.
            GameEngine.gameState.currentLevel.rooms.get(sublevel).rotatingAreaMap.put(areaID, (RotatingArea) this);
        }
    }

    // Checks if a touch lands inside this object.
    public boolean clickedInside(int touchX, int touchY) {
        boolean clicked;
        // Home and Portal treat (x, y) as a corner of a width by height box. RotatingArea uses a
        // circle of the given radius around (x, y). All other types treat (x, y) as the centre: at
        // (100, 100) with width 64, x from 68 to 132 counts as a hit. Edges count as inside.
        switch(type) {
        	case Home:
        		clicked = (touchX >= getX() && touchX <= getX()+getWidth() &&
                        touchY >= getY() && touchY <= getY()+getHeight());
        		break;
        	case RotatingArea:
        		float xPart = touchX - getX();
        		float yPart = touchY - getY();
        		double distance = Math.sqrt(xPart*xPart + yPart*yPart);
        		clicked = distance <= getRadius();
        		break;
        	case Portal:
        		clicked = touchX >= getX() && touchX <= getX()+getWidth() &&
                        	touchY >= getY() && touchY <= getY()+getHeight();
        		break;
            default:
            	clicked = touchX >= getX()-getWidth()/2 && touchX <= getX()+getWidth()/2 &&
                	touchY >= getY()-getHeight()/2 && touchY <= getY()+getHeight()/2;
            	break;
        }
        return clicked;

    }
    
    /**
     * The touch is shifted by half the size before it is measured against the four box corners.
     * With width 64 and height 32, touch (100, 50) is measured as (132, 66). Sizes and positions
     * are truncated to int.
     */
    public Corner clickedCorner(int touchX, int touchY, int cornerRange) {
    	int deltaX = (int) (touchX + getWidth()/2);
    	int deltaY = (int) (touchY + getHeight()/2);
    	double upperLeft = distance((int)getX(), (int)getY(), deltaX, deltaY);
    	double upperRight = distance((int)(getX()+getWidth()), (int)getY(), deltaX, deltaY);
    	double lowerLeft = distance((int)getX(), (int)(getY()+getHeight()), deltaX, deltaY);
    	double lowerRight = distance((int)(getX()+getWidth()), (int)(getY()+getHeight()), deltaX, deltaY);
    	double shortest = Math.min(Math.min(upperLeft, upperRight), Math.min(lowerLeft, lowerRight));
    	// Returns None when even the nearest corner is farther than cornerRange. Ties go to the
    	// first match in the order UpperLeft, UpperRight, LowerLeft, LowerRight.
    	if(shortest > cornerRange)
    		return Corner.None;
    	else if(shortest == upperLeft)
    		return Corner.UpperLeft;
    	else if(shortest == upperRight)
    		return Corner.UpperRight;
    	else if(shortest == lowerLeft)
    		return Corner.LowerLeft;
    	else
    		return Corner.LowerRight;
    }
    
    /**
     * Euclidean distance: (0, 0) to (3, 4) gives 5.0. The squares are int products, so a
     * difference above 46340 on one axis overflows before the sqrt. Every call also prints to
     * standard output.
     */
    public static double distance(int startX, int startY, int endX, int endY) {
    	int changeX = Math.abs(endX-startX);
    	int changeY = Math.abs(endY-startY);
    	double distance = Math.sqrt(changeX*changeX + changeY*changeY);
    	System.out.println("Distance is " + distance);
    	return distance;
    }

    // These are some methods that should be obvious.
    public void setColor(objectColor nuColor) {
        objColor = nuColor;
    }
    
    public objectColor getColor() {
    	return objColor;
    }
    
    public objectType getType() {
        return type;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setVelocity(Vector2 v) {
        body.setLinearVelocity(v);
    }

    public float getVelocityX() {
		return body.getLinearVelocity().x;
	}

	public float getVelocityY() {
		return body.getLinearVelocity().y;
	}
	
	public Vector2 getPosition() {
		return body.getPosition();
	}

	public float getX() {
        return body.getPosition().x;
    }

    public float getY() {
        return body.getPosition().y;
    }

    /**
     * Moves the body to the new x, keeping its current y and angle.
     */
    public void setXCenter(float x) {
        body.setTransform(x, getY(), body.getAngle());
    }

    public void setYCenter(float y) {
        body.setTransform(getX(), y, body.getAngle());
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public void setFixtureDef(FixtureDef fd) {
        fixtureDef = fd;
    }

    public void setBody(Body b) {
        body = b;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float r) {
        radius = r;
    }

    public int getAreaID() {
    	return areaID;
    }
    
    public void setAreaID(int areaID) {
    	this.areaID = areaID;
    }

    public int getSublevel() {
    	return sublevel;
    }
    
    public void setSublevel(int sublevel) {
    	this.sublevel = sublevel;
    }

    // Destroys the body associated with this object.
    public void removeFromWorld() {
        // The body field still references the destroyed body, so no accessor that reads body may
        // be used after this.
        world.destroyBody(body);
    }
    
    public void setCanTeleport(boolean canTeleport)	{
    	this.canTeleport = canTeleport;
    }
    
    public boolean getCanTeleport()	{
    	return canTeleport;
    }
    
    public void setTeleportObj(boolean teleportObj)	{
    	this.teleportObj = teleportObj;
    }
    
    public boolean getTeleportObj()	{
    	return teleportObj;
    }

    public void setTransportToX(int transportToX) {
    	this.transportToX = transportToX;
    }
    
    public int getTransportToX() {
    	return transportToX;
    }
    
    public void setTransportToY(int transportToY) {
    	this.transportToY = transportToY;
    }
    
    public int getTransportToY() {
    	return transportToY;
    }
    
    public void setTransportToRoom(int transportToRoom) {
    	this.transportToRoom = transportToRoom;
    }
    
    public int getTransportToRoom() {
    	return transportToRoom;
    }
    
    public boolean getFacing() {
    	return facing;
    }
    
    public void setFacing(boolean f) {
    	facing = f;
    }
    
    public float getXFrequency() {
    	return xFrequency;
    }
    
    public void setXFrequency(float freq) {
    	xFrequency = freq;
    }
    
    public float getYFrequency() {
    	return yFrequency;
    }
    
    public void setYFrequency(float freq) {
    	yFrequency = freq;
    }
}
