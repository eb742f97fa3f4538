/*
 * Submit-button handler that opens a text input dialog prefilled with the stored player name;
 * PlayerNameInputResult receives the text and reaches the scene through this action.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class SubmitScoreAction implements Runnable {
	final EndlessResultScene scene;

	SubmitScoreAction(EndlessResultScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Global.platformSpecific.showInputDialog(
				S.message_title_dialog, Config.getPlayerName(),
				new PlayerNameInputResult(this));
	}
}
