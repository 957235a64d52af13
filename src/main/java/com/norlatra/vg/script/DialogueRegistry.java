/*
 * Static registry filled by loadAll from data/story/dialogues.json. Each top-level entry is a
 * named set whose children become Dialogue objects. find resolves "set.dialogue" names by linear
 * search, and nameOf turns a Dialogue instance back into that full name.
 */
package com.norlatra.vg.script;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;

import java.util.HashMap;
import java.util.Iterator;

public final class DialogueRegistry {
	private static Array dialogueSets = new Array();
	private static HashMap dialoguesByName = new HashMap(50);
	/**
	 * Names without a dot are looked up here.
	 */
	private static HashMap standaloneDialogues = new HashMap();

	public static void loadAll() {
		FileHandle file = BattleUtils.getInternalFile("data/story/dialogues.json");
		JsonValue json = (new JsonReader()).parse(file);

		for (int i = 0; i < json.size; ++i) {
			loadSet(json.get(i));
		}

	}

	private static void loadSet(JsonValue allDialogues) {
		Array dialogues = new Array();

		for (Iterator iterator = allDialogues.iterator(); iterator.hasNext();) {
			JsonValue json = (JsonValue) iterator.next();
			Gdx.app.debug("Dialogues", "Loaded dialogue " + allDialogues.name + "." + json.name());
			dialogues.add(new Dialogue(json));
		}

		// Set names are kept in load order for find; the map holds each set's Dialogue array.
		dialogueSets.add(allDialogues.name);
		dialoguesByName.put(allDialogues.name, dialogues);
	}

	public static Dialogue find(String name) {
		if (name == null) {
			return null;
		} else {
			int pos;
			// The split is at the last dot, so "intro.chapter.hello" gives set "intro.chapter" and
			// dialogue "hello". A matching set with no matching dialogue returns null.
			if ((pos = name.lastIndexOf(".")) == -1) {
				return (Dialogue) standaloneDialogues.get(name);
			} else {
				String group = name.substring(0, pos);
				String dialogueName = name.substring(pos + 1);

				for (int i = 0; i < dialogueSets.size; ++i) {
					String set = (String) dialogueSets.get(i);
					if (group.equals(set)) {
						Array byName = (Array) dialoguesByName.get(set);

						for (int j = 0; j < byName.size; ++j) {
							Dialogue d;
							if ((d = (Dialogue) byName.get(j)).name().equals(dialogueName)) {
								return d;
							}
						}

						return null;
					}
				}

				return null;
			}
		}
	}

	/**
	 * Matches by reference, not by name, and returns null for any Dialogue not loaded through
	 * loadSet.
	 */
	public static String nameOf(Dialogue d) {
		if (d != null) {
			Iterator iterator = dialoguesByName.keySet().iterator();

			while (iterator.hasNext()) {
				String key;
				Array dialogues = (Array) dialoguesByName.get(key = (String) iterator.next());

				for (int i = 0; i < dialogues.size; ++i) {
					Dialogue d2;
					if ((d2 = (Dialogue) dialogues.get(i)) == d) {
						return key + "." + d2.name();
					}
				}
			}

			return null;
		} else {
			return null;
		}
	}
}
