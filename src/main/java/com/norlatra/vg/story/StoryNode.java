package com.norlatra.vg.story;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.localization.Localization;

/**
 * A node of the story hierarchy; a node with children derives its state from them.
 */
public final class StoryNode implements Serializable {
	private Array<StoryNode> children;
	private StoryNode parent;

	/** Name of this node */
	private String name;
	/** The id string of this node; in the hierarchical path form */
	String path;
	/** The action associated with this node */
	NodeScript actions;
	/** Reflects the state of this node; 2 = completed, 1 = active, 0 = re-evaluate, -1 = inactive, -2 = completed and inactive */
	private int state = STATE_INACTIVE;
	/** Set when this node has failed; a failed child counts as finished for its parent */
	boolean failed;

	/** Continue story */
	private static final int STATE_ACTIVE = 1;
	/** Inactive state */
	private static final int STATE_INACTIVE = -1;
	/** Quest completed, don't show text */
	private static final int STATE_COMPLETE = 2;
	/** Completed and inactive; the state can no longer change */
	private static final int STATE_LOCKED = -2;
	/** Reset state */
	private static final int STATE_RESET = 0;

	public StoryNode(StoryNode parent, JsonValue jsonValue) {
		this.parent = parent;
		// A string inside an array has no key, so its value becomes the node name; a keyed entry
		// uses its key, and its contents become children.
		name = jsonValue.name == null ? jsonValue.asString() : jsonValue.name(); //either array value or name
		// The parent's constructor sets its path before creating children, so parent.path is ready
		// here; children is still null, so only this path is built.
		buildPath();
		Gdx.app.debug("Nodes", "Created node \"" + path + "\"");
		//create children
		children = new Array<StoryNode>(jsonValue.size);
		for (int i = 0; i < jsonValue.size; ++i) {
			children.add(new StoryNode(this, jsonValue.get(i)));
		}
	}

	/** Build path using parents */
	private void buildPath() {
		// Example: parent path "a.b" and name "c" give "a.b.c"; a root node's path is just its
		// name.
		path = ((parent != null) ? (parent.path + ".") : "") + name;
		if (children != null) {
			for(int i = 0; i < children.size; ++i) {
				children.get(i).buildPath();
			}
		}
	}

	private boolean hasChildren() {
		return children.size > 0;
	}

	/**
	 * Null for inactive or completed nodes. This node's own text wins; otherwise the first active,
	 * uncompleted child that has text supplies it.
	 */
	public final String getText() {
		if(!isActive() || isComplete()) return null;
		//return the in progress node text
		String nodeText = actions == null ? null : Localization.getString(actions.state);
		if (nodeText != null) {
			return nodeText;
		}
		//return the next uncompleted node text, ignore any other children
		for (int i = 0; i < children.size; ++i) {
			if (children.get(i).isActive() && !children.get(i).isComplete()) {
				nodeText = children.get(i).getText();
				if (nodeText != null) {
					return nodeText;
				}
			}
		}
		return null;
	}
	/** Finds a node and retrieves it */
	public final StoryNode findNode(String path) {
		// Depth-first search; the first match in child order is returned.
		if (this.path.equals(path)) return this;
		if (hasChildren()) {
			for (int i = 0; i < children.size; ++i) {
				StoryNode node = null;
				node = children.get(i).findNode(path);
				if (node != null) return node;
			}
		}
		return null;
	}

	/**
	 * Sets a new state to this node
	 * Warning: this might recurse!
	 * @param state what to set this node's state to
	 */
	private void applyState(int state, boolean triggerScripts) {
		// Captured before the overwrite so that becoming active, stopping and newly completing can
		// be told apart.
		boolean isActive = isActive();
		boolean isComplete = isComplete();

		this.state = state;
		Gdx.app.debug("Nodes", "\"" + path + "\" changed state to " + state);

		//run action associated with setting the current state
		if(triggerScripts && actions != null) {
			// Action slots: 0 on start, 1 on becoming active, 2 on complete, 3 on failed, 4 on
			// stop, 5 periodic. Slot 2 runs only on the first move into a completed state.
			switch (state) {
				case STATE_COMPLETE:
					if (!isComplete && triggerScripts) actions.runActions(2); break; //on complete
				case STATE_ACTIVE:
					actions.runActions(0); //on start
					if (!isActive) {
						actions.runActions(1); //on becoming active
					} break;
				case STATE_LOCKED:
				case STATE_INACTIVE:
					if (isActive) actions.runActions(4); //on stop
					if (!isComplete && isComplete()) {
						actions.runActions(2); //on complete
					} break;
			// An unknown state stays stored, but the method returns before the parent is told.
			default: Gdx.app.error("Nodes", "Unknown state! " + state); return;
			}
		}
		// Every change makes the parent re-derive its state, which cascades up to the root.
		if(parent != null) {
			parent.setState(STATE_RESET);
		}
	}

	/**
	 * Periodic actions run only along active branches; children of an inactive node are skipped
	 * even if they are active.
	 */
	public final void triggerActions() {
		if (isActive()) {
			if (actions != null) actions.runActions(5); //periodic
			for (int i = 0; i < children.size; ++i) children.get(i).triggerActions();
		}
	}

