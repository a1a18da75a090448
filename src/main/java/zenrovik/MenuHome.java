/*
 * A Home that stands for one main-menu choice: it keeps the selection and the menu it belongs to
 * and fixes its size at 150 by 120. addShapes gives it a static sensor box, so other bodies report
 * contacts with it but are not pushed. The body's user data points back to this object.
 */
package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class MenuHome extends Home {

	public static int MENU_HOME_HEIGHT = 120;
	public static int MENU_HOME_WIDTH = 150;
	private MainMenu myMenu;
	private MainMenu.selection mySelection;

	public MenuHome(int xx, int yy, World w, int roomNum,
			MainMenu.selection s, Level l, MainMenu m) {
		super(xx, yy, w, roomNum);
		this.type = GameObj.objectType.MenuHome;
		setMySelection(s);
		this.setWidth(MENU_HOME_WIDTH);
		this.setHeight(MENU_HOME_HEIGHT);
		// Requires l.currentRoomState to be set; the home joins whichever room is current at
		// construction, regardless of roomNum.
		l.currentRoomState.objectList.add(this);
		setMyMenu(m);
	}

	@Override
	protected void addShapes() {
		PolygonShape sd = new PolygonShape();
		// setAsBox takes half-extents, so halving the constants yields a box of the full 150 by
		// 120 size.
		sd.setAsBox(MENU_HOME_WIDTH / 2.0f, MENU_HOME_HEIGHT / 2.0f);

		// create a new fixture from a fixture definition
		FixtureDef fdef = new FixtureDef();
		fdef.shape = sd;
		fdef.density = 1.0f;
		fdef.friction = 0.3f;
		fdef.restitution = 0.6f;
		fdef.isSensor = true;
		setFixtureDef(fdef);

		// create the body for our home
		body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so the shape can be freed once the fixture
		// exists.
		sd.dispose();
		body.setType(BodyDef.BodyType.StaticBody);
		body.setLinearVelocity(new Vector2(0, 0));
		body.setUserData(this);
	}

	public void setMySelection(MainMenu.selection mySelection) {
		this.mySelection = mySelection;
	}

	public MainMenu.selection getMySelection() {
		return mySelection;
	}

	public void setMyMenu(MainMenu myMenu) {
		this.myMenu = myMenu;
	}

	public MainMenu getMyMenu() {
		return myMenu;
	}

}
