/*
 * Runs the status screen as a horizontal carousel of three pages that wraps around. Input moves a
 * logical index by one, update() slides scrollOffset toward index * 190 at 640 px per second, and
 * snapToIndex() folds the index back into range when the slide lands. If a direction is still held
 * at that point, the next slide starts. drawObjects() draws repeated copies of the page strip so
 * the wrap is seamless, and it also scrolls a repeating banner.
 */
package com.norlatra.vg.convert;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.status.page.InfoPage;
import com.norlatra.vg.status.page.LevelPage;
import com.norlatra.vg.status.page.SkillPage;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.tips.ButtonTips;

public final class StatusScreen extends BaseScreen {

    public static StatusScreen instance;

    private Array pages;
    /**
     * Horizontal scroll in pixels; pages sit 190 apart, so the view has settled on a page when
     * this equals index * 190.
     */
    private float scrollOffset;
    private float bannerX;
    /**
     * Logical page index; during a slide it can be -1 or pages.size, and only snapToIndex() folds
     * it back into 0..size-1.
     */
    private int index;
    /**
     * Held direction (-1, 0 or +1); while it is non-zero, each slide that lands starts the next
     * one.
     */
    private int pendingMove;


    public StatusScreen() {
        instance = this;
        pages = new Array(3);
    }

    @Override
    public final void initialize() {
        InputDispatcher.activate(this);

        // Pages are rebuilt on every initialize, so each constructor reads the current stats
        // again.
        pages.clear();
        pages.addAll(
                new LevelPage(),
                new SkillPage(),
                new InfoPage());

        selectPage(0);

        scrollOffset = 0;
        bannerX = 416 / 2f;
    }

    @Override
    public final void update(float deltaTime) {
        // Example with 3 pages: moving right from index 2 sets index to 3. The offset then climbs
        // from 380 toward 570 in about 0.3 s, and the overshoot snaps both the index and the
        // offset to 0.
        if (scrollOffset < index * 190f) {
            scrollOffset += deltaTime * 640f;
            if (scrollOffset > index * 190f) {
                snapToIndex();
            }
        } else if (scrollOffset > index * 190f) {
            scrollOffset -= deltaTime * 640f;
            if (scrollOffset < index * 190f) {
                snapToIndex();
            }
        }

        // The banner drifts 10 px per second and wraps at 208, which is half the 416 px width and
        // matches the spacing of its copies.
        bannerX += deltaTime * 10;
        bannerX %= 416 / 2;

        for (int i = 0; i < pages.size; ++i) {
            ((StatusPage) pages.get(i)).update(deltaTime);
        }
    }

    private void snapToIndex() {
        // Adding size to a negative index before the modulo keeps the result in 0..size-1; with
        // three pages, -1 becomes 2.
        while (index < 0) {
            index += pages.size;
        }
        selectPage(index % pages.size);
        scrollOffset = index * 190f;
        scrollOffset %= pages.size * 190f;

        if (pendingMove != 0) {
            advance(pendingMove);
        }
    }

    private void setPendingMove(int direction) {
        pendingMove = direction;
        // A move starts at once only when the view has settled; otherwise snapToIndex() picks it
        // up when the current slide lands.
        if ((direction != 0) && (scrollOffset == index * 190f)) {
            advance(direction);
        }
    }

    private void advance(int direction) {
        if (scrollOffset == index * 190f) {
            selectPage(index + direction);
            SoundManager.playEvent(OtherSounds.compinNavigate);
        }
    }

    /**
     * Stores the index unwrapped so the slide targets it, but opens the page at the wrapped
     * position; with three pages, index 3 opens page (3 + 3) % 3 = 0.
     */
    private void selectPage(int index) {
        this.index = index;
        ((StatusPage) pages.get((index + pages.size) % pages.size)).open();
    }

    @Override
    public final void drawObjects(float deltaTime, float dt2) {
        ChanceSelector.panelTile03.draw(batch,
                0, 0);
        // xs carries an extra 190, so j is shifted by one. When scrollOffset is index * 190, the
        // entry at i = index - 1 (j = index) sits at x 132, centred in the 416 px view.
        for (int i = -pages.size; i < (pages.size << 1); ++i) {
            int j = (i + pages.size + 1) % pages.size;
            float xs = 416 / 2F - 152 / 2 + 190 - scrollOffset + 190 * i;
            if ((xs + 190 > 0) && (xs < 416)) {
                StatusPage page = (StatusPage) pages.get(j);
                ChanceSelector.drawHud(batch, xs,
                        16 / 2,
                        152,
                        200);
                FontRegistry.draw(batch, page.title,
                        xs + 152 / 2,
                        198.5f,
                        0, 0, "font_thick");
                page.draw(batch, xs,
                        16 / 2);

                // Corners mark the centred page only when the slide has settled and that page is
                // not active.
                if ((j == index) && (scrollOffset == index * 190) && !page.active) {
                    CornerDrawer.drawCorners(batch, xs + 4,
                            1 + (16 / 2),
                            144,
                            200 - 1,
                            MainGame.elapsedTime);
                }
            }
        }

        FontRegistry.draw(batch, "<== STATUS ==>",
                bannerX,
                8 + 192 + 18.5f,
                0, -1, "font_thick");
        FontRegistry.draw(batch, "<== STATUS ==>",
                bannerX + 416 / 2,
                8 + 192 + 18.5f,
                0, -1, "font_thick");
        FontRegistry.draw(batch, "<== STATUS ==>",
                bannerX - 416 / 2,
                8 + 192 + 18.5f,
                0, -1, "font_thick");
        FontRegistry.draw(batch, "<== STATUS ==>",
                bannerX + 416,
                8 + 192 + 18.5f,
                0, -1, "font_thick");

        super.drawObjects(deltaTime, dt2);
    }

    @Override
    public final void dispose() {
        InputDispatcher.remove(this);

        pages.clear();
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent event) {
        // While pressed, up activates the settled page, down leaves the screen, and the two
        // directional inputs set a held move left or right.
        if (event.isPressed()) {
            if (event.isUp() && (scrollOffset == index * 190)) {
                ((StatusPage) pages.get(index)).activate();
            }
            if (event.isDown()) {
                transitionTo(TransitionType.FADE_TO_NEXT);
                ButtonTips.instance.reset();
            }

            if (event.isTriggered()) {
                setPendingMove(-1);
            }
            if (event.isHeld()) {
                setPendingMove(1);
            }
        } else if (event.isReleased()) {
            // A release clears the held move only if it matches the released direction, so
            // releasing one side does not cancel the other.
            if (pages.size > 2) {
                if (event.isTriggered() && (pendingMove == -1)) {
                    setPendingMove(0);
                }
                if (event.isHeld() && (pendingMove == 1)) {
                    setPendingMove(0);
                }
            }

            if (MainGame.paused && event.isBack()) {
                PlayerStats.instance.addExp(PlayerStats.instance.getExpToNextLevel() - PlayerStats.instance.getExp());
                StatusPage.refreshAll();
            }
        }

        return false;
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        return false;
    }

}
