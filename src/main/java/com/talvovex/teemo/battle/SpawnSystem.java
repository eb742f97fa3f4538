/*
 * Trains units from entities that carry Generating, Transform, Selection and Side. While selected,
 * the house checks on every step that its side can afford one unit. If the side cannot pay, it
 * shows ProductionSystem's shortage notice and the timer holds. Otherwise the timer runs by the
 * world delta. On expiry the cost is taken, and EntityFactory builds a unit at a point on a circle
 * around the house, which is fitted out and added to the world with a dust effect.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.ComponentCreator;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;

/**
 * Unit training: while its owner has a house selected and can pay a unit, its timer runs; each
 * time it expires one unit is paid and made around the house (12 directions in turn), with the
 * house's parking place and extra components.
 */
public class SpawnSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Generating> generatingMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Selection> selectionMapper;
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<ProgressBar> progressBarMapper;
	@Mapper private ComponentMapper<Noticer> noticerMapper;
	@Mapper private ComponentMapper<BattleData> battleDataMapper;

	private LevelShared shared = null;
	private EntityFactory factory = null;
	private LevelEffectManager effects = null;

	public SpawnSystem(LevelShared shared, EntityFactory factory, LevelEffectManager effects) {
		super(Aspect.getAspectForAll(Generating.class, Transform.class, Selection.class, Side.class));
		this.shared = shared;
		this.factory = factory;
		this.effects = effects;
	}

	@Override
	protected void process(Entity e) {
		Generating generating = generatingMapper.get(e);
		int side = sideMapper.get(e).getSide();
		if (!selectionMapper.get(e).isSelected()) {
			return;
		}
		// Affordability is checked on every step, but nothing is paid until the timer finishes, so
		// resources spent elsewhere in the meantime pause training.
		if (shared.getGold(side) < generating.getGold() || shared.getTree(side) < generating.getTree()) {
			ProductionSystem.noticeMissing(shared, noticerMapper.getSafe(e), side, generating.getGold(),
					generating.getTree());
			return;
		}
		shared.setUselessSelection(side, false);
		generating.decreaseCurrentTimeOut(world.getDelta());
		ProgressBar bar = progressBarMapper.getSafe(e);
		if (bar != null) {
			// The bar shows the elapsed fraction of the timer; e.g. timeOut 5 with 2 left gives 1
			// - 2/5 = 0.6.
			bar.setRatio(1 - generating.getCurrentTimeOut() / generating.getTimeOut());
		}
		if (!generating.isFinish()) {
			return;
		}
		// Paid on the step the timer finishes; the affordability check above ran on this same
		// step.
		shared.consumeResources(side, generating.getGold(), generating.getTree());
		generating.next();
		Transform t = transformMapper.get(e);
		// Point on a circle of getAroundRadius around the house centre; e.g. radius 100 at angle
		// 90 gives (x, y + 100).
		float angle = generating.nextGenerateAngle();
		float x = t.getX() + generating.getAroundRadius() * MathUtils.cosDeg(angle);
		float y = t.getY() + generating.getAroundRadius() * MathUtils.sinDeg(angle);
		ProduceDef def = generating.getDef();
		// A fresh ProduceDef carries the template's type and index, with this house's side and the
		// computed position.
		Entity unit = factory.create(new ProduceDef(def.type, side, def.index, x, y));
		battleDataMapper.get(unit).setParkingPlaceIndex(generating.getParkingPlaceIndex());
		// The parking place and extra components are set before addToWorld, so systems first see
		// the unit with its full component set.
		for (ComponentCreator creator : generating.getComponentCreators()) {
			unit.addComponent(creator.create());
		}
		unit.addToWorld();
		effects.playDust(x, y);
		if (side == shared.getPreferSide()) {
			// The sound index counts from Soldier: a Soldier plays trainDoneSounds[0], and the
			// next ProductType plays [1].
			AudioManager.playSound(ResourceManager.trainDoneSounds[def.type.ordinal()
					- ProduceDef.ProductType.Soldier.ordinal()]);
		}
	}
}
