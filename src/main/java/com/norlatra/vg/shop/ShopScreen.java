/*
 * Shows a product group's offered items eight to a page and lets the player move a selection, pick
 * a quantity and buy. The constructor filters products into pages, registers for input and hides
 * world dialogue. onEvent drives selection, quantity and purchases, and after each successful buy
 * it rebuilds the pages. act eases the shown funds toward the wallet balance and moves the wheel
 * offset that draw adds to every panel's y. Once opened is set and the wheel reaches its maximum,
 * input is released and dialogue restored. Every selection change resets the quantity, so their
 * limits are recomputed together.
 */
package com.norlatra.vg.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.world.World;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.item.Item;
import com.norlatra.vg.item.ItemType;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.util.Approacher;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.shop2.Product;
import com.norlatra.vg.shop2.ProductGroup;
import com.norlatra.vg.shop2.Purchases;

public final class ShopScreen implements InputHandler, ScreenObject {

    private static final int PAGE_SIZE = 8;
    /**
     * Vertical offset from 0 to 360 added to every panel's y; it moves toward its maximum once
     * opened is set.
     */
    private FloatRange wheel;
    /**
     * Background darkening up to 0.4, stepped with the opposite flag to the wheel.
     */
    private FloatRange fade;
    /**
     * Shown funds ease toward the balance instead of jumping; the constructor snaps them so the
     * shop opens on the true value.
     */
    private Approacher funds;
    /**
     * Set by a down event; after that, input is ignored while the layout slides away.
     */
    private boolean opened;
    private ProductGroup player;
    /**
     * Products left after filtering; selected indexes this list, not the current page.
     */
    private Array<Product> items;
    /**
     * Consecutive slices of items, so 19 items make pages of 8, 8 and 3.
     */
    private Array<Array<Product>> pages;
    private int pageIndex;
    private int selected;
    /**
     * At least 1 unless remaining stock is lower, and 0 when nothing is selected.
     */
    private int quantity;

    public ShopScreen(ProductGroup player) {
        wheel = new FloatRange(0, 360, 2000, false);
        fade = new FloatRange(0, 0.4f, 5);
        funds = new Approacher(5000);
        items = new Array<Product>();
        pages = new Array<Array<Product>>();
        this.player = player;
        buildPages();
        opened = false;
        InputDispatcher.activate(this);
        updateFunds(true);
        World.instance.setDialogueVisible(false);
    }

    private void buildPages() {
        items.clear();
        pages.clear();
        if (player != null) {
            Array<Product> products = player.getProducts();
            for (int i = 0; i < products.size; i++) {
                // Null entries are hidden. Vocations are hidden once their card is held, and perk,
                // key and info items once the inventory has them. Other products are hidden once
                // purchases reach their amount, where -1 means unlimited.
                Product p = products.get(i);
                // unique items already owned and sold-out products are not offered
                boolean hidden = p == null ? true : p.isVocation() ?
                        ProgramManager.instance.hasCardId(((Voc) p.getItem()).count()) :
                        (((Item) p.getItem()).getType() == ItemType.PERK || ((Item) p.getItem()).getType() == ItemType.KEY || ((Item) p.getItem()).getType() == ItemType.INFO) ?
                        ItemInventory.instance.hasItemId(((Item) p.getItem()).count()) :
                        p.getAmount() != -1 && Purchases.instance.getPurchaseCount(p) >= p.getAmount();
                if (!hidden) {
                    items.add(p);
                }
            }
            for (int i = 0; i < items.size; i += PAGE_SIZE) {
                Array<Product> page = new Array<Product>();
                for (int ii = 0; ii < PAGE_SIZE && ii + i < items.size; ii++) {
                    page.add(items.get(ii + i));
                }
                pages.add(page);
            }
            pageIndex = 0;
        }
        // Reapplies and clamps the previous index, so after a purchase removes an item the cursor
        // stays near its old row and pageIndex follows it.
        setSelection(selected, false);
    }

    @Override
    public String name() {
        return "shop";
    }

    private void moveSelection(int dir) {
        setSelection(selected + dir, true);
    }

