/*
 * Rebuilds game state once the fade to a new screen has started: after resetting the world it
 * either sets every profile, story and mission system to new-game values or reads each one from
 * the pending save. SaveManager.transitionTo schedules it 0.3 seconds after the fade begins, and
 * it relies on SaveManager.loadSave having already set pendingSave.
 */
package com.norlatra.vg.save;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.world.World;
import com.norlatra.vg.overworld.npc.NpcRegistry;
import com.norlatra.vg.analyzer.AnalyzerManager;
import com.norlatra.vg.p.stage.ClearedMissionLog;
import com.norlatra.vg.p.stage.MissionManager;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.profile.VocabProgress;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.stats.GameClock;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.shop2.Purchases;

/** Loads the game after a source save selection */
final class LoadGameTask extends Timer.Task {
    private SaveManager manager;
    /**
     * Only matters for a new game: when true, the program inventory is emptied and the analyzer
     * repopulated instead of marking the intro node; SaveManager passes its backup flag here.
     */
    private final boolean clearProgress;

    LoadGameTask(SaveManager manager, boolean clearProgress) {
        this.manager = manager;
        this.clearProgress = clearProgress;
    }

    @Override
    public void run() {
        final World world = World.instance;

        world.reset();

        // A null pendingSave means a new game, so each system is reset rather than read from a
        // save.
        if (manager.pendingSave == null) {
            /* go default */
            GameClock.setSeconds(0.0);
            // scroll hands the new index to refreshSlot, which raises any negative index to 0.
            SaveSlotMenu.instance.scroll(-99); /* set save index to 0 */
            NodeLoader.resetNodes();
            VocabProgress.instance.clear();
            PlayerStats.instance.reset();
            ProgramManager.instance.loadDefaults();
            ItemInventory inventory = ItemInventory.instance;
            inventory.clear();
            // A new game starts holding three of item 10001.
            inventory.addItemById(10001, 3);
            Wallet.instance.reset();
            UnitStats.instance.updateColor();
            ClearedMissionLog.instance.clear();
            MissionManager.instance.clear();
            AnalyzerManager.instance.clear();

            /// empty the program inventory and repopulate instead of starting the intro
            if (clearProgress) {
                ProgramManager.instance.clear();
                AnalyzerManager.instance.populate();
            } else {
                NodeLoader.setNodeState("everod_arc.intro.clockwork_standoff", 1);
            }
        } else {
            final SaveGame save = manager.pendingSave;
            // Every read below takes a child of this content object by key, except
            // ClearedMissionLog and Purchases, which are handed the whole object.
            final JsonValue content = save.jsonData.get("content");
            /// load player data
            PlayerStats.instance.read(save.serializer, content.get("level"));
            UnitStats.instance.read(save.serializer, content.get("status"));
            VocabProgress.instance.read(save.serializer, content.get("library"));
                ProgramManager.instance.read(save.serializer, content.get("voc_inventory"));
            ItemInventory.instance.read(save.serializer, content.get("item_inventory"));
            Wallet.instance.read(save.serializer, content.get("data_inventory"));

            MissionManager.instance.read(save.serializer, content.get("missions"));
            AnalyzerManager.instance.read(save.serializer, content.get("noisicon"));
            ClearedMissionLog.instance.read(save.serializer, content);
            Purchases.instance.read(save.serializer, content);
            /// node data
            NodeLoader.readNodes(save.serializer, content.get("nodes"));
            // Playtime comes back from the save, where a new game sets it to zero.
            GameClock.setSeconds(save.playtime);

            // The player becomes the current Npc before teleport moves it to the saved map and position.
            world.setCurrentMap(NpcRegistry.createNpc(save.playerName));
            /// now warp player
            world.teleport(save.map, save.posX, save.posY, false);
            /// wrap up activation of the world
            world.openDialogue();
        }
    }
}
