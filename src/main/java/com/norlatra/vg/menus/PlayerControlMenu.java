/*
 * Turns input into movement for one Npc actor. onEvent(EmptyTouchEvent) records direction, run and
 * action presses. act turns those flags into actor velocity, resizes and offsets the actor's
 * collision box, and shows a button tip while the room reports a triggerable action. Direction
 * flags are applied only while the static needsUpdate is set; input events, screen changes and
 * clearMovement set it. Start saves the actor's task and bounds and shrinks the bounds to 6x6, and
 * dispose restores them. The static cameraZoom, when positive, replaces the computed speed.
 */
package com.norlatra.vg.menus;

import com.badlogic.gdx.math.Rectangle;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.graphics.InputState;
import com.norlatra.vg.tips.ButtonTips;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.ad.c.a.events.DialogueEvent;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.overworld.npc.NpcDefinition;
import com.norlatra.vg.overworld.npc.NpcRegistry;
import com.norlatra.vg.ad.behavior.Behavior;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.inventory.OptionsScreen;
import com.norlatra.vg.worldmap.WorldMapScreen;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.sprite.PlacedDrawable;
import com.norlatra.vg.sprite3.Anchor;

// 10400
public final class PlayerControlMenu extends Script implements GameEventListener, InputHandler {
    /**
     * Static, so it is shared across instances. Event handlers set it; act clears it only after
     * applying active input.
     */
    private static boolean needsUpdate;
    
    private InputState inputState;
    private Npc actor;
    private Behavior actorAnimation;

    /**
     * When 0 or below, act uses 48, or 96 while runToggled is set; ZoomMenu sets it to 96.
     */
    public static float cameraZoom;

    private boolean movingUp;
    private boolean movingDown;
    private boolean movingLeft;
    private boolean movingRight;
    private boolean wasInputActive;
    private boolean runToggled;
    private boolean wasActive;

    private PlacedDrawable activeEffect;
    private PlacedDrawable menuEffect;
    private Rectangle bounds;

    /**
     * Only read and reset in clearMovement, where a nonzero value makes that call request an
     * update.
     */
    private long idleTime;

    static {
        cameraZoom = 0;
    }

    /**
     * Registers with the event bus and input dispatcher at construction, so events arrive even
     * before start has given it an actor.
     */
    public PlayerControlMenu() {
        super(10400, 2);

        inputState = new InputState();

        EventBus.addPermanentListener(this);
        InputDispatcher.register(this);
    }

    @Override
    public final void start(Object... params) {
        // Requires an Npc as the first parameter; otherwise the base start is not run and actor
        // keeps its earlier value.
        if (params.length > 0 && params[0] instanceof Npc) {
            super.start(params);

            if (params[0] instanceof Npc) {
                actor = (Npc) params[0];
            }
            else {
                actor = Room.getCurrent().findEntity(toText(params[0]));
            }

            actorAnimation = actor.getTask();

            Rectangle box;

            if ((box = actor.getBounds()) != null) {
                // The original bounds are copied before the live box is shrunk to 6x6, so dispose
                // can restore them.
                bounds = new Rectangle(box);

                box.setSize(6,6);
            }
        }
    }

    public final void enterMenu() {
        resetActor();

        actor.handleInput("in_menu");

        // The last argument is 5 minus the tile index, with negative indices treated as 0; index 2
        // gives 3.
        menuEffect = actor.addAt(AnimatedSprite.animationSlot7, -1, 6, 5 - Math.max(0, actor.getTileIndex()));
    }

    public final void exitMenu() {
        actor.handleInput("out_menu");

        actor.remove(menuEffect);
    }

