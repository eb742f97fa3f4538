/*
 * This system is never processed by the world (checkProcessing returns false). It only uses the
 * world's entity tracking to get the current Touchable and Transform entities when libGDX calls
 * touchUp. The tap is unprojected through the camera into world coordinates and hit-tested against
 * each entity's touch radius, and the hit with the highest z wins. A qualifying selection is
 * marked as predicted locally before the command is queued, and the previous prediction is
 * cleared, so only one is shown at a time. Every other input event returns false, leaving it for
 * other processors.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.TurnCommandManager;
import com.talvovex.teemo.turncommands.SelectCommand;

/**
 * Turns a tap on the map into a selection: the topmost touchable entity under the finger takes the
 * tap; if it is selectable and the local side's or nobody's, it is marked as predicted selected and
 * a SelectCommand is sent.
 */
public class InputSystem extends EntitySystem implements InputProcessor {
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Touchable> touchableMapper;
	@Mapper private ComponentMapper<Selection> selectionMapper;
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<UID> uidMapper;

	private final Vector3 touch = new Vector3();
	private OrthographicCamera camera = null;
	private LevelShared shared = null;
	private TurnCommandManager turnCommands = null;
	/**
	 * The one Selection currently shown as predicted; it is replaced on each accepted tap.
	 */
	private Selection predicted = null;

	public InputSystem(OrthographicCamera camera, LevelShared shared, TurnCommandManager turnCommands) {
		super(Aspect.getAspectForAll(Touchable.class, Transform.class));
		this.camera = camera;
		this.shared = shared;
		this.turnCommands = turnCommands;
	}

	@Override
	protected boolean checkProcessing() {
		return false;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// unproject writes world coordinates back into touch; the z coordinate is not used.
		camera.unproject(touch.set(x, y, 0));
		ImmutableBag<Entity> actives = getActives();
		Entity top = null;
		for (int i = 0; i < actives.size(); i++) {
			Entity e = actives.get(i);
			Transform t = transformMapper.get(e);
			float dx = touch.x - t.getX();
			float dy = touch.y - t.getY();
			float radius = touchableMapper.get(e).getRadius();
			// Circle hit test on squared distances. Because the z comparison is strict, on equal z
			// the first hit in the bag wins.
			if (dx * dx + dy * dy <= radius * radius
					&& (top == null || t.getZ() > transformMapper.get(top).getZ())) {
				top = e;
			}
		}
		if (top == null) {
			// Returning false lets the tap fall through when nothing was hit.
			return false;
		}
		Selection selection = selectionMapper.getSafe(top);
		Side side = sideMapper.getSafe(top);
		int preferSide = shared.getPreferSide();
		// Side 0 counts as unowned. The entity also needs a UID, because the command names it by
		// UID.
		if (selection != null && uidMapper.has(top) && side != null
				&& (side.getSide() == preferSide || side.getSide() == 0)) {
			if (predicted != null) {
				predicted.setPredictSeleted(false);
			}
			predicted = selection;
			selection.setPredictSeleted(true);
			turnCommands.addTurnCommand(new SelectCommand(uidMapper.get(top).getUID(), preferSide));
		}
		// Any hit consumes the tap, even one that selects nothing.
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
