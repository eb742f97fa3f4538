/*
 * Runs each command the moment it is added and steps the world by each frame's real delta, with no
 * turns or network exchange.
 */
package com.talvovex.teemo.specific;

import com.artemis.World;
import com.talvovex.teemo.turncommands.TurnCommand;

public class TurnCommandManagerSinglePlayer extends  TurnCommandManager {

	public TurnCommandManagerSinglePlayer(World world,
			LevelShared levelShared, LevelValues[] levelValues,
			EntityFactory entityFactory, LevelEffectManager levelEffectManager) {
		super(world, levelShared, levelValues, entityFactory, levelEffectManager);
	}

	@Override
	public void addTurnCommand(TurnCommand turnCommand) {
		// Nothing is queued or checked against a turn, so the command takes effect at once.
		executeTurnCommand(turnCommand);
	}

	@Override
	public void update(float delta) {
		world.setDelta(delta);
		world.process();
	}

}
