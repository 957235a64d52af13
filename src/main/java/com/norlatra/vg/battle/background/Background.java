/*
 * Defines a scrolling battle backdrop that can be reset, advanced by elapsed time, drawn with a
 * SpriteBatch, and picked out by its integer id.
 */
package com.norlatra.vg.battle.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.util.Named;

public interface Background extends Named {
    void reset();
    void update(float elapsed);
    void draw(SpriteBatch batch);
    int getId();
}
