/*
 * Builds a small Box2D scene with zero gravity: a static ground body at the origin, a thin dynamic
 * pole pinned to it by a revolute joint at one end, and a square block started moving left toward
 * the pole. create() has to run before render(), because render() uses the world, debug renderer
 * and camera that create() builds. Each frame clears the screen to blue, advances the world by a
 * fixed 1/60 s step and draws every body and joint with the debug renderer. main() opens the scene
 * in a 640 by 480 window.
 */
package zenrovik;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class Box2DTest implements ApplicationListener {
	Body body1;
	Body body2;
	static final int height = 480;
	static final int width = 640;

	Body groundBody;
	OrthographicCamera camera;
	Box2DDebugRenderer renderer;
	World world;
	static final int POSITION_ITERATIONS = 2;
	static final float TIME_STEP = 1f/60f;

	static final int VELOCITY_ITERATIONS = 6;

	@Override
	public void create() {
		camera = new OrthographicCamera();
		// The camera has a y-down view 1 world unit wide and 0.75 tall, the same 4:3 ratio as the
		// 640x480 window, so (0.5, 0.375) is the centre of the screen.
		camera.setToOrtho(true, 1, 0.75f);
		// The zero vector turns gravity off, so bodies move only from their starting velocities
		// and from collisions; true lets bodies that come to rest go to sleep.
		world = new World(new Vector2(0, 0), true);
		renderer = new Box2DDebugRenderer();
    
    // Create our body definition for the ground and then our body
    BodyDef groundBodyDef =new BodyDef();
    groundBodyDef.allowSleep=true;
    groundBodyDef.type=BodyDef.BodyType.StaticBody;
    groundBodyDef.position.set(0, 0);
    groundBodyDef.fixedRotation = true;

    // Create the PolygonShape for the ground
    PolygonShape groundShape = new PolygonShape();
    groundShape.setAsBox(0,0);

    // Create the FixtureDef and set our ground shape
    FixtureDef fdef=new FixtureDef();
    fdef.shape=groundShape;
    fdef.density = 1;

    groundBody = world.createBody(groundBodyDef);
    groundBody.createFixture(fdef);
    // The fixture keeps its own copy of the shape, so the shape can be disposed as soon as
    // createFixture returns.
    groundShape.dispose();
    
    // make fixtures for square pole
    float d = 0.15625f;
    float w = 0.03125f;
    PolygonShape sd = new PolygonShape();
    sd.setAsBox(w/2f, d/2f);
    // density
    FixtureDef fd = new FixtureDef();
    fd.shape = sd;
    fd.density = 1f;
    fd.friction = 0.3f;
    fd.restitution = 0.6f;
    
    BodyDef bodyDef = new BodyDef();
    bodyDef.allowSleep = true;
    bodyDef.position.set(0.5f, 0.375f);
    Body body = world.createBody(bodyDef);
    body.createFixture(fd);
    sd.dispose();
    
	  // Make the body dynamic
    body.setType(BodyDef.BodyType.DynamicBody);
    // Start it at rest
    body.setLinearVelocity(new Vector2(0, 0));
    body1 = body;
    
    // attach pole to ground via joint
    RevoluteJointDef jointDef = new RevoluteJointDef();
    // The joint anchor is the pole's end at y - d/2, i.e. (0.5, 0.375 - 0.078125) = (0.5,
    // 0.296875) in world coordinates, so the pole swings about that point.
    jointDef.initialize(body, groundBody, new Vector2(body.getPosition().x,body.getPosition().y-d/2f));
    world.createJoint(jointDef);
    
    // make square block
    float radius = 0.078125f;
    PolygonShape s = new PolygonShape();
    s.setAsBox(radius, radius);
    // density
    FixtureDef fd2 = new FixtureDef();
    fd2.shape = s;
    fd2.density = 1f;
    fd2.friction = 0.3f;
    fd2.restitution = 0.6f;
    
    BodyDef bodyDef2 = new BodyDef();
    bodyDef2.allowSleep = true;
    // The start centre is x = 1, the right edge of the view, and y = 0.34375 + 0.078125 =
    // 0.421875; moving at -3 units/s, it reaches the pole at x = 0.5 in about a sixth of a second.
    bodyDef2.position.set(1f, 22f / 64f + radius);
    Body body2 = world.createBody(bodyDef2);
    body2.createFixture(fd2);
    s.dispose();
    
    // Make the body dynamic
    body2.setType(BodyDef.BodyType.DynamicBody);
    // Send it moving left
    body2.setLinearVelocity(new Vector2(-3, 0));
    // The local variable has the same name as the field, so this.body2 is needed to store it.
    this.body2 = body2;
		
		
		
		
	}

	@Override
	public void dispose() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void render() {
		
	  Gdx.gl.glClearColor(0, 0, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The step is fixed and does not depend on real frame time, with 6 velocity and 2 position
		// solver iterations per step.
		world.step(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		renderer.render(world, camera.combined);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}
	
	public static void main(String[] argv) {
	  new JoglApplication(new Box2DTest(), "Box2DTest", width, height, false);
  }
}
