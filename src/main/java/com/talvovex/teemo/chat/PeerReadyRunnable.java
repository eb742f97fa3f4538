/*
 * Forwards a peer-ready notice to the scene held by NetworkListener. The scene field is read when
 * run, not when created, so the notice goes to whatever scene the listener holds at that time.
 */
package com.talvovex.teemo.chat;

class PeerReadyRunnable implements Runnable {

    /**
     * The object of outer class.
     */
    final NetworkListener networkListener;

    /**
     * Constructor.
     *
     * @param outer
     *            the object of outer class
     */
    PeerReadyRunnable(NetworkListener outer) {
        networkListener = outer;
    }

    @Override
    public void run() {
        // The peer reported ready, so this starts the ready button bouncing.
        networkListener.scene.bounceReadyButton();
    }
}
