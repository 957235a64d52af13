/*
 * Draws the current chapter's objective progress as text, one line per objective and 13 units
 * apart. It looks up the chapter's progress entry and formats each objective by its requirement
 * type. Nothing is drawn when there is no chapter or no progress entry.
 */
package com.norlatra.vg.hud.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.battle.entity.EntityData;
import com.norlatra.vg.battle.entity.EntityDatabase;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.item.Item;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.mission2.Chapter;
import com.norlatra.vg.mission2.Goal;
import com.norlatra.vg.mission2.Missions;
import com.norlatra.vg.p.condition.ItemRequirement;
import com.norlatra.vg.p.condition.TileRequirement;
import com.norlatra.vg.p.condition.TradeRequirement;
import com.norlatra.vg.p.stage.MissionEntry;
import com.norlatra.vg.p.stage.MissionManager;
import com.norlatra.vg.p.stage.Objective;
import com.norlatra.vg.p.stage.objective.BattleCountObjective;
import com.norlatra.vg.p.stage.objective.ConsumeItemObjective;
import com.norlatra.vg.p.stage.objective.TileObjective;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.hud2.HudElement;
import com.norlatra.vg.world.map.Room;

public final class HuntListWidget extends HudElement
{
    public HuntListWidget()
    {
        super(4, 4, 100, 50, true);
    }

    @Override
    public final boolean hitTest(int x, int y)
    {
        return false;
    }

    @Override
    public final void draw(SpriteBatch batch)
    {
        Chapter chapter = Missions.currentChapter();
        if (chapter != null) {
            MissionEntry entry = MissionManager.instance.findProgress(chapter);
            if (entry != null) {
                Array<Objective> array = entry.getObjectives();
                for (int ii = 0; ii < array.size; ++ii) {
                    Objective obj = array.get(ii);
                    // Spacing comes from the objective index. An objective with an unhandled
                    // requirement type therefore leaves a blank line rather than closing the gap.
                    int lineI = 13 * ii;
                    Goal req = obj.getRequirement();
                    // The requirement type decides the cast. A trade requirement must come with a
                    // ConsumeItemObjective, an item requirement with a BattleCountObjective and a
                    // tile requirement with a TileObjective, or the cast throws.
                    if (req instanceof TradeRequirement) {
                        ConsumeItemObjective cio = (ConsumeItemObjective) obj;
                        TradeRequirement trade = (TradeRequirement) cio.getRequirement();
                        Item item = ItemDatabase.findById(trade.getId());
                        // An unknown id shows ???. The count is still read from the inventory
                        // against the required amount, so holding 2 of 5 shows 2/5.
                        String string = (item == null) ? "???" : item.name();
                        string += "- Collected: " + ItemInventory.instance.countOf(item) + "/" + trade.getAmount();
                        drawLine(batch, string, lineI);
                    } else if (req instanceof ItemRequirement) {
                        BattleCountObjective bco = (BattleCountObjective) obj;
                        ItemRequirement req2 = (ItemRequirement) bco.getRequirement();
                        EntityData entity = EntityDatabase.findById(req2.getId());
                        // Progress is the amount minus what is left, so amount 5 with 2 left shows
                        // 3/5. The name gets an s only when more than one is needed.
                        String string = "Hunt " + ((entity == null) ? "???" : entity.name()) + ((req2.getAmount() > 1) ? "s" : "") + ": " + (req2.getAmount() - bco.getLeft()) + "/" + req2.getAmount();
                        drawLine(batch, string, lineI);
                    } else if (req instanceof TileRequirement) {
                        TileObjective obj2 = (TileObjective) obj;
                        TileRequirement req3 = (TileRequirement) obj2.getRequirement();
                        Room room = DialogBox.findMap(req3.getMap());
                        // A completed tile objective shows a fixed message instead of the room
                        // name.
                        String string = obj2.isComplete() ? "Noise hunted!" : ("Hunt Noise in " + ((room == null) ? "???" : room.getDisplayName()));
                        drawLine(batch, string, lineI);
                    }
                }
            }
        }
    }

    private void drawLine(SpriteBatch batch, String string, int line)
    {
        // Each line is offset from getY by its line value. getProgress() is passed after the three
        // 1f values, so the text follows the element's progress.
        FontRegistry.draw(batch, string, getX(), getY() + line, "font_whited", 1f, 1f, 1f, getProgress());
    }
}
