/*
 * Checks the menu screens by tapping fixed points through the Driver and reading
 * GameState.GameMode after each tap. The points are button centres on the 800x480 screen that the
 * Driver sizes the game to. The settings test calls start() again to show that unlock and reset
 * outlast a restart.
 */
package zenrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zenrovik.GameState.gameMode;

public class MenusTest {

	@Test
	public void mainMenuOpensSettingsAndCredits() {
		Driver game = new Driver();
		// On the main menu, (400, 385) is Settings and (400, 400) is Back on the settings screen;
		// (637, 385) is Credits.
		game.touch(400, 385);
		assertEquals(gameMode.Settings, Driver.mode());
		game.touch(400, 400);
		assertEquals(gameMode.MainMenu, Driver.mode());
		game.touch(637, 385);
		assertEquals(gameMode.Credits, Driver.mode());
	}

	@Test
	public void creditsBackReturnsToTheMainMenu() {
		Driver game = new Driver();
		game.touch(637, 385);
		// The Back button on the credits screen sits lower, at (400, 450).
		game.touch(400, 450);
		assertEquals(gameMode.MainMenu, Driver.mode());
	}

	@Test
	public void levelSelectKeepsLockedLevelsShutSnapsWorldsAndGoesBack() {
		Driver game = new Driver();
		game.touch(163, 385);
		// (266, 180) is the second plank, 133*(1+1). Level 1 is locked on a fresh start, so the
		// game stays in LevelSelect.
		game.touch(266, 180);
		assertEquals(gameMode.LevelSelect, Driver.mode());
		// A 300-pixel drag left moves to the next world and a drag right moves back; worlds count
		// from 1.
		game.drag(600, 180, 300, 180);
		assertEquals(2, game.state().levelSelectMenu.worldNum);
		game.drag(300, 180, 600, 180);
		assertEquals(1, game.state().levelSelectMenu.worldNum);
		game.touch(125, 400);
		assertEquals(gameMode.MainMenu, Driver.mode());
	}

	@Test
	public void theFirstLevelTellsTheStoryFirst() {
		Driver game = new Driver();
		game.touch(163, 385);
		// Level 0's plank at (133, 180) opens three story slides, each closed by a tap at the
		// screen centre.
		game.touch(133, 180);
		for (int slide = 0; slide < 3; slide++) {
			assertEquals(gameMode.StoryTelling, Driver.mode());
			game.touch(400, 240);
		}
		assertEquals(gameMode.Playing, Driver.mode());
		assertEquals(0, game.state().currentLevelInt);
		assertEquals(1, game.state().currentLevel.freeFish.size());
	}

	@Test
	public void settingsUnlockAndResetAreSaved() {
		Driver game = new Driver();
		game.unlockAll();
		game.start();
		assertTrue(game.state().gameLevels[14].isUnlocked());
		game.state().gameLevels[3].bestScore = 2;
		game.touch(400, 385);
		// Reset at (400, 150) must also drop the bestScore of 2 written straight into memory, as
		// the restart shows.
		game.touch(400, 150);
		game.touch(400, 400);
		assertEquals(gameMode.MainMenu, Driver.mode());
		game.start();
		assertFalse(game.state().gameLevels[1].isUnlocked());
		assertTrue(game.state().gameLevels[0].isUnlocked());
		assertEquals(0, game.state().gameLevels[3].bestScore);
	}

	@Test
	public void pauseResumesReplaysAndQuits() {
		Driver game = new Driver();
		game.play(0);
		// Pause sits at (27, 27). On the pause menu, (160, 345) resumes, (405, 345) replays the
		// level with no fish caught, and (645, 345) quits to the level select.
		game.touch(27, 27);
		assertEquals(gameMode.Pause, Driver.mode());
		game.touch(160, 345);
		assertEquals(gameMode.Playing, Driver.mode());
		game.waitToPlay();
		game.swimTo(400, 240);
		assertEquals(1, game.state().currentLevel.caughtFish.size());
		game.touch(27, 27);
		game.touch(405, 345);
		assertEquals(gameMode.Playing, Driver.mode());
		assertEquals(0, game.state().currentLevel.caughtFish.size());
		game.waitToPlay();
		game.touch(27, 27);
		game.touch(645, 345);
		assertEquals(gameMode.LevelSelect, Driver.mode());
	}
}
