/*
 * Builds libGDX scene2d widgets for the game's menus: text buttons with click or press/release
 * callbacks, nine-patch button styles, a shop item panel and a matchmaking player row. init()
 * fills the static label, button and window styles from ResourceManager fonts and textures, so
 * those resources must be set first. init() must also run before any builder that uses
 * getTextButtonStyleFontUI or getLabelStyle20Nostroke, because each getter returns null until
 * then. Every widget built from a shared style uses the same style object, so changing one changes
 * them all.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;

public class UiFactory {

	/**
	 * Shared styles, all null until init() assigns them; the getters below hand out these single
	 * instances.
	 */
	private static Label.LabelStyle mLabelstype32;
	private static Label.LabelStyle mLabelstypeNo32;

	private static TextButton.TextButtonStyle textButtonStyle;
	private static Label.LabelStyle lableStyle;
	private static Label.LabelStyle labelStyle20;
	private static Window.WindowStyle stypeWindow;

	public UiFactory() {
	}

	/**
	 * A null func adds no listener, so the button draws and presses but does nothing.
	 */
	public static TextButton createTextButton(String text, final Runnable func) {
		TextButton rs = new TextButton(text, getTextButtonStyleFontUI());
		if (func != null) rs.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				func.run();
			}
		});
		return rs;
	}

	/**
	 * w and h are not applied here; callers such as groupInShop size the button themselves. The
	 * listener is always attached and checks func only when clicked.
	 */
	public static TextButton createTextButtonClick(float w, float h, String text, TextureRegion image, TextureRegion imagedown, final Runnable func) {

		TextButton tb = new TextButton(text, createTextbuttonStyle(image, imagedown));
		tb.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (func != null) func.run();
			}
		});
		return tb;
	}

	public static TextButton createTextButtonImage(float w, float h, String text, TextureRegion image, final Runnable func) {
		TextButton rs = new TextButton(text, getTextButtonStyleFontUI());
		// The image goes into a new cell of the button's table after its label, sized w by h.
		rs.add(new Image(image)).size(w, h);
		if (func != null) rs.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				func.run();
			}
		});
		return rs;
	}

	public static TextButton createTextButtonImageCenter(float w, float h, String text, TextureRegion image, final Runnable func) {
		TextButton rs = new TextButton(text, createTextbuttonStyle(image, image));
		if (func != null) rs.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				func.run();
			}
		});
		rs.size(w, h);
		return rs;
	}

	public static TextButton createTextButtonImageUpDown(float w, float h, String text, TextureRegion imageup, TextureRegion imagedown, final Runnable up, final Runnable down) {
		TextButton rs = new TextButton(text, createTextbuttonStyle(imageup, imagedown));
		// touchDown returns true so this listener also receives the matching touchUp; returning
		// false would keep up from ever running. down runs on press and up on release.
		rs.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (down != null) down.run();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (up != null) up.run();
			}
		});
		return rs;
	}

	/**
	 * Same press/release wiring, but the image is drawn over the shared ResourceManager.button
	 * background at w by h.
	 */
	public static TextButton createTextButtonImageUpDown(float w, float h, String text, TextureRegion image, final Runnable up, final Runnable down) {
		TextButton rs = new TextButton(text, createTextbuttonStyle(ResourceManager.button, ResourceManager.button));
		rs.add(new Image(image)).size(w, h);
		rs.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (down != null) down.run();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (up != null) up.run();
			}
		});
		return rs;
	}

	public static TextButton.TextButtonStyle createTextbuttonStyle(
			TextureRegion up, TextureRegion down) {
		TextButton.TextButtonStyle rs = new TextButton.TextButtonStyle();
		// Borders of 10 px left and right and 5 px top and bottom keep their size while the centre
		// stretches to the button's size.
		NinePatch patch = new NinePatch(up, 10, 10, 5, 5);
		rs.up = new NinePatchDrawable(patch);

		NinePatch patch2 = new NinePatch(down, 10, 10, 5, 5);
		rs.down = new NinePatchDrawable(patch2);

		rs.font = ResourceManager.font20NoStroke;
		return rs;
	}

	public static Label.LabelStyle getLabelStyle() {
		return lableStyle;
	}
	public static Label.LabelStyle getLabelStyle20Nostroke() {
		return labelStyle20;
	}

	public static Label.LabelStyle getLabelStyle32Nostroke() {
		return mLabelstypeNo32;
	}

	public static Label.LabelStyle getLabelStyle32Troke() {
		return mLabelstype32;
	}

	public static TextButton.TextButtonStyle getTextButtonStyleFontUI() {
		return textButtonStyle;
	}

	public static Window.WindowStyle getWindowStyle32Troke() {
		return stypeWindow;
	}



	public static Table groupInShop(int w, int h, TextureRegion texture, Runnable func) {
		Table table = new Table();
		Image bg = new Image(texture);
		bg.setSize(w, h);
		table.setSize(w, h);
		table.addActor(bg);

		// The buy button keeps the natural pixel size of its up texture.
		float bw = ResourceManager.button_buy_up.getRegionWidth();
		float bh = ResourceManager.button_buy_up.getRegionHeight();

		TextButton buy = UiFactory.createTextButtonClick(bw, bh, "", ResourceManager.button_buy_up, ResourceManager.button_buy_down, func);
		buy.setSize(bw, bh);
		// x centres the button and y = -bh puts it entirely below the table's bottom edge; for
		// w=200 and bw=80, x is 60.
		buy.setPosition(w / 2 - buy.getWidth() / 2, -bh);
		table.addActor(buy);
		return table;
	}


	public static Group infomationUserFindMatch(boolean isRightVersion, TextureRegion background, String name, Runnable func) {
		// The label gets the background width minus 100 px, leaving room for the invite button; a
		// 400 px background gives a 300 px label.
		int w = background.getRegionWidth() - 100, w_for_group = background.getRegionWidth();
		int h = background.getRegionHeight();
		Group group = new Group();
		group.setSize(w_for_group, h);

		Image bg = new Image(background);
		bg.setSize(w_for_group, h);
		group.addActor(bg);

		// A mismatched version appends a note and skips the invite button, so func is wired only
		// when versions match.
		name = name + (isRightVersion ? "" : " - different version with yours");

		Label lb = new Label(name, UiFactory.getLabelStyle20Nostroke());
		lb.setWidth(w);
		// left alignment
		lb.setAlignment(Align.left);
		lb.setWrap(true);
		// h is an int, so h / 2 is integer division; for h=61 the label is centred about y=30.
		lb.setPosition(10, h / 2 - lb.getHeight() / 2);
		group.addActor(lb);

		if (isRightVersion) {
			float bw = ResourceManager.button_invite_down.getRegionWidth();
			float bh = ResourceManager.button_invite_down.getRegionHeight();

			TextButton invite = UiFactory.createTextButtonClick(bw, bh, "", ResourceManager.button_invite_up, ResourceManager.button_invite_down, func);
			invite.setSize(bw, bh);
			// Right-aligned with a 10 px margin and vertically centred in the row.
			invite.setPosition(w_for_group - (bw + 10), h / 2 - bh / 2);

			group.addActor(invite);
		}
		return group;
	}


	/**
	 * Khoi tao cac widget
	 * */
	public static void init() {
		textButtonStyle = new TextButtonStyle();
		NinePatch textButtonPatch1 = new NinePatch(ResourceManager.button, 10,
				10, 5, 5);
		textButtonStyle.up = new NinePatchDrawable(textButtonPatch1);

		// Copy of the up patch tinted yellow as the pressed look, using the same texture.
		NinePatch textButtonPatchdown = new NinePatch(textButtonPatch1);
		textButtonPatchdown.setColor(Color.YELLOW);
		textButtonStyle.down = new NinePatchDrawable(textButtonPatchdown);

		textButtonStyle.font = ResourceManager.font20NoStroke;

		// lableStyle and mLabelstype32 are separate objects with the same font and colour.
		lableStyle = new LabelStyle(ResourceManager.font32Stroke, Color.WHITE);

		mLabelstypeNo32 = new LabelStyle(ResourceManager.font32NoStroke, Color.WHITE);

		mLabelstype32 = new LabelStyle(ResourceManager.font32Stroke, Color.WHITE);

		labelStyle20 = new LabelStyle(ResourceManager.font20NoStroke, Color.WHITE);

		// Only the title font is set; the window has no background drawable.
		stypeWindow = new WindowStyle();
		stypeWindow.titleFont = ResourceManager.font32Stroke;
	}


	public static String namePlayerSubString() {
		String name = Global.multiplayer.getPlayerName();
		// Keeps the first 10 characters, so "PlayerNumber12" becomes "PlayerNumb"; shorter names
		// pass through unchanged.
		if (name.length() > 10) name = name.substring(0, 10);
		return name;
	}
}
