/*
 * Wraps the caller's listener in a libGDX TextField listener, so key events reach code written
 * against the SmartTextField type without a cast.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * A TextField whose listener is handed the SmartTextField itself.
 */
public class SmartTextField extends TextField {

	public interface TextFieldListener {
		void keyTyped(SmartTextField textField, char key);
	}

	public SmartTextField(String text, TextFieldStyle style) {
		super(text, style);
	}

	public void setTextFieldListener(final TextFieldListener listener) {
		super.setTextFieldListener(new TextField.TextFieldListener() {
			public void keyTyped(TextField textField, char key) {
				// Passes the outer instance, already typed as SmartTextField, in place of the
				// base-typed argument.
				listener.keyTyped(SmartTextField.this, key);
			}
		});
	}
}
