/*
 * Holds an ordered list of script calls stored under a "script_start" JSON object, and NodeScript
 * fires them in list order. The JsonValue constructor passes a null Json because read only uses
 * the parsed value.
 */
package com.norlatra.vg.story;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.script2.ScriptCall;

/** Contains actions */
public final class ActionList implements Serializable {
	Array<ScriptCall> items;
	public ActionList() {
		items = new Array<ScriptCall>();
	}
	public ActionList(JsonValue jsonValue) {
		this();
		read(null, jsonValue);
	}

	@Override
	public final void write(Json json) {
		json.writeObjectStart("script_start");
		for(int i = 0; i < items.size; ++i) {
			items.get(i).write(json);
		}
		json.writeObjectEnd();
	}

	@Override
	public final void read(Json json, JsonValue jsonData) {
		JsonValue startValue;
		// Entries are appended, so a missing key leaves the list as it was.
		if ((startValue = jsonData.get("script_start")) != null) {
			for (int i = 0; i < startValue.size; ++i) {
				items.add(new ScriptCall(startValue.get(i)));
			}
		}
	}
}
