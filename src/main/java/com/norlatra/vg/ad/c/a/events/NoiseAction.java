/*
 * A timed "noise" spot on the map that counts down while item 30000 is owned, then appears on one
 * randomly chosen tile and, once stepped on, resolves into a weighted random battle or item
 * script. update drives the countdown and fade, isReady marks the noise as triggered and records
 * it in the static activeInstance, and tickActive later picks and runs the reward before stop
 * resets everything and rolls a new timer and tile. The candidate tiles, layers, rewards and
 * weights come from JSON and are written back in the same shape.
 */
package com.norlatra.vg.ad.c.a.events;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.script.PopupType;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.effects.VignetteEffect;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.hud.widget.CompassWidget;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.world.map.action.Action;
import com.norlatra.vg.world.map.action.ActionType;

public final class NoiseAction extends Action
{
    /**
     * Single shared slot for the noise whose reward is waiting to be resolved; isReady sets it,
     * and stop and clearActive clear it.
     */
    private static NoiseAction activeInstance;
    private Sprite noiseEffect;
    /**
     * Fade value for the drawn effect; it is stepped toward its ends in update and drops to its
     * minimum in expire.
     */
    private FloatRange noiseTimer;
    private Array tileX;
    private Array tileY;
    private Array layers;
    /**
     * Seconds left before the noise appears; zero or less means expired.
     */
    private float remaining;
    /**
     * Probability in [0,1] of choosing a battle over an item when both are possible.
     */
    private float danger;
    private boolean triggered;
    private Room owner;
    private Array items;
    private Array battles;
    private Array itemAmounts;
    private Array itemChances;
    private Array battleChances;
    private boolean enabled;
    
    public static void clearActive() {
        if (NoiseAction.activeInstance != null) {
            NoiseAction.activeInstance.stop();
            NoiseAction.activeInstance = null;
        }
    }
    
    public static void tickActive() {
        if (NoiseAction.activeInstance != null) {
            final NoiseAction noise = NoiseAction.activeInstance;
            if (noise.triggered) {
                // A battle is chosen whenever there are battles and either no items or the random
                // roll falls below danger; otherwise an item is chosen.
                if (noise.battles.size > 0 && (noise.items.size == 0 || Math.random() < noise.danger)) {
                    // The index comes from a weighted pick over battleChances, so those weights
                    // must line up one-to-one with battles.
                    ScriptManager.runScript(30000, noise.battles.get(BattleUtils.weightedRandomIndex((Float[])noise.battleChances.toArray())));
                    Battle.instance.sendMessage(30005, new Object[0]);
                }
                else {
                    // The same index selects both the item and its amount, so itemAmounts and
                    // itemChances must match items in length.
                    final int index = BattleUtils.weightedRandomIndex((Float[])noise.itemChances.toArray());
                    ScriptManager.runScript(200, noise.items.get(index), noise.itemAmounts.get(index));
                }
                // Resetting afterwards clears activeInstance and triggered, so each trigger
                // produces exactly one reward.
                noise.stop();
            }
        }
    }
    
    public NoiseAction(final Room owner) {
        super(ActionType.NOISE, false);
        this.noiseEffect = ImageManager.getDrawable("noise_world");
        this.noiseTimer = new FloatRange(0.0f, 1.0f, 3.0f);
        this.enabled = true;
        this.owner = owner;
        this.tileX = new Array();
        this.tileY = new Array();
        this.layers = new Array();
        this.items = new Array();
        this.battles = new Array();
        // The chance arrays are created typed as Float so that toArray returns the Float[] cast in
        // tickActive.
        this.battleChances = new Array((Class)Float.class);
        this.itemChances = new Array((Class)Float.class);
        this.itemAmounts = new Array();
    }
    
