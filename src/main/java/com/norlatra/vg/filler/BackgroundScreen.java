/*
 * Shows the analyzer and a background image together with an EntryFiller, which works through
 * pending analyzer tallies when the screen opens. initialize opens the analyzer without battle
 * units, starts the filler and takes input; a down press leaves only after the filler reports
 * itself hidden, returning to World when the previous screen was Battle.
 */
package com.norlatra.vg.filler;

import com.norlatra.vg.analyzer.AnalyzerScreen;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.sprite.batch.BatchImage;
import com.norlatra.vg.world.World;

public final class BackgroundScreen extends BaseScreen {
    private AnalyzerScreen analyzer = new AnalyzerScreen();
    private BatchImage background = new BatchImage(ImageManager.getDrawable("noisicon_screen_bg"),
            0, 0, 0);
    /**
     * Shares the screen's analyzer so it can select each entry's monster.
     */
    private EntryFiller entryFiller = new EntryFiller(analyzer);

    public BackgroundScreen() {
        addObject(analyzer);
        addObject(background);
        addObject(entryFiller);
    }

    @Override
    public void initialize() {
        // The cast picks the EntityList overload for a null argument.
        analyzer.setBattleUnits((EntityList) null);
        analyzer.open(false);
        entryFiller.start();
        InputDispatcher.activate(this);
    }

    @Override
    public void update(float delta) {

    }

    @Override
    public void dispose() {
        InputDispatcher.remove(this);
    }

    @Override
    public boolean handle(TouchInputEvent event) {
        return false;
    }

    @Override
    public boolean onEvent(EmptyTouchEvent event) {
        // Only down presses are handled; any other event is left unconsumed.
        if (!event.isPressed() || !event.isDown()) return false;
        // While the filler is still visible the press is consumed but does nothing.
        if (entryFiller.isHidden()) {
            if (getPrevious() == Battle.instance)
                transitionTo(World.instance, TransitionType.FADE_TO_BLACK);
            else
                transitionTo(TransitionType.FADE_TO_BLACK);
            SoundManager.playEvent(OtherSounds.compinCancel);
        }
        return true;
    }
}
