/*
 * Plays whole levels through the Driver: swimming, tilting the room with held arrow keys,
 * restarting, winning, losing, and the menus offered after each outcome. find is also used by
 * ObjectsTest.
 */
package zenrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

import zenrovik.GameState.gameMode;

public class PlayTest {

	/**
	 * Searches only the current room and returns the first match in objectList order, or null when
	 * there is none.
	 */
	static GameObj find(Level level, GameObj.objectType type) {
		for (GameObj o : level.currentRoomState.objectList) {
			if (o.getType() == type) return o;
		}
		return null;
	}

	@Test
	public void playingSwimsCatchesTiltsAndRestarts() {
		Driver game = new Driver();
		game.unlockAll();
		game.play(3);
		assertFalse(game.state().haveToReposition);
		game.swimTo(250, 240);
		assertEquals(250, game.nina().getX(), 11);
		Level level = game.state().currentLevel;
		RotatingCoral coral = (RotatingCoral) find(level, GameObj.objectType.RotatingCoral);
		Fish fish = level.freeFish.get(0);
		float fishX = fish.getX();
		// Holding LEFT for 20 frames tilts the room past 10, turns the coral and moves the fish.
		// Holding RIGHT for 40 frames tilts it past 0 to a negative rotation.
		game.hold(Keys.LEFT, 20);
		assertTrue(level.currentRoomState.rotation > 10);
		assertNotEquals(0, coral.body.getAngle(), 0.1);
		assertNotEquals(fishX, fish.getX(), 1);
		game.hold(Keys.RIGHT, 40);
		assertTrue(level.currentRoomState.rotation < 0);
		game.swimTo((int) fish.getX(), (int) fish.getY());
		assertEquals(1, level.caughtFish.size());
		// R reloads the level with its fish free and the reposition flag set. Once the wait ends,
		// Nina is back at x 100, and the level is fetched again rather than kept from before.
		game.key(Keys.R);
		assertTrue(game.state().haveToReposition);
		assertEquals(0, game.state().currentLevel.caughtFish.size());
		assertEquals(1, game.state().currentLevel.freeFish.size());
		game.waitToPlay();
		level = game.state().currentLevel;
		assertFalse(game.state().haveToReposition);
		assertEquals(100, game.nina().getX(), 1);
		fish = level.freeFish.get(0);
		game.swimTo((int) fish.getX(), (int) fish.getY());
		assertEquals(1, level.caughtFish.size());
	}

	/**
	 * Level 0 has one fish: swimming to the centre catches it and swimming to (700, 240) brings it
	 * home, which wins.
	 */
	static void winLevel0(Driver game) {
		game.play(0);
		game.swimTo(400, 240);
		game.swimTo(700, 240);
	}

	@Test
	public void victorySavesProgressAndOffersNextReplayQuit() {
		Driver game = new Driver();
		winLevel0(game);
		assertEquals(gameMode.Victory, Driver.mode());
		assertEquals(1, game.state().currentLevel.safeFish.size());
		// (160, 350) is Next, which starts level 1 and its two fish.
		game.touch(160, 350);
		assertEquals(gameMode.Playing, Driver.mode());
		assertEquals(1, game.state().currentLevelInt);
		assertEquals(2, game.state().currentLevel.freeFish.size());

		// start() runs the engine again, so the beat flag, the best score of 1 and the unlock of
		// level 1 must have been saved.
		game.start();
		assertTrue(game.state().gameLevels[0].beat);
		assertEquals(1, game.state().gameLevels[0].bestScore);
		assertTrue(game.state().gameLevels[1].isUnlocked());

		winLevel0(game);
		// (405, 350) replays level 0 through the reposition wait; after a second win, (650, 350)
		// goes to the level select.
		game.touch(405, 350);
		assertEquals(gameMode.Playing, Driver.mode());
		assertEquals(0, game.state().currentLevelInt);
		assertTrue(game.state().haveToReposition);
		game.waitToPlay();
		game.swimTo(400, 240);
		game.swimTo(700, 240);
		game.touch(650, 350);
		assertEquals(gameMode.LevelSelect, Driver.mode());
	}

	@Test
	public void beatingTheLastLevelShowsTheCredits() {
		Driver game = new Driver();
		game.unlockAll();
		game.play(14);
		// The route in level 14 crosses rooms, with 40 frames between some swims. After the final
		// swim, one more frame must show the credits.
		game.swimTo(300, 100);
		game.swimTo(400, 240);
		game.swimTo(700, 400);
		game.frames(40);
		game.swimTo(400, 400);
		game.swimTo(100, 400);
		game.frames(40);
		game.swimTo(400, 240);
		game.frame();
		assertEquals(gameMode.Credits, Driver.mode());
	}

	@Test
	public void lossByTooFewFishOrAnUrchinOffersReplayAndQuit() {
		Driver game = new Driver();
		game.unlockAll();
		game.play(2);
		// Left alone in level 2, a fish dies within 1000 frames and the level is lost. (265, 350)
		// replays it, Nina dies at (680, 240), and (556, 350) quits to the level select.
		for (int i = 0; i < 1000 && Driver.mode() == gameMode.Playing; i++) game.frame();
		assertEquals(gameMode.Loss, Driver.mode());
		assertEquals(1, game.state().currentLevel.killedFish.size());
		game.touch(265, 350);
		assertEquals(gameMode.Playing, Driver.mode());
		game.waitToPlay();
		game.swimTo(680, 240);
		assertEquals(gameMode.Loss, Driver.mode());
		assertTrue(game.nina().isDead());
		game.touch(556, 350);
		assertEquals(gameMode.LevelSelect, Driver.mode());
	}
}