    /**
     * Clamps pos into the item range, so 10 with 9 items becomes 8, and an empty list gives -1. A
     * change plays a navigate sound and an unchanged clamp an error sound; quantity then resets to
     * its minimum.
     */
    private void setSelection(int pos, boolean sfx) {
        if (items != null) {
            if (pos < 0) {
                pos = 0;
            } else if (pos >= items.size) {
                pos = items.size - 1;
            }
            if (selected != pos) {
                selected = pos;
                if (sfx) SoundManager.playEvent(OtherSounds.compinNavigate);
            } else if (sfx) SoundManager.playEvent(OtherSounds.compinError);
            pageIndex = selected / PAGE_SIZE;
        }
        setQuantity(0, false);
    }

    private void changeQuantity(int dir) {
        setQuantity(quantity + dir, true);
    }

    /**
     * Raises the request to 1, caps it at remaining stock for limited products, then lowers it
     * while the cost exceeds the wallet, stopping at 1. Price 30, 100 money and a request of 5 end
     * at 3.
     */
    private void setQuantity(int amount, boolean sfx) {
        if (amount <= 0) {
            amount = 1;
        }
        Product p;
        if (selected < 0 || items == null || selected >= items.size) {
            amount = 0;
        } else {
            p = items.get(selected);
            if (p.getAmount() != -1 && amount > p.getRemaining()) {
                amount = p.getRemaining();
            }
            while (amount > 1 && Wallet.instance.getMoney() < p.getPrice() * amount) {
                amount--;
            }
        }
        if (quantity != amount) {
            quantity = amount;
            if (sfx) SoundManager.playEvent(OtherSounds.compinNavigate);
        } else if (sfx) SoundManager.playEvent(OtherSounds.compinError);
    }

    @Override
    public void act(float delta) {
        updateFunds(false);
        funds.approach(delta);
        // The same condition isFinished reports.
        if (wheel.stepToward(opened, delta) && wheel.isAtMax() && opened) {
            InputDispatcher.remove(this);
            World.instance.setDialogueVisible(true);
        }
        fade.stepToward(!opened, delta);
    }

    private void updateFunds(boolean instant) {
        funds.setTarget(Wallet.instance.getMoney());
        if (instant) {
            funds.snapToTarget();
        }
    }