    @Override
    public final void act(float delta) {
        Room room = Room.getCurrent();

        if (room != null) {
            room.interact(actor, false);

            // The non-short-circuit & runs both calls every frame. The tip is wanted only when the
            // room reports an action and inputState.checkMoved is true.
            boolean hasActive = room.triggerActions(actor) & inputState.checkMoved();

            // The tip is added or removed only on a change, so it is attached at most once per
            // activation.
            if (hasActive != wasActive) {
                if (hasActive) {
                    activeEffect = actor.add(ButtonTips.instance.getButtonIcon(0), Anchor.UP);
                }
                else {
                    actor.remove(activeEffect);
                }

                wasActive = hasActive;
            }
        }

        if (needsUpdate) {
            boolean inactive = !inputState.checkMoved();

            // wasInputActive holds the previous frame's inactive value, so velocity is reset once,
            // on the first frame after checkMoved turns false.
            if (!wasInputActive && inactive) {
                resetActor();
            }

            wasInputActive = inactive;

            if (!inactive) {
                float moveSpeed;

                // For example, cameraZoom 0 with runToggled gives 96, and cameraZoom 96 gives 96
                // whether or not run is on.
                if (cameraZoom <= 0) {
                    moveSpeed = 48 * (runToggled ? 2 : 1);
                }
                else {
                    moveSpeed = cameraZoom;
                }

                // Right wins over left, and up wins over down, when both are set.
                if (movingRight || movingLeft) {
                    if (movingRight) {
                        applyHorizontal(moveSpeed);
                    }
                    else if (movingLeft) {
                        applyHorizontal(-moveSpeed);
                    }
                }
                else {
                    applyHorizontal(0);
                }

                if (movingUp || movingDown) {
                    if (movingUp) {
                        applyVertical(-moveSpeed);
                    }
                    else if (movingDown) {
                        applyVertical(moveSpeed);
                    }
                }
                else {
                    applyVertical(0);
                }

                // After applying, each flag is cleared when the velocity it drove does not point
                // its way; for movingRight that means Y velocity at or below 0.
                if (movingRight && actor.getVelocityY() <= 0) {
                    movingRight = false;
                }

                if (movingLeft && actor.getVelocityY() >= 0) {
                    movingLeft = false;
                }

                if (movingUp && actor.getVelocityX() >= 0) {
                    movingUp = false;
                }

                if (movingDown && actor.getVelocityX() <= 0) {
                    movingDown = false;
                }

                // Cleared only on active input, so while input is inactive act keeps rechecking
                // every frame.
                needsUpdate = false;
            }
        }

        float anchorX = 0;
        float anchorY = 0;

        Anchor anchor = actor.getAnchor();

        // The anchor or the current velocity picks each axis's offset: 6 vertically, 9
        // horizontally. An axis with neither gets size 6.
        if (anchor == Anchor.DOWN || actor.getVelocityY() < 0) {
            anchorY = -6;
        }
        else if (anchor == Anchor.UP || actor.getVelocityY() > 0) {
            anchorY = 6;
        }
        else {
            actor.setHeight(6);
        }

        if (anchor == Anchor.LEFT || actor.getVelocityX() < 0) {
            anchorX = -9;
        }
        else if (anchor == Anchor.RIGHT || actor.getVelocityX() > 0) {
            anchorX = 9;
        }
        else {
            actor.setWidth(6);
        }

        // Diagonal case: the box grows by 3 in width and 6 in height. anchorY then moves toward
        // zero by half the box height, and anchorX by half of (width - 6).
        if (anchorX != 0 && anchorY != 0) {
            actor.setWidth(actor.getCollisionBox().width + 3);
            actor.setHeight(actor.getCollisionBox().height + 6);

            anchorY -= actor.getCollisionBox().height * 0.5f * (anchorY < 0 ? -1 : 1);
            anchorX -= (actor.getCollisionBox().width - 6) * 0.5f * (anchorX < 0 ? -1 : 1);
        }
        else {
            actor.setSize(6, 6);
        }

        // When both offsets are 0 the previous offset is left as it was.
        if (anchorX != 0 || anchorY != 0) {
            actor.setOffset(anchorX, anchorY);
        }
    }

    /**
     * applyHorizontal writes the actor's Y velocity and applyVertical its X velocity. A zero move
     * also clears that axis's two flags.
     */
    private void applyHorizontal(float move) {
        actor.setVelocityY(move);

        if (move == 0) {
            movingLeft = false;
            movingRight = false;
        }
    }

