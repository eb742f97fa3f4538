/*
 * A component that tracks a construction countdown, its gold and tree cost, and what to attach
 * once it is done: visual, selection and script commands plus a list of next components. setDelay
 * records both the remaining delay and the total time. decreaseDelay counts down and clamps at
 * zero. The ratio and percentage are derived from those two values.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

import java.util.ArrayList;

public class Building extends Component {
	private boolean consumedResources = false;
	private float delay = 0;
	private int gold = 0;
	private int tree = 0;
	private Visual.VisualCommand visualCommand = null;
	private Selection.SelectionCommand selectionCommand = null;
	private Scripting.ScriptCode scriptCodeToAdd = null;
	private int parkingPlaceIndex = BattleData.PARK_PLACE_NONE;
	private ArrayList<Component> nextComponents = new ArrayList<Component>();

	/**
	 * The total duration captured by setDelay; it is the denominator of the progress methods.
	 */
	private float time = 0;

	public Building(float delay, int gold, int tree) {
		setDelay(delay);
		this.gold = gold;
		this.tree = tree;
	}

	public Building addNextComponent(Component c) {
		nextComponents.add(c);
		return this;
	}

	/**
	 * Clamping to zero keeps the exact comparison in isFinish reliable.
	 */
	public void decreaseDelay(float amount) {
		delay -= amount;
		if (delay < 0) {
			delay = 0;
		}
	}

	/**
	 * With time 10 and delay 4, this gives 1 - 0.4 = 0.6. A building created with delay 0 has time
	 * 0, so 0/0 yields NaN.
	 */
	public float getBuildingRatio() {
		return 1 - (delay / time);
	}

	public int getGold() {
		return gold;
	}

	public ArrayList<Component> getNextComponents() {
		return nextComponents;
	}

	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}

	/**
	 * The cast truncates, so a ratio of 0.666 becomes 66.
	 */
	public int getPercentage() {
		return (int) ((1 - (delay / time)) * 100);
	}

	public Scripting.ScriptCode getScriptCodeToAdd() {
		return scriptCodeToAdd;
	}

	public Selection.SelectionCommand getSelectionCommand() {
		return selectionCommand;
	}

	public int getTree() {
		return tree;
	}

	public Visual.VisualCommand getVisualCommand() {
		return visualCommand;
	}

	public boolean isConsumedResources() {
		return consumedResources;
	}

	public boolean isFinish() {
		return delay == 0;
	}

	public void setConsumedResources(boolean consumedResources) {
		this.consumedResources = consumedResources;
	}

	/**
	 * Resets time as well as delay, so calling it mid-build restarts progress at 0 with the new
	 * total. A negative value throws Error after it has already been assigned.
	 */
	public Building setDelay(float delay) {
		this.delay = delay;

		if (this.delay < 0) {
			throw new Error("Delay must not be negative");
		}

		this.time = this.delay;
		return this;
	}

	public void setParkingPlaceIndex(int index) {
		this.parkingPlaceIndex = index;
	}

	public Building setScriptCodeToAdd(Scripting.ScriptCode code) {
		this.scriptCodeToAdd = code;
		return this;
	}

	public Building setSelectionCommand(Selection.SelectionCommand c) {
		selectionCommand = c;
		return this;
	}

	public Building setVisualCommand(Visual.VisualCommand c) {
		visualCommand = c;
		return this;
	}
}
