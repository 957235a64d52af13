/*
 * Runs the shop opened by script 400 through keyboard input, checking that both an item and a card
 * can be bought, that the wallet pays for both, and that the purchase count survives a JSON round
 * trip. The test first resets the deck, the inventory and the purchase record, and adds money, so
 * each buy starts from known stock and funds. After the purchases, Purchases is written to JSON,
 * cleared, and read back to show that the count comes from the saved text.
 */
package com.norlatra.vg.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonWriter;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.shop2.Product;
import com.norlatra.vg.shop2.Purchases;
import com.norlatra.vg.shop2.ShopCatalog;
import com.norlatra.vg.world.World;
import org.junit.jupiter.api.Test;

class ShopScreenTest {
	private static final int SPACE = 62, DOWN = 47;

	private static void press(ShopScreen shop, int key) {
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(InputDispatcher.keyboard, key, TriggerType.PRESSED);
		shop.onEvent(e);
	}

	@Test
	void script400SellsItemsAndCardsAndThePurchaseIsSaved() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.show();
		ProgramManager.instance.loadDefaults();
		ItemInventory.instance.clear();
		// Reading an empty object clears the purchase counts, so the card that has one in stock
		// can still be bought.
		Purchases.instance.read(null, new JsonReader().parse("{}"));
		Wallet.instance.addMoney(500);
		// The balance taken after adding 500 is the base for the 90 spent below.
		int money = Wallet.instance.getMoney();
		ScriptManager.runScript(400, 0); // the Voxel Mart counter
		ShopScreen shop = (ShopScreen) World.instance.findObject("shop");
		// 20 steps of 0.1 seconds give two seconds for the screen to slide in before keys are
		// sent.
		for (int i = 0; i < 20; i++) shop.act(0.1F); // slides in
		press(shop, SPACE); // item 10001 for 30
		assertEquals(1, ItemInventory.instance.countOf(ItemDatabase.findById(10001)));
		press(shop, DOWN);
		press(shop, DOWN);
		press(shop, SPACE); // card 10322 for 60, one in stock
		assertTrue(ProgramManager.instance.hasCardId(10322));
		// 30 for the item plus 60 for the card gives 90 spent in total.
		assertEquals(money - 90, Wallet.instance.getMoney());

		// Index 2 of group 0 is the product reached from the first entry by the two DOWN presses,
		// which is the card bought above.
		Product card = (Product) ShopCatalog.getGroup(0).getProducts().get(2);
		String saved = new Json(JsonWriter.OutputType.json).toJson(Purchases.instance);
		// Clearing first means the count checked below can only come from reading the saved text.
		Purchases.instance.read(null, new JsonReader().parse("{}"));
		Purchases.instance.read(null, new JsonReader().parse(saved));
		assertEquals(1, Purchases.instance.getPurchaseCount(card));
	}
}
