/*
 * Holds one screen's object list alongside static global objects that every screen draws and
 * updates, plus shared per-layer disable flags and the layer comparator. addObject and
 * removeObject fire EventBus events only when the list actually changes. Globals are added and
 * removed without events.
 */
package com.norlatra.vg.screen2;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;

import java.util.Comparator;

/**
 * Holds objects and provides functions for global objects and object depth sorting.
 */
public final class ScreenObjects {
	
	/**
	 * Indexed by ScreenObject.getLayer, so layers must lie in 0..17; a true entry skips that layer
	 * when drawing.
	 */
	public static boolean disabledLayers[] = new boolean[18];
	
	static Array<ScreenObject> globalObjects = new Array<ScreenObject>(10);
	
	/**
	 * drawList is scratch space rebuilt by BaseScreen.drawObjects on each draw.
	 */
	Array<ScreenObject> objects, drawList;
	int layer;
	
	public ScreenObjects () {
		objects 	= new Array<> (30);
		drawList 	= new Array<> (40);
	}
	
	static final Comparator depthComparator = new DepthComparator();
	
	public static void addGlobal(ScreenObject obj) {
		if (!globalObjects.contains(obj, true))
			 globalObjects.add(obj);
	}
	
	public static void removeGlobal(ScreenObject obj) {
		globalObjects.removeValue(obj, true);
	}
	
	/**
	 * Finished globals are dropped without an event, and i steps back so the next one is not
	 * skipped.
	 */
	public static void updateGlobal (float dt) {
		for (int i = 0; i < globalObjects.size; i++) {
			ScreenObject obj = globalObjects.get(i);
			obj.act(dt);
			if (obj.isFinished()) {
				globalObjects.removeIndex(i);
				i--;
			}
		}
	}
	
	/**
	 * A null name matches the name ""; null is returned when no global has the name.
	 */
	public static ScreenObject findGlobal (String name) {
		if (name == null) name = "";
		for (int i = 0; i < globalObjects.size; i++)
		{
			ScreenObject obj = globalObjects.get(i);
			if (name.equals(obj.name()))
				return obj;
		}
		
		return null;
	}
	
	public final void addObject (ScreenObject obj) {
		if (!objects.contains(obj, true)) {
			objects.add(obj);		
			EventBus.trigger(EventType.SCREEN_OBJECT_ADDED, obj);
		}
	}
	
	public final void removeObject (ScreenObject obj) {
		if (objects.removeValue(obj, true)) {
			EventBus.trigger(EventType.SCREEN_OBJECT_REMOVED, obj);
		}
	}
	
}
