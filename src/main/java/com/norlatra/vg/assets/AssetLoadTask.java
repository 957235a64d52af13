/*
 * Runs once as a libGDX Timer task that builds the game's shared graphics and data behind the
 * title screen. It cuts regions and animations out of several texture sheets and publishes them as
 * Sprites through static fields of StateCondition, ChanceSelector, HudIcons, CycleSelector and
 * CornerDrawer. It then calls the static shader, script, vocabulary, item, shop, node and mission
 * loaders and constructs the profile, stats, save, dialogue, battle and world objects. All work
 * happens inside run(), top to bottom, and nothing is returned. The TitleScreen passed in supplies
 * the progress indicator and the game reference.
 */
package com.norlatra.vg.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.effect.Shaders;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.voc.VocCatalog;
import com.norlatra.vg.script2.ScriptRegistry;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.node.check.StateCondition;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.skill.remove.ActionSprites;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.ai.mode.selector.CycleSelector;
import com.norlatra.vg.assets.hud.HudIcons;
import com.norlatra.vg.shop2.Purchases;
import com.norlatra.vg.shop2.ShopCatalog;
import com.norlatra.vg.profile.VocabProgress;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.p.stage.MissionManager;
import com.norlatra.vg.p.stage.ClearedMissionLog;
import com.norlatra.vg.mission2.Missions;
import com.norlatra.vg.analyzer.AnalyzerManager;
import com.norlatra.vg.convert.StatusScreen;
import com.norlatra.vg.save.SaveManager;
import com.norlatra.vg.save.SaveSlotMenu;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.world.World;

/**
 * Scheduled through libGDX's Timer, so run() executes when the timer fires rather than when the
 * task is constructed.
 */
final class AssetLoadTask extends Timer.Task {
    /**
     * Title screen that scheduled this task; run() reads its loadProgress and mainGame.
     */
    private TitleScreen owner;

    /**
     * Only stores the owner; no loading happens until run() is invoked.
     */
    AssetLoadTask(TitleScreen owner) {
        this.owner = owner;
    }

