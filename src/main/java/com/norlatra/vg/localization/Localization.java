/*
 * Loads every language pack from data/localization/pack.json when the class loads, keeps one pack
 * current, and resolves integer keys to strings from it. getString and findOrAddKey record each
 * key that has text in the current pack in usedKeys. findOrAddKey also adds strings it does not
 * find to the current pack, and savePacks then rewrites the whole file, but only while
 * MainGame.paused is set.
 */
package com.norlatra.vg.localization;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.storage.FileUtils;

import java.util.HashSet;
import java.util.Iterator;

public final class Localization {
    /**
     * Packs in file order; PackSerializer writes them back in this order.
     */
    static final Array packs;

    private static PackMap currentPack;

    /**
     * Keys that had text in whichever pack was current when they were looked up.
     */
    private static HashSet usedKeys;

    static {
        packs = new Array();
        usedKeys = new HashSet(1000);
        JsonValue pack = new JsonReader().parse(BattleUtils.getInternalFile("data/localization/pack.json"));

        for (int i = 0; i < pack.size; i++)
            packs.add(new PackMap(pack.get(i)));

        selectPack(0);
    }

    private static void selectPack(int index) {
        currentPack = (PackMap) packs.get(index);
    }

    public static String getString(int key) {
        // A missing key yields "" rather than null and is not recorded as used.
        String str = (String) currentPack.get(key);
        if (str != null)
            markUsed(key);
        else
            str = "";
        return str;
    }

    public static void markUsed(int key) {
        if (currentPack.get(key) != null)
            usedKeys.add(key);
    }

    // Keeps only the keys that were used in every pack and writes the packs back.
    public static void compactPacks() {
        // Each pack is replaced by a new map below, so currentPack is found again by position,
        // using identity comparison.
        int currentPackIndex = packs.indexOf(currentPack, true);

        for (int i = 0; i < packs.size; i++) {
            PackMap newPack = new PackMap();
            PackMap pack = (PackMap) packs.get(i);

            for (Iterator iterator = usedKeys.iterator(); iterator.hasNext(); ) {
                int key = ((Integer) iterator.next()).intValue();
                // Keys this pack lacks are copied as null entries.
                newPack.put(key, pack.get(key));
            }
            packs.set(i, newPack);
        }
        if (currentPackIndex != -1)
            selectPack(currentPackIndex);
        savePacks();
    }

    // Returns the key of the string in the current pack, adding it at the first free key if missing.
    public static int findOrAddKey(String str) {
        // -1 stands for a null string; markUsed then records nothing unless the pack has a -1 key.
        int keyResult = -1;
        PackMap keys = currentPack;
        String s1 = str;

        if (s1 != null) {
            for (Iterator iterator = keys.keySet().iterator(); iterator.hasNext(); ) {
                int key = ((Integer) iterator.next()).intValue();
                if (s1.equals(keys.get(key))) {
                    // Finding an existing string clears modified, so no save follows; after an add
                    // the flag stays set until such a hit.
                    keys.modified = false;
                    keyResult = key;
                    break;
                }
            }
            if (keyResult == -1) {
                Gdx.app.debug("Language Pack", (new StringBuilder("Could not find String \"")).append(s1).append("\". Adding it to pack!").toString());
                // Takes the lowest key that is absent or mapped to null, so keys 0, 1 and 3 give
                // 2; the string goes only into the current pack.
                int id = 0;
                while (true) {
                    if (id > keys.size()) {
                        throw new NullPointerException("Error while inserting key!");
                    }
                    if (!keys.containsKey(id) || keys.get(id) == null) {
                        break;
                    }
                    id++;
                }
                keys.put(Integer.valueOf(id), s1);
                keys.modified = true;
                Gdx.app.debug("Language Pack", (new StringBuilder("Added String \"")).append(s1).append("\" to position ").append(id).append("!").toString());
                keyResult = id;
            }
        }

        // Marking after the insert records a newly added key as used too.
        markUsed(keyResult);
        if (currentPack.modified)
            savePacks();
        return keyResult;
    }

    private static void savePacks() {
        // Writing happens only while MainGame.paused is set; otherwise changes stay in memory.
        if (MainGame.paused) {
            Json json = new Json(JsonWriter.OutputType.json);
            FileUtils.writeFileHandle(BattleUtils.getInternalFile("data/localization/pack.json"), true, json.prettyPrint(new PackSerializer(), 0));
        }
    }
}