    private void applyVertical(float move) {
        actor.setVelocityX(move);

        if (move == 0) {
            movingUp = false;
            movingDown = false;
        }
    }

    public final void resetActor() {
        if (actor != null) {
            actor.resetVelocity();
        }
    }

    public final void clearMovement() {
        // Requests an update only if something was actually set, so a repeated clear does not make
        // act reprocess.
        needsUpdate = (movingUp || movingDown || movingLeft || movingRight || idleTime != 0);
        movingUp = false;
        movingDown = false;
        movingLeft = false;
        movingRight = false;
        idleTime = 0;
    }

    @Override
    public final void dispose() {
        super.dispose();

        // Restores the task and bounds that start saved, and removes the action tip if one is
        // attached.
        actor.setTask(actorAnimation);
        actor.getBounds().set(bounds);
        actor.remove(activeEffect);
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent event) {
        // Every event flags an update, even one that changes no direction.
        needsUpdate = true;

        // Each direction flag takes the press state, so releasing the input clears it.
        if (event.isTriggered()) {
            movingUp = event.isPressed();
        }

        if (event.isHeld()) {
            movingDown = event.isPressed();
        }

        if (event.isFired()) {
            movingLeft = event.isPressed();
        }

        if (event.isMapped()) {
            movingRight = event.isPressed();
        }

        // Without the run setting, run lasts only while held; with it, each press toggles run
        // further below.
        if (event.isDown() && !Settings.instance.isRunEnabled()) {
            runToggled = event.isPressed();
        }

        // Actions respond only to presses while the world screen is current and wasInputActive is
        // false.
        if (event.isPressed() && BaseScreen.getCurrent() == World.instance && !wasInputActive) {
            if (event.isUp()) {
                Room room = Room.getCurrent();

                if (room != null) {
                    // When the room reports an interaction the actor stops and a sound plays. The
                    // event is consumed even when nothing interacts.
                    if (room.interact(actor, true)) {
                        resetActor();

                        SoundManager.playEvent(OtherSounds.compinSelect);
                    }
                }

                return true;
            }

            if (event.isDown() && Settings.instance.isRunEnabled()) {
                runToggled = !runToggled;
            }

            if (event.isStart()) {
                // The screen opens only when item 30000 is owned, but the event is consumed either
                // way.
                if (ItemInventory.instance.hasItemId(30000)) {
                    BaseScreen.getCurrent().transitionTo(OptionsScreen.instance, TransitionType.OPEN_BOX);

                    SoundManager.playEvent(OtherSounds.compinSelect);

                    if (actor != null) {
                        actor.resetVelocity();
                    }
                }

                return true;
            }

            if (event.isSelect()) {
                if (ItemInventory.instance.hasItemId(30000)) {
                    BaseScreen.getCurrent().transitionTo(new WorldMapScreen(), TransitionType.FADE_TO_BLACK);

                    SoundManager.playEvent(OtherSounds.compinSelect);

                    if (actor != null) {
                        actor.resetVelocity();
                    }
                }

                return true;
            }

            if (event.isMenu()) {
                NpcDefinition npc;

                // Turning is switched off while the dialogue record is bound to the actor and
                // switched back on afterwards. Velocity is reset only when the record reports
                // ready.
                if (actor != null && (npc = NpcRegistry.findDefinition(actor.name())) != null) {
                    actor.setTurns(false);

                    DialogueEvent record = npc.getTileLayer();
                    record.setNpc(actor);

                    if (record.isReady()) {
                        resetActor();
                    }

                    actor.setTurns(true);
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        // Touch input is not handled here; returning false leaves it unconsumed.
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void onEvent(GameEvent event) {
        if (event.getType() == EventType.SCREEN_CHANGED) {
            // The input state is active only when the new screen is the world.
            inputState.setActive(event.getTrigger() == World.instance);

            needsUpdate = true;
        }
    }
}
