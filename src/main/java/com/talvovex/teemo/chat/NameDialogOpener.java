package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class NameDialogOpener implements Runnable {

    /**
     * The object of outer class.
     */
    final LevelMapScene scene;

    /**
     * Constructor.
     *
     * @param outer
     *            the object of outer class
     */
    NameDialogOpener(LevelMapScene outer) {
        scene = outer;
    }

    @Override
    public void run() {
        // Prefills the dialog with the stored player name. ScoreNameCallback reads the score to
        // post from this opener's scene.
        Global.platformSpecific.showInputDialog(S.message_title_dialog, Config.getPlayerName(), new ScoreNameCallback(this));
    }
}
