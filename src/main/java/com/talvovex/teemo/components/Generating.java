/*
 * A component for a producer that emits units on a repeating timer. The caller counts the timer
 * down with decreaseCurrentTimeOut. next() consumes one expiry and re-arms the timer by adding
 * timeOut, which carries over any overshoot. The component also holds the cost, the ProduceDef, a
 * spawn radius and parking index, a list of ComponentCreators, and a spawn angle that rotates.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.specific.ProduceDef;

import java.util.LinkedList;

public class Generating extends Component {
	public static final int NUM_KINDS_OF_UNIT = 3;

	private int side = 0;
	private float timeOut = 0;
	private int gold = 0;
	private int tree = 0;
	private ProduceDef def = null;
	private float aroundRadius = 0;
	private int parkingPlaceIndex = BattleData.PARK_PLACE_NONE;
	private LinkedList<ComponentCreator> componentCreators = new LinkedList<ComponentCreator>();

	private float currentTimeOut = 0;
	private int totalGenerated = 0;
	private float generateAngle = 0;

	public Generating(int side, float timeOut, int gold, int tree,
			ProduceDef def, float aroundRadius) {
		this.side = side;
		setup(timeOut, gold, tree, def);

		this.aroundRadius = aroundRadius;
		// The first production happens only after one full timeOut.
		currentTimeOut = this.timeOut;
	}

	public void addComponentCreator(ComponentCreator creator) {
		componentCreators.add(creator);
	}

	/**
	 * There is no clamp here, so the value can go negative; next() relies on this to keep the
	 * overshoot.
	 */
	public void decreaseCurrentTimeOut(float amount) {
		currentTimeOut -= amount;
	}

	public float getAroundRadius() {
		return aroundRadius;
	}

	public LinkedList<ComponentCreator> getComponentCreators() {
		return componentCreators;
	}

	public float getCurrentTimeOut() {
		return currentTimeOut;
	}

	public ProduceDef getDef() {
		return def;
	}

	public float getGenerateAngle() {
		return generateAngle;
	}

	public int getGold() {
		return gold;
	}

	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}

	public int getSide() {
		return side;
	}

	public float getTimeOut() {
		return timeOut;
	}

	public int getTotalGenerated() {
		return totalGenerated;
	}

	public int getTree() {
		return tree;
	}

	public boolean isFinish() {
		return currentTimeOut <= 0;
	}

	/**
	 * With timeOut 5 and current -1.5, this re-arms to 3.5 and returns true. Each call produces at
	 * most one unit: from -12 it moves to -7, which is still finished, so the next call returns
	 * true again.
	 */
	public boolean next() {
		boolean result;
		if (currentTimeOut <= 0) {
			currentTimeOut += timeOut;
			totalGenerated++;

			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Steps by 30 degrees and wraps, so 330 becomes 0. The cycle has 12 distinct angles.
	 */
	public float nextGenerateAngle() {
		generateAngle += 30;
		while (generateAngle >= 360) {
			generateAngle -= 360;
		}
		return generateAngle;
	}

	public void setParkingPlaceIndex(int index) {
		this.parkingPlaceIndex = index;
	}

	/**
	 * Does not touch currentTimeOut, so a new timeOut takes effect only at the next re-arm.
	 */
	public void setup(float timeOut, int gold, int tree, ProduceDef def) {
		this.timeOut = timeOut;
		this.gold = gold;
		this.tree = tree;
		this.def = def;
	}
}
