/*
 * Handshake callback for a PvP level: applies the upgrade sets from the handshake to both players'
 * values, spawns the level's initial produces, then sets ready so the scene updates and renders
 * fully.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.turncommands.HandShakeCommand;

class LevelStartRunnable extends HandShakeCommand.HandShakeDoneRunnable {

    final LevelScene scene;
    private final LevelValues[] levelValues;

    LevelStartRunnable(final LevelScene scene, final LevelValues[] levelValues) {
        this.scene = scene;
        this.levelValues = levelValues;
    }

    @Override
    public void run() {
        levelValues[0].upgrade(this.playerUpgrades);
        levelValues[1].upgrade(this.player2Upgrades);
        scene.spawnInitialProduces();
        scene.ready = true;
    }

};
