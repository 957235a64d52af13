/*
 * Holds one shared instance of each script type, built once in a static block, and finds them by
 * id. It also loads named script groups from data/scripts.json and finds them by name. findById
 * returns the registered object itself, so every caller asking for an id shares that instance and
 * its timer state. loadGroups must run before findGroup, because groups is only created there.
 */
package com.norlatra.vg.script2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.SerializableArray;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.script2.commands.screen.AppExit;
import com.norlatra.vg.script2.commands.screen.ColorTween;
import com.norlatra.vg.script2.commands.screen.FadeEffect;
import com.norlatra.vg.script2.commands.screen.FadeOutEffect;
import com.norlatra.vg.script2.commands.screen.ResetData;
import com.norlatra.vg.script2.commands.screen.ScreenSwitch;
import com.norlatra.vg.script2.commands.screen.ZoomEffect;
import com.norlatra.vg.w.b.states.FlagFilter;
import com.norlatra.vg.w.b.states.SequenceTracker;
import com.norlatra.vg.script2.commands.flow.DelayedCall;
import com.norlatra.vg.script2.commands.flow.RunAndLatch;
import com.norlatra.vg.script2.commands.flow.RunIfValid;
import com.norlatra.vg.script2.commands.flow.RunOnce;
import com.norlatra.vg.script2.commands.flow.SetVariable;
import com.norlatra.vg.script2.commands.flow.TriggerCallback;
import com.norlatra.vg.script2.commands.flow.UnloadAssets;
import com.norlatra.vg.w.b.effects.FadeOverlay;
import com.norlatra.vg.w.b.effects.OpenPanel;
import com.norlatra.vg.w.b.effects.PlaySoundEffect;
import com.norlatra.vg.script2.commands.audio.AudioMute;
import com.norlatra.vg.script2.commands.audio.MusicCrossfade;
import com.norlatra.vg.script2.commands.audio.MusicPlay;
import com.norlatra.vg.script2.commands.objects.PropertySetter;
import com.norlatra.vg.w.b.rewards.GrantData;
import com.norlatra.vg.w.b.rewards.GrantItem;
import com.norlatra.vg.w.b.rewards.GrantLevel;
import com.norlatra.vg.w.b.rewards.PerkConflictCheck;
import com.norlatra.vg.w.b.rewards.RemoveItem;
import com.norlatra.vg.w.b.rewards.ReplacePerk;
import com.norlatra.vg.script2.commands.saving.SceneStart;
import com.norlatra.vg.script2.commands.saving.SceneStop;
import com.norlatra.vg.script2.commands.saving.SceneTransition;
import com.norlatra.vg.w.b.grants.GrantTimed;
import com.norlatra.vg.w.b.grants.ValueParser;
import com.norlatra.vg.cmd.world.OpenDialogue;
import com.norlatra.vg.cmd.world.OpenMenu;
import com.norlatra.vg.skills.AddEntitySkill;
import com.norlatra.vg.skills.ControllerInputSkill;
import com.norlatra.vg.skills.FadeVignetteSkill;
import com.norlatra.vg.skills.InitTileSkill;
import com.norlatra.vg.skills.NoiseWaveSkill;
import com.norlatra.vg.skills.RainSkill;
import com.norlatra.vg.skills.ResetBoardSkill;
import com.norlatra.vg.skills.ScoreSkill;
import com.norlatra.vg.skills.SpawnTextSkill;
import com.norlatra.vg.skills.TileFlipSkill;
import com.norlatra.vg.skills.TileListSkill;
import com.norlatra.vg.cmd.player.HealPercent;
import com.norlatra.vg.cmd.player.SetDifficulty;
import com.norlatra.vg.cmd.player.SetStats;
import com.norlatra.vg.cmd.story.LockTrophy;
import com.norlatra.vg.cmd.story.ShowPopup;
import com.norlatra.vg.cmd.story.UnlockTrophy;
import com.norlatra.vg.cmd.camera.CameraPan;
import com.norlatra.vg.cmd.actor.ActorMoveSequence;
import com.norlatra.vg.cmd.actor.ActorSlideSequence;
import com.norlatra.vg.cmd.actor.EntityAlign;
import com.norlatra.vg.cmd.actor.EntityArrange;
import com.norlatra.vg.cmd.actor.EntityAttach;
import com.norlatra.vg.cmd.actor.EntityDeselect;
import com.norlatra.vg.cmd.actor.EntityFollow;
import com.norlatra.vg.cmd.actor.EntityMove;
import com.norlatra.vg.cmd.actor.EntitySelect;
import com.norlatra.vg.cmd.actor.SelectActor;
import com.norlatra.vg.cmd.actor.SelectActorByName;
import com.norlatra.vg.cmd.actor.SetActorFacing;
import com.norlatra.vg.cmd.actor.SetActorPosition;
import com.norlatra.vg.cmd.actor.SpawnActor;
import com.norlatra.vg.cmd.camera.pan.CameraSlide;
import com.norlatra.vg.cmd.camera.pan.FocusCamera;
import com.norlatra.vg.cmd.camera.pan.TeleportCamera;
import com.norlatra.vg.w.g.effect.CameraFilter;
import com.norlatra.vg.w.g.effect.ClearOverlay;
import com.norlatra.vg.w.g.effect.InputLock;
import com.norlatra.vg.w.g.effect.ResetGame;
import com.norlatra.vg.w.g.effect.StartCinematic;
import com.norlatra.vg.w.g.effect.StopCinematic;
import com.norlatra.vg.w.g.scene.AddLabel;
import com.norlatra.vg.w.g.scene.FadeScreen;
import com.norlatra.vg.w.g.scene.SetEntityPosition;
import com.norlatra.vg.w.g.scene.SetStyle;
import com.norlatra.vg.w.g.scene.SwitchMode;
import com.norlatra.vg.effects.ClearTrailsEffect;
import com.norlatra.vg.effects.ResetCacheEffect;
import com.norlatra.vg.effects.TrackedEmitterEffect;
import com.norlatra.vg.effects.VignetteEffect;
import com.norlatra.vg.menus.ActorSwitchMenu;
import com.norlatra.vg.menus.ZoomMenu;

