/*
 * Ordered list of battle entities with helpers that select by range, health, row, faction or
 * excluded faction. Each helper wraps one EntityFilter and hands it to applyFilter. applyFilter
 * either fills an output list or, when the output is this list, removes non-matching entries in
 * place. The faction helpers other than filterExcludingFaction pass null, so they always return a
 * new list.
 */
package com.norlatra.vg.battle.entity;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.GameEventListener;

public class EntityList extends Array<BattleEntity> {
    public EntityList(){
        super(true, 10, BattleEntity.class);
    }

    public EntityList(int initSize){
        super(true, initSize, BattleEntity.class);
    }

    public EntityList(GameEventListener... listeners){

    }

    public final EntityList filterRange(int start, int end, EntityList output){
        return applyFilter(output, new EntityDatabase(this, start, end));
    }

    public final EntityList filterAlive(EntityList output){
        return applyFilter(output, new AliveFilter(this));
    }

    public final EntityList filterContaining(int y, EntityList output){
        return applyFilter(output, new RangeFilter(this, y));
    }

    public final EntityList filterFaction(Faction faction){
        return this.filterFactionOrNeutral(faction, false);
    }

    public final EntityList filterFactionOrNeutral(Faction faction, boolean includeNeutral){
        return applyFilter(null, new FactionFilter(this, faction, includeNeutral));
    }

    public final EntityList excludeFaction(Faction faction){
        return filterExcludingFaction(faction, null);
    }

    public final EntityList filterExcludingFaction(Faction faction, EntityList output){
        return applyFilter(output, new ExcludeFactionFilter(this, faction));
    }

    private EntityList applyFilter(EntityList output, EntityFilter filter){
        if (output == null){
            output = new EntityList(size);
        }

        // There are three cases. A null output creates a new list sized to this one. An output
        // equal to this filters in place. Any other output gets the matches appended after its
        // existing entries, without being cleared.
        boolean overwrite = (output == this);

        BattleEntity obj;

        for (int i = 0; i < size; ++i){
            if (filter.matches(obj = get(i))){
                if (!overwrite){
                    output.add(obj);
                }
            }
            else if (overwrite){
                // After index i is removed, the next entity shifts into i, so i steps back to test
                // it. With [A, B, C] and B failing, C is tested at index 1 and size drops to 2.
                output.removeIndex(i);
                --i;
            }
        }

        return output;
    }
};
