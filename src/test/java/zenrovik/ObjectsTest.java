/*
 * Plays numbered levels through the Driver to check how currents, portals, sharks, fat fish and
 * question turtles behave. Levels above 0 need unlockAll first, and play(n) returns once the
 * reposition wait is over. Results are read from the level's fish lists, its room index and object
 * states.
 */
package zenrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import zenrovik.GameState.gameMode;

public class ObjectsTest {

	@Test
	public void aCurrentPushesFishAndNina() {
		Driver game = new Driver();
		game.unlockAll();
		game.play(2);
		// In level 2 the first free fish drifts past x 260 within 30 frames. Once Nina swims to
		// (210, 220), she is carried more than 20 pixels in 20 frames.
		Fish drifting = game.state().currentLevel.freeFish.get(0);
		game.frames(30);
		assertTrue(drifting.getX() > 260);
		game.swimTo(210, 220);
		float x = game.nina().getX();
		game.frames(20);
		assertTrue(game.nina().getX() > x + 20);
	}

	@Test
	public void aPortalCarriesNinaAndHerFishToTheOtherRoom() {
		Driver game = new Driver();
		game.unlockAll();
		game.play(4);
		// Swimming to (700, 240) takes Nina to room 1 at x 100. After 40 frames she catches a fish
		// there, and swimming to x 100 brings her and the fish back to room 0 at x 700.
		game.swimTo(700, 240);
		assertEquals(1, game.state().currentLevel.currentRoom);
		assertEquals(100, game.nina().getX(), 1);
		game.frames(40);
		game.swimTo(400, 240);
		assertEquals(1, game.state().currentLevel.caughtFish.size());
		game.swimTo(100, 240);
		assertEquals(0, game.state().currentLevel.currentRoom);
		assertEquals(700, game.nina().getX(), 1);
		assertEquals(1, game.state().currentLevel.caughtFish.size());
	}

	@Test
	public void aSharkSeesGetsReadyChasesEatsAndCrashes() {
		Driver game = new Driver();
		game.unlockAll();
		game.play(10);
		Level level = game.state().currentLevel;
		Shark shark = (Shark) PlayTest.find(level, GameObj.objectType.Shark);
		// Records every state the shark takes until it leaves objectList, for at most 600 frames.
		// It must have chased and crashed, and one fish must be dead.
		Set<Shark.State> seen = new HashSet<>();
		for (int i = 0; i < 600 && level.currentRoomState.objectList.contains(shark); i++) {
			seen.add(shark.getState());
			game.frame();
		}
		assertFalse(level.currentRoomState.objectList.contains(shark));
		assertTrue(seen.toString(), seen.contains(Shark.State.chase) && seen.contains(Shark.State.crash));
		assertEquals(1, level.killedFish.size());
	}

	@Test
	public void aSharkKillsNina() {
		Driver game = new Driver();
		game.unlockAll();
		game.play(11);
		game.swimTo(700, 100);
		game.frames(40);
		// the shark forgets prey that leaves its sight: Nina, then a fat fish (made as the level loader makes one)
		Level level = game.state().currentLevel;
		Shark shark = (Shark) PlayTest.find(level, GameObj.objectType.Shark);
		game.swimTo(280, 400);
		// At (280, 400) Nina is the shark's one prey; at (250, 250) she is not, and one frame
		// later the shark stands.
		assertEquals(1, shark.getNumberOfPrey());
		game.swimTo(250, 250);
		assertEquals(0, shark.getNumberOfPrey());
		game.frame();
		assertEquals(Shark.State.stand, shark.getState());
		// Making the fat fish in the room's world is enough for the shark to count it as prey on
		// the next frame. Moving its body to (600, 240) removes it again.
		FatFish fat = new FatFish(250, 420, level.currentRoomState.world, level.currentRoom);
		game.frame();
		assertEquals(1, shark.getNumberOfPrey());
		fat.body.setTransform(600, 240, 0);
		game.frame();
		assertEquals(0, shark.getNumberOfPrey());
		// Nina then swims to (250, 420), and up to 300 frames are allowed for the shark to kill
		// her, which ends the level as a Loss.
		game.swimTo(250, 420);
		for (int i = 0; i < 300 && Driver.mode() == gameMode.Playing; i++) game.frame();
		assertTrue(game.nina().isDead());
		assertEquals(gameMode.Loss, Driver.mode());
	}

	@Test
	public void aFatFishIsPushedHomeStopsAPulleyBlocksACurrentAndEatsAnUrchin() {
		Driver game = new Driver();
		game.unlockAll();
		game.play(5);
		// In level 5 Nina gets behind the fat fish at x 150 and pushes it to (700, 240), where it
		// counts as safe.
		game.swimTo(150, 240);
		game.swimTo(700, 240);
		assertTrue(game.state().currentLevel.safeFish.get(0) instanceof FatFish);

		game.quitToMainMenu();
		game.play(8);
		RotatingArea pulley = (RotatingArea) PlayTest.find(game.state().currentLevel, GameObj.objectType.RotatingArea);
		// In level 8, pushing the fat fish to (400, 300) disables the pulley.
		game.swimTo(150, 300);
		game.swimTo(400, 300);
		assertFalse(pulley.isEnabled());

		game.quitToMainMenu();
		game.play(13);
		Current current = (Current) PlayTest.find(game.state().currentLevel, GameObj.objectType.Current);
		// In level 13 the fat fish already blocks the current at load. Nina at (560, 150) stays
		// within 15 pixels over 20 frames.
		assertTrue(current.isObstacleInTheWay());
		// behind the fat fish, the current does not push Nina
		game.swimTo(560, 150);
		game.frames(20);
		assertEquals(560, game.nina().getX(), 15);

		game.quitToMainMenu();
		game.play(9);
		Level level = game.state().currentLevel;
		FatFish fat = (FatFish) PlayTest.find(level, GameObj.objectType.FatFish);
		// In level 9, after a tap at (380, 240), up to 600 frames are allowed for the fat fish to
		// eat the urchin. It then enters the urchin state and is dead FAT_FISH_URCHIN_TIMESTEP + 1
		// frames later.
		game.touch(380, 240);
		for (int i = 0; i < 600 && PlayTest.find(level, GameObj.objectType.Urchin) != null; i++) game.frame();
		assertNull(PlayTest.find(level, GameObj.objectType.Urchin));
		assertEquals(Fish.State.urchin, fat.getState());
		game.frames(FatFish.FAT_FISH_URCHIN_TIMESTEP + 1);
		assertTrue(level.killedFish.contains(fat));
	}

	@Test
	public void aQuestionTurtleShowsItsMessageUntilATap() {
		Driver game = new Driver();
		game.play(0);
		// In level 0 a question turtle is at (100, 80). Tapping it opens its message, and a tap at
		// the centre closes it.
		game.touch(100, 80);
		assertEquals(gameMode.QuestionTurtle, Driver.mode());
		assertTrue(LevelEditor.selectedQTobject.getMessage().startsWith("Touch the water"));
		game.touch(400, 240);
		assertEquals(gameMode.Playing, Driver.mode());
	}
}
