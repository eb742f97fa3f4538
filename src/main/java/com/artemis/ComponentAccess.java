/*
 * Lets code outside the artemis package read the world's per-type component bag, one slot per
 * entity id, through one static call.
 */
package com.artemis;

import com.artemis.utils.Bag;

/**
 * Public door to ComponentManager's per-type component bag, which artemis-odb 0.5.0 keeps
 * protected. The bag is indexed by entity id.
 */
public final class ComponentAccess {
	public static Bag<Component> getComponentsByType(World world, ComponentType type) {
		return world.getComponentManager().getComponentsByType(type);
	}
}
