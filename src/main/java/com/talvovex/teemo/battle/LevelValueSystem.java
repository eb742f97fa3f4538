/*
 * For every producer with Generating, Side and Visual, this asks the side's LevelValues which
 * house level the total generated count reaches. When that level is above the index in the current
 * ProduceDef, it re-runs setup on Generating with that level's time, gold and tree values and a
 * ProduceDef at the new level, and swaps the house sprite. Because the new def's index equals the
 * level, later frames do nothing until the count reaches another level.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;

/**
 * Keeps training houses in step with the level values: once a house has trained enough units it
 * goes up a level, training the next level's units at that level's time and price and showing
 * that level's look.
 */
public class LevelValueSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Generating> generatingMapper;
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;

	LevelValues[] levelValues = null;

	public LevelValueSystem(LevelValues[] levelValues) {
		super(Aspect.getAspectForAll(Generating.class, Side.class, Visual.class));
		this.levelValues = levelValues;
	}

	@Override
	protected void process(Entity e) {
		Generating generating = generatingMapper.get(e);
		ProduceDef def = generating.getDef();
		// kind counts from Soldier in ProductType order: 0 is soldier, 1 is archer, and anything
		// else is treated as knight.
		int kind = def.type.ordinal() - ProduceDef.ProductType.Soldier.ordinal();
		int sideIndex = LevelHelper.getSideAsIndex(sideMapper.get(e).getSide());
		LevelValues values = levelValues[sideIndex];
		int level = values.getHouseLevel(kind, generating.getTotalGenerated());
		// Levels never go down: a level at or below the current def's index changes nothing.
		if (level <= def.index) {
			return;
		}
		int[] time = kind == 0 ? U.KF_SOLDIER_TIME_OUT : kind == 1 ? U.KF_ARCHER_TIME_OUT : U.KF_KNIGHT_TIME_OUT;
		int[] gold = kind == 0 ? U.KI_SOLDIER_GOLD : kind == 1 ? U.KI_ARCHER_GOLD : U.KI_KNIGHT_GOLD;
		int[] tree = kind == 0 ? U.KI_SOLDIER_TREE : kind == 1 ? U.KI_ARCHER_TREE : U.KI_KNIGHT_TREE;
		// The new def keeps the type, side and position; only the index moves to the new level.
		generating.setup(values.f(time[level]), values.i(gold[level]), values.i(tree[level]),
				new ProduceDef(def.type, def.side, level, def.x, def.y));
		// House sprites are indexed first by side index and then by level.
		visualMapper.get(e).setRegion((kind == 0 ? ResourceManager.soldierHouse
				: kind == 1 ? ResourceManager.archerHouse : ResourceManager.knightHouse)[sideIndex][level]);
	}
}
