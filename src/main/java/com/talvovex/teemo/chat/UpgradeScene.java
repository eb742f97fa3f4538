/*
 * Builds a 32-node upgrade tree on one stage and keeps all progress in Config: star counts per
 * node, unlock flags, and the star and gem balances. select only changes what the info panel
 * shows. upgrade and reset change Config, save it, then call refresh, which is the one place that
 * redraws the counters, locks and level labels. The constructor never calls refresh, so those
 * labels stay empty until show runs it. An optional tutorial overlay advances through
 * tutorialNext, which each touch, node tap and successful upgrade reports with a letter.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.CommponentUpgrade;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

/**
 * Army upgrade tree, a main scene. Stars (or gems when no star is left) raise the selected node;
 * a node opens once all its parents are raised. Back returns to the scene it was opened from.
 */
public class UpgradeScene extends ExtendedScene {

	/** Nodes 0 to 28 take at most 3 stars; 29 to 31 have no limit. */
	private static final int MAX_STARS = 3;

	/**
	 * Shown in the description panel when upgrade finds neither enough stars nor enough gems.
	 */
	static final String NO_STAR_OR_GEM = "You need a star or a gem to upgrade";

	/**
	 * One text per tutorial step, with the step 4-5-6 text shown for three steps in a row. It must
	 * stay the same length as TUTORIAL_ENDS, since both are indexed by tutorialStep.
	 */
	private static final String[] TUTORIAL = { S.TUTORIAL_DESCRIPTION_START,
			S.TUTORIAL_DESCRIPTION_STEP_1, S.TUTORIAL_DESCRIPTION_STEP_2,
			S.TUTORIAL_DESCRIPTION_STEP_3, S.TUTORIAL_DESCRIPTION_STEP_4_5_6,
			S.TUTORIAL_DESCRIPTION_STEP_4_5_6, S.TUTORIAL_DESCRIPTION_STEP_4_5_6,
			S.TUTORIAL_DESCRIPTION_STEP_7, S.TUTORIAL_DESCRIPTION_STEP_8,
			S.TUTORIAL_DESCRIPTION_STEP_COMPLETE };
	/** What ends each tutorial step: T a touch anywhere, N a tap on a node, U the Upgrade button. */
	private static final String TUTORIAL_ENDS = "TTNTUUUNUT";

	/**
	 * Field initialisers run before the constructor body, so this records the scene that was on
	 * top when this one was created; back uses it.
	 */
	private final boolean fromMap = Director.getTopMostScene() instanceof LevelMapScene;
	/**
	 * Index i in this array is node ID i; the loops below walk IDs 0 to 31.
	 */
	private final CommponentUpgrade[] nodes = CommponentUpgrade.values();
	private final Stage stage = new Stage(960, 640, false);
	/**
	 * Loaded for this instance rather than taken from ResourceManager; dispose releases its
	 * texture.
	 */
	private final TextureRegion bgRegion = Helper.loadTextureRegion("data/bg_menu.jpg");
	final Group[] nodeGroups = new Group[32];
	final Actor[] locks = new Actor[32];
	private final Label[] levels = new Label[32];
	private final Image frame = new Image(ResourceManager.bar_mFrameSelected);
	private final Group needs = new Group();
	final Label title = new Label("", UiFactory.getLabelStyle32Troke());
	final Label description = new Label("", UiFactory.getLabelStyle20Nostroke());
	private final Label starLabel = new Label("", UiFactory.getLabelStyle32Troke());
	private final Label gemLabel = new Label("", UiFactory.getLabelStyle32Troke());
	final TextButton upgradeButton, resetButton, shopButton, backButton;
	final Group tutorial = new Group();
	private final Label tutorialLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
	private final Actor tutorialCatcher = new Actor();
	/**
	 * Node ID shown in the panel and raised by the Upgrade button; set to 0 by the closing
	 * select(0).
	 */
	private int selected;
	/**
	 * Index into TUTORIAL and TUTORIAL_ENDS, or -1 when the tutorial is off or finished.
	 */
	private int tutorialStep = -1;

