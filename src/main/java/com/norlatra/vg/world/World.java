/*
 * Runs the overworld screen as a single shared instance: it holds the followed Npc, the other
 * Npcs, a camera, an optional HUD panel, a pause screen kept in worldState and a list of running
 * scripts. Each update advances the HUD, the camera and the current room, shifts everything into a
 * neighbouring room when the followed Npc leaves the centre cell, then updates the pause screen
 * and the scripts. Teleports run at once or are queued until initialize runs after a screen
 * transition. Dialogue events and input show, hide or toggle the HUD and open the pause menu.
 */
package com.norlatra.vg.world;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.world.hud.HudPanel;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.menus.PlayerControlMenu;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.ad.puzzle.PuzzleScreen;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.tips.ButtonTips;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.w.g.effect.InputLock;
import com.norlatra.vg.world.map.Room;

import java.util.Objects;

public final class World extends BaseScreen implements GameEventListener {
    /**
     * Set by the constructor; MapDisplayer reaches the world through it.
     */
    public static World instance;
    /**
     * Npc the camera follows and the player-control script is played with; null when there is
     * none.
     */
    private Npc currentMap;
    /**
     * Other Npcs, each kept once by identity and shifted along with the followed one on room
     * changes.
     */
    private Array mapList;
    private PlayerControlMenu playerControlMenu;
    private WorldCamera cam;
    /**
     * Pause screen; while active it alone takes input and it is drawn on top of everything.
     */
    private PuzzleScreen worldState;
    /**
     * Exists only between openDialogue and closeDialogue; its presence, not its visibility, is
     * what isDialogueOpen reports.
     */
    private HudPanel dialogueBox;
    /**
     * Scripts acted on and drawn every frame, each dropped from the list once finished.
     */
    private Array worldObjects;
    /**
     * Teleport stored by queueTeleport and applied, in tile units, by the next initialize.
     */
    private String pendingMap;
    private float pendingX;
    private float pendingY;
    private Anchor pendingArea;

    public World() {
        // A second World would replace the shared instance, so the app is told to exit;
        // construction still continues.
        if (instance != null) {
            Gdx.app.error("World", "Instantiated another world!");
            Gdx.app.exit();
        }

        EventBus.addPermanentListener(this);
        instance = this;
        // The camera and the player-control menu must exist before reset, which calls
        // setCurrentMap and sets the camera zoom.
        this.cam = new WorldCamera();
        this.addObject(this.cam);
        this.mapList = new Array(Npc.class);
        this.worldObjects = new Array(2);
        this.playerControlMenu = new PlayerControlMenu();
        this.addObject((ScreenObject) (new MapDisplayer()));
        this.reset();
    }

    public final void reset() {
        this.setCurrentMap(null);
        this.mapList.clear();
        Room.clearCurrent();
        this.worldObjects.clear();
        this.worldState = new PuzzleScreen();
        this.cam.setBaseZoom(1.0F);
        this.cam.setZoom(1.0F);
        WorldCamera camera = this.cam;
        // Copying the target into zoom skips the eased zoom, so a reset shows zoom 1 at once.
        camera.zoom = camera.targetZoom;
        this.clearMessages();
        this.closeDialogue();
    }

    public final void initialize() {
        if (this.pendingMap != null) {
            // inTiles is true, so queued coordinates are read as tile positions.
            this.teleport(this.pendingMap, this.pendingX, this.pendingY, true, this.pendingArea);
            this.sendMessage(10112);
            // Clearing the name makes the queued teleport run only once.
            this.pendingMap = null;
            this.cam.snapToTarget();
        }

        Room room;
        if ((room = Room.getCurrent()) != null) {
            room.playEnterSound();
        }

        // The HUD stays hidden while a dialogue is on screen or the pause screen is active.
        this.setDialogueVisible(DialogueManager.instance.isHidden() && !this.worldState.isActive());
        ButtonTips.instance.reset();
    }

