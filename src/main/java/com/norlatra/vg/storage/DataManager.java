package com.norlatra.vg.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

/**
 * Register and create data files for game entities to be persisted to storage.
 */
public final class DataManager {
	public static DataManager instance;
	private Array<DataFile> dataFiles;
	
	public DataManager() {
		// Each new manager replaces the static instance, and earlier managers are no longer
		// reachable through it.
		instance = this;
		dataFiles = new Array<DataFile>(10);
	}
	
	/**
	 * Creates a data file with the given id and path and adds it to the library. If one with the same id or path already exists, an error is logged and null is returned.
	 */
	public final DataFile getOrCreate(int id, String filePath) {
		for (int i = 0; i < dataFiles.size; i++) {
			DataFile manager = dataFiles.get(i);
			// A match on either the id or the path rejects the new file, so both stay unique in
			// the library.
			if (manager.id == id || manager.filePath.equals(filePath)) {
				Gdx.app.error("Data Manager", "Tried to instantiate two submanagers with the same id/filepath!");
				return null;
			}
		}
		DataFile manager = new DataFile(id, filePath);
		dataFiles.add(manager);
		return manager;
	}
	
	/** @return the library's first instance of the given id, or null if none exists */
	public final DataFile findById(int id) {
		for (int i = 0; i < dataFiles.size; i++) {
			DataFile manager = this.dataFiles.get(i);
			// getOrCreate keeps ids unique, so the first match is the only one.
			if (manager.id == id) return manager;
		}
		return null;
	}
}
