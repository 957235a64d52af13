/*
 * Holds a named list of products. read clears the list and rebuilds it from the children of
 * "products"; write nests the same list under that key. Purchases and ShopCatalog refer to
 * products by their position in this list.
 */
package com.norlatra.vg.shop2;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.Named;
import com.norlatra.vg.util.SerializableArray;

public class ProductGroup implements Serializable, Named {

    private String name;
    SerializableArray products;

    public ProductGroup() {
        products = new SerializableArray(Product.class);
        name = "unnamed";
    }

    @Override
    public String name() {
        return name;
    }

    public final SerializableArray getProducts() {
        return products;
    }

    public void write(Json json) {
        json.writeObjectStart("");
        json.writeValue("name", name);
        json.writeObjectStart("products");
        products.write(json);
        json.writeObjectEnd();
        json.writeObjectEnd();
    }

    public void read(Json json, JsonValue jsonData) {
        name = jsonData.getString("name");
        products.clear();
        JsonValue jsonProducts = jsonData.get("products");
        // Each child's own name ("item" or "voc") tells the Product which catalog to look its id
        // up in.
        for (JsonValue product = jsonProducts.child; product != null; product = product.next) {
            products.add(new Product(product));
        }
    }
}
