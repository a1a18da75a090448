/*
 * Exercises the level editor through the Driver. The L key opens the editor, toolbar buttons are
 * tapped by index, and items are placed by taps or drags. Assertions then read the editor's level,
 * the LevelEditor statics and the files written under data/levels. Each test builds a fresh
 * Driver, which empties data/levels and resets those statics, so the first save of a test is
 * expected as newLevel0.xml.
 */
package zenrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import zenrovik.GameObj.objectType;
import zenrovik.GameState.gameMode;

public class EditorTest {

	// the centres of the editor's buttons: two rows of 64x64 images from the top left
	static final int CHARACTER = 0, FISH = 1, HOME = 2, CORAL = 3, ROTCORAL = 4, CURRENT = 5, ROTAREA = 6,
			PORTAL = 7, FATFISH = 8, URCHIN = 9, SHARK = 10, QTURTLE = 11, DELETE = 13, SAVE = 14, UPROOM = 16,
			NEWROOM = 17, DOWNROOM = 18;

	/**
	 * Index i sits in row i / 10 and column i % 10 of 64-pixel cells. For example, SAVE (14) is
	 * tapped at (4*64+32, 1*64+32) = (288, 96).
	 */
	static void button(Driver game, int index) {
		game.touch(index % 10 * 64 + 32, index / 10 * 64 + 32);
	}

	static Level editing(Driver game) {
		return game.state().editorLevel;
	}

	/**
	 * Scans only the current room's objectList, so items in other rooms are not counted.
	 */
	static List<GameObj> all(Level level, objectType type) {
		List<GameObj> found = new ArrayList<>();
		for (GameObj o : level.currentRoomState.objectList) {
			if (o.getType() == type) found.add(o);
		}
		return found;
	}

	/**
	 * Returns null when the file was never written, which lets a test assert that a save was
	 * refused.
	 */
	static String saved(int n) throws Exception {
		File f = new File("data/levels/newLevel" + n + ".xml");
		return f.exists() ? new String(Files.readAllBytes(f.toPath())) : null;
	}

	/** Places one of every item, each away from the buttons and from each other. */
	static void placeEverything(Driver game) {
		button(game, CHARACTER);
		game.touch(100, 300);
		button(game, FISH);
		game.touch(200, 300);
		button(game, HOME);
		game.touch(700, 300);
		button(game, CORAL);
		// Coral and current are placed by dragging from one corner to the other: the coral spans
		// 300 to 400 and the current 100 to 250. Later tests grab them again at those start
		// corners.
		game.drag(300, 200, 400, 240);
		button(game, ROTCORAL);
		// The rotating coral's length is the drag distance, 100 here.
		game.drag(500, 400, 500, 300);
		button(game, CURRENT);
		game.drag(100, 400, 250, 450);
		button(game, ROTAREA);
		// The rotating area's radius is the distance from the drag start, so this drag from 600 to
		// 650 gives a radius of 50.
		game.drag(600, 200, 650, 200);
		button(game, PORTAL);
		game.touch(700, 420);
		button(game, FATFISH);
		game.touch(300, 420);
		button(game, URCHIN);
		game.touch(400, 420);
		button(game, SHARK);
		game.touch(200, 180);
		button(game, QTURTLE);
		game.touch(750, 180);
	}

	@Test
	public void theEditorPlacesEveryItem() throws Exception {
		Driver game = new Driver();
		// L switches from the main menu to the editor, which starts with one empty room 800 wide.
		game.key(Keys.L);
		assertEquals(gameMode.LevelEditor, Driver.mode());
		Level level = editing(game);
		assertEquals(1, level.rooms.size());
		assertEquals(800, level.currentRoomState.width);
		assertTrue(level.currentRoomState.objectList.isEmpty());
		placeEverything(game);
		assertNotNull(level.character);
		for (objectType type : new objectType[] {objectType.Fish, objectType.Home, objectType.Coral, objectType.RotatingCoral,
				objectType.Current, objectType.RotatingArea, objectType.Portal, objectType.FatFish, objectType.Urchin, objectType.Shark}) {
			assertEquals(type.toString(), 1, all(level, type).size());
		}
		// The question turtle is counted through QturtleList, not objectList.
		assertEquals(1, level.currentRoomState.QturtleList.size());
		// a rotating coral needs a drag: a tap places none
		button(game, ROTCORAL);
		game.touch(600, 100);
		assertEquals(1, all(level, objectType.RotatingCoral).size());
	}

