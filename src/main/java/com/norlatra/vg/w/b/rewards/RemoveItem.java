/*
 * Removes an item, given as an Item or an id, from the inventory once per count, which defaults to
 * 1.
 */
package com.norlatra.vg.w.b.rewards;

import com.norlatra.vg.item.Item;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.profile.ItemInventory;

public final class RemoveItem extends Script {

	public RemoveItem() {
		super(201);
	}

	@Override
	public final void start(Object ...args) {
		super.start(args);
		
		Item item;
		int count;
		
		if (args.length > 0) {
			item = args[0] instanceof Item ? (Item)args[0] : ItemDatabase.findById(toInt(args[0]));
			count = 1;
			if (args.length > 1)
				count = (Integer)args[1];
			
			for (int i = 0; i < count; i++)
				ItemInventory.instance.remove(item);			
		}
	}
}
