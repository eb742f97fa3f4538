/*
 * Orders level files for LevelSelectScene; compare casts both arguments to FileHandle and calls
 * compareHandles.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.files.FileHandle;

import java.util.Comparator;

// sorts level files by number, highest first
class LevelFileComparator implements Comparator {
    final LevelSelectScene levelScene;

    LevelFileComparator(LevelSelectScene levelScene) {
        this.levelScene = levelScene;
    }

    /**
     * Names 3 and 10 give 10 - 3 = 7, so 10 sorts first; non-numeric names throw.
     */
    public int compareHandles(FileHandle first, FileHandle second) {
        return Integer.parseInt(second.name()) - Integer.parseInt(first.name());
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareHandles((FileHandle) first, (FileHandle) second);
    }
}
