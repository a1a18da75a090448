/*
 * Starts a GameEngine in an 800x480 desktop window through the JOGL backend.
 */
package zenrovik;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class DesktopStarter {

	public static void main(String[] args) {
		
		new JoglApplication(new GameEngine(), "Ninja-Pus", 800, 480, false);

	}

}
