/*
 * Takes the name typed into the submit dialog, stores it and posts the endless score with the
 * device model. Success opens a highscore child scene and queues removal of the submit button.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;

class PlayerNameInputResult implements PlatformSpecific.InputDialogResultGetter {
	final SubmitScoreAction action;

	PlayerNameInputResult(SubmitScoreAction action) {
		this.action = action;
	}

	@Override
	public void get(String inputName) {
		// Only null and empty are rejected; a name made of spaces passes.
		if (inputName != null && inputName.length() != 0) {
			Config.setPlayerName(inputName);

			if (!Global.platformSpecific.httpPostScore("post", inputName,
					action.scene.totalScore.get(), Global.platformSpecific
							.getDeviceModel())) {
				Global.platformSpecific
						.showBackgroundMessage(S.can_not_submit_score);
				// A failed post leaves the submit button in place, so the player can try again.
				return;
			}

			Director.setChildScene(new HighscoreScene(false));
			Director.postRunOnUpdateThread(new RemoveSubmitButtonAction(this));
		} else {
			Global.platformSpecific
					.showBackgroundMessage(S.can_not_submit_blank_name);
		}
	}
}
