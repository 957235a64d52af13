/*
 * Names a card deck's role mix: each role present in the deck sets its own decimal digit, and the
 * resulting number keys a fixed name table.
 */
package com.norlatra.vg.voc;

import com.norlatra.vg.profile.CardDeck;

import java.util.HashMap;

public final class ComboNames {

	private static HashMap names;

	static{
		names = new HashMap();
		names.put(0, "Blank");
		names.put(1, "HiDmg");
		names.put(11, "Invinc");
		names.put(101, "Keeper");
		names.put(1001, "Player");
		names.put(10001, "Killer");
		names.put(10, "Healer");
		names.put(110, "Tank");
		names.put(10010, "King");
		names.put(1010, "Sting");
		names.put(100, "Boost");
		names.put(10100, "X-Over");
		names.put(1100, "Util");
		names.put(10000, "Ailmt");
		names.put(11000, "Ctrl");
		names.put(1000, "Mega");
	}

	public static String comboName(final CardDeck deck){
		// Only presence counts, not how many cards. A deck with ATTACK and GUARD cards gives 1 +
		// 10 = 11, "Invinc". A sum missing from the table, such as all five roles (11111), yields
		// "Mixed".
		int value = 0;
		value	+= (deck.countByType(Role.ATTACK) > 0)?1:0;
		value	+= (deck.countByType(Role.GUARD) > 0)?10:0;
		value	+= (deck.countByType(Role.SYNERGY) > 0)?100:0;
		value	+= (deck.countByType(Role.EXECUTION) > 0)?1000:0;
		value	+= (deck.countByType(Role.VIRUS) > 0)?10000:0;
		String name = (String)names.get(value);

		if(name == null){
			return "Mixed";
		}
		return name;
	}
	
}
