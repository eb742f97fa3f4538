/*
 * Draws per-entity overlays from the Transform, Selection, ProgressBar and Noticer passed in when
 * the Hud is built, reading their current state each frame. draw must run between batch.begin and
 * end, and it resets the tint to white after the bar.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.common.ResourceManager;

/**
 * Overlay of an entity drawn after the sprites: its progress bar (a unit has no Selection and
 * always shows it), its selection icon while selected and the first line of its Noticer. Any of
 * the parts may be null.
 */
public class Hud extends Component {
	/**
	 * ProgressBar colour indices: 0 back, 1 green, 2 back, 3 yellow, 4 back, 5 red.
	 */
	private static final Color[] COLORS = new Color[] { Color.DARK_GRAY, Color.GREEN,
			Color.DARK_GRAY, Color.YELLOW, Color.DARK_GRAY, Color.RED };
	/**
	 * A fixed bar size in world units, centred on the entity's x.
	 */
	private static final float BAR_WIDTH = 60;
	private static final float BAR_HEIGHT = 8;

	private Transform transform = null;
	private Selection selection = null;
	private ProgressBar progressBar = null;
	private Noticer noticer = null;
	private float time = 0;

	public Hud(Transform transform, Selection selection, ProgressBar progressBar, Noticer noticer) {
		this.transform = transform;
		this.selection = selection;
		this.progressBar = progressBar;
		this.noticer = noticer;
	}

	public void draw(OrthographicCamera camera, SpriteBatch batch) {
		// Grows by a fixed 0.016 per draw, not by frame time; at 60 draws a second it gains about
		// 0.96 per second.
		time += 0.016f;
		float x = transform.getX();
		float y = transform.getY();
		boolean selected = selection != null && selection.isSelected();
		// With no Selection the bar always shows. With a Selection it shows while selected, or
		// whenever it is not limited to selection.
		if (progressBar != null && progressBar.isVisible()
				&& (selection == null || selected || !progressBar.isJustShowOnSelection())) {
			float by = y + progressBar.getDy();
			// The back colour fills the full width, then the front is drawn over it at ratio times
			// the width; e.g. ratio 0.25 gives a 15-wide front on the 60-wide back.
			batch.setColor(COLORS[progressBar.getBackColorIndex()]);
			batch.draw(ResourceManager.bar, x - BAR_WIDTH / 2, by, BAR_WIDTH, BAR_HEIGHT);
			batch.setColor(COLORS[progressBar.getFrontColorIndex()]);
			// Clamped so a ratio above 1 or below 0 stays inside the bar.
			float ratio = Math.max(0, Math.min(1, progressBar.getRatio()));
			batch.draw(ResourceManager.barTop, x - BAR_WIDTH / 2, by, BAR_WIDTH * ratio, BAR_HEIGHT);
			batch.setColor(Color.WHITE);
		}
		if (selected) {
			TextureRegion[] icon = null;
			switch (selection.getIcon()) {
			case Gold:
				icon = ResourceManager.goldIcon;
				break;
			case Tree:
				icon = ResourceManager.treeIcon;
				break;
			case Building:
			case Researching:
				icon = ResourceManager.buildingIcon;
				break;
			case Trainning:
				icon = ResourceManager.trainingIcon;
				break;
			default:
				break;
			}
			if (icon != null) {
				// The frame index is time times 4, modulo the frame count; e.g. time 1.1 with 3
				// frames gives 4 % 3 = 1.
				TextureRegion r = icon[(int) (time * 4) % icon.length];
				// Placed at the default bar offset plus 12 above the entity, whatever this
				// entity's own bar dy is.
				batch.draw(r, x - r.getRegionWidth() / 2, y + ProgressBar.DEFAULT_DY + 12);
			}
		}
		if (noticer != null && !noticer.getLines().isEmpty()) {
			// Only the first line is drawn, centred horizontally on x plus the noticer's offset.
			String message = noticer.getLines().getFirst().getMessage();
			BitmapFont font = ResourceManager.font20NoStroke;
			font.draw(batch, message, x + noticer.getDx() - font.getBounds(message).width / 2,
					y + noticer.getDy());
		}
	}
}
