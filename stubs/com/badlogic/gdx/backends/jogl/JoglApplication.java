// Stand-in for libGDX's old JOGL desktop backend, which no registry serves: it takes what
// DesktopStarter and Box2DTest pass it and hands on to the served LWJGL3 backend.
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class JoglApplication extends Lwjgl3Application {

	// useGL20 chose between GLES 1.x and 2.0; only 2.0 is left, so it has nothing to choose
	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		super(listener, config(title, width, height));
	}

	private static Lwjgl3ApplicationConfiguration config(String title, int width, int height) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(title);
		config.setWindowedMode(width, height);
		return config;
	}
}
