/*
 * Runs in each world step and sets both players' useless-selection flags back to true in the
 * LevelShared borrowed from CommandSystem. A flag that reads false was therefore cleared by
 * another system during the current step.
 */
package com.talvovex.teemo.battle;

import com.artemis.systems.VoidEntitySystem;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

/**
 * End of a step: marks both sides' selections useless again; the next step's harvesting, building
 * and training systems clear the mark for a side whose selection works.
 */
public class CleanupSystem extends VoidEntitySystem {

	private LevelShared shared = null;

	public CleanupSystem() {
	}

	@Override
	protected void initialize() {
		shared = world.getSystem(CommandSystem.class).shared;
	}

	@Override
	protected void processSystem() {
		shared.setUselessSelection(U.PLAYER, true);
		shared.setUselessSelection(U.PLAYER_SECOND, true);
	}
}