	public UpgradeScene() {
		addInputProcessorFirst(stage);
		stage.addActor(new Image(bgRegion));
		Image head = new Image(ResourceManager.upgrade_title);
		head.setPosition(480 - head.getWidth() / 2, 570);
		stage.addActor(head);

		Table counters = new Table();
		counters.setBounds(10, 580, 300, 50);
		counters.add(new Image(ResourceManager.upgrade_star)).size(40, 40);
		counters.add(starLabel).padRight(30);
		counters.add(new Image(ResourceManager.icon_money));
		counters.add(gemLabel);
		stage.addActor(counters);
		shopButton = button(ResourceManager.button_shop_up, ResourceManager.button_shop_down, 844, 590, new Runnable() {
			public void run() {
				Director.setChildScene(Helper.chooseBuyOnline());
			}
		});

		for (int i = 0; i < 32; i++) {
			final int id = i;
			// Columns follow the tree's depth: house 0-2, four branches of five (3-22), the two
			// joins 23-25 and 26-28, then 29-31.
			Group node = new Group();
			// Worked positions: node 7 lands at 482, 460; node 8 at 218, 380; node 24 at 614, 420;
			// node 30 at 812, 340.
			node.setBounds(20 + 66 * (i < 3 ? i : i < 23 ? 3 + (i - 3) % 5 : i < 29 ? 8 + (i - 23) % 3 : i - 18),
					i < 3 || i > 28 ? 340 : i < 23 ? 460 - 80 * ((i - 3) / 5) : i < 26 ? 420 : 260, 60, 60);
			node.addActor(image(ResourceManager.upgrade_border, 0, 0, 60));
			node.addActor(image(icon(i), 6, 6, 48));
			// The two lock halves cover the icon; refresh hides the whole group once the node is
			// unlocked.
			Group lock = new Group();
			lock.addActor(image(ResourceManager.upgrade_lock_left, 0, 10, 30));
			lock.addActor(image(ResourceManager.upgrade_lock_right, 30, 10, 30));
			node.addActor(lock);
			levels[i] = new Label("", UiFactory.getLabelStyle20Nostroke());
			levels[i].setPosition(4, 0);
			node.addActor(levels[i]);
			// Every node takes taps, locked or not, so a locked node can still be inspected for
			// its parents.
			node.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					select(id);
					// Reported after select, so the tutorial advances only when its current step
					// is an N step.
					tutorialNext('N');
				}
			});
			locks[i] = lock;
			nodeGroups[i] = node;
			stage.addActor(node);
		}
		// The highlight frame is added above the nodes; disabling its touch lets taps pass through
		// to the node beneath.
		frame.setTouchable(Touchable.disabled);
		stage.addActor(frame);

		Image note = image(ResourceManager.upgrade_note, 20, 20, 0);
		note.setSize(520, 170);
		stage.addActor(note);
		title.setPosition(35, 150);
		stage.addActor(title);
		description.setWrap(true);
		description.setAlignment(Align.top | Align.left);
		description.setBounds(35, 30, 420, 100);
		stage.addActor(description);
		needs.setPosition(465, 35);
		stage.addActor(needs);

		upgradeButton = button(ResourceManager.button_upgrade_skill, ResourceManager.button_upgrade_skill, 570, 110, new Runnable() {
			public void run() {
				// Only a real purchase counts as the tutorial's U step; a refused upgrade leaves
				// the step unchanged.
				if (upgrade()) {
					tutorialNext('U');
				}
			}
		});
		resetButton = button(ResourceManager.button_resetgame_up, ResourceManager.button_resetgame_down, 570, 30, new Runnable() {
			public void run() {
				reset();
			}
		});
		backButton = button(ResourceManager.buttonBack_up, ResourceManager.buttonBack_down, 800, 30, new Runnable() {
			public void run() {
				back();
			}
		});

		// The overlay is built only while the flag is set; otherwise tutorialStep stays -1 and
		// tutorialNext does nothing.
		if (Config.isEnableTutorialUpgrade()) {
			tutorialCatcher.setSize(960, 640);
			tutorialCatcher.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					tutorialNext('T');
				}
			});
			tutorial.addActor(tutorialCatcher);
			tutorial.addActor(image(ResourceManager.tutorialMessageBase, 280, 520, 0));
			tutorialLabel.setWrap(true);
			tutorialLabel.setAlignment(Align.top | Align.left);
			tutorialLabel.setBounds(295, 520, 370, 118);
			tutorial.addActor(tutorialLabel);
			// Added after the nodes and buttons, so it draws over them and is hit-tested first.
			stage.addActor(tutorial);
			tutorialStep = 0;
			showTutorialStep();
		}
		// Called last, once the frame is on the stage and the panel actors exist, since select
		// uses them.
		select(0);
	}

	private TextButton button(TextureRegion up, TextureRegion down, float x, float y, Runnable func) {
		TextButton b = UiFactory.createTextButtonClick(up.getRegionWidth(), up.getRegionHeight(), "", up, down, func);
		b.setBounds(x, y, up.getRegionWidth(), up.getRegionHeight());
		stage.addActor(b);
		return b;
	}

	/** An image at x, y; size 0 keeps the region's own size. */
	private static Image image(TextureRegion region, float x, float y, float size) {
		Image image = new Image(region);
		image.setPosition(x, y);
		if (size > 0) {
			image.setSize(size, size);
		}
		return image;
	}

	/** The atlas regions are named by node ID and split over four arrays. */
	private static TextureRegion icon(int i) {
		// Example: ID 25 maps to upgrade_out[2], and ID 30 to upgrade_end[1].
		return i < 3 ? ResourceManager.upgrade_begin[i] : i < 23 ? ResourceManager.upgrade_in[i - 3]
				: i < 29 ? ResourceManager.upgrade_out[i - 23] : ResourceManager.upgrade_end[i - 29];
	}

	private void select(int i) {
		selected = i;
		frame.setBounds(nodeGroups[i].getX(), nodeGroups[i].getY(), 60, 60);
		title.setText(nodes[i].getComponentDescription().getTitle());
		description.setText(nodes[i].getComponentDescription().getDescription());
		// A locked node shows the icons of the parents it waits for.
		needs.clearChildren();
		if (!Config.isUnlockedUpgrade(i)) {
			int[] parents = nodes[i].getComponentParrentOfChildrent().getIDParrent();
			for (int p = 0; p < parents.length; p++) {
				// Parents stack upward 50 apart at 45 by 45, so three parents fill y 0 to 145
				// inside needs, which sits at 465, 35.
				needs.addActor(image(icon(parents[p]), 0, p * 50, 45));
			}
		}
	}

	/** Raises the selected node by a star; false when nothing is bought. */
	private boolean upgrade() {
		int i = selected;
		int stars = Config.getStartUpgrade(i);
		int unit = nodes[i].getUnit();
		// Nodes 29 to 31 skip the star cap. A node still locked is refused whatever the balance.
		if (!Config.isUnlockedUpgrade(i) || (i < 29 && stars >= MAX_STARS)) {
			return false;
		}
		// The whole unit price comes from one currency. With unit 2, 1 star and 5 gems, the stars
		// are untouched and gems drop to 3.
		if (Config.getStar() >= unit) {
			Config.setStart(Config.getStar() - unit);
		} else if (Config.getGem() >= unit) {
			Config.setGem(Config.getGem() - unit);
		} else {
			description.setText(NO_STAR_OR_GEM);
			return false;
		}
		// Written before the children are checked, because parentsRaised reads this node's new
		// count. Raising the last parent from 0 to 1 unlocks the child in this same call.
		Config.addStartUpgrade(i, stars + 1);
		AudioManager.playSound(ResourceManager.upgradeSound);
		int[] children = nodes[i].getComponentChildrent().getIDChildren();
		for (int c = 0; c < children.length; c++) {
			// A child opens only when every one of its parents has at least one star. Children
			// already open are skipped, so the unlock sound is not played for them again.
			if (!Config.isUnlockedUpgrade(children[c]) && parentsRaised(children[c])) {
				Config.addUnlockedUpgarade(children[c], true);
				AudioManager.playSound(ResourceManager.unlockSound);
			}
		}
		// One save after all Config changes; refresh then redraws labels and locks from the new
		// values.
		Config.save();
		refresh();
		return true;
	}

	private boolean parentsRaised(int i) {
		int[] parents = nodes[i].getComponentParrentOfChildrent().getIDParrent();
		for (int p = 0; p < parents.length; p++) {
			// Any star at all counts; a single parent at 0 keeps the child locked.
			if (Config.getStartUpgrade(parents[p]) == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * For Config's gem price: a star back for every level raised (Config does not keep which were
	 * bought with gems), and every node but the root locked again.
	 */
	private void reset() {
		// Nothing changes when the balance is short; the panel shows the price instead.
		int price = Config.getGemReset();
		if (Config.getGem() < price) {
			description.setText(S.str_firts_gem + price + S.str_end_gem);
			return;
		}
		Config.setGem(Config.getGem() - price);
		Config.setTimesGemReset();
		for (int i = 0; i < 32; i++) {
			// The refund is level times unit for each node: 2 levels at unit 3 give back 6 stars.
			// The count is read here before the next line clears it.
			Config.addStart(Config.getStartUpgrade(i) * nodes[i].getUnit());
			Config.addStartUpgrade(i, 0);
			// Only node 0, the root, stays unlocked.
			Config.addUnlockedUpgarade(i, i == 0);
		}
		Config.save();
		refresh();
		// Re-selects the root so the needs column matches the new lock state.
		select(0);
	}

	private void refresh() {
		starLabel.setText(String.valueOf(Config.getStar()));
		gemLabel.setText(String.valueOf(Config.getGem()));
		for (int i = 0; i < 32; i++) {
			locks[i].setVisible(!Config.isUnlockedUpgrade(i));
			// Capped nodes read like 2/3; nodes 29 to 31 show only the count, such as 5.
			levels[i].setText(Config.getStartUpgrade(i) + (i < 29 ? "/" + MAX_STARS : ""));
		}
	}

	/** Moves the tutorial on when the given action ends its current step. */
	private void tutorialNext(char action) {
		// With TUTORIAL_ENDS as TTNTUUUNUT, steps 0, 1, 3 and 9 wait for a touch, steps 2 and 7
		// for a node tap, and steps 4 to 6 and 8 for an upgrade. Any other action returns with no
		// change.
		if (tutorialStep < 0 || TUTORIAL_ENDS.charAt(tutorialStep) != action) {
			return;
		}
		tutorialStep++;
		// A touch on the last step, index 9, makes the step 10, equal to the length, which removes
		// the overlay.
		if (tutorialStep == TUTORIAL.length) {
			tutorialStep = -1;
			tutorial.remove();
			return;
		}
		// Reached on entering the final step, so the flag is cleared and saved before the closing
		// touch.
		if (tutorialStep == TUTORIAL.length - 1) {
			// Finishing the walk-through unblocks level 2.
			Config.setTutorialUpgrade(false);
			Config.save();
		}
		showTutorialStep();
	}

	private void showTutorialStep() {
		tutorialLabel.setText(S.TUTORIAL_TITLE + "\n" + TUTORIAL[tutorialStep]);
		// Only "touch to continue" steps block the screen; the others let the tap through.
		tutorialCatcher.setTouchable(TUTORIAL_ENDS.charAt(tutorialStep) == 'T' ? Touchable.enabled : Touchable.disabled);
	}

	@Override
	public void show() {
		// Also on return from the shop, which may have added gems.
		refresh();
	}

	@Override
	public boolean back() {
		// Goes to the destination that fromMap recorded when the scene was built.
		Director.changeScene(fromMap ? new LevelMapScene() : new MainMenuScreen());
		return true;
	}

	@Override
	public void dispose() {
		// The background texture was loaded for this scene only, so it is released here along with
		// the stage.
		bgRegion.getTexture().dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