	/**
	 * Sets a new state to this node
	 * Warning: this might recurse!
	 * @param state what to set this node's state to
	 */
	public final void setState(int state) {
		setState(state, false);
	}
	private void setState(int state, boolean ignoreChildren) {
		// A locked node refuses every request except 0. Internal re-derivation passes
		// ignoreChildren and bypasses the lock.
		if (this.state == STATE_LOCKED && state != 0 && !ignoreChildren) {
			Gdx.app.error("Nodes", "Inactive and completed nodes cannot change state!");
			return;
		} else {
			//nodes with children derive their state from the children
			if (!ignoreChildren && hasChildren()) {
				boolean allComplete = true;
				//this means we have at least one active node
				int hasActive = -1;

				//loop through children
				for (int i = 0; i < children.size; i++) {
					//a child that is neither completed nor failed keeps this node from completing
					if (!children.get(i).isComplete() && !children.get(i).failed)
						allComplete = false;
					//remember whether any child is active
					if (hasActive == -1 && children.get(i).isActive()) hasActive = STATE_ACTIVE;
				}
				//final state of this node
				int resultingState;
				// Example: all children done and none active gives -2; all done with one still
				// active gives 2; otherwise any active child gives 1, else -1. Failed children
				// count as done.
				if (allComplete) {
					//if we have no active node
					if (hasActive == -1) {
						//this is completed and inactive
						resultingState = STATE_LOCKED;
					} else {
						//this is completed but still active
						resultingState = STATE_COMPLETE;
					}
				} else {
					//this node has an active child
					if (hasActive == 1) {
						//active
						resultingState = STATE_ACTIVE;
					} else {
						//inactive
						resultingState = STATE_INACTIVE;
					}
				}
				//set this state
				setState(resultingState, true);
				return;
			}
			// Deactivating a completed node turns into -2, so it still counts as complete.
			if (this.state == 2) {
				if(state == STATE_ACTIVE) {
					Gdx.app.error("Nodes", "Cannot un-complete node!");
				} else if (state == STATE_INACTIVE) {
					state = STATE_LOCKED;
				}
			}
			//don't update again if state is the same
			if (this.state != state) {
				//going from active straight to locked passes through completed first
				if (this.state == STATE_ACTIVE && state == STATE_LOCKED) {
					applyState(STATE_COMPLETE, true); //complete this
				}
				//we update state
				applyState(state, true);
			}
		}
	}
	/** Sets this node as failed (not complete) and updates all parents (if there are any) */
	public final void setFailed(boolean failed) {
		// Failing only goes one way: completed or already-failed nodes reject it, and only reset
		// clears the flag.
		if (isComplete()) {
			Gdx.app.error("Nodes", "A completed note cannot be failed!");
			return;
		}
		if(this.failed) {
			Gdx.app.error("Nodes", "A failed node cannot be changed!");
			return;
		}
		//fail this node
		this.failed = failed;

		if(failed && actions != null) {
			actions.runActions(3); //on failed
		}
		//we update parents recursively
		if(parent != null) parent.setState(STATE_RESET);
	}

	public final boolean isFailed() {
		return failed;
	}
	/** @return whether this node is active or completed while still active */
	public final boolean isActive() {
		return this.state == STATE_COMPLETE || this.state == STATE_ACTIVE;
	}
	/** @return whether this node is completed (doesn't mean it's locked) */
	public final boolean isComplete() {
		return state == STATE_COMPLETE || state == STATE_LOCKED;
	}

	/** Resets the state and failed flag of all leaf nodes below this one */
	public final void reset() {
		// Only leaves hold their own state; applyState still notifies each parent, so ancestors
		// re-derive.
		if (hasChildren()) {
			for (int i = 0; i < children.size; ++i) {
				children.get(i).reset();
			}
		}
		else {
			applyState(STATE_INACTIVE, false);
			failed = false;
		}
	}

	@Override
	public final void write(Json json) {
		// Saved as nested objects keyed by full path. Only leaves store state and failed, because
		// parents are derived on load.
		json.writeObjectStart(path);
		if (hasChildren()) {
			for (int i = 0; i < children.size; ++i) {
				children.get(i).write(json);
			}
		} else {
			json.writeValue("state", state);
			json.writeValue("failed", failed);
		}
		json.writeObjectEnd();
	}

	@Override
	public final void read(Json json, JsonValue jsonData) {
		if (jsonData == null) return;
		if (hasChildren()) {
			for (int i = 0; i < children.size; ++i) {
				// The lookup key is the child's full path, matching write; a missing entry arrives
				// as null and is ignored.
				children.get(i).read(json, jsonData.get(children.get(i).path));
			}
		} else {
			// Absent keys load as -1 and not failed. Scripts do not run here, but the parent still
			// re-derives.
			applyState(jsonData.getInt("state", -1), false);
			failed = jsonData.getBoolean("failed", false);
		}
	}
}
