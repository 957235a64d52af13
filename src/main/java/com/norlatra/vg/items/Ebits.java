/*
 * An item that carries a money amount: consuming it adds the amount to the shared Wallet, and
 * count, name and getAmount all come from that amount.
 */
package com.norlatra.vg.items;

import com.norlatra.vg.profile.Wallet;

public final class Ebits implements Item {
	int amount;

	public Ebits(int amount) {
		this.amount = amount;
	}

	@Override
	public final void consume() {
		Wallet.instance.addMoney(this.amount);
	}

	@Override
	public final int count() {
		return this.amount;
	}

	@Override
	public final String name() {
		return this.amount + " Ebits";
	}

	@Override
	public final String getDescription() {
		return "";
	}

	@Override
	public final String toString() {
		return name();
	}

	public final int getAmount() {
		return this.amount;
	}
}
