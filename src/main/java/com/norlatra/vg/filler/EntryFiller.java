/*
 * Works through the analyzer's pending tallies one at a time as an animated progress bar.
 * loadNextEntry takes the next tally, starts the bar at its record's stored progress and sets its
 * top to the new ratio; act then runs the close, shake, fill and reveal animations in that order,
 * and when reveal completes finishFill records the points. Input is held while tallies are pending
 * and released once the last one is recorded, after which the bar fades out and isHidden turns
 * true.
 */
package com.norlatra.vg.filler;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.norlatra.vg.analyzer.AnalyzeRecord;
import com.norlatra.vg.analyzer.AnalyzerManager;
import com.norlatra.vg.analyzer.AnalyzerScreen;
import com.norlatra.vg.analyzer.Tally;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.sprite.batch.BatchRect;
import com.norlatra.vg.util.FloatRange;

public final class EntryFiller implements InputHandler, ScreenObject {
    private AnalyzerScreen analyzer;
    private Tally currentEntry;
    private BatchRect iconSprite = new BatchRect(0);
    private FloatRange fillAnim = new FloatRange(0, 1, 0.25f);
    private FloatRange shakeAnim = new FloatRange(0.5f);
    private FloatRange revealAnim = new FloatRange(0.5f);
    private FloatRange closeAnim = new FloatRange(0, 1, 4);

    public EntryFiller(AnalyzerScreen analyzer) {
        if (analyzer == null) throw new NullPointerException("analyzer");
        this.analyzer = analyzer;
    }

    public void start() {
        if (AnalyzerManager.instance.hasPending()) {
            loadNextEntry();
            InputDispatcher.activate(this);
        } else {
            // With nothing pending, fill and reveal are put at their ends so isFilling holds and
            // the bar stays closed.
            fillAnim.jumpToMax();
            revealAnim.jumpToMax();
        }
    }

    private void loadNextEntry() {
        if (AnalyzerManager.instance.hasPending()) {
            currentEntry = AnalyzerManager.instance.pollPending(0);
            AnalyzeRecord entry = AnalyzerManager.instance.entryFor(currentEntry.getInfo());
            fillAnim.setValue(entry.getProgress());
            // The sum is cast to float before dividing; points 30, count 20 and cost 100 give 0.5,
            // while 90 and 20 give 1.1, clamped to 1.
            fillAnim.setRange(Math.min(1.0f, (float) (entry.getPoints() + currentEntry.getCount()) / entry.getInfo().getInfoCost()));
            revealAnim.jumpToMin();
            shakeAnim.jumpToMin();
            analyzer.selectMonster(currentEntry.getInfo());
        }
    }

    @Override
    public String name() { return "Entry Filler"; }

    @Override
    public int getLayer() { return 13; }

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isHidden() { return isFilling() && closeAnim.isAtMin(); }

    @Override
    public boolean isFinished() { return false; }

    @Override
    public boolean handle(TouchInputEvent event) { return true; }

    private boolean isFilling() {
        // True only once the queue is empty and the current entry has filled and revealed.
        return !AnalyzerManager.instance.hasPending() && fillAnim.isAtMax() && revealAnim.isAtMax();
    }

    private void finishFill() {
        revealAnim.jumpToMax();
        // Points are recorded here, after the animation, not when the entry is loaded.
        AnalyzerManager.instance.recordPoints(currentEntry.getInfo(), currentEntry.getCount());
        if (!AnalyzerManager.instance.hasPending()) InputDispatcher.remove(this);
        SoundManager.playEvent(BattleSounds.cast);
    }

    @Override
    public void act(float delta) {
        if (isFilling()) {
            closeAnim.stepDown(delta);
        } else {
            // A stepUp returning true ends this frame's work, so each animation waits for the ones
            // before it.
            if (closeAnim.stepUp(delta)) return;
            if (shakeAnim.stepUp(delta)) return;
            // The progression sound plays on each frame the bar is still growing.
            if (fillAnim.stepUp(delta)) SoundManager.playEvent(OtherSounds.dialogueProgression);
            else if (!revealAnim.isAtMax()) {
                revealAnim.stepUp(delta);
                if (revealAnim.isAtMax()) finishFill();
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float x, float y) {
        final float DRAW_X = 208 - CornerDrawer.cornerOne.getPixelWidth();
        float drawY = 67.200005f;
        // The bar jitters by up to one pixel vertically after shaking completes and until filling
        // ends.
        if (shakeAnim.isAtMax() && !fillAnim.isAtMax()) drawY += MathUtils.random(-1.0f, 1.0f);

        // r: 0, g: 0.666f, b: 1.222f
        CornerDrawer.cornerTwo.draw(batch, DRAW_X, drawY, 2, 2, 0, 1, 1, 1, closeAnim.getValue());
        // Drawn between the two corner sprites with alpha following closeAnim, so it fades with
        // the box; width is fill times 53, so 0.5 gives 26.5 pixels.
        iconSprite.setColor(BattleUtils.pulseAlpha(0), BattleUtils.pulseAlpha(0.666f),
                BattleUtils.pulseAlpha(1.222f), closeAnim.getValue());
        iconSprite.setWidth(fillAnim.getValue() * 53);
        iconSprite.setHeight(7);
        iconSprite.draw(batch, DRAW_X + 1, drawY + 2);
        CornerDrawer.cornerOne.draw(batch, DRAW_X, drawY, 2, 2, 0, 1, 1, 1, closeAnim.getValue());
    }

    @Override
    public boolean onEvent(EmptyTouchEvent event) {
        if (event.isPressed() && (event.isUp() || event.isLeft())) {
            // A press skips ahead: once revealed it loads the next tally, and once filled it jumps
            // straight to finishFill.
            if (revealAnim.isAtMax()) loadNextEntry();
            else if (fillAnim.isAtMax()) finishFill();
        }
        // Returns true for every event, as handle does.
        return true;
    }
}
