/*
 * For each unit with BattleData, Steering and Transform, this clears the parking flag whenever
 * BattleData has a target. Otherwise, if the unit is not yet parking and its parking index is
 * valid, it picks a random point inside that parking circle, tells Steering to seek it and sets
 * the flag. The flag makes this a single order per idle period.
 */
package com.talvovex.teemo.battle;

import java.util.ArrayList;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.CircleData;

/**
 * Sends every unit that has nothing to fight to a random point of its parking place, once; the
 * flag is cleared as soon as it gets a target, so it parks again when the fight is over.
 */
public class ParkingSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<BattleData> battleDataMapper;
	@Mapper private ComponentMapper<Steering> steeringMapper;

	private ArrayList<CircleData> parkingPlaces = null;

	public ParkingSystem(ArrayList<CircleData> parkingPlaces) {
		super(Aspect.getAspectForAll(BattleData.class, Steering.class, Transform.class));
		this.parkingPlaces = parkingPlaces;
	}

	@Override
	protected void process(Entity e) {
		BattleData battleData = battleDataMapper.get(e);
		if (battleData.getTarget() != null) {
			battleData.setParking(false);
			return;
		}
		int index = battleData.getParkingPlaceIndex();
		// A negative or out-of-range index means there is no parking place, so the unit is left as
		// it is.
		if (battleData.isParking() || index < 0 || index >= parkingPlaces.size()) {
			return;
		}
		CircleData place = parkingPlaces.get(index);
		// a random point of the circle, from the simulation's random (same on both peers)
		float angle = Global.rand.nextFloat() * 360;
		// Taking the square root of a uniform value spreads the points evenly over the circle's
		// area instead of bunching them at the centre.
		float distance = (float) Math.sqrt(Global.rand.nextFloat()) * place.radius;
		steeringMapper.get(e).seekPostion(
				place.ox + distance * MathUtils.cosDeg(angle),
				place.oy + distance * MathUtils.sinDeg(angle), 5);
		battleData.setParking(true);
	}
}
