package com.talvovex.teemo.chat;

class MapSelectRunnable implements Runnable {

    /**
     * The object of outer class.
     */
    final MapSelectScene scene;

    /**
     * The index of selected map.
     */
    private final int mapIndex;

    /**
     * Constructor.
     *
     * @param outer
     *            the object of outer class
     * @param mapIndex
     *            the index of selected map
     */
    MapSelectRunnable(MapSelectScene outer, int mapIndex) {
        scene = outer;
        this.mapIndex = mapIndex;
    }

    @Override
    public void run() {
        // Selects locally first, then sends the index so the peer's NetworkListener applies the
        // same selection.
        scene.selectMap(mapIndex);
        scene.connection.sendTCP(new MapSelectScene.MapIndexMessage(mapIndex));
    }
}