public final class ScriptRegistry {

    /**
     * Registered script instances, with an initial capacity of 100 that grows if more are added.
     */
    private static Array scripts;
    /**
     * Null until loadGroups runs; each call to loadGroups replaces it with a fresh list.
     */
    private static SerializableArray groups;

    static {
        // Runs once, when the class is first used, so every registered script is constructed up
        // front.
        scripts = new Array(100);
        {
            // Registration order decides which script findById returns when two share an id,
            // because the search stops at the first match.
            scripts.add(new SetVariable());

            scripts.add(new RunIfValid());
            scripts.add(new UnloadAssets());

            scripts.add(new DelayedCall());

            scripts.add(new ValueParser());

            scripts.add(new TriggerCallback());
            scripts.add(new GrantTimed());
            scripts.add(new RunOnce());
            scripts.add(new RunAndLatch());

            scripts.add(new FlagFilter());
            scripts.add(new SequenceTracker());

            scripts.add(new AppExit());
            scripts.add(new ResetData());
            scripts.add(new FadeEffect());
            scripts.add(new FadeOutEffect());
            scripts.add(new ScreenSwitch());
            scripts.add(new ZoomEffect());
            scripts.add(new ColorTween());

            scripts.add(new PlaySoundEffect());
            scripts.add(new FadeOverlay());
            scripts.add(new OpenPanel());

            scripts.add(new MusicPlay());
            scripts.add(new MusicCrossfade());
            scripts.add(new AudioMute());

            scripts.add(new PropertySetter());
            scripts.add(new SceneTransition());
            scripts.add(new SceneStop());
            scripts.add(new SceneStart());

            scripts.add(new GrantItem());
            scripts.add(new RemoveItem());
            scripts.add(new PerkConflictCheck());
            scripts.add(new ReplacePerk());
            scripts.add(new GrantLevel());
            scripts.add(new GrantData());

            scripts.add(new ShowPopup());
            scripts.add(new UnlockTrophy());
            scripts.add(new LockTrophy());

            scripts.add(new OpenDialogue());
            scripts.add(new OpenMenu());

            scripts.add(new SwitchMode());
            scripts.add(new FadeScreen());
            scripts.add(new SetStyle());
            scripts.add(new SetEntityPosition());
            scripts.add(new AddLabel());

            scripts.add(new FocusCamera());
            scripts.add(new TeleportCamera());
            scripts.add(new CameraSlide());

            scripts.add(new SpawnActor());
            scripts.add(new ActorMoveSequence());
            scripts.add(new SelectActor());
            scripts.add(new SetActorFacing());
            scripts.add(new EntityFollow());
            scripts.add(new SetActorPosition());
            scripts.add(new EntityMove());
            scripts.add(new SelectActorByName());
            scripts.add(new ActorSlideSequence());

            scripts.add(new EntitySelect());
            scripts.add(new EntityDeselect());
            scripts.add(new EntityAttach());
            scripts.add(new EntityArrange());
            scripts.add(new EntityAlign());

            scripts.add(new VignetteEffect());
            scripts.add(new ClearTrailsEffect());
            scripts.add(new ResetCacheEffect());
            scripts.add(new TrackedEmitterEffect());
            scripts.add(new StartCinematic());
            scripts.add(new StopCinematic());
            scripts.add(new ResetGame());
            scripts.add(new ClearOverlay());
            scripts.add(new InputLock());
            scripts.add(new CameraFilter());

            scripts.add(new ActorSwitchMenu());
            scripts.add(new ZoomMenu());
            scripts.add(new CameraPan());

            scripts.add(new NoiseWaveSkill());
            scripts.add(new ScoreSkill());
            scripts.add(new ControllerInputSkill());
            scripts.add(new InitTileSkill());
            scripts.add(new FadeVignetteSkill());
            scripts.add(new RainSkill());
            scripts.add(new ResetBoardSkill());
            scripts.add(new SpawnTextSkill());
            scripts.add(new TileFlipSkill());
            scripts.add(new TileListSkill());
            scripts.add(new AddEntitySkill());
            scripts.add(new HealPercent());
            scripts.add(new SetStats());
            scripts.add(new SetDifficulty());

            // Written fully qualified because the imported FadeScreen already names a different
            // class with the same simple name.
            scripts.add(new com.norlatra.vg.cmd.fade.FadeScreen());
        }
    }

