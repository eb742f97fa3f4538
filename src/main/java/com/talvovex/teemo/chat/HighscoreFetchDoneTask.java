/*
 * Runs after the background download: clears needsFetch so later shows skip the fetch, builds both
 * score tables from the lists, then hides the loading icon.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;

class HighscoreFetchDoneTask implements Runnable {
    final HighscoreFetchTask fetchTask;

    HighscoreFetchDoneTask(HighscoreFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void run() {
        this.fetchTask.scene.needsFetch = false;
        this.fetchTask.scene.populateStory();
        this.fetchTask.scene.populateEndless();
        Director.showLoadingIcon = false;
    }
}
