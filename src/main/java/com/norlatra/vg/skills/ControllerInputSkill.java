/*
 * Drives a battle unit from directional input. onEvent records four direction flags from events
 * sent by the bound controller, or by any controller while none is bound, and act turns those
 * flags each frame into a highlighted tile and a behaviour target for the unit. start registers
 * this handler, takes the unit from the first argument, switches its turn-gauge crush off and its
 * auto mode on; dispose undoes each of these and also removes the listener, so start must run
 * before act or dispose. A static input state pauses every instance at once.
 */
package com.norlatra.vg.skills;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.math.MathUtils;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.stage.BattleController;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.CrushGauge;
import com.norlatra.vg.tileeffect.InstantTile;
import com.norlatra.vg.tileeffect.TileEffectType;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.screen.PressStartState;
import com.norlatra.vg.graphics.InputState;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.ui.lobby.SelectionScreen;

public final class ControllerInputSkill extends Script implements InputHandler {

    /**
     * The unit passed as the first start argument; set to null by dispose.
     */
    private BattleEntity board;
    private boolean left, right, up, down;
    /**
     * The last step chosen, kept between frames; the behaviour block reads and rewrites it.
     */
    private int dx, dy;
    /**
     * While this is null, events from any controller are accepted.
     */
    private Controller controller;
    private BattleController listener = new BattleController(this);
    /**
     * Static, so setInputEnabled affects every instance together.
     */
    private static InputState inputState = new InputState();

    public static void setInputEnabled(boolean enabled) {
        inputState.setActive(enabled);
    }

    public ControllerInputSkill() {
        super(30002, 2);
    }

    @Override
    public final void start(Object... objs) {
        super.start(objs);
        InputDispatcher.activate(this);
        board = (BattleEntity) objs[0];
        board.getTurnGauge().applyCrush(false);
        board.setAutoMode(true);
        resetDirections();
    }

    @Override
    public final void act(float f) {
        super.act(f);
        listener.update(f);
        // Input applies only in battle state 2 while input is active; otherwise the flags are
        // cleared so a held direction does not carry over when input resumes.
        if (Battle.instance.isState(2) && inputState.isActive()) {
            CrushGauge stance;
            // While the stance holds, any direction input shakes the unit in place instead of moving it
            if ((stance = board.getStance()).isActive() && (left || down || up || right)) {
                stance.update(0.002f);
                // Jitters the unit by up to one pixel around its tile's screen position.
                board.setX(BattleMap.current.columnX(board.getTileX()) + MathUtils.random(-1.0f, 1.0f));
                board.setY(BattleMap.current.rowY(board.getTileY()) + MathUtils.random(-1.0f, 1.0f));
                // Clearing the flags here means the movement and behaviour blocks below see no
                // direction on this frame.
                resetDirections();
            }
            if (board.canMove()) {
                // Down wins over up and left wins over right; with left and right both held, dx
                // becomes -1.
                dx = 0;
                dy = 0;
                if (down) {
                    dy = +1;
                } else if (up) {
                    dy = -1;
                }
                if (left) {
                    dx = -1;
                } else if (right) {
                    dx = +1;
                }

                // The horizontal step is tried first, so at most one tile is highlighted per
                // frame; the vertical step is used only when there is no horizontal step or its
                // tile is not targetable.
                if (dx != 0 && board.isTargetable(board.getTileX() + dx, board.getTileY())) {
                    board.setTileEffect(TileEffectType.ANIMATED_TILE,
                            board.getTileX() + dx,
                            board.getTileY());
                } else if (dy != 0 && board.isTargetable(board.getTileX(), board.getTileY() + dy)) {
                    board.setTileEffect(TileEffectType.ANIMATED_TILE,
                            board.getTileX(),
                            board.getTileY() + dy);
                }
            }

            // The assignments inside the configure calls update dx and dy, so the vertical check
            // uses the new dx. For example, with left and down held and both tiles targetable, dx
            // becomes -1 and the down check then tests (x-1, y+1).
            if (board.isBehaviorRunning()) {
                if (left && board.isTargetable(board.getTileX() - 1, board.getTileY() + dy)) {
                    board.getBehavior().configure(board.getTileX() + (dx = -1), InstantTile.UNSET);
                } else if (right && board.isTargetable(board.getTileX() + 1, board.getTileY() + dy)) {
                    board.getBehavior().configure(board.getTileX() + (dx = +1), InstantTile.UNSET);
                }
                if (down && board.isTargetable(board.getTileX() + dx, board.getTileY() + 1)) {
                    board.getBehavior().configure(InstantTile.UNSET, board.getTileY() + (dy = +1));
                } else if (up && board.isTargetable(board.getTileX() + dx, board.getTileY() - 1)) {
                    board.getBehavior().configure(InstantTile.UNSET, board.getTileY() + (dy = -1));
                }
            }
        } else {
            resetDirections();
        }
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent event) {
        // Events from any controller other than the bound one are ignored.
        if (controller == null || controller == event.controller) {
            boolean p = event.isPressed();
            // Triggered maps to left, held to right, mapped to up and fired to down; a press sets
            // the flag and a release clears it.
            if (event.isTriggered()) {
                left = p;
            } else if (event.isHeld()) {
                right = p;
            } else if (event.isMapped()) {
                up = p;
            } else if (event.isFired()) {
                down = p;
            }
        } else  {
            return false;
        }
        return false;
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        return false;
    }

    @Override
    public final void dispose() {
        super.dispose();
        InputDispatcher.remove(this);
        InputDispatcher.remove(listener);
        // Reverses what start set on the unit before the reference is dropped.
        board.setAutoMode(false);
        board.getTurnGauge().applyCrush(true);
        board = null;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public final void resetDirections() {
        left = false;
        right = false;
        up = false;
        down = false;
    }

    /**
     * Enters the listener into battle with this unit. When there are several units and no
     * controller is bound yet, it takes the selection-screen controller at this unit's index in
     * the active units. If that is null, it adds a start prompt numbered from 1, so the unit at
     * index 1 prompts player 2.
     */
    public final void findController() {
        listener.enterBattle(board);
        if (Battle.instance.hasMultipleUnits() && controller == null) {
            int index = Battle.instance.getActiveUnits().indexOf(board, true);
            controller = SelectionScreen.instance.getController(index);
            if (controller == null) {
                Battle.instance.addObject(new PressStartState(this, index + 1));
            }
        }
    }

    public final void setController(Controller c) {
        this.controller = c;
    }

    public final Controller getController() {
        return controller;
    }

    public final BattleController getListener() {
        return listener;
    }
}
