/*
 * A scene2d Stage with a fixed 960x640 virtual size. It shows at most one notification button,
 * which slides in from the right edge and then bobs up and down. Clicking the button opens a
 * yes/no dialog; if it is not clicked within ten seconds, it expires and runs the cancelled
 * callback. While the notice field is non-null, each new addNotification call is refused by
 * running its cancelled callback at once. overrideUnder is true while the dialog is open, and
 * either dialog button clears it and notice before running its callback.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.specific.UiFactory;

public class Notification extends Stage {

	/**
	 * The pending notification button. It stays non-null while its dialog is open, because the
	 * click handler removes it from the stage without clearing the field.
	 */
	TextButton notice;

	/**
	 * Set when the dialog opens and cleared by either dialog button; callers read it through
	 * isOverrideUnder.
	 */
	boolean overrideUnder = false;

	public Notification() {
		super(960, 640, false);
	}

	/**
	 * Builds a group the size of the pauseBase texture, centered on the 960x640 stage. The group
	 * holds the background image, a title, the wrapped content text and two buttons. Each button
	 * clears the shared state and removes the group before running its own callback.
	 */
	final void showYesNoDialog(String title, String content,
			final Runnable onYes, final Runnable onNo) {
		final float width = ResourceManager.pauseBase.getRegionWidth();
		final float height = ResourceManager.pauseBase.getRegionHeight();

		final Group group = new Group();
		group.setSize(width, height);
		group.setPosition((960 - width) / 2, (640 - height) / 2);

		addActor(group);

		Image paper = new Image(ResourceManager.pauseBase);
		group.addActor(paper);

		Label titleLabel = new Label(title, UiFactory.getLabelStyle32Nostroke());
		titleLabel.getStyle().fontColor = Color.BLACK;

		// Centers the title horizontally and places it 20 units below the group's top edge.
		titleLabel.setPosition(width / 2 - titleLabel.getWidth() / 2, height
				- (titleLabel.getHeight() + 20));
		group.addActor(titleLabel);

		Label label = new Label(content, UiFactory.getLabelStyle20Nostroke());
		label.setWrap(true);
		// centered
		label.setAlignment(Align.center);
		// The width is set before positioning, so the centering below uses 460 rather than the
		// label's natural width.
		label.setWidth(460);
		label.setPosition(width / 2 - label.getWidth() / 2, height / 2
				- label.getHeight() / 2);
		group.addActor(label);

		TextButton okButton = UiFactory.createTextButtonClick(
				ResourceManager.button_ok_up.getRegionWidth(),
				ResourceManager.button_ok_up.getRegionHeight(), "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new Runnable() {
					@Override
					public void run() {
						overrideUnder = false;
						notice = null;
						group.remove();

						onYes.run();
					}
				});

		// OK sits 90 units right of center; cancel mirrors it 90 units left of its own right edge.
		// The y of -10 lets both buttons hang slightly below the background.
		okButton.setPosition(width / 2 + 90, -10);
		group.addActor(okButton);

		TextButton cancelButton = UiFactory.createTextButtonClick(
				ResourceManager.button_cancel_up.getRegionWidth(),
				ResourceManager.button_cancel_up.getRegionHeight(), "",
				ResourceManager.button_cancel_up,
				ResourceManager.button_cancel_down, new Runnable() {
					@Override
					public void run() {
						overrideUnder = false;
						notice = null;
						group.remove();

						onNo.run();
					}
				});

		cancelButton.setPosition(width / 2 - (cancelButton.getWidth() + 90), -10);
		group.addActor(cancelButton);
	}

	public void addNotification(final String title, final String content,
			final Runnable job, final Runnable cancelled) {
		// A notification is already pending or its dialog is open, so this request is dropped
		// straight to its cancelled callback.
		if (notice != null) {
			cancelled.run();
		} else {
			float width = ResourceManager.button_notication_down.getRegionWidth();
			float height = ResourceManager.button_notication_down.getRegionHeight();
			notice = UiFactory.createTextButtonClick(
					width,
					height,
					"",
					ResourceManager.button_notication_up,
					ResourceManager.button_notication_down, new Runnable() {
						@Override
						public void run() {
							notice.remove();

							overrideUnder = true;
							showYesNoDialog(title, content, job, cancelled);
						}
					});
			notice.setSize(width, height);
			// The button starts at x=960, just off the right edge. Moving left by its own width
			// over 0.5s brings it flush with the edge. After that it rises and falls 20 units each
			// second, forever.
			notice.setPosition(960, 0);
			notice.addAction(Actions.sequence(
					Actions.moveBy(-notice.getWidth(), 0, 0.5f),
					Actions.forever(Actions.sequence(
							Actions.moveBy(0, 20, 0.5f),
							Actions.moveBy(0, -20, 0.5f)))));
			// This sequence runs alongside the movement actions. After 10 seconds it removes the
			// button, frees the slot and reports cancellation.
			notice.addAction(Actions.sequence(Actions.delay(10), Actions
					.run(new Runnable() {
						@Override
						public void run() {
							notice.remove();
							notice = null;
							cancelled.run();
						}
					})));
			addActor(notice);
		}
	}

	public boolean isOverrideUnder() {
		return overrideUnder;
	}
}
