/*
 * Keeps the list of saved games in memory and mirrors it to save.json: the constructor loads the
 * file if it exists, and every commit or delete writes the file and then reads it back so the list
 * matches the file. Loading runs as a timed chain: loadSave stores pendingSave and waits two
 * seconds, TransitionTask calls transitionTo, and that method starts a fade and runs LoadGameTask
 * 0.3 seconds later to rebuild the game from pendingSave.
 */
package com.norlatra.vg.save;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.world.World;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.storage.FileUtils;
import com.norlatra.vg.ui.lobby.SelectionScreen;

/**
 * Loads and saves game data; Provides capture state
 */
public final class SaveManager implements Json.Serializable {
    public static SaveManager instance;

    Json json = new Json();
    Array<SaveGame> saves;
    /**
     * Save chosen for the next load; null makes LoadGameTask start a new game.
     */
    SaveGame pendingSave;

    public SaveManager() {
        instance = this;
        saves = new Array<>(3);
        json = new Json(JsonWriter.OutputType.json);

        FileHandle save = FileUtils.resolveFile("save.json");
        if (save.exists())
            read(json, new JsonReader().parse(save));
    }

    public Json getJson() { return json; }

    /** Are there any saves? */
    public boolean hasSaves() {
        return saves.size > 0;
    }

    public void commitSave(SaveGame gameSave) {
        gameSave.capture();
        persist();
    }

    public void deleteSave(final int slot) {
        // Later slots shift down one index, so slot numbers held elsewhere can point at a
        // different save afterwards.
        saves.removeIndex(slot);
        persist();
    }

    /**
     * Reading the written text back replaces every SaveGame object in saves, so references taken
     * before a commit or delete no longer belong to the list.
     */
    private void persist() {
        final String text = json.prettyPrint(this);
        FileUtils.writeFile("save.json", true, text);
        /// construct again
        read(json, new JsonReader().parse(text));
    }

    public void loadSave(final SaveGame file, final boolean backup) {
        InputDispatcher.refresh();
        /// stop music
        MusicPlayer.instance.stop();
        /// play the save sound
        SoundManager.playEvent(OtherSounds.savesGame);
        /// now complete the loading task after 2 seconds
        pendingSave = file;
        Timer.instance().scheduleTask(new TransitionTask(this, backup), 2f);
    }

    public void transitionTo(boolean backup) {
        // The backup flag picks the selection screen instead of the world as the fade target.
        BaseScreen.getCurrent().transitionTo(backup ? SelectionScreen.instance : World.instance, TransitionType.FADE_TO_BLACK);
        World.instance.closeDialogue();
        Timer.schedule(new LoadGameTask(this, backup), 0.3f);
    }

    @Override
    public void write(Json json) {
        /// write all the save files
        for (int i = 0; i < saves.size; i++) {
            json.writeObjectStart("");
            /// write this save file
            saves.get(i).write(json);
            json.writeObjectEnd();
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        saves.clear();
        /// read all the save files
        for (int i = 0; i < jsonData.size; i++) {
            saves.add(new SaveGame(json, jsonData.get(i)));
        }
    }
}
