/*
 * Deferred shop action that, when run, hands its stored ShopItem to the stored scene's
 * purchaseItem method.
 */
package com.talvovex.teemo.chat;

class BuyItemWord02Task implements Runnable {
    final ShopScene scene;
    private final ShopScene.ShopItem item;

    BuyItemWord02Task(ShopScene scene, ShopScene.ShopItem item) {
        this.scene = scene;
        this.item = item;
    }

    @Override
    public void run() {
        this.scene.purchaseItem(this.item);
    }
}
