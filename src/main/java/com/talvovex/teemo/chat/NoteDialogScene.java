/*
 * Shows a note dialog over a half-transparent black layer. The board group holds a title image, a
 * base image, a centred wrapping message and two buttons. The constructor order matters: initBoard
 * creates noteGroup, which initLabels and initButtons then size against and attach to. The group
 * slides in from y 640, and on leaving it fades while moving to y 0. Back, also reached through
 * the OK button, closes the dialog as Director's child scene.
 */
package com.talvovex.teemo.chat;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class NoteDialogScene extends ExtendedScene {

	private Texture titleTexture;
	
	private Stage stage = null;
	private Group noteGroup = null;
	
	public NoteDialogScene() {
		initStage();
		initBoard();
		initLabels();
		initButtons();
	}


	protected void initStage() {
		stage = new Stage(960,
				640, false);
		addInputProcessorFirst(stage);
	}

	protected void initBoard() {
		// The black image is tinted to half alpha so that it dims whatever lies beneath the
		// dialog.
		Image black = new Image(ResourceManager.black);
		black.setColor(1, 1, 1, 0.5f);
		stage.addActor(black);
		
		float w = ResourceManager.pauseBase.getRegionWidth();
		float h = ResourceManager.pauseBase.getRegionHeight();
		noteGroup = new Group();
		noteGroup.setSize(w, h);
		// Centres the board on the 960 by 640 screen. For example, a 600 by 400 base lands at 180,
		// 120.
		noteGroup.setPosition(480 - w / 2,
				320 - h / 2);
		
		titleTexture = ResourceManager.createTextureSmoth("data/component/note_title.png");
		Image title = new Image(titleTexture);
		// The title is centred horizontally on the board, with its bottom 40 pixels below the
		// board's top edge.
		title.setPosition(noteGroup.getWidth() / 2 - title.getWidth() / 2, noteGroup.getHeight() - 40);
		noteGroup.addActor(title);
		
		Image base = new Image(ResourceManager.pauseBase);
		base.setSize(w, h);
		
		noteGroup.addActor(base);
		stage.addActor(noteGroup);	
	}
	
	/**
	 * Closes this dialog as Director's child scene and returns true. NoteOkClickRunnable calls
	 * this same method.
	 */
	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}


	/**
	 * Places OK 50 pixels to the right of the board's centre and the dont button 50 pixels to its
	 * left. Both straddle the board's bottom edge, with their vertical centres at y 18.
	 */
	protected void initButtons() {
		float w;
		float h;

		
		w = ResourceManager.button_note_ok_down.getRegionWidth();
		h = ResourceManager.button_note_ok_down.getRegionHeight();
		TextButton okButton = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.button_note_ok_up,
				ResourceManager.button_note_ok_down, new NoteOkClickRunnable(this));
		okButton.setSize(w, h);
		okButton.setPosition(
				noteGroup.getWidth() / 2 +  50,
				-okButton.getHeight() / 2 + 18);
		noteGroup.addActor(okButton);
		
		
		w = ResourceManager.button_note_dont_down.getRegionWidth();
		h = ResourceManager.button_note_dont_down.getRegionHeight();
		TextButton dontButton = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.button_note_dont_up,
				ResourceManager.button_note_dont_down, new NoteDontClickRunnable(this));
		dontButton.setSize(w, h);
		dontButton.setPosition(
				noteGroup.getWidth() / 2 - (dontButton.getWidth() + 50),
				-dontButton.getHeight() / 2 + 18);
		noteGroup.addActor(dontButton);
	}


	/**
	 * Wraps the message to the board width minus 120, which leaves 60 pixels each side. The
	 * message is centred and raised 20 pixels above the board's vertical middle. It needs
	 * noteGroup to exist already.
	 */
	protected void initLabels() {
		Label dontAgainLabel = new Label(S.MESSAGE_NOTE_DONTAGAIN, UiFactory.getLabelStyle32Nostroke());
		dontAgainLabel.setWidth(noteGroup.getWidth() - 120);
		// Sets a dark red text colour at full alpha.
		dontAgainLabel.getColor().set( 0.47843137f, 0.003921569f, 0.003921569f, 1f);
		dontAgainLabel.setWrap(true);
		dontAgainLabel.setAlignment(Align.center);
		dontAgainLabel.setPosition(
				(noteGroup.getWidth() - dontAgainLabel.getWidth()) / 2, 
				(noteGroup.getHeight() - dontAgainLabel.getHeight()) / 2 + 20);
		noteGroup.addActor(dontAgainLabel);
}


	/**
	 * Disposes only the title texture this scene created, then the stage and the base class. The
	 * other images come from ResourceManager.
	 */
	@Override
	public void dispose() {
		titleTexture.dispose();
		stage.dispose();
		super.dispose();
	}


	/**
	 * Only draws. Actor updates happen in update, and the board's movement is driven by the
	 * TweenManager tweens.
	 */
	@Override
	public void render() {
		stage.draw();
	}

	/**
	 * Slides the board up from y 640 to its centred position over 500. The same 500 is returned as
	 * the transition's length.
	 */
	@Override
	public float transitionIn(TweenManager tweenManager) {
		// Tween type 3 is the y position
		Tween.from(noteGroup, 3, 500).target(640).start(tweenManager);
		return 500;
	}

	/**
	 * Both tweens run at the same time for 500, fading the board to alpha 0 while moving it to y
	 * 0.
	 */
	@Override
	public float transitionOut(TweenManager tweenManager) {
		// Tween type 4 is the alpha, 3 the y position
		Tween.to(noteGroup, 4, 500).target(0).start(tweenManager);
		Tween.to(noteGroup, 3, 500).target(0).start(tweenManager);
		return 500;
	}


	/**
	 * Advances the stage actors, including the button handlers' press states. The enter and exit
	 * tweens are driven by the TweenManager instead.
	 */
	@Override
	public void update(float delta) {
		stage.act(delta);
	}

}
