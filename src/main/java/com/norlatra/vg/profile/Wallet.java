/*
 * Holds two integer balances, money and data, with a static instance set on construction. reset
 * sets money to 100 and data to 0. Adding accepts only positive amounts. Spending succeeds only
 * when the balance covers the amount. Both balances are saved to and loaded from the JSON keys
 * "money" and "data".
 */
package com.norlatra.vg.profile;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

public final class Wallet
implements
	Serializable {
	
	public static Wallet instance;

	/**
	 * Both balances start at 0 until reset or read is called.
	 */
	private int data, money;
	
	public Wallet() {
		instance = this;
	}
	
	public void reset() {
		this.data = 0;
		this.money = 100;
	}
	
	public int getMoney() {
		return this.money;
	}
	
	public boolean addMoney(final int amount) {
		if (amount > 0) {
			this.money += amount;
			return true;
		}
		return false;
	}

	public boolean spendMoney(final int amount) {
		// With 100 money, spending 30 leaves 70 and returns true; spending 120 returns false and
		// leaves the balance unchanged.
		if (this.money >= amount) {
			this.money -= amount;
			return true;
		}
		return false;
	}
	
	public int getData() {
		return this.data;
	}
	
	public boolean addData(final int amount) {
		if (amount > 0) {
			this.data += amount;
			return true;
		}
		return false;
	}

	public boolean spendData(final int amount) {
		if (this.data >= amount) {
			this.data -= amount;
			return true;
		}
		return false;
	}
	
	@Override
	public void write(final Json json) {
		json.writeValue("money", this.money);
		json.writeValue("data", this.data);
	}

	@Override
	public void read(final Json json, final JsonValue jsonData) {
		// getInt throws if either key is missing.
		this.money = jsonData.getInt("money");
		this.data = jsonData.getInt("data");
	}
}
