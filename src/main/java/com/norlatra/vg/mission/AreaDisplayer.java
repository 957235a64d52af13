/*
 * Shows one chapter's missions as a list grouped by rank, where the player picks a rank and an
 * entry, opens its details, and accepts, cancels or completes it. The constructor registers for
 * input and game events, then setMissions uses clampPage to find the highest rank the player may
 * browse and opens any mission MissionManager finds for the chapter. Each frame, act advances the
 * FloatRange animations that draw uses to place the header, list and detail panel. When a shown
 * mission's panel has finished scrolling, act asks MissionManager to complete it. The mission
 * field switches input between list mode (null) and detail mode, and the closing flag fades the
 * screen out until isFinished reports true.
 */
package com.norlatra.vg.mission;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.cmd.story.LockTrophy;
import com.norlatra.vg.cmd.story.UnlockTrophy;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.message.ShortMessage;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.mission2.Chapter;
import com.norlatra.vg.mission2.Mission;
import com.norlatra.vg.p.condition.ItemRequirement;
import com.norlatra.vg.p.condition.TileRequirement;
import com.norlatra.vg.p.condition.TradeRequirement;
import com.norlatra.vg.p.stage.ClearedMissionLog;
import com.norlatra.vg.p.stage.MissionManager;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.Room;

public final class AreaDisplayer implements GameEventListener, InputHandler, ScreenObject {
    /**
     * One tint per rank, indexed by selectedRank, so only ranks 0 to 4 can be drawn.
     */
    private static Color[] rankColors = new Color[]{
            new Color(0.2f, 0.8f, 0.2f, 1f),
            new Color(0.8f, 0.8f, 0.2f, 1f),
            new Color(0.8f, 0.5f, 0.2f, 1f),
            new Color(0.8f, 0.2f, 0.2f, 1f),
            new Color(0.8f, 0.2f, 0.8f, 1f)
    };

    /**
     * Vertical spacing between list rows, also used as the distance the cursor animation lifts a
     * selected row.
     */
    private static final float ENTRY_HEIGHT = 26f;

    private Sprite headerSprite = ImageManager.getDrawable("mission_header");
    private Sprite starSprite = ImageManager.getDrawable("mission_star");
    private Sprite lockSprite = ImageManager.getDrawable("mission_lock");
    private Sprite entrySprite = ImageManager.getDrawable("mission_entry");
    private Sprite arrowSprite = ImageManager.getDrawable("mission_arrow");
    private Sprite activeSprite = ImageManager.getDrawable("mission_active");
    private Sprite clearSprite = ImageManager.getDrawable("mission_clear");
    private Sprite[] typeIcons = new Sprite[]{
            ImageManager.getDrawable("mission_type_battle"),
            ImageManager.getDrawable("mission_type_noise"),
            ImageManager.getDrawable("mission_type_item")};

    private FloatRange fadeIn = new FloatRange(0f, 0.4f, 2f);
    private FloatRange panel = new FloatRange(253, 214, 600, false);
    private FloatRange leftPanel = new FloatRange(-265, 75.5f, 2000);
    private FloatRange scroll = new FloatRange(0, 416, 2000);
    private FloatRange cursorMove = new FloatRange(0, 0, 500);
    private FloatRange blink = new FloatRange(0, 2, 2);
    private boolean closing;

    private Chapter missions;
    /**
     * Highest rank index the player may browse, set by clampPage and used by setPage as the upper
     * bound for wrapping.
     */
    private int page = 0;
    /**
     * Starts at -1 so that the first setPage always differs from it and fills items.
     */
    private int selectedRank = -1;
    private Array<Mission> items = new Array<Mission>();
    private int selectedIndex;

    /**
     * Mission whose detail panel is open; null means the list has focus and isIdle can be true.
     */
    private Mission mission;
    private String title;
    private String[] descriptionLines;

    /**
     * Input and listener registration come first, so the object is active before setMissions plays
     * selection sounds.
     */
    public AreaDisplayer(Chapter chapter) {
        InputDispatcher.activate(this);
        EventBus.addListener(this);
        setMissions(chapter);
        Room.getCurrent().playClashSound();
        World.instance.closeDialogue();
    }

    private void setMissions(Chapter chapter) {
        missions = chapter;
        clampPage();
        // When a mission is found, each rank is tried in turn until its filtered items contain it,
        // and that rank stays shown.
        Mission target = MissionManager.instance.findMission(missions);
        if (target == null) {
            setPage(0);
            return;
        }

        for (int p = 0; p < missions.getListCount(); p++) {
            setPage(p);
            if (items != null && items.contains(target, true)) {
                selectMission(target);
                // Skips the cursor animation so the found mission starts already lifted to the top
                // row.
                cursorMove.jumpToMax();
                return;
            }
        }
    }

