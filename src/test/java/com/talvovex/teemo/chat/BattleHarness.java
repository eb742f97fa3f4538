/*
 * Drives the real game without a window for the battle tests. start and freshSave ready the
 * platform and a blank config, open loads a level through LevelHelper, and step and run advance
 * the shared Director. Private fields of scenes and systems are read by reflection through get,
 * and the lookups of placed entities, units and the house table all go through it. Taps are given
 * as screen points with y up and are sent to the input multiplexer of whichever scene is topmost
 * at that moment, after a render has laid out the stages.
 */
package com.talvovex.teemo.chat;

import java.lang.reflect.Field;
import java.util.ArrayList;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvovex.teemo.TestGdx;
import com.talvovex.teemo.battle.CommandSystem;
import com.talvovex.teemo.battle.SinglePlayerSyncSystem;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.GdxPlatform;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;

/**
 * Plays battles and scenes headless on the real assets: opens levels as the program does,
 * steps frames through the Director and taps the map and buttons through the top scene's input.
 */
class BattleHarness {

	static void start() {
		// The platform is set before the game starts, so startup code that reads
		// Global.platformSpecific finds the GdxPlatform.
		Global.platformSpecific = new GdxPlatform();
		TestGdx.startGame();
	}

	/** A fresh save: first play done, upgrade tutorial done. */
	static void freshSave() {
		// Deleting the local config file first removes anything an earlier test saved under that
		// name before Config.init runs.
		Gdx.files.local("config").delete();
		Config.init();
		Config.setFirstPlay(false);
		Config.setTutorialUpgrade(false);
	}

	static LevelScene open(int index) {
		LevelHelper.loadAndGotoLevel(index, false);
		// A zero-length update lets the queued scene change take effect without advancing game
		// time; the cast fails if anything other than a LevelScene ends up on top.
		return (LevelScene) step(0);
	}

	static ExtendedScene step(float delta) {
		Director.update(delta);
		return Director.getTopMostScene();
	}

	/** Frames of 0.05 s for that long; returns the top scene. */
	static ExtendedScene run(float seconds) {
		// Rounds to whole 0.05 s frames: 2.05 s gives 41 frames and 0.4 s gives 8, while anything
		// under 0.025 s gives none.
		for (int i = Math.round(seconds * 20); i > 0; i--) {
			Director.update(0.05f);
		}
		return Director.getTopMostScene();
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) {
		try {
			// Only fields declared by the owner's exact runtime class are found, not inherited
			// ones. Any reflection failure is rethrown unchecked, and a type mismatch shows up
			// later as a ClassCastException where the caller assigns the result.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static LevelShared shared(LevelScene scene) {
		return get(scene, "shared");
	}

	/** The entity the level file puts at its nth place of this type. */
	static Entity placed(LevelScene scene, ProduceDef.ProductType type, int nth) {
		for (ProduceDef def : ((LevelDef) get(scene, "levelDef")).producesDef) {
			// Because of the short-circuit, nth is decremented only on entries of the wanted type,
			// so nth 1 picks the second such entry.
			if (def.type == type && nth-- == 0) {
				// The live entity is found by matching its position to the definition's
				// coordinates over UIDs 1 to 199. If nothing matches, nth is already below zero,
				// so the outer loop matches nothing more and ends in the AssertionError.
				for (int uid = 1; uid < 200; uid++) {
					Entity e = shared(scene).getEntityWithUID(uid);
					if (e != null && e.getComponent(Transform.class).getX() == def.x
							&& e.getComponent(Transform.class).getY() == def.y) {
						return e;
					}
				}
			}
		}
		throw new AssertionError(type + " not found");
	}

	/**
	 * Taps the nth building place and, once the house choice has slid in, its button (0 soldier,
	 * 1 archer, 2 knight); returns the house in the making.
	 */
	static Entity build(LevelScene scene, int nth, int kind) {
		tap(scene, placed(scene, ProduceDef.ProductType.BuildingPlace, nth));
		run(0.4f);
		Table table = get(((World) get(scene, "world")).getSystem(CommandSystem.class), "houseTable");
		// The button is found by position: the table's second child group holds the choices from
		// its second child on, so kind 0 is child 1 and kind 2 is child 3.
		click(((Group) table.getChildren().get(1)).getChildren().get(1 + kind));
		step(0.05f);
		// The entity still standing on the building place's coordinates is the house being made
		// once the click has taken effect.
		return placed(scene, ProduceDef.ProductType.BuildingPlace, nth);
	}

	/** The side's fighting units now in the battle. */
	static ArrayList<Entity> units(LevelScene scene, int side) {
		ArrayList<Entity> units = new ArrayList<Entity>();
		ImmutableBag<Entity> fighters = ((World) get(scene, "world")).getSystem(SinglePlayerSyncSystem.class)
				.getActives();
		for (int i = 0; i < fighters.size(); i++) {
			// getActives holds fighters of every side; only those whose Side matches are kept.
			if (fighters.get(i).getComponent(Side.class).getSide() == side) {
				units.add(fighters.get(i));
			}
		}
		return units;
	}

	/** Where the entity stands on the screen, y up. */
	static Vector3 onScreen(LevelScene scene, Entity e) {
		Transform t = e.getComponent(Transform.class);
		Vector3 p = new Vector3(t.getX(), t.getY(), 0);
		((OrthographicCamera) get(scene, "camera")).project(p);
		return p;
	}

	/** A tap on the map where the entity stands. */
	static void tap(LevelScene scene, Entity e) {
		Vector3 p = onScreen(scene, e);
		tap(p.x, p.y);
	}

	/** A tap on the actor's centre, once a drawn frame has laid it out. */
	static void click(Actor actor) {
		Director.render();
		// The actor's centre is converted to stage coordinates, and tap then uses those as screen
		// coordinates.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(p.x, p.y);
	}

	/** A tap at screen point (x, y), y up, after a frame is drawn (that sets the stages' cameras). */
	static void tap(float x, float y) {
		Director.render();
		// touchDown counts y down from the top, so a y-up point is flipped against 640; for
		// example, y 48 becomes 592. A down and an up at the same point make one tap.
		Director.getTopMostScene().getInputMultiplexer().touchDown((int) x, 640 - (int) y, 0, 0);
		Director.getTopMostScene().getInputMultiplexer().touchUp((int) x, 640 - (int) y, 0, 0);
	}
}