    public final void setCurrentMap(Npc map) {
        // The player-control script is stopped before the swap so it is not left playing with the
        // old Npc.
        this.stopScript((Script)this.playerControlMenu);
        this.currentMap = map;
        if (this.currentMap != null) {
            this.cam.follow(this.currentMap);
            this.cam.snapToTarget();
            this.playScript(this.playerControlMenu, this.currentMap);
            Room room;
            if ((room = Room.getCurrent()) != null) {
                room.setEntrance(map);
            }

            this.currentMap.refreshTiles();
        } else {
            WorldCamera camera = this.cam;
            // Clearing the field directly leaves the camera where it was instead of snapping it.
            camera.followedMap = null;
        }

    }

    public final Npc getCurrentMap() {
        return this.currentMap;
    }

    public final PlayerControlMenu getUiStage() {
        return this.playerControlMenu;
    }

    public final void addMap(Npc map) {
        // Identity comparison, so an equal but distinct Npc is still added; null is ignored.
        if (map != null && !this.mapList.contains(map, true)) {
            this.mapList.add(map);
        }

    }

    public final Array getMapList() {
        return this.mapList;
    }

    public final void removeMap(Npc map) {
        this.mapList.removeValue(map, true);
    }

    public final void addScript(Script script) {
        if (script != null) {
            // Membership uses equals; start runs even when the script was already listed.
            if (!this.worldObjects.contains(script, false)) {
                this.worldObjects.add(script);
            }

            script.start(new Object[0]);
        }

    }

    public final void removeScript(Script script) {
        if (script != null && this.worldObjects.contains(script, false)) {
            // Only disposes; the entry leaves worldObjects in updateObjects once isFinished
            // returns true.
            script.dispose();
        }

    }

    public final void openDialogue() {
        if (this.dialogueBox == null) {
            this.dialogueBox = new HudPanel();
            this.addObject(this.dialogueBox);
            // A new panel starts shown only when no dialogue is on screen.
            this.setDialogueVisible(DialogueManager.instance.isHidden());
        }

    }

    public final void setDialogueVisible(boolean visible) {
        if (this.dialogueBox != null) {
            this.dialogueBox.setShown(visible);
        }

    }

    public final boolean isDialogueOpen() {
        if (this.dialogueBox != null) {
            return true;
        } else {
            return false;
        }

    }

    public final void closeDialogue() {
        if (this.dialogueBox != null) {
            this.removeObject(this.dialogueBox);
            this.dialogueBox = null;
        }

    }

    public final ScreenObject findObject(String id) {
        ScreenObject found;
        // Objects on the screen win over room entities with the same id; with no current room the
        // lookup ends with null.
        if ((found = super.findObject(id)) != null) {
            return found;
        } else {
            if (Room.getCurrent() != null) {
                return Room.getCurrent().findEntity(id);
            } else {
                return null;
            }

        }
    }

    public final void show() {
        InputDispatcher.refresh();
        // While the pause screen is active it alone receives input; otherwise the camera and the
        // world do.
        if (this.worldState.isActive()) {
            InputDispatcher.activate(this.worldState);
        } else {
            InputDispatcher.activate(this.cam);
            InputDispatcher.activate(this);
        }

        super.show();
    }

