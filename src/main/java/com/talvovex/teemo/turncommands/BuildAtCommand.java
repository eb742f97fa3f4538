/*
 * Carries one build order between turns: the house type, the side, the position and parking place
 * index, and the UID of the building place. All values are fixed in the constructor and only read
 * afterwards.
 */
package com.talvovex.teemo.turncommands;

import com.talvovex.teemo.specific.ProduceDef;

/**
 * Builds a house of the given type on the building place with UID commonPlaceUID.
 */
public class BuildAtCommand extends TurnCommand {
	private ProduceDef.ProductType type = null;
	private int side = 0;
	private float x = 0;
	private float y = 0;
	private int parkingPlaceIndex = 0;
	private int commonPlaceUID = 0;

	/**
	 * Leaves every field at its default: null type and zeros.
	 */
	BuildAtCommand() {
	}

	public BuildAtCommand(ProduceDef.ProductType type, int side, float x, float y,
			int parkingPlaceIndex, int commonPlaceUID) {
		this.type = type;
		this.side = side;
		this.x = x;
		this.y = y;
		this.parkingPlaceIndex = parkingPlaceIndex;
		this.commonPlaceUID = commonPlaceUID;
	}

	public ProduceDef.ProductType getType() {
		return type;
	}

	public int getSide() {
		return side;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}

	public int getCommonPlaceUID() {
		return commonPlaceUID;
	}
}
