/*
 * Flips the saved sound setting and rebuilds the sound button with the matching image, at the cell
 * size MainMenuScreen passed in.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class SoundToggleRunnable implements Runnable {
	final MainMenuScreen owner;
	private final float width;
	private final float height;

	SoundToggleRunnable(MainMenuScreen mainMenu, float w, float h) {
		owner = mainMenu;
		width = w; 
		height = h;
	}

	@Override
	public void run() {
		// The branch follows the setting before the change: when sound is on, it shows the down
		// image and turns sound off, and the reverse when it is off. Clearing first keeps only one
		// image in the button.
		if (Config.isSoundEnable()) {
			owner.soundButton.clearChildren();
			Image img = new Image(ResourceManager.button_sound_down);
			owner.soundButton.add(img).size(width, height);
			Config.setSoundEnable(false);
		} else {
			owner.soundButton.clearChildren();
			Image img = new Image(ResourceManager.button_sound_up);
			owner.soundButton.add(img).size(width, height);
			Config.setSoundEnable(true);
		}
	}
}
