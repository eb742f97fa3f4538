/*
 * Runs on the thread started by HighscoreScene.fetchScores, requesting endless scores ("get") and
 * story scores ("getstory") with the scene's name and score lists, then posts
 * HighscoreFetchDoneTask so the tables are built on the update thread.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class HighscoreFetchTask implements Runnable {
    final HighscoreScene scene;

    HighscoreFetchTask(HighscoreScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        Global.platformSpecific.httpGetHighscores("get",
                this.scene.endlessNames, this.scene.endlessScores);
        Global.platformSpecific.httpGetHighscores("getstory",
                this.scene.storyNames, this.scene.storyScores);
        Director.postRunOnUpdateThread(new HighscoreFetchDoneTask(this));
    }
}