    public NoiseAction(final Room owner, final JsonValue val) {
        this(owner);
        // tile_x, tile_y and layer are required and are read as parallel arrays indexed together
        // in resetTimer and drawTiles.
        for (final float value : val.get("tile_x").asFloatArray()) {
            this.tileX.add(value);
        }
        for (final float value : val.get("tile_y").asFloatArray()) {
            this.tileY.add(value);
        }
        for (final int value2 : val.get("layer").asIntArray()) {
            this.layers.add(value2);
        }
        if (val.has("items")) {
            for (final int value2 : val.get("items").asIntArray()) {
                this.items.add(value2);
            }
            // Without item_amounts, every item defaults to an amount of 1.
            if (val.has("item_amounts")) {
                for (final int value2 : val.get("item_amounts").asIntArray()) {
                    this.itemAmounts.add(value2);
                }
            }
            else {
                for (int i = 0; i < this.items.size; ++i) {
                    this.itemAmounts.add(1);
                }
            }
        }
        if (val.has("battles")) {
            for (final int value2 : val.get("battles").asIntArray()) {
                this.battles.add(value2);
            }
            // danger is read only when battles are listed, matching write, which writes it only in
            // that case.
            this.danger = val.getFloat("danger");
        }
        if (this.battles.size > 0) {
            for (final float chance : val.get("battle_chances").asFloatArray()) {
                this.battleChances.add(chance);
            }
        }
        if (this.items.size > 0) {
            for (final float chance : val.get("item_chances").asFloatArray()) {
                this.itemChances.add(chance);
            }
        }
        // Picks the first countdown and tile, so at least one tile must be listed.
        this.resetTimer();
    }
    
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public final Array getTileX() {
        return this.tileX;
    }
    
    public final Array getTileY() {
        return this.tileY;
    }
    
    public final Array getLayers() {
        return this.layers;
    }
    
    public final Array getItems() {
        return this.items;
    }
    
    public final Array getItemAmounts() {
        return this.itemAmounts;
    }
    
    public final Array getItemChances() {
        return this.itemChances;
    }
    
    public final Array getBattles() {
        return this.battles;
    }
    
    public final Array getBattleChances() {
        return this.battleChances;
    }
    
    public final Room getOwner() {
        return this.owner;
    }
    
    public final boolean isDone() {
        // Triggered also counts as done, so a noise that was already resolved stops counting down
        // until stop resets it.
        return this.remaining <= 0.0f || this.triggered;
    }
    
    public final void resetTimer() {
        // Countdown in [15, 45) seconds.
        final float remaining = (float)Math.random() * 30.0f + 15.0f;
        this.remaining = remaining;
        final int index = (int)(Math.random() * this.tileX.size);
        // The 48x48 hitbox starts one 16-unit tile left of and below the chosen tile, covering a
        // 3x3 area around it; tile (5,3) gives the hitbox (64,32,48,48).
        this.setHitbox(((Float)this.tileX.get(index) - 1.0f) * 16.0f, ((Float)this.tileY.get(index) - 1.0f) * 16.0f, 48.0f, 48.0f);
        this.setLayer((int)this.layers.get(index));
    }
    
    public final void expire() {
        this.remaining = 0.0f;
        // Adding itself to the owner's actions is what makes the expired noise reachable by
        // trigger checks; stop removes it again.
        this.owner.addAction(this);
        this.noiseTimer.jumpToMin();
    }
    
    public final void update(final float deltaT) {
        // The countdown only advances while item 30000 is owned. Once done,
        // noiseTimer steps each frame according to whether the compass targets this noise.
        if (!this.isDone() && ItemInventory.instance.hasItemId(30000)) {
            if (this.remaining > 0.0f) {
                this.remaining -= deltaT;
                if (this.remaining <= 0.0f) {
                    this.expire();
                }
            }
        }
        else if (this.isDone()) {
            // Once done, the effect only fades in while the compass points at this noise.
            this.noiseTimer.stepToward(CompassWidget.nearestTarget == this, deltaT);
        }
    }
    
    @Override
    public final void draw(final SpriteBatch sb, final float x, final float y, final float width, final float height) {
        if (this.isDone() && this.noiseTimer.getValue() > 0.0f) {
            // A single random grey level between 0 and 0.6 is used for all three colour channels,
            // so the effect flickers in brightness without changing hue.
            final float rand = MathUtils.random(0.6f, 0.0f);
            final float midX = this.getHitbox().x + this.getHitbox().width * 0.5f;
            final float midY = this.getHitbox().y + this.getHitbox().height * 0.5f;
            // Drawn centred on the hitbox middle, with alpha equal to the fade value times the
            // global vignette intensity.
            this.noiseEffect.draw(sb, midX * width + x, midY * height + y, width, height, MainGame.elapsedTime, 0, 0, rand, rand, rand, this.noiseTimer.getValue() * VignetteEffect.intensity);
        }
    }
    
