/*
 * Android entry point: after the platform setup in super.onCreate, it hands control to a new
 * GameEngine through libGDX's initialize.
 */
package zenrovik;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class ZenroVikActivity extends AndroidApplication {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new GameEngine());
	}
}
