/*
 * A static sensor square in a room that links to a partner portal. Each new portal takes the next
 * value of the shared counter as its levelEditorID and registers under it in allPortals. Its
 * partner id starts equal to its own, so it initially points to itself. Partners are wired later
 * through setPartner, setPartnerID and setPartnerLevelEditorID.
 */
package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.HashMap;

public class Portal extends GameObj {

	public final static int PORTAL_WIDTH = 10;
	public final static int PORTAL_HEIGHT = 10;

	/**
	 * Shared by all portals and only incremented here, so ids keep rising across every level built
	 * during a run.
	 */
	public static int counter = 0;
	/**
	 * Maps each levelEditorID to its portal; this class only adds entries.
	 */
	public static HashMap<Integer, Portal> allPortals = new HashMap<Integer, Portal>();

	private boolean isBlocked;
	// IDs are the room number of the portal plus its coordinates
	private String myID, partnerID;
	public Portal partnerPortal;
	public int levelEditorID = 0;
	int roomNum, xx, yy;

	// used to get Fat Fish offset correct after teleporting
	private Vector2 fatFishOffset;

	public int partnerLevelEditorID;

	// constructor for a newly created portal
	// levelEditorID is set; the partner portal is not
	public Portal(int xx, int yy, World w, int roomNum, String myPartner) {
		super(GameObj.objectColor.White, xx, yy, PORTAL_WIDTH, PORTAL_HEIGHT,
				GameObj.objectType.Portal, -1, w, roomNum);

		this.roomNum = roomNum;
		this.xx = xx;
		this.yy = yy;

		fatFishOffset = new Vector2();

		// levelEditor variables
		levelEditorID = counter;
		partnerLevelEditorID = levelEditorID;
		counter++;

		allPortals.put(levelEditorID, this);

		setPartnerID(myPartner);
		// The ID is room number, x and y joined with no separator: room 1 at (20, 45) gives
		// "12045".
		setMyID("" + roomNum + xx + yy);

		addShapes();

		setBlocked(false);
	}

	private void addShapes() {
		PolygonShape sd = new PolygonShape();
		// setAsBox takes half-extents, so passing full width and height makes a 20 by 20 sensor.
		sd.setAsBox(getWidth(), getHeight());

		// create a new fixture from a fixture definition
		FixtureDef fdef = new FixtureDef();
		fdef.shape = sd;
		fdef.density = 1.0f;
		fdef.friction = 0.3f;
		fdef.restitution = 0.6f;
		fdef.isSensor = true;
		setFixtureDef(fdef);

		// create the body for our portal
		body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		sd.dispose();
		body.setType(BodyDef.BodyType.StaticBody);
		body.setLinearVelocity(new Vector2(0, 0));
		body.setUserData(this);
	}

	public void setPartnerID(String partnerID) {
		this.partnerID = partnerID;
	}

	public String getPartnerID() {
		return partnerID;
	}

	public void setPartner(Portal partner) {
		this.partnerPortal = partner;
	}

	public Portal getPartner() {
		return partnerPortal;
	}

	public void setMyID(String myID) {
		this.myID = myID;
	}

	public String getMyID() {
		return myID;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public int getXX() {
		return xx;
	}

	public int getYY() {
		return yy;
	}

	public int getLevelEditorID() {
		return levelEditorID;
	}

	public int getPartnerLevelEditorID() {
		return this.partnerLevelEditorID;
	}

	public void setPartnerLevelEditorID(int newID) {
		partnerLevelEditorID = newID;
	}

	public void setBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	/**
	 * Compares the string IDs set by the constructor and setPartnerID, not object identity.
	 */
	public boolean pointsToItself() {
		return (partnerID.equals(myID));
	}

	public boolean warpsInRoom() {
		// Compares only the first character of each ID, the first digit of the room number:
		// "12045" and "13010" match.
		return (partnerID.substring(0, 1).equals(myID.substring(0, 1)));
	}

	public void setFatFishOffset(int dx, int dy) {
		// getFatFishOffset returns this same vector, so callers that modify it change the portal's
		// stored offset.
		this.fatFishOffset.x = dx;
		this.fatFishOffset.y = dy;
	}

	public Vector2 getFatFishOffset() {
		return fatFishOffset;
	}
}
