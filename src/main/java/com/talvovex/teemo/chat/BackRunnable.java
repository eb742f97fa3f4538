package com.talvovex.teemo.chat;

class BackRunnable implements Runnable {

    /**
     * The object of outer class.
     */
    final MapSelectScene scene;

    /**
     * Constructor.
     *
     * @param outer
     *            the object of outer class
     */
    BackRunnable(MapSelectScene outer) {
        scene = outer;
    }

    @Override
    public void run() {
        // Takes the same path as the back key, including the leave notice to the peer.
        scene.back();
    }
}
