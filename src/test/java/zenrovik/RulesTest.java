/*
 * Checks game rules by calling GameState and GameEngine methods directly, with few or no touches:
 * unlocking, best scores, victory and loss counts, and a level that fails to load.
 */
package zenrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest {

	@Test
	public void aLevelUnlocksWhenThePreviousOneIsBeaten() {
		GameState state = new GameState();
		// With fifteen levels and none beaten, level 0 starts open. Beating level 1 opens level 2
		// but not level 3.
		for (int i = 0; i < 15; i++) state.gameLevels[i] = state.new GameLevel(i, false, 0);
		assertTrue(state.gameLevels[0].isUnlocked());
		assertFalse(state.gameLevels[2].isUnlocked());
		state.gameLevels[1].beat = true;
		assertTrue(state.gameLevels[2].isUnlocked());
		assertFalse(state.gameLevels[3].isUnlocked());
	}

	@Test
	public void aVictoryKeepsTheBestScore() {
		Driver game = new Driver();
		GameState state = game.state();
		state.currentLevelInt = 4;
		state.currentLevel = new Level();
		// The score follows safeFish's size, so null entries do as fish. Two give a best of 2, one
		// keeps 2, and three raise it to 3.
		state.currentLevel.safeFish = new java.util.Vector<>();
		state.currentLevel.safeFish.add(null);
		state.currentLevel.safeFish.add(null);
		game.engine.saveVictory(state);
		assertTrue(state.gameLevels[4].beat);
		assertEquals(2, state.gameLevels[4].bestScore);
		state.currentLevel.safeFish.remove(0);
		game.engine.saveVictory(state);
		assertEquals(2, state.gameLevels[4].bestScore);
		state.currentLevel.safeFish.add(null);
		state.currentLevel.safeFish.add(null);
		game.engine.saveVictory(state);
		assertEquals(3, state.gameLevels[4].bestScore);
	}

	@Test
	public void victoryAndLossCountTheFishLeft() {
		Driver game = new Driver();
		game.unlockAll();
		game.play(1);
		Level level = game.state().currentLevel;
		// Level 1 has two fish, moved between the lists by hand. One caught and one killed is a
		// loss. Both in safeFish is a victory and no loss, and a dead Nina is a loss by herself.
		assertFalse(game.engine.checkVictory());
		assertFalse(game.engine.checkLoss(level.character));
		level.caughtFish.add(level.freeFish.remove(0));
		assertFalse(game.engine.checkLoss(level.character));
		Fish other = level.freeFish.remove(0);
		level.killedFish.add(other);
		assertTrue(game.engine.checkLoss(level.character));
		level.safeFish.add(level.caughtFish.remove(0));
		assertFalse(game.engine.checkVictory());
		level.safeFish.add(other);
		assertTrue(game.engine.checkVictory());
		assertFalse(game.engine.checkLoss(level.character));
		level.character.setDead(true);
		assertTrue(game.engine.checkLoss(level.character));
	}

	@Test
	public void aLevelThatFailsToLoadReturnsToTheMainMenu() {
		Driver game = new Driver();
		game.play(0);
		// With currentLevelInt set to 98, loadNextLevel fails and the game falls back to the main
		// menu.
		game.state().currentLevelInt = 98;
		game.engine.loadNextLevel();
		assertEquals(GameState.gameMode.MainMenu, Driver.mode());
	}
}
