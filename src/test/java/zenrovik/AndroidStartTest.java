/*
 * Boots the Android activity under Robolectric and checks three things: it becomes the libGDX
 * application, it runs a GameEngine, and it has the expected package name and title.
 */
package zenrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The backend package must be instrumented for the shadow to replace AndroidGraphics.checkGL20;
 * otherwise the real check runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidStartTest.DeviceWithGLES20.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidStartTest {

	/** Robolectric has no GPU: this stands in for the device's answer that it runs OpenGL ES 2.0. */
	@Implements(AndroidGraphics.class)
	public static class DeviceWithGLES20 {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	@Test
	public void theActivityRunsTheGame() {
		// setup() drives the activity through create, start and resume before get() returns it.
		ZenroVikActivity activity = Robolectric.buildActivity(ZenroVikActivity.class).setup().get();
		assertSame(activity, Gdx.app);
		assertTrue(activity.getApplicationListener() instanceof GameEngine);
		assertEquals("zenrovik.ninjapus", activity.getPackageName());
		assertEquals("Ninja-Pus", activity.getTitle().toString());
	}
}
