/*
 * Each ScriptCode carries its own inited and removed flags. update runs init the first time a code
 * is seen and update on every step. Flagged codes are removed only after all have run, so removing
 * one mid-loop never skips a script.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

import java.util.ArrayList;

/**
 * Small per-entity scripts, run each step by UpdateSystem through update().
 */
public class Scripting extends Component {
	private ArrayList<ScriptCode> codes = new ArrayList<ScriptCode>();

	public void add(ScriptCode code) {
		codes.add(code);
	}

	/**
	 * Inits new scripts once, updates all, and drops those that removed themselves.
	 */
	public void update(Entity entity, float delta) {
		// size() is read on each pass, so a code added during the loop is inited and run in the
		// same step.
		for (int i = 0; i < codes.size(); i++) {
			ScriptCode code = codes.get(i);
			if (!code.inited) {
				code.inited = true;
				code.init(this, entity);
			}
			code.update(this, entity, delta);
		}
		// Removing backwards keeps the indices of the codes not yet checked valid.
		for (int i = codes.size() - 1; i >= 0; i--) {
			if (codes.get(i).removed) {
				codes.remove(i);
			}
		}
	}

	public static abstract class ScriptCode {
		private boolean inited = false;
		private boolean removed = false;

		public abstract void init(Scripting script, Entity entity);

		public abstract void update(Scripting script, Entity entity, float delta);

		/**
		 * Takes effect at the end of the current Scripting.update, so the rest of this step's loop
		 * still runs.
		 */
		public void removeSelf() {
			removed = true;
		}
	}
}
