package com.norlatra.vg.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

//TODO KILL THIS?
/**
 * Array used to save itself effectively as a Json object.
 * Data for child elements also will be saved...
 */
public final class NamedJsonArray extends Array implements Json.Serializable {
	@SuppressWarnings("unused")
	public NamedJsonArray() { }
	public NamedJsonArray(String name, Class clazz) {
		// The typed constructor makes the backing array hold clazz.
		super(clazz);
		this.name = name;
	}
	
	@Override
	public final void write (Json json) {
		// Writes a named array field, so an enclosing object must already be open in json.
		json.writeArrayStart(name);
		for (int index = 0; index < size; index++) {
		    json.writeValue(get(index));
	    }
		json.writeArrayEnd();
	}

	@Override
	public final void read (Json json, JsonValue jsonArray) {
	}


	private String name;
}
