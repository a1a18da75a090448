/*
 * Holds one room's size, rotation, objects, question turtles, home, rotating areas and Box2D
 * world, plus four wall bodies framing it. initializeAllWorldBoundaries builds the walls in
 * rs.world, so the world must be assigned first. resizeBoundaries destroys the old walls and
 * rebuilds them for a new size.
 */
package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.HashMap;
import java.util.Vector;

public class RoomState {

	public int id;
	public float rotation;
	public int width, height;
	public Body bottomBoundary, rightBoundary, topBoundary, leftBoundary,
			worldGroundBody;
	public Vector<GameObj> objectList;
    public int rotAreaCounter = 0;
	public Vector<QuestionTurtle> QturtleList;
	public Home home;
	public World world;
	public HashMap<Integer, RotatingArea> rotatingAreaMap;

	public RoomState(int id, int x, int y) {
		width = x;
		height = y;
		objectList = new Vector<GameObj>();
		QturtleList = new Vector<QuestionTurtle>();
		home = null;
		rotatingAreaMap = new HashMap<Integer, RotatingArea>();
	
		this.id = id;
	}

	public int getID() {
		return id;
	}

	/**
	 * Makes a body of the default BodyDef type, which is static, with a box centered at (x, y) and
	 * half-extents w and h. The box has zero friction, so sliding objects keep their speed along
	 * walls.
	 */
	public static Body initializeWorldBoundary(int x, int y, int w, int h,
			World myWorld) {
		// creates the Body for the boundary
		BodyDef boundaryDef = new BodyDef();
		boundaryDef.allowSleep = true;
		boundaryDef.position.set(x, y);
		boundaryDef.fixedRotation = true;

		// creates the boundary box
		PolygonShape boundaryShape = new PolygonShape();
		boundaryShape.setAsBox(w, h);

		FixtureDef boundaryFixture = new FixtureDef();
		// assigns the shape to the fixture
		boundaryFixture.shape = boundaryShape;
		boundaryFixture.density = 1f;
		boundaryFixture.friction = 0f;
		boundaryFixture.restitution = 0.6f;

		// adds the boundary body to the world
		Body body = myWorld.createBody(boundaryDef);
		body.createFixture(boundaryFixture);
		boundaryShape.dispose();
		body.setLinearVelocity(new Vector2(0, 0));

		return body;

	}

	public static void initializeAllWorldBoundaries(int w, int h, RoomState rs) {
		// For an 800 by 480 room, the top wall is centered at (401, -1) with half-width 400,
		// spanning x 1 to 801 and y -2 to 0. The left wall is centered at (-1, 241) and spans y 1
		// to 481.
		int bx = w / 2 + 1, by = h / 2 + 1, bw = w, bh = h;

		rs.topBoundary = RoomState.initializeWorldBoundary(bx, -1, bw / 2, 1,
				rs.world);
		rs.bottomBoundary = RoomState.initializeWorldBoundary(bx, h + 1,
				bw / 2, 1, rs.world);
		rs.leftBoundary = RoomState.initializeWorldBoundary(-1, by, 1,
				bh / 2, rs.world);
		rs.rightBoundary = RoomState.initializeWorldBoundary(w + 1, by, 1,
				bh / 2, rs.world);
	}

	public void resizeBoundaries(int w, int h) {
		// Needs all four walls to exist in this room's world from an earlier
		// initializeAllWorldBoundaries call, since each is destroyed before rebuilding.
		world.destroyBody(topBoundary);
		world.destroyBody(bottomBoundary);
		world.destroyBody(rightBoundary);
		world.destroyBody(leftBoundary);

		initializeAllWorldBoundaries(w, h, this);
	}
}
