/*
 * Pairs an item (an ordinary item or a Voc) with a price and a stock limit, and sells it from the
 * wallet. Purchase counts are kept in Purchases under this object. Product does not override
 * equals, so each entry is counted by identity. The no-arg constructor sets amount to -1, which
 * buy never records.
 */
package com.norlatra.vg.shop2;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.items.Item;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;

public class Product implements Serializable {

    Item item;
    private int price;
    int amount;

    public Product() {
        price = 0;
        amount = -1;
    }

    /**
     * Does not run the no-arg constructor, so missing "amount" or "price" keys leave 0, not -1.
     */
    public Product(JsonValue jsonData) {
        read(null, jsonData);
    }

    public final boolean buy(int amount) {
        if (amount <= 0) {
            amount = 1;
        }
        // Only a positive limit caps purchases: with limit 5 and 4 bought, buying 2 fails because
        // 4+2 > 5. The money is spent only after the price check passes.
        if ((!(this.amount > 0 && Purchases.instance.getPurchaseCount(this) + amount > this.amount) && this.price * amount <= Wallet.instance.getMoney()) && Wallet.instance.spendMoney(price * amount)) {
            for (int i = 0; i < amount; i++) {
                item.consume();
            }
            if (this.amount != -1) {
                Purchases.instance.addPurchase(this, amount);
            }
            return true;
        }
        return false;
    }

    public final Item getItem() {
        return item;
    }

    public final String getItemName() {
        return item.name();
    }

    public final String getItemDescription() {
        return item.getDescription();
    }

    public final int getPrice() {
        return price;
    }

    public final int getAmount() {
        return amount;
    }

    public final int getBaseValue() {
        if (item instanceof com.norlatra.vg.item.Item) {
            return ItemInventory.instance.countOf((com.norlatra.vg.item.Item) item);
        }
        if (item instanceof Voc) {
            return ProgramManager.instance.countOf((Voc) item);
        }
        return 0;
    }

    public final boolean isVocation() {
        return item instanceof Voc;
    }

    /**
     * With amount -1 this is negative, e.g. -1 with no purchases.
     */
    public final int getRemaining() {
        return amount - Purchases.instance.getPurchaseCount(this);
    }

    @Override
    public void write(Json json) {
        // The object name records the item kind, which read uses to pick the lookup. A null item
        // is written under an empty name with product -1.
        json.writeObjectStart(item instanceof com.norlatra.vg.item.Item ? "item" : item instanceof Voc ? "voc" : "");
        json.writeValue("product", (item == null ? -1 : item.count()));
        json.writeValue("amount", amount);
        json.writeValue("price", price);
        json.writeObjectEnd();
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        if ("item".equals(jsonData.name)) {
            item = ItemDatabase.findById(jsonData.getInt("product"));
        } else if ("voc".equals(jsonData.name)) {
            item = VocCatalog.findById(jsonData.getInt("product"), false);
        }
        // Keys missing from the JSON keep the current values.
        amount = jsonData.getInt("amount", amount);
        price = jsonData.getInt("price", price);
    }
}
