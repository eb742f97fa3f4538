/*
 * Holds the abilities passed through varargs; a call with no arguments leaves the list empty, and
 * getAbilites returns the live list.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Carries abilities that WeaponAbilityAttacher copies once into the entity's Weapon.
 */
public class WeaponAbilityAdder extends Component {
	private ArrayList<Weapon.WeaponAbility> abilites = new ArrayList<Weapon.WeaponAbility>();

	public WeaponAbilityAdder(Weapon.WeaponAbility... abilites) {
		// addAll copies the elements, so later changes to the passed array do not reach this list.
		this.abilites.addAll(Arrays.asList(abilites));
	}

	public ArrayList<Weapon.WeaponAbility> getAbilites() {
		return abilites;
	}
}
