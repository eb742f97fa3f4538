package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.ExtendedScene;

/**
 * Base of a child dialog that closes itself with CloseChildSceneAction2.
 */
public abstract class ParentScene extends ExtendedScene {
}
