/*
 * Drives a four-step proximity meter toward noise actions near the player. Each animate call
 * gathers updatables from the current room's 3x3 neighbourhood, picks the closest one whose
 * isDone() is true, and maps its distance to a level from 0 to 4. setLevel turns level changes
 * into sounds and starts or stops script 10200. draw shows the level as four indicator sprites,
 * plus a pulsing effect at level 4. The level, the alarm flag and the scratch objects are static,
 * so all instances share them and the constructor resets them.
 */
package com.norlatra.vg.hud.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.audio.SoundEvent;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.world.WorldSounds;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.hud2.HudElement;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.ad.c.a.events.NoiseAction;
import com.norlatra.vg.overworld.npc.Npc;

public final class CompassWidget extends HudElement
{
    /**
     * Seconds built up toward pulseMax while the level is 4 and drained back to 0 otherwise; draw
     * passes it to the find effect.
     */
    private float pulse;
    private float pulseMax = 0.2f;
    private Vector2 center = new Vector2();
    private static Vector2 tmpCenter = new Vector2();
    /**
     * Scratch list that is cleared and refilled on every animate call rather than allocated anew.
     */
    private static Array targets = new Array();

    /**
     * Closest qualifying noise from the last scan. It keeps its old value when the scan gathered
     * no updatables at all.
     */
    public static NoiseAction nearestTarget;
    /**
     * Written only by setLevel and the constructor; draw reads it to choose the indicator sprites.
     */
    private static int lastLevel = 0;
    private static boolean alarmSent = false;

    public CompassWidget()
    {
        super(365, 4, 27, 14, true);
        // The statics outlive earlier instances. Without this reset a new widget could skip its
        // first cue or never start the script.
        lastLevel = 0;
        alarmSent = false;
    }

    @Override
    public final void animate(float deltaT)
    {
        super.animate(deltaT);
        
        // Find the nearest noise around the player and update the signal level
        Npc player = World.instance.getCurrentMap();
        if (player != null) {
            player.getBounds().getCenter(center);
            Array targeters = targets;
            targeters.clear();
            Room room = Room.getCurrent();
            if (room != null) {
                // Scans all nine cells, including the current room at (1,1), and skips missing
                // neighbours.
                for (int ii = 0; ii < 3; ++ii) {
                    for (int jj = 0; jj < 3; ++jj) {
                        Room neighbor = room.getNeighbor(ii, jj);
                        if (neighbor == null)
                            continue;
                        targeters.addAll(neighbor.getUpdatables());
                    }
                }
            }
            int len = targeters.size;
            NoiseAction nearest = null;
            if (len != 0) {
                nearestTarget = null;
                float dst = Float.MAX_VALUE;
                for (int ii = 0; ii < len; ++ii) {
                    // Every updatable is cast to NoiseAction, so the neighbourhood lists must hold
                    // only that type.
                    NoiseAction action = (NoiseAction) targeters.get(ii);
                    // Only actions reporting isDone() are candidates for the meter.
                    if (action.isDone()) {
                        float dst2 = distanceTo(action, center);
                        if (dst2 < dst)
                        {
                            dst = dst2;
                            nearestTarget = action;
                        }
                    }
                }
                nearest = nearestTarget;
            }
            if (nearest != null) {
                float value = distanceTo(nearest, center);
                boolean noiseFound = false;
                // The thresholds are 32*(v+1)^1.2, about 32, 73.5, 119.6 and 168.9, giving levels
                // 4, 3, 2 and 1. A distance of 50 fails the first and passes the second, so the
                // level becomes 3; 169 or more gives 0.
                for (int v = 0; v < 4; ++v) {
                    if (value < 32f * Math.pow(v + 1, 1.2)) {
                        setLevel(4 - v);
                        noiseFound = true;
                        break;
                    }
                }
                if (!noiseFound)
                    setLevel(0);
            } else {
                setLevel(0);
            }
        } else {
            setLevel(0);
        }

        // The pulse eases in over pulseMax seconds at level 4 and eases out at the same rate,
        // clamped to 0..pulseMax.
        if (lastLevel == 4) {
            if (pulse < pulseMax) {
                pulse += deltaT;
                if (pulse > pulseMax)
                    pulse = pulseMax;
            }
        } else {
            if (pulse > 0) {
                pulse -= deltaT;
                if (pulse < 0)
                    pulse = 0;
            }
        }
    }