	@Test
	public void placedItemsAreMovedDeletedAndResized() {
		Driver game = new Driver();
		game.key(Keys.L);
		placeEverything(game);
		Level level = editing(game);
		GameObj fish = all(level, objectType.Fish).get(0);
		// The drag starts on the fish placed at (200, 300), so it grabs the fish and carries it to
		// (250, 330). Delete then removes that fish.
		game.drag(200, 300, 250, 330);
		assertEquals(250, fish.getX(), 0.5);
		assertEquals(330, fish.getY(), 0.5);
		button(game, DELETE);
		assertTrue(all(level, objectType.Fish).isEmpty());

		// Dragging the coral's first corner 50 outward widens it from 100 to 150. The same move on
		// the current widens it from 150 (100 to 250) to 200.
		game.drag(300, 200, 250, 150);
		assertEquals(150, all(level, objectType.Coral).get(0).getWidth(), 0.5);
		game.drag(100, 400, 50, 350);
		assertEquals(200, all(level, objectType.Current).get(0).getWidth(), 0.5);
		// Dragging the rim of the area centred at 600 out to 680 sets its radius to 80 and adds no
		// second area.
		game.drag(650, 200, 680, 200);
		assertEquals(1, all(level, objectType.RotatingArea).size());
		assertEquals(80, all(level, objectType.RotatingArea).get(0).getRadius(), 1);
		// A second area placed with the button gets an area ID different from the first.
		button(game, ROTAREA);
		game.drag(600, 100, 640, 100);
		assertNotEquals(all(level, objectType.RotatingArea).get(0).getAreaID(), all(level, objectType.RotatingArea).get(1).getAreaID());
		// Dragging the rotating coral's far end from 300 up to 250 lengthens it from 100 to 150.
		game.drag(500, 300, 500, 250);
		assertEquals(150, ((RotatingCoral) all(level, objectType.RotatingCoral).get(0)).getLength(), 1);
	}

	@Test
	public void arrowKeysChangeTheSelectedItem() {
		Driver game = new Driver();
		game.key(Keys.L);
		placeEverything(game);
		// A second portal is placed so the first one has a partner to link to.
		button(game, PORTAL);
		game.touch(600, 420);
		Level level = editing(game);

		Current current = (Current) all(level, objectType.Current).get(0);
		// The tap at (175, 425) is the centre of the box the current was dragged over (100 to 250
		// by 400 to 450), which selects it; RIGHT then sets direction 1.
		game.touch(175, 425);
		game.key(Keys.RIGHT);
		assertEquals(1, current.getDirection());

		RotatingCoral coral = (RotatingCoral) all(level, objectType.RotatingCoral).get(0);
		float min = coral.getMinOrientation(), max = coral.getMaxOrientation();
		// After selecting the rotating coral, UP then LEFT lowers its minimum by one degree. Two
		// DOWN presses then RIGHT raise its maximum by one degree.
		game.touch(500, 400);
		game.key(Keys.UP);
		game.key(Keys.LEFT);
		assertEquals(Math.toDegrees(min) - 1, Math.toDegrees(coral.getMinOrientation()), 0.01);
		game.key(Keys.DOWN);
		game.key(Keys.DOWN);
		game.key(Keys.RIGHT);
		assertEquals(Math.toDegrees(max) + 1, Math.toDegrees(coral.getMaxOrientation()), 0.01);

		Portal first = (Portal) all(level, objectType.Portal).get(0);
		game.touch(700, 420);
		// UP on the first portal links it to the portal placed next, whose editor ID is one
		// higher.
		game.key(Keys.UP);
		assertEquals(first.getLevelEditorID() + 1, first.getPartnerLevelEditorID());

		Shark shark = (Shark) all(level, objectType.Shark).get(0);
		game.touch(200, 180);
		game.key(Keys.LEFT);
		assertEquals(Shark.Direction.right, shark.getDirection());

		// Once S has set trysave, UP and DOWN change numFishToWin: two UPs reach only 1 here, and
		// one DOWN returns it to 0.
		game.key(Keys.S);
		assertTrue(LevelEditor.trysave);
		game.key(Keys.UP);
		game.key(Keys.UP);
		assertEquals(1, LevelEditor.numFishToWin);
		game.key(Keys.DOWN);
		assertEquals(0, LevelEditor.numFishToWin);
	}

