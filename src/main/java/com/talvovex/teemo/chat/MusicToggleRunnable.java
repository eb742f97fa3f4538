/*
 * Flips the saved music setting and swaps the music button's image to match. It rebuilds the
 * button content at the cell size MainMenuScreen passed in.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class MusicToggleRunnable implements Runnable {
	final MainMenuScreen owner;
	private final float width;
	private final float height;

	MusicToggleRunnable(MainMenuScreen mainMenu, float w, float h) {
		owner = mainMenu;
		width = w;
		height = h;
	}

	@Override
	public void run() {
		// The branch follows the setting before the change. When music is on, it shows the down
		// image and turns music off; when music is off, it shows the up image and turns it on.
		if (Config.isMusicEnable()) {
			// Clearing first leaves a single image inside the button instead of stacking a new one
			// on each click.
			owner.musicButton.clearChildren();
			Image img = new Image(ResourceManager.button_music_down);
			owner.musicButton.add(img).size(width, height).center();
			Config.setMusicEnable(false);
		} else {
			owner.musicButton.clearChildren();
			Image img = new Image(ResourceManager.button_music_up);
			owner.musicButton.add(img).size(width, height);
			Config.setMusicEnable(true);
		}

	}
}
