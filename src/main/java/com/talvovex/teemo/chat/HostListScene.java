/*
 * Lets the player browse nearby hosts and pick one to battle. show writes the device's own ID into
 * the top-left label and starts a search; each reported host reaches DiscoveredHostReceiver, which
 * appends a row to hostTable. The refresh button clears the table and searches again. Picking a
 * row runs JoinHostRunnable, which removes hostWindow and backButton, requests a battle and calls
 * addInviteLabel. The package-private fields let those helper classes reach the table, window,
 * region and button. dispose cancels any search before freeing the textures and the stage.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class HostListScene extends ExtendedScene {
	private Texture hostListTexture;
	private Texture backgroundTexture;
	TextureRegion hostListRegion;

	private Stage stage = null;
	Window hostWindow = null;
	Table hostTable = null;
	private Label idLabel = null;
	TextButton backButton;
	private Texture boardTexture;
	private Texture titleTexture;

	public HostListScene() {

		// initHostList must run first, because it creates the stage that initBackButton adds to.
		initHostList();
		initBackButton();

	}

	final void refreshHosts() {

		// Clearing first keeps rows from an earlier search from piling up beside the new ones.
		this.hostTable.clear();

		Global.multiplayer.discoverHosts(new DiscoveredHostReceiver(this));

	}

	protected void initHostList() {
		this.hostListTexture = ResourceManager
				.createTextureSmoth("data/component/host_list.png");
		this.backgroundTexture = ResourceManager
				.createTextureSmoth("data/lvl3.jpg");
		this.titleTexture = ResourceManager
				.createTextureSmoth("data/component/host_list_title.png");
		this.boardTexture = ResourceManager
				.createTextureSmoth("data/component/board_host_list.png");
		this.hostListRegion = new TextureRegion(this.hostListTexture);

		float boardWidth = this.boardTexture.getWidth();
		float boardHeight = this.boardTexture.getHeight();

		// The centring sums below rely on this fixed 960x640 virtual size.
		this.stage = new Stage(960.0F, 640.0F, false);

		this.addInputProcessorFirst(this.stage);

		Image backgroundImage = new Image(this.backgroundTexture);
		backgroundImage.setSize(960.0F, 640.0F);

		this.stage.addActor(backgroundImage);

		Group group = new Group();
		group.setSize(boardWidth, boardHeight);
		// Centres the board on the stage, so a 700x560 board lands at (130, 40).
		group.setPosition((960.0F - boardWidth) / 2.0F,
				(640.0F - boardHeight) / 2.0F);
		this.stage.addActor(group);

		Image boardImage = new Image(this.boardTexture);

		group.addActor(boardImage);

		Image titleImage = new Image(this.titleTexture);

		float x = (boardWidth - titleImage.getWidth()) / 2.0F;
		// The title's top rises 10 units above the board. With a 500-high board and an 80-high
		// title, y = 430 and the title's top is at 510.
		float y = boardHeight - (titleImage.getHeight() - 10.0F);
		titleImage.setPosition(x, y);

		group.addActor(titleImage);

		this.hostWindow = new Window("", UiFactory.getWindowStyle32Troke());
		this.hostWindow.setWidth(602.0F);
		this.hostWindow.setHeight(490.0F);
		// The window is centred across the board and dropped 35 units below the board's vertical
		// centre.
		this.hostWindow.setX((boardWidth - this.hostWindow.getWidth()) / 2.0F);
		this.hostWindow.setY((boardHeight - this.hostWindow.getHeight()) / 2.0F
				- 35.0F);
		group.addActor(this.hostWindow);
		this.hostTable = new Table();
		ScrollPane scrollPane = new ScrollPane(this.hostTable);
		// Only vertical scrolling is enabled, so a long host list scrolls up and down only.
		scrollPane.setScrollingDisabled(true, false);
		this.hostWindow.add(scrollPane).fill().expandY().center().padLeft(20.0F);

		float refreshWidth = ResourceManager.button_refresh_down
				.getRegionWidth();
		float refreshHeight = ResourceManager.button_refresh_down
				.getRegionHeight();

		TextButton refreshButton = UiFactory.createTextButtonClick(
				refreshWidth, refreshHeight, "",
				ResourceManager.button_refresh_up,
				ResourceManager.button_refresh_down,
				new RefreshHostsRunnable(this));

		// Starting a new window row places the refresh button beneath the scroll pane.
		this.hostWindow.row().fill().expandX();
		this.hostWindow.add(refreshButton).size(refreshWidth, refreshHeight);
	}

	protected void initBackButton() {
		float backWidth = ResourceManager.buttonBack_up.getRegionWidth();
		float backHeight = ResourceManager.buttonBack_up.getRegionHeight();

		this.backButton = UiFactory.createTextButtonClick(backWidth,
				backHeight, "", ResourceManager.buttonBack_up,
				ResourceManager.buttonBack_down, new HostListBackRunnable(this));

		this.backButton.setSize(backWidth, backHeight);
		this.backButton.setPosition(10.0F, 10.0F);
		this.stage.addActor(this.backButton);

		// Left empty here; show fills in the ID each time the scene is shown.
		this.idLabel = new Label("", UiFactory.getLabelStyle());
		this.idLabel.setPosition(10.0F, 610.0F);
		this.stage.addActor(this.idLabel);
	}

	@Override
	public boolean back() {
		Director.changeScene(new HomeScene(false));
		return true;
	}

	protected void addInviteLabel() {
		Label label = new Label(S.massage_button_invite_click,
				UiFactory.getLabelStyle32Troke());
		label.setAlignment(Align.center);
		label.setWidth(500.0F);
		label.setWrap(true);

		// Centred on the whole stage rather than the board, because the host window is already
		// removed when JoinHostRunnable calls this.
		label.setPosition((960.0F - label.getWidth()) / 2.0F,
				(640.0F - label.getHeight()) / 2.0F);
		this.stage.addActor(label);
	}

	@Override
	public void dispose() {
		// Stops any running search before the table and stage that the receiver fills are torn
		// down.
		Global.multiplayer.cancelDiscoverHostsIfHave();
		this.hostListTexture.dispose();

		this.boardTexture.dispose();
		this.titleTexture.dispose();

		this.backgroundTexture.dispose();
		this.stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		this.stage.draw();
	}

	@Override
	public void show() {
		this.idLabel.setText("Your ID: " + Global.multiplayer.getDeviceMID());
		// Because refreshHosts runs here, the list starts empty and is rebuilt every time the
		// scene is shown.
		refreshHosts();
	}

	@Override
	public void update(float delta) {
		this.stage.act(delta);
	}
}
