/*
 * Button callback that forwards to the host list scene's back handling.
 */
package com.talvovex.teemo.chat;

class HostListBackRunnable implements Runnable {

    final HostListScene scene;

    HostListBackRunnable(HostListScene scene0) {
        this.scene = scene0;
    }

    @Override
    public void run() {
        this.scene.back();
    }

}
