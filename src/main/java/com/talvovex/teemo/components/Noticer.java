/*
 * A component holding a queue of message lines, a shared live time and a dx/dy offset. Each added
 * line copies the current liveTime, so a later setup call affects only lines added afterwards.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

import java.util.LinkedList;

public class Noticer extends Component {

	private float liveTime = 0;

	private float dx = 0;
	private float dy = 0;

	private LinkedList<NoticeLine> lines = new LinkedList<NoticeLine>();

	public Noticer(float liveTime, float dx, float dy) {
		setup(liveTime, dx, dy);
	}

	/**
	 * Both flags default to false.
	 */
	public void add(String message) {
		lines.add(new NoticeLine(message, liveTime, false, false));
	}

	public void add(String message, boolean repeat, boolean playSelectionNotWorking) {
		lines.add(new NoticeLine(message, liveTime, repeat, playSelectionNotWorking));
	}

	public float getDx() {
		return dx;
	}

	public float getDy() {
		return dy;
	}

	public LinkedList<NoticeLine> getLines() {
		return lines;
	}

	public float getLiveTime() {
		return liveTime;
	}

	public void setup(float liveTime, float dx, float dy) {
		this.liveTime = liveTime;
		this.dx = dx;
		this.dy = dy;
	}

	public static class NoticeLine {
		private String message = "";
		private float liveTime = 0;
		private boolean repeat = false;
		private boolean playSelectionNotWorking = false;

		/**
		 * A negative live time throws Error. A Noticer set up with a negative liveTime therefore
		 * fails on its first add, not during setup.
		 */
		public NoticeLine(String message, float liveTime, boolean repeat, boolean playSelectionNotWorking) {
			this.message = message;
			this.liveTime = liveTime;
			this.repeat = repeat;
			this.playSelectionNotWorking = playSelectionNotWorking;

			if (this.liveTime < 0) {
				throw new Error("Live time must not be negative");
			}
		}

		/**
		 * Clamping to zero lets isFinish use exact equality.
		 */
		public void decreaseLiveTime(float amount) {
			liveTime -= amount;
			if (liveTime < 0) {
				liveTime = 0;
			}
		}

		public float getLiveTime() {
			return liveTime;
		}

		public String getMessage() {
			return message;
		}

		public boolean isFinish() {
			return liveTime == 0;
		}

		public boolean isPlaySelectionNotWorking() {
			return playSelectionNotWorking;
		}

		public boolean isRepeat() {
			return repeat;
		}

		/**
		 * Unlike the constructor, this does not reject negative values.
		 */
		public void setLiveTime(float liveTime) {
			this.liveTime = liveTime;
		}

		public void setRepeat(boolean repeat) {
			this.repeat = repeat;
		}

	}
}