    // Stops at the first rank that still has an uncleared vital mission; an empty rank falls back to the one before it.
    private void clampPage() {
        for (page = 0; page < missions.getListCount(); page++) {
            Array<Mission> mlist = missions.getList(page);
            if (mlist.size == 0) {
                page--;
                return;
            } else {
                for (int i = 0; i < mlist.size; i++) {
                    Mission m = mlist.get(i);
                    if (m.isVital()) {
                        if (!ClearedMissionLog.instance.isCleared(m)) {
                            return;
                        }
                    }
                }
            }
        }
        // Reached when every rank checked has all its vital missions cleared, which leaves page
        // one past the end, so it is pulled back to the last rank.
        if (page >= missions.getListCount()) {
            page = missions.getListCount() - 1;
        }
    }

    private void moveSelection(int diff) {
        if (isIdle()) {
            setPage(selectedRank + diff);
        }
    }

    /**
     * Wraps rank into 0..page, so with page 2 a request for rank 3 becomes 0 and rank -1 becomes
     * 2. When only rank 0 is open, any other request is forced to 0 and plays the error sound.
     */
    private void setPage(int rank) {
        if (page > 0) {
            while (rank > page) rank -= page + 1;
            while (rank < 0) rank += page + 1;
        } else {
            if (rank != 0) {
                rank = 0;
                SoundManager.playEvent(OtherSounds.compinError);
            }
        }
        // Items and the index reset only on a real change, so wrapping back onto the current rank
        // does nothing.
        if (selectedRank != rank) {
            selectedRank = rank;
            refreshItems();
            setSelectedIndex(0);
        }
    }

    /**
     * items is always rebuilt from scratch; a null list for the rank leaves it empty.
     */
    private void refreshItems() {
        items.clear();
        Array<Mission> mlist = missions.getList(selectedRank);
        if (mlist != null) {
            items.addAll(mlist);
        } else {
            return;
        }

        // Boss missions stay hidden until every other vital mission of the rank is cleared.
        boolean vitalCleared = true;
        for (int i = 0; i < mlist.size; i++) {
            Mission m = mlist.get(i);
            if (m.isVital() && !m.isBoss()) {
                if (!ClearedMissionLog.instance.isCleared(m)) {
                    vitalCleared = false;
                    break;
                }
            }
        }
        if (!vitalCleared) {
            for (int i = 0; i < mlist.size; i++) {
                Mission m = mlist.get(i);
                if (m.isBoss()) {
                    items.removeValue(m, true);
                }
            }
        }
    }

    /**
     * Ignored unless idle, so navigation is locked while a mission's details are open or the
     * cursor is still returning. The index wraps, so with 4 items -1 becomes 3 and 4 becomes 0.
     */
    private void setSelectedIndex(int index) {
        if (isIdle()) {
            if (items != null && items.size > 0) {
                while (index < 0) index += items.size;
                while (index >= items.size) index -= items.size;
            } else {
                index = 0;
            }
            selectedIndex = index;
            SoundManager.playEvent(OtherSounds.compinNavigate);
        }
    }

    /**
     * selectedIndex is looked up again, because the mission may sit at a different position than
     * the cursor. The cursor target becomes that row's offset, for example index 2 gives 52, which
     * draws the row at the top of the list.
     */
    private void selectMission(Mission target) {
        mission = target;
        if (items != null) {
            selectedIndex = items.indexOf(mission, true);
            cursorMove.setRange(selectedIndex * ENTRY_HEIGHT);
            scroll.jumpToMin();
        }
        title = target.getDescription();
        descriptionLines = target.getRewardNames();
        SoundManager.playEvent(OtherSounds.compinSelect);
    }

    @Override
    public final String name() {
        return "AreaDisplayer";
    }

    @Override
    public final int getLayer() {
        return 13;
    }

    /**
     * Needs both a null mission and the cursor fully back at its minimum, so input waits for the
     * return animation.
     */
    private boolean isIdle() {
        return mission == null && cursorMove.isAtMin();
    }

