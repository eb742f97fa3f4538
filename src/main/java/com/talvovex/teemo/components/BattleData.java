/*
 * An Artemis component holding a unit's current target entity, its parking place index and a
 * parking flag. The index starts at PARK_PLACE_NONE (-1), meaning no place is assigned. setTarget
 * returns this so calls can be chained.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

public class BattleData extends Component {
	public final static int PARK_PLACE_NONE = -1;

	private Entity target = null;
	private int parkingPlaceIndex = PARK_PLACE_NONE;
	private boolean parking = false;

	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}

	public Entity getTarget() {
		return target;
	}

	public boolean isParking() {
		return parking;
	}

	public void setParking(boolean parking) {
		this.parking = parking;
	}

	public void setParkingPlaceIndex(int parkingPlaceIndex) {
		this.parkingPlaceIndex = parkingPlaceIndex;
	}

	public BattleData setTarget(Entity target) {
		this.target = target;
		return this;
	}
}
