/*
 * Title and loading screen. initialize creates the managers and fonts, cuts button icon sprites
 * from two textures into NodeActivatedCondition's static fields, and schedules AssetLoadTask.
 * update advances a load progress value once Settings exists, calls BattleUnit.loadAssets when
 * that value reaches its max, and loops a fade value. drawObjects shows the button legends once
 * defaults are loaded, plus a sweeping row of cursors and a loading or start prompt. The input
 * handlers always return false, and a left press after loading calls BattleUnit.loadAssets again.
 */
package com.norlatra.vg.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.node.check.NodeActivatedCondition;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.effect.EffectManager;
import com.norlatra.vg.storage.DataManager;
import com.norlatra.vg.tips.ButtonTips;
import com.norlatra.vg.util.Approacher;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.n.d.battle.BattleUtils;

public final class TitleScreen extends BaseScreen {

    /**
     * Set only by the constructor, which rejects null.
     */
    MainGame mainGame;
    /**
     * Built with -3 and 1. drawObjects uses its value to place the cursors and, clamped at 0, to
     * fade the second prompt.
     */
    private FloatRange fadeTween = new FloatRange(-3.0F, 1.0F);
    /**
     * Built with a single value; the prompt shows the current value as a percentage of
     * getMaxValue.
     */
    FloatRange loadProgress = new FloatRange(0.2F);