    @Override
    public final void act(float deltaTime) {
        // Each range moves toward one end or the other depending on the flag passed, so closing
        // reverses the fade and panels, and deselecting reverses the scroll and cursor.
        fadeIn.stepToward(!closing, deltaTime);
        panel.stepToward(closing, deltaTime);
        leftPanel.stepToward(!closing, deltaTime);
        scroll.stepToward(mission != null && !closing, deltaTime);
        cursorMove.stepToward(mission != null, deltaTime);
        blink.stepDown(deltaTime);
        // Completion is attempted on every frame while a mission's details are fully scrolled in.
        // Only a true result from completeMission refreshes the rank, recomputes the unlocked page
        // and starts the blink.
        if (scroll.isAtEnd() && mission != null) {
            if (MissionManager.instance.completeMission(mission)) {
                BaseScreen.getCurrent().showMessage(new ShortMessage("MISSION CLEAR!"));
                refreshItems();
                clampPage();
                blink.jumpToMax();
                SoundManager.playEvent(OtherSounds.savesSaved);
            }
        }
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    @Override
    public final boolean isFinished() {
        // Closing alone is not enough; the object stays until the fade has fully returned to its
        // minimum.
        return closing && fadeIn.isAtMin();
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha, float fillTheRest) {
        BaseScreen.clearWithAlpha(fadeIn.getValue());

        // The description panel's x is 416 minus scroll plus 75.5, so with scroll at 0 it is 491.5
        // and renderDescription draws nothing, while with scroll at 416 it sits at 75.5.
        float offset = 416f - scroll.getValue();
        float drawY = offset;
        renderDescription(batch, drawY + 75.5f);

        // Scroll pushes the unselected rows left and cursorMove pushes the selected row up.
        renderList(batch, 0 + leftPanel.getValue(), 166, scroll.getValue(), cursorMove.getValue());
        renderHeader(batch, 208, panel.getValue());
    }

    private void renderHeader(SpriteBatch batch, float x, float y) {
        headerSprite.draw(batch, 208, y, 0, 0, 0);
        // Stars up to the shown rank take its tint, later unlocked ranks get black stars, and
        // ranks beyond page show a lock. For example, with page 3 and rank 1 shown, that is two
        // tinted stars, two black stars and one lock.
        Color color = rankColors[selectedRank];
        for (int i = 0; i < 5; i++) {
            float drawX = 168.5f + (i * 20);
            float drawY = y - 6;
            if (i > page) {
                lockSprite.draw(batch, drawX, drawY, MainGame.elapsedTime, 0, 0);
            } else if (i <= selectedRank) {
                starSprite.draw(batch, drawX, drawY, MainGame.elapsedTime, 0, 0, color.r, color.g, color.b, color.a);
            } else {
                starSprite.draw(batch, drawX, drawY, MainGame.elapsedTime, 0, 0, 0, 0, 0, 1);
            }
        }
        arrowSprite.draw(batch, 135 - 2, y - 6, 1, 1, MainGame.elapsedTime, 0, 0, 1, 1, 1, 1);
        arrowSprite.draw(batch, 285 - 2, y - 6, -1, 1, MainGame.elapsedTime, 0, 0, 1, 1, 1, 1);

        FontRegistry.draw(batch, "Requests: " + Room.getCurrent().getDisplayName(), 208, y + 9, 0, 0, "font_whited");
    }

    private void renderList(SpriteBatch batch, float x, float y, float sx, float sy) {
        if (items != null) {
            for (int i = 0; i < items.size; i++) {
                Mission item = items.get(i);
                // Row i sits at 166 - 26*i plus the cursor offset, so when cursorMove reaches
                // selectedIndex*26 the selected row lands at 166, the top row.
                float drawX = x - (i == selectedIndex ? 0 : sx);
                float drawY = y + (i == selectedIndex ? sy : 0);
                entrySprite.draw(batch, drawX, drawY);

                // The first matching goal type wins, in the order item, tile, trade; a mission
                // with none of them gets no icon.
                int typeIndex = -1;
                if (item.hasGoal(ItemRequirement.class)) {
                    typeIndex = 0;
                } else if (item.hasGoal(TileRequirement.class)) {
                    typeIndex = 1;
                } else if (item.hasGoal(TradeRequirement.class)) {
                    typeIndex = 2;
                }
                if (typeIndex != -1) {
                    typeIcons[typeIndex].draw(batch, drawX + 3, drawY + 4);
                }

                Color color = rankColors[selectedRank];
                boolean isBoss = item.isBoss();

                // Boss names take the rank tint; all other names are white.
                FontRegistry.draw(batch, item.name(), drawX + 29, drawY+7, "font_whited",
                        isBoss ? color.r : 1, isBoss ? color.g : 1, isBoss ? color.b : 1, 1);

                boolean inProgress = MissionManager.instance.hasMission(item);
                boolean completed = ClearedMissionLog.instance.isCleared(item);
                float blinkAlpha = blink.getValue();
                // While blink is above 1, the active marker is drawn with its alpha lowered by 2
                // minus blink, so 1.5 gives 0.5. Below that, a cleared mission's marker uses color
                // alpha minus blink, so 0.4 gives 0.6 and full alpha is reached at 0.
                if (inProgress || blinkAlpha > 1) {
                    activeSprite.draw(batch, drawX + 227, drawY + 7, 0, 0, -1,
                            color.r, color.g, color.b, color.a + (blinkAlpha > 1 ? blinkAlpha - 2 : 0));
                }
                else if (completed) clearSprite.draw(batch, drawX + 227, drawY + 7, 0, 0, -1,
                        color.r, color.g, color.b, color.a - blinkAlpha);

                // Corners use the unshifted x and the current row's y, and appear only in list
                // mode.
                if (mission == null && i == selectedIndex) {
                    CornerDrawer.drawCorners(batch, x - 2, y - 2, 269, 28);
                }
                y -= ENTRY_HEIGHT;
            }
        }
    }

    private void renderDescription(SpriteBatch batch, float x) {
        float drawX = x;
        float drawY = 3;
        float width = 265;
        float height = 160;

        Mission item;
        // items.get uses selectedIndex, which setSelectedIndex and selectMission keep inside the
        // list bounds.
        if (items == null || items.size <= 0 || (item = items.get(selectedIndex)) == null) return;
        // Skips drawing while the panel is still to the right of the 416-wide area.
        if (x > 416f) return;

        Color color = rankColors[selectedRank];
        ChanceSelector.drawPanel(batch, drawX, drawY, width, height);

        FontRegistry.draw(batch, "-- Description --", drawX + (width / 2), 144,
                0, -1, "font_whited", color.r, color.g, color.b, color.a);

        FontRegistry.draw(batch, title, drawX + 10, 140,
                -1, 1, "font_dialog", width - 20, 0);

        FontRegistry.draw(batch, "-- Reward --", drawX + (width / 2), 51,
                0, -1, "font_whited", color.r, color.g, color.b, color.a);

        FontRegistry.draw(batch, "Data: " + item.getLootData() + "p.", drawX + 255, drawY + 34,
                1, -1, "font_whited", 0.9f, 0.7f, 0.2f, 1);
        if (descriptionLines != null) {
            // Shows at most three reward names, 15 units apart, going downward.
            for (int i = 0; i < 3; i++) {
                if (i >= descriptionLines.length) break;
                FontRegistry.draw(batch, descriptionLines[i], drawX + 10, drawY + 34 - (i*15), "font_whited");
            }
        }
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent event) {
        // Input is ignored until scroll reports its end and the event is pressed; true is still
        // returned so the event goes no further.
        if (!scroll.isAtEnd() || !event.isPressed()) {
            return true;
        }

        // In list mode, up opens the highlighted entry. In detail mode, it stores the mission in
        // LockTrophy.trophy or UnlockTrophy.trophy and plays the cancel or accept dialogue,
        // depending on whether MissionManager already holds it.
        if (event.isUp()) {
            if (isIdle()) {
                if (items != null && items.size > 0) {
                    selectMission(items.get(selectedIndex));
                }
            } else {
                String cmd;
                if (MissionManager.instance.hasMission(mission)) {
                    LockTrophy.trophy = mission;
                    cmd = "other.mission_cancel";
                } else {
                    UnlockTrophy.trophy = mission;
                    cmd = "other.mission_accept";
                }
                DialogueManager.instance.play(cmd);
            }
        }
        else if (event.isDown() || event.isBackKey()) {
            // A shown mission that is not held only returns to the list. A held mission, or an
            // empty selection, starts closing the whole screen instead.
            if (!MissionManager.instance.hasMission(mission) && mission != null) {
                mission = null;
                SoundManager.playEvent(OtherSounds.compinCancel);
            }
            else if (!closing) {
                // Input is removed at once while the fade-out continues; closing is never reset,
                // so this branch runs only once.
                closing = true;
                World.instance.openDialogue();
                InputDispatcher.remove(this);
                Room.getCurrent().playEnterSound();
                SoundManager.playEvent(OtherSounds.compinCancel);
            }
        }
        else if (event.isFired()) {
            // isFired and isMapped step the rank forward and back, while isHeld and isTriggered
            // step the entry; all of them only take effect when idle.
            moveSelection(1);
        }
        else if (event.isMapped()) {
            moveSelection(-1);
        }
        else if (event.isHeld()) {
            setSelectedIndex(selectedIndex + 1);
        }
        else if (event.isTriggered()) {
            setSelectedIndex(selectedIndex - 1);
        }

        return true;
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void onEvent(GameEvent event) {
        // On a screen change the object takes itself out of the world and the event bus.
        if (event.getType() == EventType.SCREEN_CHANGED) {
            World.instance.removeObject(this);
            EventBus.removeListener(this);
        }
    }
}