    /**
     * Builds every asset in a single uninterrupted pass, so any exception thrown by a texture or
     * loader stops all the later steps.
     */
    @Override
    public final void run() {
        // Constructed before anything else, so the static defaultsLoaded flag read on the next
        // line reflects this construction.
        new Settings();
        // The progress indicator is advanced by 3.0 only when defaultsLoaded is set; otherwise it
        // is left unchanged here.
        if (Settings.defaultsLoaded) {
            this.owner.loadProgress.stepUp(3.0F);
        }

        MainGame game = this.owner.mainGame;
        new InputDispatcher();
        // This path goes through BattleUtils.getInternalFile, while the later sheets use the
        // Texture(String) constructor, which libGDX resolves as an internal file.
        Texture dialogueTexture = new Texture(BattleUtils.getInternalFile("images/general/dialogue.png"));
        // Region arguments follow libGDX's (x, y, width, height) order in texel coordinates of the
        // sheet, so this takes the 300x60 block at the top-left corner.
        new Sprite(new TextureRegion(dialogueTexture, 0, 0, 300, 60));
        TextureRegion[] pulseFrames = new TextureRegion[4];

        int index;
        // Every frame starts at (29, 71) and is 7 wide, but its height shrinks by one per index:
        // 15, 14, 13, 12.
        for(index = 0; index < 4; ++index) {
            pulseFrames[index] = new TextureRegion(dialogueTexture, 29, 71, 7, 15 - index);
        }

        // At 0.07 seconds per frame, LOOP_PINGPONG runs frames 0,1,2,3,2,1 and repeats, so the
        // marker grows and shrinks continuously.
        Animation pulseAnimation = new Animation(0.07F, pulseFrames);
        pulseAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        StateCondition.speakerMarker = new Sprite(pulseAnimation);
        // Three 15-high strips taken side by side at x 0, 4 and 10 (widths 4, 6, 4), split into
        // left, middle and right option pieces.
        StateCondition.optionLeft = new Sprite(new TextureRegion(dialogueTexture, 0, 71, 4, 15));
        StateCondition.optionMiddle = new Sprite(new TextureRegion(dialogueTexture, 4, 71, 6, 15));
        StateCondition.optionRight = new Sprite(new TextureRegion(dialogueTexture, 10, 71, 4, 15));
        TextureRegion[] spinFrames = new TextureRegion[4];

        // Frames sit at x = index*12, giving x 0, 12, 24 and 36, each 11 wide and 9 high on row
        // 61, so adjacent frames are one texel apart.
        for(index = 0; index < 4; ++index) {
            spinFrames[index] = new TextureRegion(dialogueTexture, index * 12, 61, 11, 9);
        }

        // LOOP cycles 0,1,2,3,0 at 0.3 seconds per frame, giving a full turn of the arrow every
        // 1.2 seconds.
        Animation spinAnimation = new Animation(0.3F, spinFrames);
        spinAnimation.setPlayMode(Animation.PlayMode.LOOP);
        StateCondition.advanceArrow = new Sprite(spinAnimation);
        // Second sheet, used for most of the menu regions below. The three panel backgrounds on
        // the next lines are whole textures of their own.
        Texture menuTexture = new Texture("images/general/menus/elements.png");
        ChanceSelector.panelTile01 = new Sprite(new Texture("images/general/menus/background_programs.png"));
        ChanceSelector.Background = new Sprite(new Texture("images/general/menus/background_items.png"));
        ChanceSelector.panelTile03 = new Sprite(new Texture("images/general/menus/background_status.png"));
        // Four frames step down in size by two texels each way: 34x29, 32x27, 30x25 and 28x23.
        TextureRegion[] shrinkFramesA = new TextureRegion[4];
        shrinkFramesA[0] = new TextureRegion(menuTexture, 0, 0, 34, 29);
        shrinkFramesA[1] = new TextureRegion(menuTexture, 35, 0, 32, 27);
        shrinkFramesA[2] = new TextureRegion(menuTexture, 68, 0, 30, 25);
        shrinkFramesA[3] = new TextureRegion(menuTexture, 68, 26, 28, 23);
        // REVERSED plays the frames once, from last to first, so the element grows from 28x23 to
        // 34x29 in 0.08 seconds and then stays on the largest frame.
        Animation shrinkAnimationA = new Animation(0.02F, shrinkFramesA);
        shrinkAnimationA.setPlayMode(Animation.PlayMode.REVERSED);
        ChanceSelector.panelTile05 = new Sprite(shrinkAnimationA);
        // Same sizes and play mode as the first set, cut from a different area of the sheet, so
        // both sprites animate identically.
        TextureRegion[] shrinkFramesB = new TextureRegion[4];
        shrinkFramesB[0] = new TextureRegion(menuTexture, 0, 30, 34, 29);
        shrinkFramesB[1] = new TextureRegion(menuTexture, 35, 28, 32, 27);
        shrinkFramesB[2] = new TextureRegion(menuTexture, 33, 56, 30, 25);
        shrinkFramesB[3] = new TextureRegion(menuTexture, 68, 50, 28, 23);
        Animation shrinkAnimationB = new Animation(0.02F, shrinkFramesB);
        shrinkAnimationB.setPlayMode(Animation.PlayMode.REVERSED);
        ChanceSelector.panelTile04 = new Sprite(shrinkAnimationB);
        // These regions become Sprites that are not assigned to any field here; only the Sprite
        // constructor runs for each.
        new Sprite(new TextureRegion(menuTexture, 0, 60, 12, 23));
        new Sprite(new TextureRegion(menuTexture, 13, 60, 7, 23));
        new Sprite(new TextureRegion(menuTexture, 21, 60, 11, 23));
        new Sprite(new TextureRegion(menuTexture, 66, 74, 12, 23));
        new Sprite(new TextureRegion(menuTexture, 79, 74, 11, 23));
        // Two 48x24 frames. The first is wrapped in a copy of a TextureRegion, which yields a
        // region over the same area.
        TextureRegion[] wideFramesA = new TextureRegion[2];
        wideFramesA[0] = new TextureRegion(new TextureRegion(menuTexture, 17, 84, 48, 24));
        wideFramesA[1] = new TextureRegion(menuTexture, 45, 132, 48, 24);
        // No play mode is set, so libGDX's default NORMAL mode applies: at 0.01 seconds per frame,
        // it plays through once and rests on the second frame.
        Animation wideAnimationA = new Animation(0.01F, wideFramesA);
        new Sprite(wideAnimationA);
        TextureRegion[] wideFramesB = new TextureRegion[2];
        wideFramesB[0] = new TextureRegion(menuTexture, 17, 109, 48, 21);
        wideFramesB[1] = new TextureRegion(menuTexture, 45, 157, 48, 21);
        Animation wideAnimationB = new Animation(0.01F, wideFramesB);
        new Sprite(wideAnimationB);
        new Sprite(new TextureRegion(menuTexture, 291, 65, 33, 21));
        // Two 44x21 frames stacked vertically at y 131 and y 153.
        TextureRegion[] blinkFrames = new TextureRegion[2];
        blinkFrames[0] = new TextureRegion(menuTexture, 0, 131, 44, 21);
        blinkFrames[1] = new TextureRegion(menuTexture, 0, 153, 44, 21);
        // LOOP alternates between the two frames every 0.2 seconds.
        Animation blinkAnimation = new Animation(0.2F, blinkFrames);
        blinkAnimation.setPlayMode(Animation.PlayMode.LOOP);
        // panelTile06 holds only the first blink frame as a still image, while panelTile07
        // animates both frames.
        ChanceSelector.panelTile06 = new Sprite(blinkFrames[0]);
        ChanceSelector.panelTile07 = new Sprite(blinkAnimation);
        new Sprite(new TextureRegion(menuTexture, 0, 84, 14, 10));
        ChanceSelector.panelTile08 = new Sprite(new TextureRegion(menuTexture, 0, 96, 10, 11));
        ChanceSelector.panelTile09 = new Sprite(new TextureRegion(menuTexture, 0, 108, 12, 9));
        HudIcons.autoIcon = new Sprite(new TextureRegion(menuTexture, 0, 118, 11, 11));
        ChanceSelector.panelTile10 = new Sprite(new TextureRegion(menuTexture, 143, 132, 12, 10));
        // Three rows of three-piece strips, each with pieces 14, 32 and 14 wide at x 99, 114 and
        // 147. The rows are 24, 24 and 17 high at y 0, 24 and 48. The field numbers run 11 to 13,
        // 17 to 19 and 23 to 25.
        ChanceSelector.panelTile11 = new Sprite(new TextureRegion(menuTexture, 99, 0, 14, 24));
        ChanceSelector.panelTile12 = new Sprite(new TextureRegion(menuTexture, 114, 0, 32, 24));
        ChanceSelector.panelTile13 = new Sprite(new TextureRegion(menuTexture, 147, 0, 14, 24));
        ChanceSelector.panelTile17 = new Sprite(new TextureRegion(menuTexture, 99, 24, 14, 24));
        ChanceSelector.panelTile18 = new Sprite(new TextureRegion(menuTexture, 114, 24, 32, 24));
        ChanceSelector.panelTile19 = new Sprite(new TextureRegion(menuTexture, 147, 24, 14, 24));
        ChanceSelector.panelTile23 = new Sprite(new TextureRegion(menuTexture, 99, 48, 14, 17));
        ChanceSelector.panelTile24 = new Sprite(new TextureRegion(menuTexture, 114, 48, 32, 17));
        ChanceSelector.panelTile25 = new Sprite(new TextureRegion(menuTexture, 147, 48, 14, 17));
        // Same three-row layout repeated at x 162, 177 and 210, filling fields 14 to 16, 20 to 22
        // and 26 to 28.
        ChanceSelector.panelTile14 = new Sprite(new TextureRegion(menuTexture, 162, 0, 14, 24));
        ChanceSelector.panelTile15 = new Sprite(new TextureRegion(menuTexture, 177, 0, 32, 24));
        ChanceSelector.panelTile16 = new Sprite(new TextureRegion(menuTexture, 210, 0, 14, 24));
        ChanceSelector.panelTile20 = new Sprite(new TextureRegion(menuTexture, 162, 24, 14, 24));
        ChanceSelector.panelTile21 = new Sprite(new TextureRegion(menuTexture, 177, 24, 32, 24));
        ChanceSelector.panelTile22 = new Sprite(new TextureRegion(menuTexture, 210, 24, 14, 24));
        ChanceSelector.panelTile26 = new Sprite(new TextureRegion(menuTexture, 162, 48, 14, 17));
        ChanceSelector.panelTile27 = new Sprite(new TextureRegion(menuTexture, 177, 48, 32, 17));
        ChanceSelector.panelTile28 = new Sprite(new TextureRegion(menuTexture, 210, 48, 14, 17));
        // Two 15x16 frames in the same column at y 66 and y 100, alternating every 0.09 seconds
        // under the default NORMAL mode.
        TextureRegion[] iconFrames = new TextureRegion[2];
        iconFrames[0] = new TextureRegion(menuTexture, 97, 66, 15, 16);
        iconFrames[1] = new TextureRegion(menuTexture, 97, 100, 15, 16);
        Animation iconAnimation = new Animation(0.09F, iconFrames);
        new Sprite(iconAnimation);
        // A 3x3 grid of 16x16 cells at x 113, 130 and 147 and y 66, 83 and 100, with a one-texel
        // gap between cells, assigned row by row to fields 59 to 67.
        ChanceSelector.panelTile59 = new Sprite(new TextureRegion(menuTexture, 113, 66, 16, 16));
        ChanceSelector.panelTile60 = new Sprite(new TextureRegion(menuTexture, 130, 66, 16, 16));
        ChanceSelector.panelTile61 = new Sprite(new TextureRegion(menuTexture, 147, 66, 16, 16));
        ChanceSelector.panelTile62 = new Sprite(new TextureRegion(menuTexture, 113, 83, 16, 16));
        ChanceSelector.panelTile63 = new Sprite(new TextureRegion(menuTexture, 130, 83, 16, 16));
        ChanceSelector.panelTile64 = new Sprite(new TextureRegion(menuTexture, 147, 83, 16, 16));
        ChanceSelector.panelTile65 = new Sprite(new TextureRegion(menuTexture, 113, 100, 16, 16));
        ChanceSelector.panelTile66 = new Sprite(new TextureRegion(menuTexture, 130, 100, 16, 16));
        ChanceSelector.panelTile67 = new Sprite(new TextureRegion(menuTexture, 147, 100, 16, 16));
        // Three columns (3, 35 and 3 wide) by three rows (18, 23 and 3 high) at y 97, 116 and 140,
        // filling fields 29 to 37 row by row.
        ChanceSelector.panelTile29 = new Sprite(new TextureRegion(menuTexture, 164, 97, 3, 18));
        ChanceSelector.panelTile30 = new Sprite(new TextureRegion(menuTexture, 168, 97, 35, 18));
        ChanceSelector.panelTile31 = new Sprite(new TextureRegion(menuTexture, 204, 97, 3, 18));
        ChanceSelector.panelTile32 = new Sprite(new TextureRegion(menuTexture, 164, 116, 3, 23));
        ChanceSelector.panelTile33 = new Sprite(new TextureRegion(menuTexture, 168, 116, 35, 23));
        ChanceSelector.panelTile34 = new Sprite(new TextureRegion(menuTexture, 204, 116, 3, 23));
        ChanceSelector.panelTile35 = new Sprite(new TextureRegion(menuTexture, 164, 140, 3, 3));
        ChanceSelector.panelTile36 = new Sprite(new TextureRegion(menuTexture, 168, 140, 35, 3));
        ChanceSelector.panelTile37 = new Sprite(new TextureRegion(menuTexture, 204, 140, 3, 3));
        // Six 9x9 cells at x 208, 218 and 228 on rows y 97 and y 107.
        ChanceSelector.panelTile38 = new Sprite(new TextureRegion(menuTexture, 208, 97, 9, 9));
        ChanceSelector.panelTile39 = new Sprite(new TextureRegion(menuTexture, 218, 97, 9, 9));
        ChanceSelector.panelTile40 = new Sprite(new TextureRegion(menuTexture, 228, 97, 9, 9));
        ChanceSelector.panelTile41 = new Sprite(new TextureRegion(menuTexture, 208, 107, 9, 9));
        ChanceSelector.panelTile42 = new Sprite(new TextureRegion(menuTexture, 218, 107, 9, 9));
        ChanceSelector.panelTile43 = new Sprite(new TextureRegion(menuTexture, 228, 107, 9, 9));
        // A negative height flips a libGDX region vertically. Starting at y 106 and going up 9
        // texels covers rows 97 to 106, so fields 44 to 46 are upside-down copies of fields 38 to
        // 40.
        ChanceSelector.panelTile44 = new Sprite(new TextureRegion(menuTexture, 208, 106, 9, -9));
        ChanceSelector.panelTile45 = new Sprite(new TextureRegion(menuTexture, 218, 106, 9, -9));
        ChanceSelector.panelTile46 = new Sprite(new TextureRegion(menuTexture, 228, 106, 9, -9));
        // Same three columns as above, stretched to 35 texels high starting at y 117.
        ChanceSelector.panelTile47 = new Sprite(new TextureRegion(menuTexture, 208, 117, 9, 35));
        ChanceSelector.panelTile48 = new Sprite(new TextureRegion(menuTexture, 218, 117, 9, 35));
        ChanceSelector.panelTile49 = new Sprite(new TextureRegion(menuTexture, 228, 117, 9, 35));
        // A 3x3 grid of 4x4 cells at x 138, 143 and 148 and y 117, 122 and 127, assigned row by
        // row to fields 50 to 58.
        ChanceSelector.panelTile50 = new Sprite(new TextureRegion(menuTexture, 138, 117, 4, 4));
        ChanceSelector.panelTile51 = new Sprite(new TextureRegion(menuTexture, 143, 117, 4, 4));
        ChanceSelector.panelTile52 = new Sprite(new TextureRegion(menuTexture, 148, 117, 4, 4));
        ChanceSelector.panelTile53 = new Sprite(new TextureRegion(menuTexture, 138, 122, 4, 4));
        ChanceSelector.panelTile54 = new Sprite(new TextureRegion(menuTexture, 143, 122, 4, 4));
        ChanceSelector.panelTile55 = new Sprite(new TextureRegion(menuTexture, 148, 122, 4, 4));
        ChanceSelector.panelTile56 = new Sprite(new TextureRegion(menuTexture, 138, 127, 4, 4));
        ChanceSelector.panelTile57 = new Sprite(new TextureRegion(menuTexture, 143, 127, 4, 4));
        ChanceSelector.panelTile58 = new Sprite(new TextureRegion(menuTexture, 148, 127, 4, 4));
        // Larger single images of different sizes, assigned in a field order that does not follow
        // their left-to-right position on the sheet.
        ChanceSelector.panelTile75 = new Sprite(new TextureRegion(menuTexture, 388, 0, 40, 62));
        ChanceSelector.panelTile68 = new Sprite(new TextureRegion(menuTexture, 225, 0, 52, 64));
        ChanceSelector.panelTile74 = new Sprite(new TextureRegion(menuTexture, 278, 0, 46, 64));
        ChanceSelector.panelTile73 = new Sprite(new TextureRegion(menuTexture, 325, 0, 62, 63));
        ChanceSelector.panelTile72 = new Sprite(new TextureRegion(menuTexture, 164, 65, 126, 31));
        // Eight regions, each 5 wide, whose height is 3 + 2*index: index 0 is 5x3 and index 7 is
        // 5x17. They come from scattered positions on the sheet.
        ChanceSelector.panelTileStackX = new Sprite[8];
        ChanceSelector.panelTileStackX[0] = new Sprite(new TextureRegion(menuTexture, 91, 74, 5, 3));
        ChanceSelector.panelTileStackX[1] = new Sprite(new TextureRegion(menuTexture, 91, 78, 5, 5));
        ChanceSelector.panelTileStackX[2] = new Sprite(new TextureRegion(menuTexture, 91, 84, 5, 7));
        ChanceSelector.panelTileStackX[3] = new Sprite(new TextureRegion(menuTexture, 91, 92, 5, 9));
        ChanceSelector.panelTileStackX[4] = new Sprite(new TextureRegion(menuTexture, 91, 102, 5, 11));
        ChanceSelector.panelTileStackX[5] = new Sprite(new TextureRegion(menuTexture, 85, 98, 5, 13));
        ChanceSelector.panelTileStackX[6] = new Sprite(new TextureRegion(menuTexture, 79, 98, 5, 15));
        ChanceSelector.panelTileStackX[7] = new Sprite(new TextureRegion(menuTexture, 73, 98, 5, 17));
        // Second set with the same height rule, 3 + 2*index, taken from different coordinates than
        // panelTileStackX.
        ChanceSelector.panelTileStackY = new Sprite[8];
        ChanceSelector.panelTileStackY[0] = new Sprite(new TextureRegion(menuTexture, 67, 116, 5, 3));
        ChanceSelector.panelTileStackY[1] = new Sprite(new TextureRegion(menuTexture, 85, 112, 5, 5));
        ChanceSelector.panelTileStackY[2] = new Sprite(new TextureRegion(menuTexture, 67, 98, 5, 7));
        ChanceSelector.panelTileStackY[3] = new Sprite(new TextureRegion(menuTexture, 67, 106, 5, 9));
        ChanceSelector.panelTileStackY[4] = new Sprite(new TextureRegion(menuTexture, 67, 120, 5, 11));
        ChanceSelector.panelTileStackY[5] = new Sprite(new TextureRegion(menuTexture, 85, 118, 5, 13));
        ChanceSelector.panelTileStackY[6] = new Sprite(new TextureRegion(menuTexture, 73, 116, 5, 15));
        ChanceSelector.panelTileStackY[7] = new Sprite(new TextureRegion(menuTexture, 79, 114, 5, 17));
        ChanceSelector.panelTile71 = new Sprite(new TextureRegion(menuTexture, 94, 119, 13, 11));
        // The negative height mirrors panelTile71. From y 130 up 11 texels covers rows 119 to 130,
        // which is exactly panelTile71's 13x11 area, flipped vertically.
        ChanceSelector.panelTile70 = new Sprite(new TextureRegion(menuTexture, 94, 130, 13, -11));
        ChanceSelector.panelTile69 = new Sprite(new TextureRegion(menuTexture, 143, 143, 5, 8));
        // Two rows of left, middle and right pieces, 23 high, at y 131 and y 155.
        ChanceSelector.panelTile78 = new Sprite(new TextureRegion(menuTexture, 95, 131, 12, 23));
        ChanceSelector.panelTile79 = new Sprite(new TextureRegion(menuTexture, 125, 134, 16, 23));
        // The negative width mirrors horizontally. From x 107 back 12 texels covers x 95 to 107,
        // which is panelTile78's area, so the right cap is the left cap flipped. panelTile83 does
        // the same for panelTile81.
        ChanceSelector.panelTile80 = new Sprite(new TextureRegion(menuTexture, 107, 131, -12, 23));
        ChanceSelector.panelTile81 = new Sprite(new TextureRegion(menuTexture, 95, 155, 12, 23));
        ChanceSelector.panelTile82 = new Sprite(new TextureRegion(menuTexture, 108, 134, 16, 23));
        ChanceSelector.panelTile83 = new Sprite(new TextureRegion(menuTexture, 107, 155, -12, 23));
        // Same left, middle and mirrored-right pattern at 16 high: panelTile86 spans x 108 to 120
        // backwards, which is panelTile84 flipped horizontally.
        ChanceSelector.panelTile84 = new Sprite(new TextureRegion(menuTexture, 108, 117, 12, 16));
        ChanceSelector.panelTile85 = new Sprite(new TextureRegion(menuTexture, 121, 117, 16, 16));
        ChanceSelector.panelTile86 = new Sprite(new TextureRegion(menuTexture, 120, 117, -12, 16));
        // Four 26x26 cells in a 2x2 grid at x 0 and 27, y 0 and 27, plus a fifth at x 54. They are
        // assigned out of sheet order: cell (27, 0) goes to panelCycle3 and cell (0, 27) to
        // panelCycle2.
        Texture beanTexture = new Texture("images/minigames/bean_game.png");
        CycleSelector.panelCycle1 = new Sprite(new TextureRegion(beanTexture, 0, 0, 26, 26));
        CycleSelector.panelCycle3 = new Sprite(new TextureRegion(beanTexture, 27, 0, 26, 26));
        CycleSelector.panelCycle2 = new Sprite(new TextureRegion(beanTexture, 0, 27, 26, 26));
        CycleSelector.panelCycle4 = new Sprite(new TextureRegion(beanTexture, 27, 27, 26, 26));
        CycleSelector.panelCycle5 = new Sprite(new TextureRegion(beanTexture, 54, 0, 26, 26));
        // Third sheet, feeding the CornerDrawer fields below.
        Texture miscTexture = new Texture("images/general/misc/elements.png");
        // Four 93x21 images stacked down the left edge every 22 texels, at y 0, 22, 44 and 66.
        CornerDrawer.highHealth = new Sprite(new TextureRegion(miscTexture, 0, 0, 93, 21));
        CornerDrawer.midHealth = new Sprite(new TextureRegion(miscTexture, 0, 22, 93, 21));
        CornerDrawer.lowHealth = new Sprite(new TextureRegion(miscTexture, 0, 44, 93, 21));
        CornerDrawer.criticalHealth = new Sprite(new TextureRegion(miscTexture, 0, 66, 93, 21));
        // Two adjacent 7x7 frames at x 94 and 101, alternating every 0.26 seconds under LOOP.
        Animation sparkFrames = new Animation(0.26F, new TextureRegion[]{new TextureRegion(miscTexture, 94, 0, 7, 7), new TextureRegion(miscTexture, 101, 0, 7, 7)});
        sparkFrames.setPlayMode(Animation.PlayMode.LOOP);
        CornerDrawer.cornerSprite = new Sprite(sparkFrames);
        CornerDrawer.levelBadge = new Sprite(new TextureRegion(miscTexture, 94, 8, 29, 21));
        // Nine-texel square icons laid out on a grid 10 texels apart: x 94, 104 and 114 on rows y
        // 42, 52, 62 and 72.
        CornerDrawer.burnSprite = new Sprite(new TextureRegion(miscTexture, 94, 42, 9, 9));
        CornerDrawer.healingSprite = new Sprite(new TextureRegion(miscTexture, 104, 42, 9, 9));
        CornerDrawer.poisonSprite = new Sprite(new TextureRegion(miscTexture, 114, 42, 9, 9));
        CornerDrawer.shieldSprite = new Sprite(new TextureRegion(miscTexture, 94, 52, 9, 9));
        new Sprite(new TextureRegion(miscTexture, 104, 52, 9, 9));
        CornerDrawer.renderer = new Sprite(new TextureRegion(miscTexture, 114, 52, 9, 9));
        new Sprite(new TextureRegion(miscTexture, 94, 62, 9, 9));
        new Sprite(new TextureRegion(miscTexture, 104, 62, 9, 9));
        new Sprite(new TextureRegion(miscTexture, 114, 62, 9, 9));
        new Sprite(new TextureRegion(miscTexture, 94, 72, 9, 9));
        // Both arrays hold three 5x5 sprites. Index i sits at x = 114 + 6*i (114, 120 and 126),
        // with the up arrows on row 72 and the down arrows on row 78.
        CornerDrawer.arrowUp = new Sprite[3];
        CornerDrawer.arrowDown = new Sprite[3];

        for(index = 0; index < 3; ++index) {
            CornerDrawer.arrowUp[index] = new Sprite(new TextureRegion(miscTexture, 114 + index * 6, 72, 5, 5));
            CornerDrawer.arrowDown[index] = new Sprite(new TextureRegion(miscTexture, 114 + index * 6, 78, 5, 5));
        }

        // The frame is 29x5 and the back is 28x5, so the back is one texel narrower than the
        // frame.
        CornerDrawer.statBarFrame = new Sprite(new TextureRegion(miscTexture, 94, 30, 29, 5));
        CornerDrawer.statBarBack = new Sprite(new TextureRegion(miscTexture, 94, 36, 28, 5));
        CornerDrawer.cornerOne = new Sprite(new TextureRegion(miscTexture, 94, 84, 27, 3));
        CornerDrawer.cornerTwo = new Sprite(new TextureRegion(miscTexture, 94, 88, 26, 3));
        CornerDrawer.markerTail = new Sprite(new TextureRegion(miscTexture, 104, 72, 9, 10));
        // The index counter is reset because the noise loop below reuses it as its running frame
        // position.
        Texture noiseTexture = new Texture("images/general/misc/noise.png");
        index = 0;
        // Slice the noise texture into 4x4 cells, one animation frame per cell
        TextureRegion[] noiseFrames = new TextureRegion[noiseTexture.getWidth() / 4 * noiseTexture.getHeight() / 4];

        // The outer loop walks x, so frames are stored column by column. For a 16x16 texture,
        // frames 0 to 3 are the cells at x 0 and y 0, 4, 8 and 12, and the array holds 16 frames.
        for(int x = 0; x < noiseTexture.getWidth(); x += 4) {
            for(int y = 0; y < noiseTexture.getHeight(); y += 4) {
                noiseFrames[index] = new TextureRegion(noiseTexture, x, y, 4, 4);
                ++index;
            }
        }

        // LOOP_RANDOM picks a random frame each step, and at 0.01 seconds per frame this gives a
        // rapidly changing noise pattern.
        Animation noiseAnimation = new Animation(0.01F, noiseFrames);
        noiseAnimation.setPlayMode(Animation.PlayMode.LOOP_RANDOM);
        CornerDrawer.snowFlakes = new Sprite(noiseAnimation);
        // Static loaders run in sequence on this thread after all sprites above exist. Nothing
        // here inspects their results.
        Shaders.loadShaders();
        ScriptRegistry.loadGroups();
        VocCatalog.load();
        ItemDatabase.load();
        ShopCatalog.load();
        // Each object is constructed once, in this fixed order, and no reference is kept in this
        // method.
        new VocabProgress();
        new ProgramManager();
        new ItemInventory();
        new Wallet();
        new PlayerStats();
        new UnitStats();
        new MissionManager();
        new ClearedMissionLog();
        new Purchases();
        new AnalyzerManager();
        new ActionSprites();
        new StatusScreen();
        new SaveManager();
        new SaveSlotMenu();
        // Node and mission data load between the constructions above and the dialogue, battle and
        // world objects, which are created last.
        NodeLoader.load();
        Missions.load();
        new DialogueManager();
        new Battle();
        new World();
    }
}
