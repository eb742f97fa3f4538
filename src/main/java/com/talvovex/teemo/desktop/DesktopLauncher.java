/*
 * Starts the desktop build: installs the desktop platform hooks, lets the first command-line
 * argument choose the starting scene, and opens a 960 by 640 libGDX window.
 */
package com.talvovex.teemo.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.talvovex.teemo.common.GameApp;
import com.talvovex.teemo.common.Global;

public class DesktopLauncher {

	/**
	 * The optional argument names a developer screen to open instead of the menu:
	 * LevelSelectScene, SteeringDemoScene or HostScene.
	 */
	public static void main(String[] args) {
		// Set before the GameApp is constructed and the application starts.
		Global.platformSpecific = new DesktopPlatform();
		if (args.length > 0) {
			// Without an argument, the value already in GameApp.firstScene stands.
			GameApp.firstScene = args[0];
		}
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "teemo";
		cfg.width = 960;
		cfg.height = 640;
		cfg.useGL20 = true;
		// Otherwise libGDX ends even a normal exit with System.exit(-1).
		cfg.forceExit = false;
		new LwjglApplication(new GameApp(), cfg);
	}
}
