/*
 * Shares one Ebits per amount: 10 to 500 in steps of 10 are prebuilt; other amounts are created on
 * first request and reused after that.
 */
package com.norlatra.vg.items;

import com.badlogic.gdx.utils.Array;

public final class EbitsCache {
	private static Array allEbits = new Array();

	static {
		for(int i = 10; i <= 500; i += 10) {
			allEbits.add(new Ebits(i));
		}
	}

	public static Ebits getOrCreate(int amount) {
		for(int i = 0; i < EbitsCache.allEbits.size; ++i) {
			Ebits e = (Ebits) EbitsCache.allEbits.get(i);
			if(e.amount == amount) {
				return e;
			}
		}

		Ebits e = new Ebits(amount);
		EbitsCache.allEbits.add(e);
		return e;
	}
}
