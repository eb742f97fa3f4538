/*
 * A component holding a selected flag, a predicted-selection flag, an icon, and the scale and
 * vertical offset of its visual. The icon and visual setters return this for chaining.
 * SelectionCommand is a callback that receives this component.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Selection extends Component {
	private boolean selected = false;
	private float selectionVisualScale = 1;
	private float selectionVisualDy = 0;
	private SelectionIcon icon = SelectionIcon.None;
	private boolean predictSeleted = false;

	public SelectionIcon getIcon() {
		return icon;
	}

	public float getSelectionVisualDy() {
		return selectionVisualDy;
	}

	public float getSelectionVisualScale() {
		return selectionVisualScale;
	}

	public boolean isPredictSeleted() {
		return predictSeleted;
	}

	public boolean isSelected() {
		return selected;
	}

	public Selection setIcon(SelectionIcon icon) {
		this.icon = icon;
		return this;
	}

	public void setPredictSeleted(boolean predictSeleted) {
		this.predictSeleted = predictSeleted;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Selection setSelectionVisualDy(float selectionVisualDy) {
		this.selectionVisualDy = selectionVisualDy;
		return this;
	}

	public Selection setSelectionVisualScale(float selectionVisualScale) {
		this.selectionVisualScale = selectionVisualScale;
		return this;
	}

	public static enum SelectionIcon {
		None, Building, Gold, Tree, Researching, Trainning,
	}

	public static interface SelectionCommand {
		void execute(Selection thiz);
	}
}
