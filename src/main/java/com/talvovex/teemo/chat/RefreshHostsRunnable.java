/*
 * Refresh button callback; it clears the host table and starts a new search.
 */
package com.talvovex.teemo.chat;

class RefreshHostsRunnable implements Runnable {

    final HostListScene scene;

    RefreshHostsRunnable(HostListScene scene0) {
        this.scene = scene0;
    }

    @Override
    public void run() {
        this.scene.refreshHosts();
    }

}
