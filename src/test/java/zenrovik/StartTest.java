/*
 * Checks that a fresh Driver starts on the main menu and that Play opens the level select, and
 * runs the Box2D demo without a display.
 */
package zenrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void startsOnTheMainMenuAndPlayOpensTheLevelSelect() {
		Driver game = new Driver();
		assertEquals(GameState.gameMode.MainMenu, Driver.mode());
		game.touch(163, 385);
		assertEquals(GameState.gameMode.LevelSelect, Driver.mode());
	}

	@Test
	public void box2DTestMovesTheBlockLeft() {
		// The Driver is created first for its headless backend, GL and input, which the demo then
		// uses.
		new Driver();
		Box2DTest demo = new Box2DTest();
		demo.create();
		float x = demo.body2.getPosition().x;
		for (int i = 0; i < 10; i++) demo.render();
		assertTrue(demo.body2.getPosition().x < x);
	}
}