    /**
     * Switches rooms while keeping script calls shared by both rooms running: calls only in the
     * old room are cancelled, the room is entered, then calls only in the new room fire. Returns
     * false and does nothing for a null room.
     */
    private boolean enterRoom(Room room) {
        if (room != null) {
            Room current = Room.getCurrent();
            Array oldScripts = null;
            Array newScripts = room.getScripts();
            if (current != null) {
                oldScripts = current.getScripts();

                for(int i = 0; i < oldScripts.size; ++i) {
                    ScriptCall call = (ScriptCall)oldScripts.get(i);
                    if (!newScripts.contains(oldScripts.get(i), false)) {
                        call.cancel();
                    }
                }
            }

            // The cast to Npc[] holds because mapList was built with Npc.class, so toArray returns
            // an array of that type.
            room.enter(this.currentMap, (Npc[])this.mapList.toArray());

            for(int i = 0; i < newScripts.size; ++i) {
                ScriptCall call = (ScriptCall)newScripts.get(i);
                if (oldScripts == null || !oldScripts.contains(newScripts.get(i), false)) {
                    call.fire();
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public final void teleport(String mapName, float x, float y, boolean inTiles) {
        this.teleport(mapName, x, y, inTiles, null);
    }

    public final void teleport(String mapName, float x, float y, boolean inTiles, Anchor area) {
        Room room;
        // An unknown room name makes the teleport do nothing.
        if ((room = DialogBox.findMap(mapName)) != null) {
            if (this.currentMap != null) {
                if (inTiles) {
                    this.currentMap.setTilePosition(x, y);
                } else {
                    this.currentMap.setX(x);
                    this.currentMap.setY(y);
                }

                if (area != null) {
                    // With an area, velocity is cleared before the area is added to the Npc.
                    this.currentMap.resetVelocity();
                    this.currentMap.add(area);
                }

                this.cam.snapToTarget();
            } else {
                // With no followed Npc the camera itself moves; tiles are 16 pixels, so tile (10,
                // 5) becomes (160, 80).
                this.cam.moveTo(x * (inTiles ? 16.0F : 1.0F), y * (inTiles ? 16.0F : 1.0F));
            }

            this.enterRoom(room);
            if (this.dialogueBox != null) {
                this.dialogueBox.showMap();
            }
        }

    }

    public final void queueTeleport(String mapName, float x, float y, Anchor area, TransitionType transition) {
        if (mapName != null) {
            this.pendingMap = mapName;
            this.pendingX = x;
            this.pendingY = y;
            this.pendingArea = area;
            this.playerControlMenu.resetActor();
            // Transitioning to this same screen is what leads to initialize, where the stored
            // teleport is applied.
            this.transitionTo(this, transition);
        }

    }

    public static Room getCurrentRoom() {
        return Room.getCurrent();
    }

    public final WorldCamera getCamera() {
        return this.cam;
    }

    public final void update(float delta) {
        if (this.dialogueBox != null) {
            this.dialogueBox.act(delta);
        }

        this.cam.act(delta);
        Room room;
        if ((room = Room.getCurrent()) != null) {
            room.update(delta);
            if (this.currentMap != null) {
                // Column and row come from the centre of the collision box, not from the Npc's
                // origin.
                int column = room.getColumnAt(this.currentMap.getX() + this.currentMap.getCollisionBox().getX() + this.currentMap.getCollisionBox().getWidth() * 0.5F);
                int row = room.getRowAt(this.currentMap.getY() + this.currentMap.getCollisionBox().getY() + this.currentMap.getCollisionBox().getHeight() * 0.5F);
                Room neighbor;
                // Leaving the centre cell moves everything into the neighbouring room's coordinates
                if ((column != 1 || row != 1) && (neighbor = room.getNeighbor(column, row)) != null) {
                    // For a room 20 tiles wide and column 2, dx = 20 × (1 − 2) × 16 = −320, so
                    // everything moves 320 pixels left; row 2 gives dy = +height × 16 and row 0
                    // the negative.
                    float dx = room.getWidth() * (1 - column) * 16.0F;
                    float dy = room.getHeight() * (row - 1) * 16.0F;
                    this.currentMap.setX(this.currentMap.getX() + dx);
                    this.currentMap.setY(this.currentMap.getY() + dy);

                    for(int i = 0; i < this.mapList.size; ++i) {
                        Npc map = (Npc)this.mapList.get(i);
                        map.setX(map.getX() + dx);
                        map.setY(map.getY() + dy);
                    }

                    // The camera shifts by the same amount so the view does not jump.
                    this.cam.nudge(dx, dy);
                    this.enterRoom(neighbor);
                    Gdx.app.debug("Overworld", "Moved to: " + neighbor.name());
                }
            }
        }

        // The pause screen and the scripts update after any room change made this frame.
        this.worldState.update(delta);
        this.updateObjects(delta);
    }

    public final void updateObjects(float delta) {
        for(int i = 0; i < this.worldObjects.size; ++i) {
            ((Script)this.worldObjects.get(i)).act(delta);
            if (((Script)this.worldObjects.get(i)).isFinished()) {
                this.worldObjects.removeIndex(i);
                // Stepping back keeps the script that slid into index i from being skipped.
                --i;
            }
        }

    }

    public final void openPauseMenu() {
        // Refused while InputLock is active or the pause screen is already open.
        if (!InputLock.active && !this.worldState.isActive()) {
            this.worldState.initialize();
            this.playerControlMenu.enterMenu();
            this.setDialogueVisible(false);
        }

    }

    public final void closePauseMenu() {
        if (this.worldState.isActive()) {
            this.worldState.hide();
            this.playerControlMenu.exitMenu();
            // Input goes back to the world and the camera, as in show.
            InputDispatcher.activate(this);
            InputDispatcher.activate(this.cam);
            this.setDialogueVisible(true);
        }

    }

    public final boolean onEvent(EmptyTouchEvent event) {
        if (event.isPressed()) {
            // A left press opens the menu.
            boolean openMenu = event.isLeft();
            // 82 is the menu key on non-desktop platforms
            if (Gdx.app.getType() != ApplicationType.Desktop && event.id == 82) {
                openMenu = true;
            }

            if (openMenu) {
                this.openPauseMenu();
                return true;
            }

            // A right press toggles the map on the HUD but is not reported as handled.
            if (event.isRight() && this.dialogueBox != null) {
                this.dialogueBox.toggleMap();
            }
        }

        return false;
    }

    public final boolean handle(TouchInputEvent event) {
        // Presses inside the HUD are consumed; everything else passes through.
        if (event.isPressed() && this.dialogueBox != null && this.dialogueBox.hitTest(event.posX, event.posY)) {
            return true;
        } else {
            return false;
        }
    }

    public final void drawObjects(float x, float y) {
        // The room and the scripts add the camera offset while other screen objects subtract it;
        // the pause screen is drawn last with no offset.
        Room.render(batch, x + this.getCameraOffsetX(), y + this.getCameraOffsetY(), this.getCameraZoom(), this.getCameraZoom());

        for(int i = 0; i < this.worldObjects.size; ++i) {
            ((Script)this.worldObjects.get(i)).draw(batch, x + this.getCameraOffsetX(), y + this.getCameraOffsetY());
        }

        super.drawObjects(x - this.getCameraOffsetX(), y - this.getCameraOffsetY());
        this.worldState.drawObjects(x, y);
    }

    public final float getCameraOffsetX() {
        WorldCamera camera = this.cam;
        // Left edge of the view: position.x minus half the visible width 416 / zoom, so x 300 at
        // zoom 2 gives 300 − 104 = 196, which is passed through toScreenNudge, truncated to int
        // and mapped back with toVirtual.
        return MainGame.toVirtual((float)((int)MainGame.toScreenNudge(camera.position.x - 416.0F / camera.zoom * 0.5F)));
    }

    public final float getCameraOffsetY() {
        WorldCamera camera = this.cam;
        // Same as the x offset but with the 234-high view: y 200 at zoom 1 gives 200 − 117 = 83
        // before rounding.
        return MainGame.toVirtual((float)((int)MainGame.toScreenNudge(camera.position.y - 234.0F / camera.zoom * 0.5F)));
    }

    public final float getCameraZoom() {
        WorldCamera camera = this.cam;
        return camera.zoom;
    }

    public final void hide() {
        super.hide();
        // Input handlers are refreshed after the base hide runs.
        InputDispatcher.refresh();
    }

    public final void dispose() {
    }

    public final void onEvent(GameEvent event) {
        boolean visible;
        if (event.getType() == EventType.DIALOGUE_STARTED) {
            visible = false;
        } else {
            if (event.getType() != EventType.DIALOGUE_FINISHED) {
                return;
            }

            // A finished dialogue shows the HUD again, except one whose trigger is
            // "other.noise_decrypt", which leaves it hidden; other event types return above
            // without change.
            visible = !Objects.equals(event.getTrigger(), "other.noise_decrypt");
        }

        this.setDialogueVisible(visible);
    }
}
