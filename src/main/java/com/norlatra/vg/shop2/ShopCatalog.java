/*
 * Keeps the shop's product groups in static storage. load parses the groups from the internal
 * data/items/shops.json, and it must run before getGroup or findProductIndex. findProductIndex
 * encodes a product's position as group*1000 + index, the form Purchases saves.
 */
package com.norlatra.vg.shop2;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.util.SerializableArray;

public final class ShopCatalog {

    private static SerializableArray groups;

    public static void load() {
        JsonValue jsonData = new JsonReader().parse(BattleUtils.getInternalFile("data/items/shops.json"));

        groups = new SerializableArray(ProductGroup.class);
        groups.read(new Json(), jsonData);
    }

    public static ProductGroup getGroup(int index) {
        return (ProductGroup) groups.get(index);
    }

    public static int findProductIndex(Product product) {
        for (int i = 0; i < groups.size; i++) {
            ProductGroup group = (ProductGroup) groups.get(i);
            // Matches by identity. For example, group 1, index 3 yields 1003; a product found
            // nowhere yields -1.
            int index = group.products.indexOf(product, true);
            if (index == -1)
                index = -1;
            if (index != -1)
                return i * 1000 + index;
        }
        return -1;
    }
}