    public final void drawTiles(final SpriteBatch sb, final float x, final float y, final float width, final float height) {
        for (int i = 0; i < this.tileX.size; ++i) {
            final float xx = ((Float)this.tileX.get(i) - 1.0f) * 16.0f * width + x;
            final float yy = ((Float)this.tileY.get(i) - 1.0f) * 16.0f * height + y;
            AnimatedSprite.animationSlot13.draw(sb, xx, yy, width * 3.0f, height * 3.0f);
            // While counting, every tile shows the whole seconds left (12.7 shows "12"); after
            // expiry only the tile whose position matches the hitbox origin shows "!".
            final String text = (this.remaining <= 0.0f) ? ((((Float)this.tileX.get(i) - 1.0f) * 16.0f == this.getHitbox().getX() && ((Float)this.tileY.get(i) - 1.0f) * 16.0f == this.getHitbox().getY()) ? "!" : "") : ((int)this.remaining + "");
            FontRegistry.draw(sb, text, xx + 24.0f * width, yy + 24.0f * height, width, height, 0, 0, "font_tiny");
        }
    }
    
    @Override
    public final boolean isReady() {
        // Only the first ready check after expiry registers this noise and shows the prompt; the
        // triggered flag stops the prompt from repeating.
        if (this.isDone() && !this.triggered) {
            NoiseAction.activeInstance = this;
            PopupType.NOISE_DECRYPT.showPrompt();
            this.triggered = true;
        }
        // Always false: the reward is given later through tickActive rather than by the trigger
        // check itself.
        return false;
    }
    
    public final void stop() {
        if (NoiseAction.activeInstance == this) {
            NoiseAction.activeInstance = null;
        }
        this.triggered = false;
        this.owner.removeAction(this);
        this.resetTimer();
        // A disabled noise is also removed from the owner's update list, so it stops counting and
        // never reappears.
        if (!this.enabled) {
            this.owner.getUpdatables().removeValue(this, true);
        }
    }
    
    @Override
    public final void write(final Json json) {
        json.writeObjectStart("");
        json.writeArrayStart("tile_x");
        for (final Object x : this.tileX) {
            json.writeValue(x);
        }
        json.writeArrayEnd();
        json.writeArrayStart("tile_y");
        for (final Object y : this.tileY) {
            json.writeValue(y);
        }
        json.writeArrayEnd();
        json.writeArrayStart("layer");
        for (final Object layer : this.layers) {
            json.writeValue(layer);
        }
        json.writeArrayEnd();
        if (this.items.size > 0) {
            json.writeArrayStart("items");
            for (int i = 0; i < this.items.size; ++i) {
                json.writeValue(this.items.get(i));
            }
            json.writeArrayEnd();
            // item_amounts is always written alongside items, so a reload keeps the amounts
            // instead of falling back to 1 each.
            json.writeArrayStart("item_amounts");
            for (int i = 0; i < this.itemAmounts.size; ++i) {
                json.writeValue(this.itemAmounts.get(i));
            }
            json.writeArrayEnd();
            json.writeArrayStart("item_chances");
            for (int i = 0; i < this.itemChances.size; ++i) {
                json.writeValue(this.itemChances.get(i));
            }
            json.writeArrayEnd();
        }
        if (this.battles.size > 0) {
            json.writeArrayStart("battles");
            for (int i = 0; i < this.battles.size; ++i) {
                json.writeValue(this.battles.get(i));
            }
            json.writeArrayEnd();
            json.writeArrayStart("battle_chances");
            for (int i = 0; i < this.battleChances.size; ++i) {
                json.writeValue(this.battleChances.get(i));
            }
            json.writeArrayEnd();
            json.writeValue("danger", (Object)this.danger);
        }
        json.writeObjectEnd();
    }
}
