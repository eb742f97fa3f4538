/*
 * Static fields read across the game: the build target, debug switches, one shared Random, the
 * platform hooks, and the multiplayer object that GameApp sets once assets are loaded.
 */
package com.talvovex.teemo.common;

import java.util.Random;

/**
 * Static settings and the game's singletons.
 */
public class Global {

	public static enum BuildFor {
		GooglePlay, Amazon, Other
	}

	public static final BuildFor buildFor = BuildFor.GooglePlay;

	public static final boolean DEBUG = false;
	public static boolean DEBUG_RENDER = false;
	public static boolean DEV_LEVELS = false;

	public static final Random rand = new Random();

	/**
	 * Not final, so it can be replaced before GameApp.create calls its init.
	 */
	public static PlatformSpecific platformSpecific = new PlatformSpecific(
			PlatformSpecific.PlatformType.Android_Desktop);

	public static Multiplayer multiplayer;
}
