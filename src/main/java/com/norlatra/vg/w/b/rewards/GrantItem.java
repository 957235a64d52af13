/*
 * Gives an item, passed as an Item object or looked up by id, by calling consume on it count
 * times. By default it then shows an "OBTAINED" message and plays the pickup sound, and
 * describeItem builds the message text from the item's name, type and count.
 */
package com.norlatra.vg.w.b.rewards;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.item.Item;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.item.ItemType;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.message.ShortMessage;

public final class GrantItem extends Script {
	
	public GrantItem() {
		super(200);
	}

	@Override
	public final void start(Object ...args) {
		super.start(args);
		Item item;
		int count;
		if (args.length > 0) {
			item = args[0] instanceof Item ? (Item)args[0] : ItemDatabase.findById(toInt(args[0]));				
			
			// Count defaults to 1; a count of 0 or less consumes nothing but still shows the
			// message.
			count = args.length > 1 ? toInt(args[1]) : 1;

			for (int i = 0; i < count; i++)
				item.consume();

			// A third argument that converts to false suppresses the message and sound.
			if (args.length <= 2 || toBoolean(args[2])) {
				BaseScreen.getCurrent().showMessage(new ShortMessage("OBTAINED " + GrantItem.describeItem(item, count)));
				SoundManager.playEvent(OtherSounds.pickup);				
			}				
		}
	}

	/**
	 * KEY, PERK and INFO items show only the upper-cased name. Other items get the count in front:
	 * "2x NAME3" when the name ends in a digit, otherwise a plural s unless the count is 1 or the
	 * name ends in S. For example, count 3 and name "gem" give "3 GEMs".
	 */
	private static String describeItem(Item item, int count) {
		String encoded = item.name().toUpperCase();

		if (item.getType() == ItemType.KEY || item.getType() == ItemType.PERK || 
				item.getType() == ItemType.INFO) {
			return encoded;
		} else {
			char numberValue = encoded.charAt(encoded.length() - 1);
			try {		   				   
				Integer.valueOf(Character.toString(numberValue));
				encoded = count + "x " + encoded;
			} catch (NumberFormatException ex) {

				encoded = count + " " + encoded + ((count == 1 || numberValue == 'S') ? "" : "s");
			}
		}

		return encoded;
	}	
}
