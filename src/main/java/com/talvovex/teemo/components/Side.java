/*
 * Holds which side owns an entity as a plain int, changeable later through setSide, for example
 * when a neutral thing is taken.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Owner of an entity: U.PLAYER, U.ENEMY, U.PLAYER_SECOND, or 0 for neutral things not yet taken.
 */
public class Side extends Component {
	private int side = 0;

	public Side(int side) {
		this.side = side;
	}

	public int getSide() {
		return side;
	}

	public void setSide(int side) {
		this.side = side;
	}
}
