/*
 * Static helpers used around the game: JSON load and save with libGDX's Json, which turn any
 * failure into null or false, texture loading, and a screen capture handed to the platform for
 * sharing. The file also holds the factory for the gem shop scene and two drawing helpers that
 * centre text or a region.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ScreenUtils;
import com.talvovex.teemo.chat.CashShopScene;

public class Helper {

	public static enum SimpleAlign {
		LEFT, CENTER, RIGHT
	}

	/**
	 * isPlayerSave marks the player's save (Config). It needs nothing of its own: its ints are
	 * already encoded by EncryptInt, and Json takes the Integer element type of its lists from
	 * the fields' generic types.
	 *
	 * @return the object read, or null when the file is missing or cannot be read
	 */
	public static Object loadJsonObject(FileHandle file, Class<?> type, boolean isPlayerSave) {
		try {
			// readString throws for a missing file and Json throws on bad data. Both land in the
			// catch, so callers cannot tell the two apart.
			return new Json().fromJson(type, file.readString());
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean saveJsonObjet(FileHandle file, Object object, boolean isPlayerSave) {
		try {
			// false as the second argument overwrites the file rather than appending to it.
			file.writeString(new Json().toJson(object), false);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static TextureRegion loadTextureRegion(String internalPath) {
		Texture texture = new Texture(Gdx.files.internal(internalPath));
		// Linear filtering smooths the texture when it is scaled. Each call makes a new Texture,
		// which is freed only through the region's texture.
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return new TextureRegion(texture);
	}

	/**
	 * Writes the screen to the next free numbered PNG on external storage and hands it to the
	 * platform's share. Callers pass null; nothing reads the argument.
	 */
	public static void captureScreenAndShare(Object unused) {
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		// true flips the rows, since GL reads the frame buffer bottom-up while the PNG is written
		// top-down.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		// The raw RGBA bytes go straight into the pixmap's buffer; both hold w*h*4 bytes.
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		int n = 0;
		// Probes numbers from 0 until one is free; e.g. with captures 0 and 1 present, the new
		// file uses 2.
		while (Gdx.files.external(String.format(S.CAPTURE_SCREEN_FILE_PATH_FORMAT, n)).exists()) {
			n++;
		}
		FileHandle file = Gdx.files.external(String.format(S.CAPTURE_SCREEN_FILE_PATH_FORMAT, n));
		PixmapIO.writePNG(file, pixmap);
		// The pixmap is freed once the PNG is written; only the file is shared.
		pixmap.dispose();
		Global.platformSpecific.shareImage(file);
	}

	/**
	 * Picks the scene that sells gems: the cash shop.
	 */
	public static ExtendedScene chooseBuyOnline() {
		return chooseBuyOnline(true);
	}

	public static ExtendedScene chooseBuyOnline(boolean preventUnderSceneUpdate) {
		// The flag goes straight to the shop's constructor; the no-argument overload passes true.
		return new CashShopScene(preventUnderSceneUpdate);
	}

	/**
	 * Draws the text aligned inside the rectangle x, y, width, height, centred vertically.
	 */
	public static void drawTextR(SpriteBatch batch, BitmapFont font, String text, SimpleAlign align,
			Color color, float x, float y, float width, float height) {
		font.setColor(color);
		// Multi-line text is drawn down from its top edge, so the top sits half the text height
		// above the rectangle's centre. e.g. y 100, height 40 and text 20 tall give a top of 130.
		float top = y + height / 2 + font.getMultiLineBounds(text).height / 2;
		// The alignment is mapped onto HAlignment by constant name, so both enums must keep the
		// same names.
		font.drawMultiLine(batch, text, x, top, width, HAlignment.valueOf(align.name()));
	}

	/**
	 * Draws the region centred on x, y.
	 */
	public static void drawR(SpriteBatch batch, TextureRegion region, float x, float y) {
		// Subtracts half the region's size as floats, so odd sizes keep a half-pixel offset
		// instead of rounding.
		batch.draw(region, x - region.getRegionWidth() / 2f, y - region.getRegionHeight() / 2f);
	}
}