	@Test
	public void newUpAndDownRoomAddAndMoveBetweenRooms() {
		Driver game = new Driver();
		game.key(Keys.L);
		// New room adds a second room and switches to it at index 1. Up room then goes to index 0,
		// and Down room goes back.
		button(game, NEWROOM);
		Level level = editing(game);
		assertEquals(2, level.rooms.size());
		assertEquals(1, level.currentRoom);
		button(game, UPROOM);
		assertEquals(0, level.currentRoom);
		button(game, DOWNROOM);
		assertEquals(1, level.currentRoom);
	}

	@Test
	public void saveWaitsForTheChecklistThenWritesALevelThatPlays() throws Exception {
		Driver game = new Driver();
		game.key(Keys.L);
		button(game, CHARACTER);
		game.touch(100, 300);
		// Save with only the character placed writes nothing; it only sets trysave.
		button(game, SAVE);
		assertTrue(LevelEditor.trysave);
		button(game, FISH);
		game.touch(400, 300);
		button(game, HOME);
		game.touch(700, 300);
		// With fish and home placed, S still writes nothing. After UP sets one fish to win, S
		// writes newLevel0.xml and clears trysave.
		game.key(Keys.S);
		assertNull(saved(0));
		game.key(Keys.UP);
		game.key(Keys.S);
		assertFalse(LevelEditor.trysave);
		assertTrue(saved(0).contains("<fish>") && saved(0).contains("<home>") && saved(0).contains("<character>"));

		// Everything is then placed on top of the saved level, and the next save is expected as
		// newLevel1.xml.
		placeEverything(game);
		game.key(Keys.S);
		for (String item : new String[] {"coral", "rotatingcoral", "current", "rotarea", "portal", "fatfish", "urchin", "shark", "qturtle"}) {
			assertTrue(item, saved(1).contains("<" + item + ">"));
		}
		// indexOf equal to lastIndexOf means the rotarea tag appears exactly once.
		assertEquals(saved(1).indexOf("<rotarea>"), saved(1).lastIndexOf("<rotarea>"));
	}

	@Test
	public void backspaceLoadsNewLevel1AndPPlaysIt() {
		Driver game = new Driver();
		game.key(Keys.L);
		// Keys.DEL is libGDX's code for backspace.
		game.key(Keys.DEL);
		Level level = editing(game);
		assertEquals(2, level.rooms.size());
		assertEquals(5, level.rooms.get(0).objectList.size());
		assertEquals(3, level.rooms.get(1).objectList.size());
		assertEquals(2, LevelEditor.numFishToWin);
		assertEquals(2, LevelEditor.totalFish);
		assertEquals(1, LevelEditor.numHome);
		// P plays the level being edited. After the reposition wait, swimming to the centre
		// catches a fish and swimming to (400, 400) brings it home.
		game.key(Keys.P);
		assertEquals(gameMode.Playing, Driver.mode());
		game.waitToPlay();
		game.swimTo(400, 240);
		assertEquals(1, game.state().currentLevel.caughtFish.size());
		game.swimTo(400, 400);
		assertEquals(1, game.state().currentLevel.safeFish.size());
	}
}
