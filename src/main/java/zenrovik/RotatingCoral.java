/*
 * A kinematic bar rooted at (xx, yy) that rotates about its anchor. Angles are given in degrees
 * and stored in radians, and updateRotation later replaces the orientation with the room's
 * rotation. The end point lies length away from the anchor, with orientation 0 pointing toward
 * smaller y. clickedRoot and clickedEnd test clicks against circles of clickRadius around the
 * anchor and the end.
 */
package zenrovik;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class RotatingCoral extends GameObj {

	public static int rotatingCoralThickness = 20;
	public static int clickRadius = 10;

	private Level level;
	private int thickness, length;
	private float orientation, minOrientation, maxOrientation;
	private Vector2 anchorPos;

	public RotatingCoral(int xx, int yy, int thickness, int length,
			float orient, float minOrient, float maxOrient, World w, Level le,
			int s) {
		// Width and height passed to the superclass are 0; the bar's size comes from thickness and
		// length instead.
		super(GameObj.objectColor.Red, xx, yy, 0, 0,
				GameObj.objectType.RotatingCoral, -1, w, s);

		level = le;
		this.thickness = thickness;
		this.length = length;
		// Degrees to radians: an orient of 90 gives about 1.571.
		orientation = MathUtils.PI * orient / 180.0f;
		minOrientation = MathUtils.PI * minOrient / 180.0f;
		maxOrientation = MathUtils.PI * maxOrient / 180.0f;

		System.out.println("orient = " + orient + ", min = " + minOrient
				+ ", max = " + maxOrient);
		System.out.println("rorient = " + orientation + ", rmin = "
				+ minOrientation + ", rmax = " + maxOrientation);

		anchorPos = new Vector2(xx, yy);

		addShapes();
	}

	public boolean clickedRoot(int clickX, int clickY) {
		double distance = GameObj.distance(clickX, clickY, (int) getAnchorPos().x,
				(int) getAnchorPos().y);

		// Strictly less than clickRadius, whereas clickedEnd also accepts a distance exactly equal
		// to it.
		return distance < clickRadius;
	}

	public boolean clickedEnd(int clickX, int clickY) {
		double endX = getEndX();
		double endY = getEndY();
		double distance = GameObj.distance(clickX, clickY, (int) endX, (int) endY);

		return distance <= clickRadius;
	}

	public int getEndX() {
		// Anchor (100, 200), length 50 and orientation 0 give end (100, 150); casting to int
		// truncates fractional results.
		return (int) (getAnchorPos().x + getLength() * Math.sin(getOrientation()));
	}

	public int getEndY() {
		return (int) (getAnchorPos().y - getLength() * Math.cos(getOrientation()));
	}

	private void addShapes() {
		// physics stuff
		PolygonShape sd = new PolygonShape();
		// setAsBox takes half-extents and the halving is integer division, so thickness 21 gives
		// half-width 10.
		sd.setAsBox(getThickness() / 2, getLength() / 2);

		FixtureDef fdef = new FixtureDef();
		fdef.shape = sd;
		fdef.density = 1.0f;
		fdef.friction = 0.0f;
		fdef.restitution = 0.6f;
		setFixtureDef(fdef);

		body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		sd.dispose();
		// A kinematic body moves only by the velocity set on it, not by forces. The bullet flag
		// turns on continuous collision checks against fast contacts.
		body.setType(BodyDef.BodyType.KinematicBody);
		body.setBullet(true);
		body.setLinearVelocity(new Vector2(0, 0));
		body.setUserData(this);
	}

	public void updateRotation() {
		// Reads the rotation, in degrees, of the room at index sublevel in the current level's
		// rooms list and converts it to radians.
		setOrientation((GameEngine.gameState.currentLevel
				.rooms.get(this.sublevel).rotation * MathUtils.PI) / 180.0f);
	}

	public int getThickness() {
		return thickness;
	}

	public int getLength() {
		return length;
	}

	public float getOrientation() {
		return orientation;
	}

	public float getMinOrientation() {
		return minOrientation;
	}

	public float getMaxOrientation() {
		return maxOrientation;
	}

	public void setOrientation(float o) {
		orientation = o;
	}

	public void setMinOrientation(float o) {
		minOrientation = o;
	}

	public void setMaxOrientation(float o) {
		maxOrientation = o;
	}

	public Vector2 getAnchorPos() {
		// Returns the stored vector itself, so changes made by the caller move the anchor.
		return anchorPos;
	}

	public void setAnchorPos(Vector2 pos) {
		anchorPos = pos;
	}
}
