package com.norlatra.vg.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * Array used to save itself effectively as a Json object.
 * Data for child elements also will be saved...
 */
public class SerializableArray<T> extends Array<T> implements Json.Serializable {
	public SerializableArray() { }
	public SerializableArray(Class clazz) {
		this.elementType = clazz;
	}
	/**
	 * Create an array.<br>
	 * Make sure {@code value} is an arrayType
	 * @param clazz
	 * @param json
	 * @param value
	 */
	public SerializableArray(Class clazz, Json json, JsonValue value) {
		this(clazz);
		this.read(json, value);	}
	public SerializableArray(int size) {
		super(size);
	}
	
	@Override
	public void write (Json json) {
		for (int index = 0; index < size; index++) {
		    // Every element must implement Json.Serializable or the cast throws; no array start or
		    // end is written here.
		    Json.Serializable element = (Json.Serializable) get(index);
	      element.write(json);
	    }
	}

	@Override
	public void read (Json json, JsonValue jsonArray) {
		// Clears first so reading replaces existing contents; a null value leaves the array empty.
		clear();
		if (jsonArray == null) return;
		JsonValue value = jsonArray.child;
		String text;
		while(value != null) {
			// Each child is turned back into JSON text and parsed as the elementType given to the
			// constructor.
			text = value.toJson(JsonWriter.OutputType.json);
			add((T) (Json.Serializable) json.fromJson(elementType, text));
			value = value.next;
		}
	}
	/**
	 * The type of element that fills this array when
	 * read.
	 */
	private Class elementType;
}
