/*
 * An Artemis component holding an armor kind and a float value. The one-argument constructor sets
 * the value to 1.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Armor extends Component {
	public static enum ArmorKind {
		NONE, PURE, SWORD, ARROW, LANCE, MAGIC
	}

	private ArmorKind kind = ArmorKind.NONE;
	private float value = 0;

	public Armor(ArmorKind kind) {
		this(kind, 1f);
	}

	public Armor(ArmorKind kind, float value) {
		this.kind = kind;
		this.value = value;
	}

	public ArmorKind getKind() {
		return kind;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
