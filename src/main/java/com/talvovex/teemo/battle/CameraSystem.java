/*
 * Depth-sorted drawing for entities with a Transform and either a Visual or a SuperWeapon. The
 * world's step never processes it; instead render() copies the actives into a reusable list, sorts
 * it by Transform z and draws in one SpriteBatch pass. Each entity's selection circle is drawn
 * before its sprite, so it lies underneath. Super weapon overlays come in a second loop after all
 * sprites, so they sit on top.
 */
package com.talvovex.teemo.battle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.U;

/**
 * The sprite renderer. render() (called by the scene once per frame) draws every Visual in depth
 * order, with the selection circle under selected entities and, while a super weapon is aimed, its
 * range and impact area. Steps do nothing here, since they may run several times per frame.
 */
public class CameraSystem extends EntitySystem {
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;
	@Mapper private ComponentMapper<Selection> selectionMapper;
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<SuperWeapon> superWeaponMapper;

	private OrthographicCamera camera = null;
	private SpriteBatch batch = null;
	/**
	 * Reused every frame to avoid allocation; render() rebuilds its contents and order each time.
	 */
	private final ArrayList<Entity> sorted = new ArrayList<Entity>();
	private final Comparator<Entity> depthOrder = new Comparator<Entity>() {
		@Override
		public int compare(Entity a, Entity b) {
			// Ascending z: a lower z is drawn first and so appears behind.
			return Float.compare(transformMapper.get(a).getZ(), transformMapper.get(b).getZ());
		}
	};

	public CameraSystem(OrthographicCamera camera) {
		super(Aspect.getAspectForAll(Transform.class).one(Visual.class, SuperWeapon.class));
		this.camera = camera;
	}

	@Override
	protected void initialize() {
		batch = new SpriteBatch();
	}

	@Override
	protected boolean checkProcessing() {
		// The world's step skips this system entirely; only render() draws.
		return false;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
	}

	/**
	 * Ground sprites stand on their position; fixed-depth overlays are centred on it.
	 */
	private void draw(TextureRegion region, float x, float y, boolean standing, float scaleX,
			float scaleY, float rotation) {
		float w = region.getRegionWidth();
		float h = region.getRegionHeight();
		// When standing, the region's bottom edge sits on y and it scales and rotates about its
		// bottom centre; otherwise it is centred on y. Example: a 64x80 region at (100, 200)
		// starts at (68, 200) when standing and at (68, 160) when centred.
		float originY = standing ? 0 : h / 2;
		batch.draw(region, x - w / 2, y - originY, w / 2, originY, w, h, scaleX, scaleY, rotation);
	}

	private void drawCentred(TextureRegion region, float x, float y, float size) {
		batch.draw(region, x - size / 2, y - size / 2, size, size);
	}

	public void render() {
		ImmutableBag<Entity> actives = getActives();
		sorted.clear();
		for (int i = 0; i < actives.size(); i++) {
			sorted.add(actives.get(i));
		}
		Collections.sort(sorted, depthOrder);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (Entity e : sorted) {
			Transform t = transformMapper.get(e);
			Selection selection = selectionMapper.getSafe(e);
			if (selection != null && (selection.isSelected() || selection.isPredictSeleted())) {
				Side side = sideMapper.getSafe(e);
				// Row 1 is used for the second player and row 0 for everything else, including
				// entities without a Side.
				TextureRegion circle = ResourceManager.selectionCircle[side != null
						&& side.getSide() == U.PLAYER_SECOND ? 1 : 0][0];
				// The scaled circle is centred on x and on y shifted by the selection's dy.
				float scale = selection.getSelectionVisualScale();
				batch.draw(circle, t.getX() - circle.getRegionWidth() * scale / 2,
						t.getY() + selection.getSelectionVisualDy() - circle.getRegionHeight() * scale / 2,
						circle.getRegionWidth() * scale, circle.getRegionHeight() * scale);
			}
			Visual visual = visualMapper.getSafe(e);
			// A disabled Visual or one without a region is skipped, but its selection circle was
			// still drawn.
			if (visual != null && visual.isEnabled() && visual.getRegion() != null) {
				draw(visual.getRegion(), t.getX(), t.getY(), t.isDepthFromY(), visual.getScaleX(),
						visual.getScaleY(), visual.getRotation());
			}
		}
		for (Entity e : sorted) {
			SuperWeapon weapon = superWeaponMapper.getSafe(e);
			if (weapon != null && weapon.isNeedShowRange()) {
				Transform t = transformMapper.get(e);
				// The range is a radius, so the sprite spans twice it; the impact circle is drawn
				// at the previewed target, not at the weapon.
				drawCentred(ResourceManager.superWeaponRange, t.getX(), t.getY(), weapon.getRange() * 2);
				drawCentred(ResourceManager.superWeaponAoe, weapon.getPreviewTargetX(),
						weapon.getPreviewTargetY(), weapon.getAoeRadius() * 2);
			}
		}
		batch.end();
	}
}
