/*
 * A static registry of chapters, filled by load from the story missions JSON. load must run before
 * any other method, since they all read chapters. Missions are addressed by keys of the form
 * chapter "a" list "s" spot; keyOf builds them and findMission parses them. The current chapter is
 * chosen from the current room's name.
 */
package com.norlatra.vg.mission2;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.util.SerializableArray;
import com.norlatra.vg.world.map.Room;

public final class Missions {
    private static SerializableArray chapters;

    public static void load() {
        Json json = new Json();

        JsonValue root = new JsonReader().parse(BattleUtils.getInternalFile("data/story/missions.json"));

        chapters = new SerializableArray(Chapter.class, json, root);
    }

    public static SerializableArray getChapters() {
        return chapters;
    }
    
    /**
     * Returns null for an out-of-range position, including -1.
     */
    private static Chapter getChapter(int position) {
        if (position >= 0 && position < chapters.size) {
            return (Chapter) chapters.get(position);
        }

        return null;
    }

    public static String keyOf(Mission mission) {
        for (int i = 0; i < chapters.size; i++) {
            Chapter chapter = (Chapter) chapters.get(i);

            String selection = null;

            // The labelled break leaves both inner loops at the first reference match.
            list:
            for (int j = 0; j < chapter.lists.size; j++) {
                SerializableArray list = (SerializableArray) chapter.lists.get(j);

                for (int k = 0; k < list.size; k++) {
                    if (list.get(k) == mission) {
                        // found it! record its position.
                        selection = j + "s" + k;

                        break list;
                    }
                }
            }

            if (selection != null) {
                // For example, chapter 1, list 2, spot 0 gives "1a2s0".
                return i + "a" + selection;
            }
        }

        return null;
    }

    public static Chapter currentChapter() {
        Room room = Room.getCurrent();
        int chapter = -1;

        if (room != null) {
            // A room name containing "dream_garden", or exactly "desert_sample", maps to chapter
            // 1, and one containing "stream_" maps to chapter 2. Any other room, or no room, gives
            // -1, so the result is null.
            if (room.name().contains("dream_garden") || room.name().equals("desert_sample")) {
                chapter = 1;
            } else if (room.name().contains("stream_")) {
                chapter = 2;
            }
        }

        return getChapter(chapter);
    }

    public static Chapter chapterOf(Mission mission) {
        for(int i = 0; i < chapters.size; i++) {
            Chapter chapter = (Chapter) chapters.get(i);
            
            if (chapter.containsMission(mission)) {
                return chapter;
            }
        }
        
        return null;
    }

    public static Mission findMission(String key) {
        // Reverses keyOf: "1a2s0" splits into "1" and "2s0", then into list 2 and spot 0.
        // Non-numeric parts make parseInt throw.
        String[] keys = key.split("a");

        Chapter chapter = getChapter(Integer.parseInt(keys[0]));
        String position = keys[1];

        int listIndex = Integer.parseInt(position.split("s")[0]);
        int spotIndex = Integer.parseInt(position.split("s")[1]);

        SerializableArray list = chapter.getList(listIndex);

        // Returns null when the list or spot index is out of range.
        if (list != null && (spotIndex >= 0 && spotIndex < list.size)) {
            return (Mission) list.get(spotIndex);
        }

        return null;
    }
}
