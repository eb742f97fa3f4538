/*
 * Runs harvesting for entities with Collecting, Selection and Side. On each step a selected source
 * owned by one of the two player sides advances its collect timer by the world delta. Whole
 * amounts returned by collect go to that side's stock in LevelShared, with a "+amount" notice and
 * a queued sound. On the paying step that also empties the source, outLook swaps its picture and
 * the side's LevelValues add the recycling bonus.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

/**
 * Harvesting: a gold mine or tree selected by a player gives its owner gold or wood every collect
 * time until it is used up; then it shows its empty look, pays the recycling bonus once and says
 * it is out.
 */
public class ResourceSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Collecting> collectingMapper;
	@Mapper private ComponentMapper<Selection> selectionMapper;
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<ProgressBar> progressBarMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;
	@Mapper private ComponentMapper<Noticer> noticerMapper;

	private LevelShared shared = null;
	private LevelValues[] levelValues = null;

	public ResourceSystem(LevelShared shared, LevelValues[] levelValues) {
		super(Aspect.getAspectForAll(Collecting.class, Selection.class, Side.class));
		this.shared = shared;
		this.levelValues = levelValues;
	}

	/**
	 * Maps a full look to its used-up look by reference identity against the ResourceManager
	 * regions; tree and treeBig share one index into treeOut and treeBigOut. A look not in the
	 * table comes back unchanged.
	 */
	private static TextureRegion outLook(TextureRegion look) {
		if (look == ResourceManager.goldMine) {
			return ResourceManager.goldMineOut;
		}
		if (look == ResourceManager.goldMineBig) {
			return ResourceManager.goldMineBigOut;
		}
		for (int i = 0; i < ResourceManager.tree.length; i++) {
			if (look == ResourceManager.tree[i]) {
				return ResourceManager.treeOut[i];
			}
			if (look == ResourceManager.treeBig[i]) {
				return ResourceManager.treeBigOut[i];
			}
		}
		return look;
	}

	@Override
	protected void process(Entity e) {
		Collecting collecting = collectingMapper.get(e);
		int side = sideMapper.get(e).getSide();
		// Unselected sources, and sources on any side other than the two player sides, are
		// skipped.
		if (!selectionMapper.get(e).isSelected() || (side != U.PLAYER && side != U.PLAYER_SECOND)) {
			return;
		}
		Noticer noticer = noticerMapper.getSafe(e);
		// An already empty source pays nothing more; it only repeats the out notice when no other
		// line is showing.
		if (collecting.isEmpty()) {
			if (noticer != null && noticer.getLines().isEmpty()) {
				noticer.add(S.out_resource);
			}
			return;
		}
		shared.setUselessSelection(side, false);
		// collect returns 0 on steps where the timer has not yet run out, so most steps only move
		// the bar.
		int amount = collecting.collect(world.getDelta());
		ProgressBar bar = progressBarMapper.getSafe(e);
		if (bar != null) {
			bar.setRatio(collecting.getCollectRatio());
		}
		if (amount == 0) {
			return;
		}
		boolean gold = collecting.getKind() == U.GOLD;
		shared.addResource(side, collecting.getKind(), amount);
		if (noticer != null && noticer.getLines().isEmpty()) {
			noticer.add("+" + amount);
		}
		if (side == shared.getPreferSide()) {
			AudioManager.playSoundQueue(gold ? ResourceManager.collectingGoldSound
					: ResourceManager.collectingTreeSound);
		}
		// Checked after paying, so the switch to empty happens once, on the paying step that
		// drained the source; later steps take the early return above.
		if (collecting.isEmpty()) {
			Visual visual = visualMapper.getSafe(e);
			if (visual != null) {
				visual.setRegion(outLook(visual.getRegion()));
			}
			// The bonus comes from the side's own LevelValues, indexed through getSideAsIndex, and
			// is added in the same resource kind as the source.
			shared.addResource(side, collecting.getKind(), levelValues[LevelHelper.getSideAsIndex(side)]
					.i(gold ? U.KI_COLLECTING_RECYCLING_GOLD_AMOUNT : U.KI_COLLECTING_RECYCLING_TREE_AMOUNT));
			if (noticer != null) {
				// Added without the empty check, so it can show beside the "+amount" line of this
				// same step.
				noticer.add(S.out_resource);
			}
		}
	}
}
