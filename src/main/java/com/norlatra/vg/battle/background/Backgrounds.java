/*
 * Keeps a static registry of the battle backgrounds built by load(), with ids 0 to 3, and looks
 * one up by id or picks one at random. load() must run before findById or random, since both read
 * the array it fills.
 */
package com.norlatra.vg.battle.background;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.battle.background.impl.DesertBackground;
import com.norlatra.vg.battle.background.impl.GrassyBackground;
import com.norlatra.vg.battle.background.impl.IntroBackground;
import com.norlatra.vg.battle.background.impl.SnowyBackground;

public final class Backgrounds {

    public static void load() {
        if (backgrounds != null) backgrounds = null;
        Array <Background> bgs = new Array<>(false, 5, Background.class);

        bgs.add(new SnowyBackground());
        bgs.add(new IntroBackground());
        bgs.add(new GrassyBackground());
        bgs.add(new DesertBackground());

        // shrink() trims the backing array to the four entries added, so backgrounds.length is 4
        // and holds no empty slots.
        backgrounds = bgs.shrink();
    }

    /**
     * Linear scan by id. An unknown id such as 7 does not fail; it falls back to a random
     * background.
     */
    public static Background findById(int id){
        for (int i = 0; i < backgrounds.length; ++i){
            if (backgrounds[i].getId() == id){
                return backgrounds[i];
            }
        }

        return random();
    }

    public static Background random(){
        // Math.random() is in [0, 1), so with four entries the index is 0 to 3 and never reaches
        // the length.
        return backgrounds[(int)(Math.random() * backgrounds.length)];
    }

    private static Background[] backgrounds;
}
