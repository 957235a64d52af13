/*
 * Keeps six action-list slots indexed by action type, plus a localization key in state, and
 * runActions fires the chosen slot's calls in order. It is built from JSON whose "name" is a
 * numeric key or a string resolved to one, and whose "actions" children are keyed by slot index.
 */
package com.norlatra.vg.story;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.localization.Localization;

public final class NodeScript implements Serializable {
	int state;
	private ActionList[] lists;
	private String name;

	public NodeScript(JsonValue jsonValue) {
		this(jsonValue.name);
		read(null, jsonValue);
	}
	/** Creates a new action with the given id */
	private NodeScript(String nodeName) {
		name = nodeName;
		// -1 means no key: write then omits "name", and read restores -1 when "name" is absent.
		setState(-1);
		lists = new ActionList[6];
	}

	private void setState(int newState) {
		Localization.markUsed(newState);
		this.state = newState;
	}

	/** Whether we have the selected action */
	private boolean hasAction(int type) {
		return lists[type] != null;
	}
	/** Runs the given actions if not null */
	public final void runActions(int actionType) {
		if(hasAction(actionType)) {
			ActionList actionList = lists[actionType];
			for(int i = 0; i < actionList.items.size; ++i) {
				actionList.items.get(i).fire();
			}
		}
	}

	@Override
	public final void write(Json json) {
		json.writeObjectStart(name);
			if (state != -1)
				json.writeValue("name", state);
			json.writeObjectStart("actions");
				for(int i = 0; i < lists.length; ++i){
					if (hasAction(i)) {
						json.writeObjectStart(i + "");
							lists[i].write(json);
						json.writeObjectEnd();
					}
				}
			json.writeObjectEnd();
		json.writeObjectEnd();
	}

	@Override
	public final void read(Json json, JsonValue jsonData) {
		JsonValue name = jsonData.get("name");
		if (name == null) {
			setState(-1);
		} else if (name.isNumber()) {
			setState(name.asInt());
		} else {
			// This branch assigns state directly, so markUsed is not called for string keys.
			state = Localization.findOrAddKey(name.asString());
		}
		JsonValue listValues = jsonData.get("actions");
		for (int i = 0; i < listValues.size; ++i) {
			// The child name is the slot, e.g. "2" fills lists[2]; a non-numeric name throws
			// NumberFormatException and 6 or more is out of bounds.
			int listId = Integer.parseInt(listValues.get(i).name);
			lists[listId] = new ActionList(listValues.get(i));
		}
	}
}
