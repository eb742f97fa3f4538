/*
 * Holds one int id with no setter, so the id an entity is created with stays its id.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Id that names the same entity on both peers (given in creation order by EntityFactory).
 */
public class UID extends Component {
	private int uid = 0;

	public UID(int uid) {
		this.uid = uid;
	}

	public int getUID() {
		return uid;
	}
}
