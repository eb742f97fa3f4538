/*
 * Receives the name typed into the score dialog. A null or empty name is refused with a message.
 * Otherwise the name is saved and posted together with the scene's total score and the device
 * model.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;

class ScoreNameCallback implements PlatformSpecific.InputDialogResultGetter {

    final NameDialogOpener opener;

    /**
     * Constructor.
     *
     * @param outer
     *            the object of outer class
     */
    ScoreNameCallback(NameDialogOpener outer) {
        opener = outer;
    }

    @Override
    public void get(String name) {
        if (name == null || name.length() == 0) {
            Global.platformSpecific.showBackgroundMessage(S.can_not_submit_blank_name);
        } else {
            Config.setPlayerName(name);
            boolean result = Global.platformSpecific.httpPostScore("poststory", name, opener.scene.totalScore.get(), Global.platformSpecific.getDeviceModel());
            // On success the highscore scene opens as a child scene; on failure only a message
            // appears, and the name has already been saved.
            if (result) {
                Director.setChildScene(new HighscoreScene(true));
            } else {
                Global.platformSpecific.showBackgroundMessage(S.can_not_submit_score);
            }
        }
    }
}