    /**
     * Linear scan in registration order.
     */
    public static Script findById(int id) {
        Script s;

        for (int i = 0; i < scripts.size; i++) {
            s = (Script) scripts.get(i);

            if (s.id == id) {
                return s;
            }
        }

        // An unknown id gives null, which ScriptManager.play ignores.
        return null;
    }

    public static void loadGroups() {
        groups = new SerializableArray();

        // The whole file is read with BattleUtils.getInternalFile and parsed; it is expected to
        // hold a top-level object whose keys are group names.
        JsonValue root = new JsonReader().parse(BattleUtils.getInternalFile("data/scripts.json"));
        {
            // Example: {"intro": {"12": {"0": "a", "1": 3}}} yields a group named "intro" holding
            // one call with id 12 and args "a" and 3.
            JsonValue child = root.child;
            while (child != null) {
                // The whole root is passed in, and the ScriptGroup constructor looks its child up
                // again by name; each child becomes one group, in file order.
                groups.add(new ScriptGroup(child.name, root));

                child = child.next;
            }
        }
    }

    /**
     * Names are compared exactly and case-sensitively; the first group with that name is returned,
     * or null if none matches.
     */
    public static ScriptGroup findGroup(String key) {
        ScriptGroup g;

        for (int i = 0; i < groups.size; i++) {
            g = (ScriptGroup) groups.get(i);

            if (g.name().equals(key))
                return g;
        }

        return null;
    }

}