    private void setLevel(int level) {
        // A repeated level returns early, so sounds and the script react only to changes.
        if (lastLevel == level || level < 0)
            return;
        if (level == 0) {
            playArcSound(WorldSounds.noiseDisappear, 1f);
        } else if (level == 4) {
            playArcSound(WorldSounds.noiseFind, 1f);
        } else {
            // Checks the previous level. Leaving 0 for 1-3 plays the detection cue; moving within
            // 1-3 plays the signal cue at 0.5 + level*0.25, so 0.75 at level 1 and 1.25 at level
            // 3.
            if (lastLevel == 0) {
                playArcSound(WorldSounds.noiseDetected, 1f);
            } else {
                playArcSound(WorldSounds.noiseSignal, 0.5f + (float)(level * 0.25f));
            }
        }

        // alarmSent makes script 10200 start once when the level reaches 3 or 4, and stop once
        // when it falls to 2 or below.
        if (level > 2) {
            if (!alarmSent) {
                alarmSent = true;
                ScriptManager.runScript(10200);
            }
        } else {
            if (alarmSent) {
                ScriptManager.stopScript(10200);
                alarmSent = false;
            }
        }

        // Updated last so that the checks above still see the previous level.
        lastLevel = level;
    }

    private void playArcSound(SoundEvent sound, float volume) {
        float vol = Settings.instance.getSfxVolume();
        // Cues stay silent until story node everod_arc is complete. The settings volume and the
        // per-cue volume are passed separately.
        if (NodeLoader.isNodeComplete("everod_arc"))
            SoundManager.playEvent(sound, vol, volume);
    }

    @Override
    public final void draw(SpriteBatch batch)
    {
        // Draw compass indicators
        int ii = 0;
        // The first 4 - lastLevel slots use the P set and the rest use the Q set, 7 units apart.
        // At level 3, slot 0 is P and slots 1-3 are Q.
        for (; ii < 4; ++ii) {
            ((ii < (4 - lastLevel)) ? AnimatedSprite.animationSlotsP[ii] : AnimatedSprite.animationSlotsQ[ii])
                    .draw(batch, getX() + 7 * ii, getY(), 0f, -1, -1);
        }
        // Draw find effect
        if ((lastLevel == 4) || pulse > 0f)
        {
            // Centred on the widget, and still drawn while the pulse fades after the level drops
            // below 4.
            AnimatedSprite.animationSlot10.draw(batch, getX() + getWidth() * 0.5f, getY() + getHeight() * 0.5f, pulse, 0, 0);
        }
    }

    @Override
    public final boolean hitTest(int x, int y)
    {
        // Never claims input.
        return false;
    }

    // Distance from the given point to the noise, shifted by the room offset when the noise lies in a neighbouring room
    private static float distanceTo(NoiseAction noise, Vector2 center)
    {
        // Writes into the shared static tmpCenter, so the value holds only until the next call.
        noise.getHitbox().getCenter(tmpCenter);

        Room room = Room.getCurrent();
        if (room != null) {
            Room noiseRoom = noise.getOwner();
            for (int ii = 0; ii < 3; ++ii) {
                for (int jj = 0; jj < 3; ++jj) {
                    Room neighbor = room.getNeighbor(ii, jj);
                    // Cell (1,1) is the current room and adds no offset. A noise in cell (2,1)
                    // adds one room width times 16 to x; one in (1,0) adds one room height times
                    // 16 to y.
                    if (noiseRoom != neighbor)
                        continue;
                    tmpCenter.x += (ii - 1) * room.getWidth() * 16f;
                    tmpCenter.y += (1 - jj) * room.getHeight() * 16f;

                    // Leaves only the inner loop; the outer ii loop keeps running.
                    break;
                }
            }
        }
        
        return center.dst(tmpCenter);
    }
}
