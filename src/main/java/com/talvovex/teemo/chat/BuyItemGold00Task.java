/*
 * Deferred shop action that, when run, hands its stored ShopItem to the stored scene's
 * purchaseItem method.
 */
package com.talvovex.teemo.chat;

class BuyItemGold00Task implements Runnable {
    final ShopScene scene;
    private final ShopScene.ShopItem item;

    BuyItemGold00Task(ShopScene scene, ShopScene.ShopItem item) {
        this.scene = scene;
        this.item = item;
    }

    @Override
    public void run() {
        this.scene.purchaseItem(this.item);
    }
}
