/*
 * Advances construction or research on entities that carry Building, Selection and Side, one
 * entity per world step. A Building only moves while its Selection is selected. The first such
 * step charges gold and wood through LevelShared, and the consumed flag kept on the Building stops
 * a second charge on later steps, even after a deselect. The remaining delay then shrinks by the
 * world delta and is mirrored on an optional ProgressBar. At zero the Building hands its payload
 * to the entity and is removed. SpawnSystem reuses noticeMissing for its own shortage message.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.Component;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelShared;

/**
 * Construction and research: while its owner has it selected, a Building takes its cost once (or
 * says what is missing), then counts down; when done, the entity gets the Building's next
 * components, visual, selection setup and script, and the Building goes.
 */
public class ProductionSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Building> buildingMapper;
	@Mapper private ComponentMapper<Selection> selectionMapper;
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<ProgressBar> progressBarMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;
	@Mapper private ComponentMapper<Noticer> noticerMapper;
	@Mapper private ComponentMapper<Scripting> scriptingMapper;
	@Mapper private ComponentMapper<Generating> generatingMapper;

	private LevelShared shared = null;

	public ProductionSystem(LevelShared shared) {
		// Entities lacking any of these three components never reach process, so get on their
		// mappers needs no null check; ProgressBar, Noticer, Scripting and Generating are optional
		// and read with getSafe.
		super(Aspect.getAspectForAll(Building.class, Selection.class, Side.class));
		this.shared = shared;
	}

	/**
	 * Tells the player what is missing: "need N gold" before "need N wood".
	 */
	static void noticeMissing(LevelShared shared, Noticer noticer, int side, int gold, int tree) {
		// A line already on screen blocks a new one, so a shortage is not stacked again on every
		// step while the player stays short; null means the entity has no Noticer.
		if (noticer == null || !noticer.getLines().isEmpty()) {
			return;
		}
		// Gold is tested first, so when both run short only the gold line shows; e.g. 30 gold held
		// against a cost of 50 gold and 20 wood gives the gold line even with no wood at all.
		noticer.add(shared.getGold(side) < gold ? String.format(S.need_gold, gold) : String.format(
				S.need_tree, tree));
		// The sound plays only for the side played on this device, and only when a line was just
		// added.
		if (side == shared.getPreferSide()) {
			AudioManager.playSound(ResourceManager.selectionNotWorkingSound);
		}
	}

	@Override
	protected void process(Entity e) {
		Building building = buildingMapper.get(e);
		if (!selectionMapper.get(e).isSelected()) {
			return;
		}
		int side = sideMapper.get(e).getSide();
		boolean local = side == shared.getPreferSide();
		// If paying fails, the step ends before the delay moves, so the build waits, still
		// selected, and retries the payment on each later step.
		if (!building.isConsumedResources()) {
			if (!shared.consumeResources(side, building.getGold(), building.getTree())) {
				noticeMissing(shared, noticerMapper.getSafe(e), side, building.getGold(), building.getTree());
				return;
			}
			building.setConsumedResources(true);
			if (local) {
				AudioManager.playSound(ResourceManager.buildingSound);
			}
		}
		shared.setUselessSelection(side, false);
		building.decreaseDelay(world.getDelta());
		ProgressBar bar = progressBarMapper.getSafe(e);
		if (bar != null) {
			bar.setRatio(building.getBuildingRatio());
		}
		if (!building.isFinish()) {
			return;
		}
		// New components go in first, so the Generating lookup further down can find one that this
		// Building just added and give it the parking place.
		for (Component c : building.getNextComponents()) {
			e.addComponent(c);
		}
		if (building.getVisualCommand() != null) {
			building.getVisualCommand().execute(visualMapper.get(e));
		}
		if (building.getSelectionCommand() != null) {
			building.getSelectionCommand().execute(selectionMapper.get(e));
		}
		if (building.getScriptCodeToAdd() != null) {
			Scripting scripting = scriptingMapper.getSafe(e);
			if (scripting == null) {
				e.addComponent(scripting = new Scripting());
			}
			scripting.add(building.getScriptCodeToAdd());
		}
		Generating generating = generatingMapper.getSafe(e);
		if (generating != null) {
			generating.setParkingPlaceIndex(building.getParkingPlaceIndex());
		}
		// Resets the bar so the next timer drawn on it starts from empty.
		if (bar != null) {
			bar.setRatio(0);
		}
		// changedInWorld makes the world re-check the entity's aspects after these changes;
		// without Building it leaves this system, and new components such as Generating can bring
		// it into other systems.
		e.removeComponent(building);
		e.changedInWorld();
		if (local) {
			AudioManager.playSound(ResourceManager.buildDoneSound);
		}
	}
}
