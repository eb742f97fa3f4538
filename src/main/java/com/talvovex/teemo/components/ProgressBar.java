/*
 * A component for a bar drawn dy units above its owner (default 90). It holds a fill ratio, back
 * and front color indices, a visibility flag, and a justShowOnSelection flag that is true and has
 * no setter here.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class ProgressBar extends Component {
	public final static float DEFAULT_DY = 90;

	private float dy = DEFAULT_DY;
	private boolean visible = true;
	private float ratio = 0f;
	private int backColorIndex = 0;
	private int frontColorIndex = 1;
	private boolean justShowOnSelection = true;

	public int getBackColorIndex() {
		return backColorIndex;
	}

	public float getDy() {
		return dy;
	}

	public int getFrontColorIndex() {
		return frontColorIndex;
	}

	public float getRatio() {
		return ratio;
	}

	public boolean isJustShowOnSelection() {
		return justShowOnSelection;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Pairs the front color with the next index: 2 gives back 2 and front 3.
	 */
	public void setColorIndex(int backColorIndex) {
		this.backColorIndex = backColorIndex;
		this.frontColorIndex = this.backColorIndex + 1;
	}

	public void setColorIndex(int backColorIndex, int frontColorIndex) {
		this.backColorIndex = backColorIndex;
		this.frontColorIndex = frontColorIndex;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
