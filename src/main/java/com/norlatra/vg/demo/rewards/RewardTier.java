/*
 * Pairs a reward title with the price columns that include it.
 */
package com.norlatra.vg.demo.rewards;

public final class RewardTier
{

    String title;
    int[] prices;
    public RewardTier(String title, int... prices)
    {
        this.title = title;
        this.prices = prices;
    }
    
}
