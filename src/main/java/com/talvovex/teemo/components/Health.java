/*
 * Damage and healing are not applied on arrival: receiveHealthData only queues a record of the
 * sender, its side, its armour kind and the amount. HealthChangeSystem reads the bag through
 * getReceiveHealthData and sets the new current value. currentHealth starts at maxHealth. The
 * setters do no clamping, so the caller must keep the limits.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.utils.Bag;

/**
 * Hit points plus the health changes received this step; HealthChangeSystem applies and clears
 * them.
 */
public class Health extends Component {
	private int maxHealth = 0;
	private int currentHealth = 0;
	private boolean bloodEffect = false;
	/**
	 * The getter returns this same Bag, so clearing it there empties this queue.
	 */
	private Bag<ReceiveHealthData> receiveHealthData = new Bag<ReceiveHealthData>();

	public Health(int maxHealth, boolean bloodEffect) {
		this.maxHealth = maxHealth;
		this.currentHealth = maxHealth;
		this.bloodEffect = bloodEffect;
	}

	/**
	 * amount < 0 is damage, > 0 healing.
	 */
	public void receiveHealthData(Entity sender, int senderSide, Armor.ArmorKind senderKind, int amount) {
		// Queued in arrival order; several hits in one step stay separate records.
		receiveHealthData.add(new ReceiveHealthData(sender, senderSide, senderKind, amount));
	}

	public Bag<ReceiveHealthData> getReceiveHealthData() {
		return receiveHealthData;
	}

	public int getCurrentHealth() {
		return currentHealth;
	}

	public void setCurrentHealth(int currentHealth) {
		this.currentHealth = currentHealth;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
	}

	public boolean isBloodEffect() {
		return bloodEffect;
	}

	public float getRatioOfHealth() {
		// Cast to float before dividing so the result is fractional; e.g. 30 of 120 gives 0.25.
		// Nothing clamps, so values outside 0..max give ratios outside 0..1.
		return (float) currentHealth / maxHealth;
	}

	/**
	 * A record of one queued change, kept with its source so the applying system can judge it by
	 * sender, side and armour kind.
	 */
	public static class ReceiveHealthData {
		private Entity sender = null;
		private int senderSide = 0;
		private Armor.ArmorKind senderArmorKind = Armor.ArmorKind.NONE;
		private int amount = 0;

		public ReceiveHealthData(Entity sender, int senderSide, Armor.ArmorKind senderArmorKind, int amount) {
			this.sender = sender;
			this.senderSide = senderSide;
			this.senderArmorKind = senderArmorKind;
			this.amount = amount;
		}

		public Entity getSender() {
			return sender;
		}

		public int getSenderSide() {
			return senderSide;
		}

		public Armor.ArmorKind getSenderArmorKind() {
			return senderArmorKind;
		}

		public int getAmount() {
			return amount;
		}
	}
}
