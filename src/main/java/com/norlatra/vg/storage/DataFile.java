/*
 * Holds a JSON object in memory, read from a file under the base directory when that file exists
 * and started empty otherwise. The getters read from this tree, and the setters either reuse an
 * existing value or add a new one at the end of the child list. Changes stay in memory until save
 * writes the whole tree back as pretty-printed JSON, overwriting the file.
 */
package com.norlatra.vg.storage;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonValue.ValueType;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

/**
 * Key/value data kept in a JSON file that can be read, changed and saved.
 */
public final class DataFile {
	int id;
	String filePath;
	private JsonValue json;
	private JsonReader reader;
	
	private DataFile(int id) {
		this.id = id;
	}
	
	public DataFile(int id, String filePath) {
		this(id);
		// Without a path the data lives only in memory and starts as an empty object.
		if (filePath == null && json == null) {
			json = new JsonValue(ValueType.object);
		} else if (filePath != null && !filePath.equals(this.filePath)) {
			this.filePath = filePath;
			if (this.filePath == null) throw new IllegalArgumentException("JSON Filepath cannot be null!");
			reader = new JsonReader();
			FileHandle file = FileUtils.resolveFile(this.filePath);
			// A missing file gives an empty object, and the file is only created when save is
			// called.
			if (!file.exists()) {
				json = new JsonValue(ValueType.object);
			} else {
				json = reader.parse(file);
			}
		}
	}
	
	public final boolean isEmpty() {
		return json.size == 0;
	}
	
	public final int size() {
		return json.size;
	}
	
	public final boolean hasKey(String key) {
		return json.has(key);
	}
	
	public final int getInt(String key) {
		return json.getInt(key);
	}
	
	public final boolean getBoolean(String key) {
		return json.getBoolean(key);
	}
	
	public final float getFloat(String key) {
		return json.getFloat(key);
	}
	
	/** Returns the value with the given key, appending a new null value as the last child if none exists. */
	private JsonValue getOrCreateValue(String key) {
		JsonValue sibling = json.get(key);
		if (sibling != null) return sibling;
		
		sibling = new JsonValue(ValueType.nullValue); 
		sibling.setName(key);
		// Walks to the last child so that new keys are saved in the order they were added. The
		// size is raised by hand because the child list is changed directly.
		JsonValue iterator = json.child;
		JsonValue lastChild = json;
		if (iterator != null) {
			while (iterator != null) {
				lastChild = iterator;
				iterator = iterator.next;
			}
			lastChild.setNext(sibling);
		} else {
			json.child = sibling;
		}
		json.size++;
		return sibling;
	}
	
	public final void setBoolean(String key, boolean value) {
		getOrCreateValue(key).set(value);
	}
	
	public final void setInt(String key, int value) {
		// The value's text form is passed along with it; for example, 5 is stored with "5".
		getOrCreateValue(key).set(value, value + "");
	}
	
	public final void setFloat(String key, float value) {
		getOrCreateValue(key).set(value, value + "");
	}
	
	public final void save() {
		FileUtils.writeFile(filePath, true, json.prettyPrint(OutputType.json, 0));
	}
}
