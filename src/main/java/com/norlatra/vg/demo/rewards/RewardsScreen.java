/*
 * Draws a static grid with one row per reward and one column per price in TIERS. A cell is filled
 * in the row's colour when that reward lists the price, and dark otherwise. The table is redrawn
 * whole from applyShake, while update, initialize and the input handlers do nothing, so the screen
 * holds no state beyond what the constructor builds.
 */
package com.norlatra.vg.demo.rewards;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.sprite.batch.BatchRect;

public final class RewardsScreen extends BaseScreen
{

    /**
     * Column headers in ascending order; column x is centred at X_OFF + 22*x.
     */
    private static int[] TIERS = new int[]
    {
        10, 15, 20, 25, 30, 45, 50, 80, 120, 150,
        200, 250, 500
    };
    
    private BatchRect headerBar;
    private BatchRect dividerBar;
    private BatchRect cellBar;
    
    /**
     * Rows, drawn top to bottom in insertion order.
     */
    private Array<RewardTier> tiers;

    public RewardsScreen()
    {
        tiers = new Array<>();
        
        // Reuses the TIERS array itself, so this row fills every column.
        tiers.add(new RewardTier("Digital Copy", TIERS));
        tiers.add(new RewardTier("Beta Access", 20, 25, 30, 45, 50, 80, 120, 150,
        200, 250, 500));
        tiers.add(new RewardTier("Soundtrack", 25, 30, 45, 50, 80, 120, 150,
        200, 250, 500));
        tiers.add(new RewardTier("Kazoo Soundtrack", 45, 50));
        tiers.add(new RewardTier("Custom NPC", 80));
        tiers.add(new RewardTier("Custom Attack", 120));
        tiers.add(new RewardTier("Custom Enemy", 150));
        tiers.add(new RewardTier("Easter Egg", 200));
        tiers.add(new RewardTier("Secret Boss", 250));
        tiers.add(new RewardTier("Your Story", 500));
        tiers.add(new RewardTier("Hall of Fame #1", 10, 15, 20, 25, 30));
        tiers.add(new RewardTier("Hall of Fame #2", 45, 50, 80));
        tiers.add(new RewardTier("Hall of Fame #3", 120, 150, 200, 250, 500));
        
        headerBar = new BatchRect(0);
        headerBar.setColor(0.7f, 0.7f, 0.7f, 1);
        
        dividerBar = new BatchRect(0);
        dividerBar.setColor(0.2f, 0.2f, 0.2f, 1);
        
        cellBar = new BatchRect(0);
    }
    
    @Override
    public final void initialize()
    {
        
    }

    @Override
    public final void update(float delta)
    {
        
    }

    @Override
    public final void applyShake()
    {
        super.applyShake();
        this.beginBatch();
        
        float lastsX = 0;
        float y = 0;
        
        this.headerBar.setWidth(368 - 13);
        // Background covers every row plus the header line, at 12 units per row.
        this.headerBar.setHeight(12 * (tiers.size + 1));
        this.headerBar.draw(batch, 0, 6);
        
        final float X_OFF = 80;
        
        this.cellBar.setWidth(22);
        this.cellBar.setHeight(12);
        
        this.dividerBar.setWidth(368 - 12);
        this.dividerBar.setHeight(1);
        
        for(int i = 0; i < tiers.size; ++i)
        {
            final RewardTier TIER = tiers.get(i);
            
            // Rows step down 12 units each: with 13 rows, row 0 sits at 156 and the last row at
            // 12.
            y = (tiers.size - i) * 12f;
            
            // Per-row colour channels from stepped remainders; for example, row 1 gives R = 1 -
            // 4/6 ≈ 0.33, G = 1 - 5.5/6 ≈ 0.08 and B = 1 - 1.2/6 = 0.8.
            final float R = 1 - (i * 2f + 2f) % 6 / 6f;
            final float G = 1 - (i * 1.5f + 4f) % 6 / 6f;
            final float B = 1 - (i * 1.2f + 0f) % 6 / 6f;
            
            FontRegistry.draw(batch, TIER.title.toUpperCase(), 65 + 3, y, 1, 0, 
                "font_tiny_whited", R, G, B, 1);
            
            this.dividerBar.draw(batch, 0, y + 6);
            
            // Scans the row's prices for each column, so a price absent from TIERS never gets a
            // cell.
            for(int x = 0; x < TIERS.length; ++x)
            {
                final int PRICE = TIERS[x];
                
                boolean supports = false;
                for(int p = 0; p < TIER.prices.length; ++p)
                {
                    if(TIER.prices[p] == PRICE)
                    {
                        supports = true;
                        break;
                    }
                }
                
                if(supports)
                {
                    cellBar.setColor(R, G, B, 1);
                }
                else
                {
                    cellBar.setColor(0.1f, 0.1f, 0.1f, 1.1f);
                }
                
                // Shifting half a cell width left centres each cell on its column.
                cellBar.draw(batch, X_OFF + 22 * (x - (1/2f)), 
                    y + 6, 0, -1, 0);
            }
        }

        // y still holds the last row's position here, so this line closes the bottom; with no
        // rows, y stays 0.
        this.dividerBar.draw(batch, 0, y - 6);
        this.dividerBar.draw(batch, 0, 12 * (tiers.size + 1) + 6);
        

        this.dividerBar.setWidth(1);
        this.dividerBar.setHeight(12 * (tiers.size + 1));
        
        // dividerBar is now reused as a 1-wide vertical line, drawn at each column's left edge 11
        // units before its centre.
        for(int i = 0; i < TIERS.length; ++i)
        {
            float x = X_OFF + 22 * i;
            
            lastsX = x;
            
            FontRegistry.draw(batch, TIERS[i] + "%", x, 12 * (tiers.size + 1), 0, 0, 
                "font_tiny_whited");

            this.dividerBar.draw(batch, x - 11, 6);
        }
        
        // lastsX is the final column's centre, so this line closes the right edge.
        this.dividerBar.draw(batch, lastsX + 11, 6);
        this.dividerBar.draw(batch, 0, 6);
        
        this.endBatch();
    }

    @Override
    public final void dispose()
    {
        
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent e)
    {
        return false;
    }

    @Override
    public final boolean handle(TouchInputEvent e)
    {
        return false;
    }

}
