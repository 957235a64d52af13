/*
 * Base for battle effects: wraps one drawable with completion enabled and sets its alignment. It
 * registers itself with the battle during construction. The drawable is drawn 14 units off on y,
 * and the effect is finished when the drawable is.
 */
package com.norlatra.vg.battle.effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.sprite.PlacedDrawable;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.sprite3.Widget;

public class EffectBase extends Widget {

    PlacedDrawable sprite;

    public EffectBase(Sprite drawable) {
        this(drawable, 0f, 0f);
    }

    private EffectBase(Sprite drawable, float x, float y) {
        // The given position is dropped; this always builds at 0,0 with alignment 0.
        this(drawable, 0f, 0f, 0, 0);
    }

    public EffectBase(Sprite drawable, float x, float y, int vAlign, int hAlign) {
        super(null, x, y);
        sprite = add(drawable);
        sprite.enableCompletion();
        sprite.setVerticalAlign(vAlign);
        sprite.setHorizontalAlign(hAlign);
        // Registration happens inside the constructor, so subclasses are already added before
        // their own constructor bodies run.
        Battle.instance.addEffect(this);
    }

    @Override
    public void draw(SpriteBatch batch, float x, float y, float t, float a) {
        // The 14-unit y offset applies to every effect that doesn't override draw.
        super.draw(batch, x, y + 14f, t, a);
    }

    @Override
    public boolean isFinished() {
        return sprite.isFinished();
    }
}