    @Override
    public final void initialize() {
        // Registered here and removed again in dispose.
        InputDispatcher.activate(this);
        // These instances are constructed here and not stored by this method.
        new ButtonTips();
        new DataManager();
        new MusicPlayer();
        new EffectManager();
        FontRegistry.loadAll();

        // All icons here are 11 high. The first six pairs take index 0 from the row at y 0 and
        // index 1 from the same column at y 22; from buttonYes onward, the two halves of a pair
        // use different x positions.
        Texture buttons = new Texture("images/general/misc/buttons.png");
        NodeActivatedCondition.actionIcons = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 30, 0, 9, 11)),
            new Sprite(new TextureRegion(buttons, 30, 22, 9, 11))};
        NodeActivatedCondition.backIcons = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 0, 0, 9, 11)),
            new Sprite(new TextureRegion(buttons, 0, 22, 9, 11))};
        NodeActivatedCondition.specialIcons = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 20, 0, 9, 11)),
            new Sprite(new TextureRegion(buttons, 20, 22, 9, 11))};
        NodeActivatedCondition.specialTwoIcons = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 10, 0, 9, 11)),
            new Sprite(new TextureRegion(buttons, 10, 22, 9, 11))};
        NodeActivatedCondition.stickLeftIcons = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 40, 0, 11, 11)),
            new Sprite(new TextureRegion(buttons, 40, 22, 11, 11))};
        NodeActivatedCondition.stickRightIcons = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 52, 0, 11, 11)),
            new Sprite(new TextureRegion(buttons, 52, 22, 11, 11))};

        Sprite[] buttonYes = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 64, 0, 7, 11)),
            new Sprite(new TextureRegion(buttons, 64, 22, 11, 11))};
        Sprite[] buttonNo = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 64, 0, 7, 11)),
            new Sprite(new TextureRegion(buttons, 76, 22, 11, 11))};
        NodeActivatedCondition.startIcons = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 80, 0, 9, 11)),
            new Sprite(new TextureRegion(buttons, 88, 22, 9, 11))};
        NodeActivatedCondition.selectIcons = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 90, 0, 11, 11)),
            new Sprite(new TextureRegion(buttons, 98, 22, 11, 11))};
        NodeActivatedCondition.axisIcons = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 102, 0, 7, 11)),
            new Sprite(new TextureRegion(buttons, 110, 22, 6, 11))};
        NodeActivatedCondition.dpadIcons = new Sprite[]{
            new Sprite(new TextureRegion(buttons, 110, 0, 7, 11)),
            new Sprite(new TextureRegion(buttons, 117, 22, 6, 11))};
        // Single sprites from the middle row at y 11, each 9 wide.
        NodeActivatedCondition.keyIcon66 = new Sprite(new TextureRegion(buttons, 0, 11, 9, 11));
        NodeActivatedCondition.keyIcon131 = new Sprite(new TextureRegion(buttons, 10, 11, 9, 11));
        NodeActivatedCondition.keyIcon67 = new Sprite(new TextureRegion(buttons, 20, 11, 9, 11));
        NodeActivatedCondition.keyIcon62 = new Sprite(new TextureRegion(buttons, 30, 11, 9, 11));

        new Sprite(
            new TextureRegion(buttons, 40, 11, 10, 11));
        new Sprite(
            new TextureRegion(buttons, 51, 14, 5, 11));

        // Reassigning the local variable leaves the sprites already built pointing at regions of
        // the first texture.
        buttons = new Texture("images/general/buttons_black.png");
        // drawMenuItem looks slots up by the index that drawObjects passes, so every index used
        // there must be filled here; indices run from 0 to 8.
        NodeActivatedCondition.buttonIcons = new Sprite[9];
        NodeActivatedCondition.buttonIcons[0] = new Sprite(new TextureRegion(buttons, 0, 0,
            63, 31));
        NodeActivatedCondition.buttonIcons[1] = new Sprite(new TextureRegion(buttons, 0, 48,
            39, 15));
        NodeActivatedCondition.buttonIcons[2] = new Sprite(new TextureRegion(buttons, 32, 64,
            15, 15));
        NodeActivatedCondition.buttonIcons[3] = new Sprite(new TextureRegion(buttons, 48, 64,
            15, 15));
        NodeActivatedCondition.buttonIcons[4] = new Sprite(new TextureRegion(buttons, 0, 32,
            15, 15));
        NodeActivatedCondition.buttonIcons[5] = new Sprite(new TextureRegion(buttons, 0, 64,
            15, 15));
        NodeActivatedCondition.buttonIcons[6] = new Sprite(new TextureRegion(buttons, 16, 64,
            15, 15));
        NodeActivatedCondition.buttonIcons[7] = new Sprite(new TextureRegion(buttons, 16, 32,
            15, 15));
        NodeActivatedCondition.buttonIcons[8] = new Sprite(new TextureRegion(buttons, 44, 42,
            19, 21));
        // Runs once on libGDX's Timer after 0.1 seconds instead of inline, so initialize returns
        // before that work starts.
        Timer.schedule(new AssetLoadTask(this), 0.1F);
    }

    public TitleScreen(MainGame mainGame) {
        // Rejecting null at construction lets the rest of the class use mainGame without checks.
        if (mainGame == null) {
            throw new NullPointerException("cardinal");
        }
        this.mainGame = mainGame;
    }

    @Override
    public final void update(float delta) {
        // Progress starts once AssetLoadTask has run (it creates Settings). When progress first
        // reaches its max and defaults are not loaded yet, BattleUnit.loadAssets runs. Later
        // frames skip the whole block.
        if (!this.loadProgress.isAtMax() && Settings.instance != null) {
            this.loadProgress.stepUp(delta);
            // Checked again right after stepping, so loadAssets runs in the same frame in which
            // progress reaches its max.
            if (this.loadProgress.isAtMax() && !Settings.defaultsLoaded) {
                BattleUnit.loadAssets();
            }
        }
        // When stepUp reports false, the value jumps back to its minimum and the fade cycle
        // restarts.
        if (!this.fadeTween.stepUp(delta)) {
            this.fadeTween.jumpToMin();
        }
    }

    @Override
    public final void drawObjects(float x, float y) {
        // Until defaults are loaded, the screen shows only the cursors and the prompt.
        if (Settings.defaultsLoaded) {
            float centerX = 208.0F;
            drawMenuItem(batch, centerX, 180.0F, 0, "Move");
            drawMenuItem(batch, centerX, 150.0F, 1, "Select");
            drawMenuItem(batch, centerX, 130.0F, 3, "Back");
            drawMenuItem(batch, centerX, 110.0F, 5, "Monologue");
            drawMenuItem(batch, centerX, 90.0F, 7, "Select Button");
            drawMenuItem(batch, centerX, 60.0F, 8, "Start Button");
        }
        // Example, taking the max as 1: a value of -3 gives (-3 + 0.5) / 1 = -2.5 and an offset of
        // -1040, while a value of 1 gives 1.5 and an offset of 624. The cursors therefore sweep
        // from far left of the 416-wide view to past its right edge.
        float anim = (this.fadeTween.getValue() + 0.5F) / this.fadeTween.getMaxValue();
        // Serves as the spacing: the four cursors sit 20 apart, at offsetX - 20, offsetX, offsetX
        // + 20 and offsetX + 40.
        float startX = 20.0F;
        float offsetX = anim * 416.0F;
        drawCursor(offsetX - startX, 20.0F, 2.0F, 1.1F, 1.1F);
        drawCursor(offsetX, 20.0F, 1.8F, 1.6F, 1.1F);
        drawCursor(offsetX + startX, 20.0F, 1.1F, 2.0F, 1.5F);
        drawCursor(offsetX + 40.0F, 20.0F, 1.1F, 1.7F, 2.0F);
        // Drawn twice: once with no fade, and once with the clamped fade value, which enlarges the
        // text by up to 20% and lowers its alpha toward 0 as the fade nears 1.
        drawPrompt(316.0F, 20.0F, 0.0F);
        drawPrompt(316.0F, 20.0F, Math.max(0.0F, this.fadeTween.getValue()));
    }

    private void drawPrompt(float x, float y, float fade) {
        String text;
        // The start prompt needs both full progress and loaded defaults; in every other case the
        // percentage is shown.
        if (this.loadProgress.isAtMax() && Settings.defaultsLoaded) {
            text = "PRESS START TO CONTINUE";
        } else {
            // Example: a value of 0.1 against a max of 0.2 gives 50, which Approacher.padNumber
            // pads to width 3.
            text = "NOW LOADING... " + Approacher.padNumber(
                (int) (this.loadProgress.getValue() / this.loadProgress.getMaxValue() * 100.0F), 3) + "%";
        }
        // Each colour channel takes BattleUtils.pulseAlpha with its own offset, and the scale and
        // alpha both follow the fade argument.
        FontRegistry.draw(batch, text, 316.0F, 20.0F, 1.0F + fade * 0.2F, 1.0F, 0, 0,
            "font_whited", BattleUtils.pulseAlpha(0.0F), BattleUtils.pulseAlpha(0.666F),
            BattleUtils.pulseAlpha(1.222F), 1.0F - fade);
    }

    /**
     * Each cursor is the text ">>" in font_thick with the given colour components.
     */
    private static void drawCursor(float x, float y, float red, float green, float blue) {
        FontRegistry.draw(batch, ">>", x, y, 0, 0, "font_thick", red, green, blue, 2.0F);
    }

    /**
     * The icon and the label share the row's y; the label starts 10 units to the right of the
     * icon's x of 208.
     */
    private static void drawMenuItem(SpriteBatch batch, float x, float y, int index, String label) {
        Sprite icon = NodeActivatedCondition.buttonIcons[index];
        icon.draw(batch, 208.0F, y, 0.0F, 1, 0);
        float labelX = 218.0F;
        FontRegistry.draw(BaseScreen.batch, label, labelX, y, -1, 0, "font_whited");
    }

    @Override
    public final void dispose() {
        // Undoes the InputDispatcher.activate call made in initialize.
        InputDispatcher.remove(this);
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent event) {
        // Acts only on a left press after loading has finished; the result is false whether or not
        // loadAssets ran.
        if (Settings.defaultsLoaded && this.loadProgress.isAtMax() && event.isPressed() && event.isLeft()) {
            BattleUnit.loadAssets();
        }
        return false;
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        // Always reports the event as not handled.
        return false;
    }
}
