/*
 * Level picker screen: lists every entry in the internal levels folder as a clickable number,
 * highest first, inside a scrolling window, followed by a New button. Clicking a number opens that
 * level through LevelClickListener, and New opens nextLevelIndex, one past the highest number
 * found. All of the UI is built in the constructor; update and render only act and draw the stage.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.ExtendedScene;

import java.util.ArrayList;
import java.util.Collections;

public class LevelSelectScene extends ExtendedScene {
	private Camera camera = new OrthographicCamera(960, 640);

	private Skin skin;

	private Stage stage;
	private Window levelWindow;

	private ArrayList<FileHandle> levelFiles;
	/**
	 * Filled while the labels are built; it starts at 0, so with no level files New opens level 0.
	 */
	int nextLevelIndex;

	public LevelSelectScene() {
		this.camera.position.set(0, 0, 0);

		skin = new Skin(Gdx.files.internal("data/uiskin.json"));

		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		levelWindow = new Window("Choose a level to edit and test", skin);
		levelWindow.setWidth(330);
		levelWindow.setHeight(640);
		levelWindow.setX(350);
		levelWindow.setY(80);
		stage.addActor(levelWindow);
		levelFiles = new ArrayList<FileHandle>();

		FileHandle[] fileList = Gdx.files.internal("levels").list();
		for (FileHandle file : fileList)
			this.levelFiles.add(file);

		// Every entry name must parse as an int, both in this sort and in the loop below, or
		// NumberFormatException is thrown.
		Collections.sort(levelFiles, new LevelFileComparator(this));

		// scroll pane
		Table table = new Table();
		ScrollPane pane = new ScrollPane(table, skin);
		levelWindow.add(pane).fill().expandY();

		for (FileHandle handle : levelFiles) {
			Label label = new Label(handle.name(), skin);
			label.setAlignment(Align.center);
			label.setFontScale(3);
			// Level 0 is marked with a red label.
			if (Integer.parseInt(handle.name()) == 0)
				label.setColor(Color.RED);
			int level = Integer.parseInt(handle.name());
			label.addListener(new LevelClickListener(this, level));
			table.row();
			table.add(label).fill().expandX();

			// Files arrive highest first, so the first one sets the value: names 3, 1, 0 give 4
			// after the first label, and later names never reach 4.
			if (Integer.parseInt(handle.name()) >= this.nextLevelIndex) {
				this.nextLevelIndex = Integer.parseInt(handle
						.nameWithoutExtension()) + 1;
			}
		}

		TextButton levelNew = new TextButton("New", skin);
		levelNew.addCaptureListener(new NewLevelClickListener(this));

		levelWindow.row().fill().expandX();
		levelWindow.add(levelNew);

	}

	@Override
	public boolean back() {
		return false;
	}

	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
		super.dispose();
	}

	@Override
	public void render() {

		this.camera.update();
		this.stage.draw();
	}

	@Override
	public void update(float delta) {
		this.stage.act(delta);
	}
}
