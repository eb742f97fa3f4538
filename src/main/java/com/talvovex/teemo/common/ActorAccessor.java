/*
 * Lets the tween engine read and write an actor's position or alpha as float arrays. Director
 * registers it for Actor, and any type other than 1, 2 or 3 falls through to alpha.
 */
package com.talvovex.teemo.common;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tween types for scene2d actors: 1 = x,y; 2 = x; 3 = y; 4 = alpha.
 */
public class ActorAccessor implements TweenAccessor<Actor> {

	/**
	 * Fills values and returns how many slots it used, which the engine takes as the tween's
	 * component count. Type 1 needs an array of at least two slots.
	 */
	public int getValues(Actor actor, int type, float[] values) {
		switch (type) {
		case 1:
			values[0] = actor.getX();
			values[1] = actor.getY();
			return 2;
		case 2:
			values[0] = actor.getX();
			return 1;
		case 3:
			values[0] = actor.getY();
			return 1;
		default:
			values[0] = actor.getColor().a;
			return 1;
		}
	}

	public void setValues(Actor actor, int type, float[] values) {
		switch (type) {
		case 1:
			actor.setPosition(values[0], values[1]);
			break;
		case 2:
			actor.setX(values[0]);
			break;
		case 3:
			actor.setY(values[0]);
			break;
		default:
			// Writes the alpha of the actor's own Color in place, so the change shows without a
			// setColor call.
			actor.getColor().a = values[0];
		}
	}
}