    @Override
    public int getLayer() {
        return 14;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void draw(SpriteBatch batch, float x, float y) {
        // Every y below derives from the wheel offset, so the whole layout slides together.
        float offTop = 10 + 67 + wheel.getValue(); // 77
        float upper = offTop + 147;
        float dy = upper - 47;
        float cy = dy - 62;
        float fy = dy - 30;
        BaseScreen.clearWithAlpha(fade.getValue());
        ChanceSelector.drawPanel(batch, 10, offTop, 194, 147);
        Array<Product> page = pages.get(pageIndex);
        for (int i = 0; i < page.size; i++) {
            Product s = page.get(i);
            // Page start plus row index matches the row against the global selection.
            boolean sel = pageIndex * PAGE_SIZE + i == selected;
            boolean purchasable = s.getPrice() <= Wallet.instance.getMoney();
            drawItemRow(batch, s, null, 20, upper - 10 - i * 14, sel);
            if (purchasable)
                drawText(batch, s.getPrice() + " Ebits", 194, upper - 10 - i * 14, 1, 1, s.isVocation(), sel);
            else
                drawTextDim(batch, s.getPrice() + " Ebits", 194, upper - 10 - i * 14, 1, 1, false);
        }
        // Highlight placed by the selected row's position within the page.
        CornerDrawer.drawCorners(batch, 14, upper - 10 - ((selected % PAGE_SIZE) + 1) * 14 - 1, 186, 19);
        drawTextDim(batch, "Page: " + (pageIndex + 1) + "/" + pages.size, 117, offTop + 9, 0, -1, false);
        ChanceSelector.drawPanel(batch, 212, offTop, 192, 147);
        FontRegistry.draw(batch, "SHOP", 308, upper - 10, 0, 1, "font_large");
        FontRegistry.draw(batch, "Funds: " + (int)funds.getCurrent() + " Ebits", 222, dy, -1, 1, "font_whited");
        if (selected >= 0 && selected < items.size) {
            Product p = items.get(selected);
            ChanceSelector.drawPanel(batch, 10, 10 + wheel.getValue(), 396, 57);
            float my = 10 + wheel.getValue() + 77;
            if (p.getAmount() != -1)
                FontRegistry.draw(batch, "In stock: " + p.getRemaining(), 222, fy, -1, 1, "font_whited", 1, 0.6f, 0.2f, 1);
            FontRegistry.draw(batch, "You have: " + p.getBaseValue(), 222, fy - 16, -1, 1, "font_whited", 1, 0.6f, 0.2f, 1);
            // Buy controls dim when even one unit is unaffordable, since setQuantity keeps at
            // least 1.
            boolean purchasable = p.getPrice() * quantity <= Wallet.instance.getMoney();
            drawTextDim(batch, "<", 232, cy, 0, 1, purchasable);
            drawTextDim(batch, ">", 384, cy, 0, 1, purchasable);
            drawTextDim(batch, "Buy: " + quantity, 308, cy, 0, 1, purchasable);
            drawTextDim(batch, "Cost: " + p.getPrice() * quantity + " Ebits", 222, cy - 16, -1, 1, purchasable);
            drawItemRow(batch, p, ":", 20, my - 20 - 8, false);
            FontRegistry.draw(batch, p.getItemDescription(), 20, my - 20 - 24, -1, 1, "font_whited", 386, 0);
        }
    }

    private void drawItemRow(SpriteBatch batch, Product p, String op, float x, float y, boolean sel) {
        drawText(batch, p.getItemName() + (op == null ? "" : op), x, y, -1, 1, p.isVocation(), sel);
    }

    /**
     * Selected text is (1, 0.6, 0.2), unselected vocations (0.2, 0.6, 1) and other text white.
     */
    private static void drawText(SpriteBatch batch, String text, float x, float y, int align, int size, boolean wb, boolean sel) {
        FontRegistry.draw(batch, text, x, y, align, 1, "font_whited", sel || !wb ? 1 : 0.2f, sel ? 0.6f : wb ? 0.6f : 1, sel ? 0.2f : 1, 1);
    }

    /**
     * White when wb is true, half-grey otherwise.
     */
    private static void drawTextDim(SpriteBatch batch, String text, float x, float y, int align, int size, boolean wb) {
        FontRegistry.draw(batch, text, x, y, align, size, "font_whited", wb ? 1 : 0.5f, wb ? 1 : 0.5f, wb ? 1 : 0.5f, 1);
    }

    @Override
    public boolean isFinished() {
        return opened && wheel.isAtMax();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean onEvent(EmptyTouchEvent e) {
        // Acts only while the wheel is at its minimum and not closing; every event is consumed
        // regardless.
        if (wheel.isAtMin() && !opened && e.isPressed()) {
            if (e.isDown()) {
                opened = true;
                SoundManager.playEvent(OtherSounds.compinCancel);
            } else if (e.isUp()) {
                if (items != null) {
                    // After a successful buy the list is rebuilt, dropping sold-out or now-owned
                    // products and recomputing quantity for the new balance.
                    Product p = items.get(selected);
                    if (p != null) {
                        if (p.buy(quantity)) {
                            buildPages();
                            SoundManager.playEvent(OtherSounds.pickup);
                        } else {
                            SoundManager.playEvent(OtherSounds.compinError);
                        }
                    }
                }
            } else if (e.isFired()) {
                // Selection moves across page boundaries because it indexes the full list.
                moveSelection(+1);
            } else if (e.isMapped()) {
                moveSelection(-1);
            } else if (e.isHeld()) {
                changeQuantity(+1);
            } else if (e.isTriggered()) {
                changeQuantity(-1);
            }
        }
        return true;
    }

    @Override
    public boolean handle(TouchInputEvent e) {
        return true;
    }
}
