/*
 * Keeps a singleton purchase count per Product in parallel arrays, where counts[i] belongs to
 * products[i]. write stores each count under its catalog code (group*1000 + index), and read
 * decodes the codes back into products through ShopCatalog. ShopCatalog.load therefore has to run
 * before read.
 */
package com.norlatra.vg.shop2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

public final class Purchases implements Serializable {

    public static Purchases instance;

    private Array products;
    private Array counts;

    public Purchases() {
        instance = this;
        products = new Array();
        counts = new Array();
    }

    public final void addPurchase(Product product, int amount) {
        // Non-positive amounts are ignored. A repeat purchase adds to the existing count instead
        // of adding a second entry.
        if (amount > 0) {
            int i = products.indexOf(product, false);
            if (i == -1) {
                products.add(product);
                counts.add(amount);
            } else {
                counts.set(i, ((Integer) counts.get(i)) + amount);
            }
        }
    }

    public final int getPurchaseCount(Product product) {
        int i = products.indexOf(product, false);
        if (i != -1) {
            return (Integer) counts.get(i);
        }
        return 0;
    }

    @Override
    public final void write(Json json) {
        json.writeObjectStart("bought");
        for (int i = 0; i < products.size; i++) {
            Product product = (Product) products.get(i);
            int index = ShopCatalog.findProductIndex(product);
            json.writeValue(index + "", getPurchaseCount(product));
        }
        json.writeObjectEnd();
    }

    @Override
    public final void read(Json json, JsonValue data) {
        products.clear();
        counts.clear();
        if (data.has("bought")) {
            JsonValue bought = data.get("bought");
            for (JsonValue product = bought.child; product != null; product = product.next) {
                // Code "2005" decodes to group 2, index 5.
                int index = Integer.parseInt(product.name);
                int group = index / 1000;
                index -= group * 1000;
                ProductGroup productGroup = ShopCatalog.getGroup(group);
                // An index outside the group's list is recorded under null.
                addPurchase(index >= 0 && index < productGroup.products.size ? (Product) productGroup.products.get(index) : null, product.asInt());
            }
        }
    }
}
