/*
 * A scene2d actor that draws a frame, then a fill texture clipped by ratioX and ratioY. Each of
 * the two update methods sets one ratio and resets the other to 1, so only one axis is cut at a
 * time.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * A frame with a fill over it cut to a ratio of its width (from the left) or of its height (from
 * the bottom). It never takes touches, so it can lie over a button.
 */
public class ProscessBar extends Actor {

	private final TextureRegion fill, frame;
	/**
	 * Both start at 1, so a new bar shows full.
	 */
	private float ratioX = 1, ratioY = 1;

	public ProscessBar(float x, float y, float width, float height, TextureRegion fill,
			TextureRegion frame) {
		this.fill = fill;
		this.frame = frame;
		setBounds(x, y, width, height);
		setTouchable(Touchable.disabled);
	}

	public void updageFrameUp(float ratio) {
		// Clamped to 0..1, so out-of-range progress never draws past the frame or mirrors the
		// fill.
		ratioX = MathUtils.clamp(ratio, 0, 1);
		ratioY = 1;
	}

	public void updateFrameHeigh(float ratio) {
		ratioX = 1;
		ratioY = MathUtils.clamp(ratio, 0, 1);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		// Tints with the actor's colour times the parent's alpha, so the bar fades along with its
		// group.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(frame, getX(), getY(), getWidth(), getHeight());
		// The fill's texture coordinates are cut to match the drawn size. u runs from U by ratioX
		// of the region's width, and v runs from V2 (the bottom) up by ratioY, so the fill is
		// cropped rather than squeezed. e.g. ratioX 0.5 draws half the width using the left half
		// of the region.
		batch.draw(fill.getTexture(), getX(), getY(), getWidth() * ratioX, getHeight() * ratioY,
				fill.getU(), fill.getV2(), fill.getU() + (fill.getU2() - fill.getU()) * ratioX,
				fill.getV2() - (fill.getV2() - fill.getV()) * ratioY);
	}
}
