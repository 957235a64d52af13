/*
 * Contract OptionsScreen uses for its tabs: show at start, hide when a tab becomes current, reset
 * when it stops being current, update and draw while current.
 */
package com.norlatra.inventory;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.norlatra.vg.input.InputHandler;

public interface OptionsTab extends Disposable, InputHandler {
    public void show();
    public void hide();
    public void reset();
    public void update(float delta);
    public void draw(SpriteBatch batch, float x, float y);
}
