/*
 * A factory, so each trained unit gets a fresh component instance rather than one shared between
 * entities.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Makes one extra component for each unit a house trains (SpawnSystem).
 */
public interface ComponentCreator {
	Component create();
}
