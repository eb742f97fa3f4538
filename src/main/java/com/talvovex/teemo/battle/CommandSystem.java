/*
 * Handles the selection state of both players' entities each world step. SelectCommand sets the
 * Selection flags. process() then records the side's current selection, deselects the previous
 * one, and for the local side plays the select sound and swaps the house-choice table. A chosen
 * house is queued as a BuildAtCommand in TurnCommandManager rather than applied directly. A
 * selected main house gets a Building component for its next level. Other systems read the
 * package-visible shared field.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUI;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.TurnCommandManager;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.turncommands.BuildAtCommand;

/**
 * Reacts to selections (made by SelectCommand): a side has one selection at a time, so a new one
 * deselects the old. A selected main house researches its next level. A building place selected
 * by the local player opens the house choice, whose buttons send a BuildAtCommand.
 */
public class CommandSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Selection> selectionMapper;
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<Building> buildingMapper;
	@Mapper private ComponentMapper<Generating> generatingMapper;
	@Mapper private ComponentMapper<Collecting> collectingMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<UID> uidMapper;

	LevelShared shared = null;
	private LevelUI ui = null;
	private TurnCommandManager turnCommands = null;
	/**
	 * Current selection per side, indexed by LevelHelper.getSideAsIndex; removed() clears a slot
	 * when its entity leaves.
	 */
	private Entity[] selected = new Entity[2];
	private Table houseTable = null;

	public CommandSystem(LevelShared shared, LevelUI ui, TurnCommandManager turnCommands) {
		super(Aspect.getAspectForAll(Selection.class, Side.class));
		this.shared = shared;
		this.ui = ui;
		this.turnCommands = turnCommands;
	}

	@Override
	protected void process(Entity e) {
		Selection selection = selectionMapper.get(e);
		int side = sideMapper.get(e).getSide();
		if (!selection.isSelected() || (side != U.PLAYER && side != U.PLAYER_SECOND)) {
			return;
		}
		int index = LevelHelper.getSideAsIndex(side);
		boolean local = side == shared.getPreferSide();
		// True only on the first step an entity is seen selected; later steps skip the
		// deselection.
		boolean fresh = selected[index] != e;
		if (fresh) {
			// (a mine the other player took since is no longer this side's to deselect)
			if (selected[index] != null && sideMapper.get(selected[index]).getSide() == side) {
				selectionMapper.get(selected[index]).setSelected(false);
			}
			selected[index] = e;
		}
		// the local player's tap (predicted) also re-opens the house choice of a selected place
		if (local && (fresh || selection.isPredictSeleted())) {
			// The predicted flag is cleared so the sound and table are not repeated next step.
			selection.setPredictSeleted(false);
			AudioManager.playSound(ResourceManager.selectSound);
			hideHouseTable();
			if (isBuildingPlace(e)) {
				showHouseTable(e, side);
			}
		}
		// A main house that already carries a Building is mid-research, so no second research
		// starts.
		if (e == shared.getMainHouse(side) && !buildingMapper.has(e)) {
			research(e, side);
		}
	}

	@Override
	protected void removed(Entity e) {
		for (int i = 0; i < selected.length; i++) {
			if (selected[i] == e) {
				selected[i] = null;
			}
		}
	}

	private boolean isBuildingPlace(Entity e) {
		return uidMapper.has(e) && !buildingMapper.has(e) && !generatingMapper.has(e)
				&& !collectingMapper.has(e) && e != shared.getMainHouse(sideMapper.get(e).getSide());
	}

	/**
	 * Starts building the next main-house level; when done the house shows it, the side has it and
	 * the house is deselected (tap it again for the next level).
	 */
	private void research(Entity house, final int side) {
		// Levels stop at 3. Example: a level-1 house gets a Building toward level 2, priced with
		// this side's level-2 timeout, gold and tree values.
		final int level = shared.getMainHouseLevel(side) + 1;
		if (level > 3) {
			return;
		}
		LevelValues values = world.getSystem(LevelValueSystem.class).levelValues[LevelHelper
				.getSideAsIndex(side)];
		Building building = new Building(values.f(U.KF_MAINHOUSE_TIMEOUT[level]),
				values.i(U.KI_MAINHOUSE_GOLD[level]), values.i(U.KI_MAINHOUSE_TREE[level]));
		// Applied on completion: swaps the house sprite for the new level and records that level
		// for the side.
		building.setVisualCommand(new Visual.VisualCommand() {
			@Override
			public void execute(Visual v) {
				v.setRegion(ResourceManager.mainHouse[LevelHelper.getSideAsIndex(side)][level]);
				shared.setMainHouseLevel(side, level);
			}
		});
		building.setSelectionCommand(new Selection.SelectionCommand() {
			@Override
			public void execute(Selection thiz) {
				thiz.setSelected(false);
			}
		});
		house.addComponent(building);
		// Makes the world re-check the house's aspects, so systems that need Building pick it up.
		house.changedInWorld();
	}

	private Runnable build(final ProduceDef.ProductType type, final int side, final Entity place) {
		// Position and UID are captured when the table opens, not when a button is pressed.
		final Transform t = transformMapper.get(place);
		final int uid = uidMapper.get(place).getUID();
		return new Runnable() {
			@Override
			public void run() {
				hideHouseTable();
				// The null type is the cancel button; it only closes the table.
				if (type != null) {
					turnCommands.addTurnCommand(new BuildAtCommand(type, side, t.getX(), t.getY(),
							shared.getReinforceParkingPlaceIndex(side), uid));
				}
			}
		};
	}

	private void showHouseTable(Entity place, int side) {
		houseTable = ui.createHouseChooseTable(build(ProduceDef.ProductType.SoldierHouse, side, place),
				build(ProduceDef.ProductType.ArcherHouse, side, place),
				build(ProduceDef.ProductType.KnightHouse, side, place), build(null, side, place));
		houseTable.pack();
		// Starts just below the bottom edge and slides to centre on (480, 320) in 0.3 seconds.
		houseTable.setPosition(480 - houseTable.getWidth() / 2, -houseTable.getHeight());
		ui.getStage().addActor(houseTable);
		ui.showTableIn(houseTable, new Runnable() {
			@Override
			public void run() {
			}
		}, 480 - houseTable.getWidth() / 2, 320 - houseTable.getHeight() / 2, 0.3f);
	}

	private void hideHouseTable() {
		if (houseTable == null) {
			return;
		}
		final Table table = houseTable;
		// The field is cleared first, so a second hide during the slide does nothing. The table
		// leaves the stage only after its slide ends.
		houseTable = null;
		ui.showTableOut(table, new Runnable() {
			@Override
			public void run() {
				table.remove();
			}
		}, table.getX(), -table.getHeight(), 0.3f);
	}
}
