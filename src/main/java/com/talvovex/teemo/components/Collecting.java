/*
 * collect counts delta down from currentTimeOut. Each time the timer reaches zero, one batch is
 * paid from remain and the timer restarts. setup sets the batch size, which stays 0 until it is
 * called.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * A gold mine or tree: while harvested, gives amountPerCollect every timeOut seconds until its
 * total is used up.
 */
public class Collecting extends Component {
	private int kind = 0;
	private int remain = 0;
	private float timeOut = 0;
	private float currentTimeOut = 0;
	private int amountPerCollect = 0;

	public Collecting(int kind, int totalAmount, float timeOut) {
		this.kind = kind;
		this.remain = totalAmount;
		this.timeOut = timeOut;
		this.currentTimeOut = timeOut;
	}

	/**
	 * U.GOLD or U.TREE.
	 */
	public int getKind() {
		return kind;
	}

	public void setup(int amountPerCollect) {
		this.amountPerCollect = amountPerCollect;
	}

	public boolean isEmpty() {
		return remain <= 0;
	}

	/**
	 * Time passes; returns what is harvested in this step (0 most steps, never more than remains).
	 */
	public int collect(float delta) {
		if (remain <= 0) {
			return 0;
		}
		currentTimeOut -= delta;
		if (currentTimeOut > 0) {
			return 0;
		}
		// Adding timeOut, rather than resetting, keeps the overshoot; e.g. timeOut 2, timer 0.1
		// and delta 0.3 leave 1.8 for the next batch. A delta longer than two periods still pays
		// only one batch.
		currentTimeOut += timeOut;
		// The last batch may be smaller; e.g. with 5 left and 10 per collect, 5 is paid and the
		// source is empty.
		int amount = Math.min(amountPerCollect, remain);
		remain -= amount;
		return amount;
	}

	public float getCollectRatio() {
		// The fraction of the current period already spent; e.g. timeOut 2 with 0.5 left gives
		// 0.75.
		return 1 - currentTimeOut / timeOut;
	}
}
