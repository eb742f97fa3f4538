/*
 * A plain value record telling the entity factory what to make and where. Its fields are public
 * and mutable, and by default type is Enemy while index and radius are 0.
 */
package com.talvovex.teemo.specific;

/**
 * What EntityFactory.create makes: a kind of thing, its side and position. index is the enemy
 * type (0-11) for enemies and the unit level (0-3) for units; radius is an obstacle's size.
 */
public class ProduceDef {
	public ProductType type = ProductType.Enemy;
	public int side = 0;
	public int index = 0;
	public float x = 0;
	public float y = 0;
	public float radius = 0;

	public ProduceDef() {
	}

	/**
	 * Sets index to 0, for products that have neither an enemy type nor a unit level.
	 */
	public ProduceDef(ProductType type, int side, float x, float y) {
		this(type, side, 0, x, y);
	}

	public ProduceDef(ProductType type, int side, int index, float x, float y) {
		this.type = type;
		this.side = side;
		this.index = index;
		this.x = x;
		this.y = y;
	}

	public static enum ProductType {
		Enemy, SoldierHouse, ArcherHouse, KnightHouse, MainHouse, BuildingPlace, GoldMine,
		GoldMineBig, Tree, TreeBig, Soldier, Archer, Knight, Catapult, Healer, Obstacle
	}
}
