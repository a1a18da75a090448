/*
 * Page Up zooms the camera to 0.7 centred on Nina. Page Down returns to zoom 1 centred on the room
 * at (400, 240). Each loop runs frames, at most 300, until wannaZoom is back to 0.
 */
package zenrovik;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

public class ZoomTest {

	@Test
	public void pageUpZoomsOnNinaAndPageDownBackOverTheRoom() {
		Driver game = new Driver();
		game.play(0);
		game.swimTo(400, 240);
		game.key(Keys.PAGE_UP);
		for (int i = 0; i < 300 && game.state().wannaZoom != 0; i++) game.frame();
		assertEquals(0.7f, game.state().camera.zoom, 0f);
		assertEquals(game.nina().getX(), game.state().camera.position.x, 0.5f);
		assertEquals(game.nina().getY(), game.state().camera.position.y, 0.5f);
		game.key(Keys.PAGE_DOWN);
		for (int i = 0; i < 300 && game.state().wannaZoom != 0; i++) game.frame();
		assertEquals(1f, game.state().camera.zoom, 0f);
		assertEquals(400, game.state().camera.position.x, 0f);
		assertEquals(240, game.state().camera.position.y, 0f);
	}
}
