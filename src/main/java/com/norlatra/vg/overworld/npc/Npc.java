package com.norlatra.vg.overworld.npc;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.patchwork.Patchwork;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.overworld.map.tile.Tile;
import com.norlatra.vg.ad.collision.Shape;
import com.norlatra.vg.world.map.action.Action;
import com.norlatra.vg.ad.c.a.events.EmptyAction;
import com.norlatra.vg.ad.c.a.events.DialogueEvent;
import com.norlatra.vg.ad.behavior.Behavior;
import com.norlatra.vg.ad.behavior.BehaviorType;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.sprite3.Widget;

/**
 * Walking widget that moves by probing collision pixel by pixel. It reads slide direction, frame
 * index and speed scale from the tiles under its collision box.
 */
public class Npc extends Widget {

    private Room map;

    private float velocityX;
    private float velocityY;
    private float scale = 1;

    private Rectangle collisionBox;
    private Rectangle bounds;

    private float offsetX, offsetY;
    private float width, height;

    /** direction of pixel slide when walking off a diagonal column (-1 to 1) */
    private float diagonalFactor;

    private Action ai;
    private Behavior task;
    boolean turns;

    private Anchor savedDirection;
    private float savedX, savedY;

    private float stepTimer;
    private boolean frozen;

    /** adjacent NPCs */
    private Array<Npc> neighbours = new Array<Npc>();

    /**
     * -256 means not computed yet. refreshTiles and handleInput test for it to do the first tile
     * lookup once.
     */
    private int tileIndex = -256;

    /**
     * Construct an NPC.
     */
    public Npc() {
        this("unnamed", 0, 0);
    }

    /**
     * Construct an NPC.
     *
     * @param name
     * @param x
     * @param y
     */
    public Npc(String name, float x, float y) {
        this(name, x, y, -1);
    }

    /**
     * Construct an NPC.
     *
     * @param name
     * @param x
     * @param y
     * @param index
     */
    private Npc(String name, float x, float y, int index) {
        this(name, x, y, -1, new EmptyAction());
    }

    /**
     * Construct an NPC.
     *
     * @param name
     * @param x
     * @param y
     * @param index
     * @param script
     */
    public Npc(String name, float x, float y, int index, Action script) {
        super(name, Anchor.DOWN, x, y, index);

        collisionBox = new Rectangle(0, 0, 15, 8);
        bounds = new Rectangle();
        setSize(16, 16);
        setVelocity(0, 0);
        this.ai = script;
        if (ai != null) {
            ai.setHitbox(bounds);
        }
    }

    /**
     * Set map.
     *
     * @param map
     */
    public final void setMap(Room map) {
        this.map = map;
    }

    /**
     * Retrieve map.
     *
     * @return map
     */
    public final Room getMap() {
        return map;
    }

    /**
     * Set turns.
     *
     * @param turns
     */
    public final void setTurns(boolean turns) {
        this.turns = turns;
    }

    /**
     * Freeze NPC.
     *
     * @param frozen
     */
    public final void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    /**
     * Release bounds.
     */
    public final void releaseBounds() {
        // After release, containsPoint returns false, refreshTiles stops probing tiles and
        // updateBounds does nothing.
        collisionBox = null;
        bounds = null;
    }

    /**
     * Stop and face the given direction, remembering the current direction and
     * velocity. Only applies to NPCs that turn.
     *
     * @param direction
     */
    public final void anchorOffsetY(Anchor direction) {
        // The velocity saved here is restored by act once DialogueManager is idle. Until then the
        // task is not updated.
        if (turns) {
            savedDirection = getAnchor();
            savedX = velocityX;
            savedY = velocityY;
            resetVelocity();
            add(direction);
        }
    }

    /**
     * Set offset.
     *
     * @param offsetX
     * @param offsetY
     */
    public final void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        updateBounds();
    }

    /**
     * Set width.
     *
     * @param width
     */
    public final void setWidth(float width) {
        setSize(width, this.height);
    }

    /**
     * Set height.
     *
     * @param height
     */
    public final void setHeight(float height) {
        setSize(this.width, height);
    }

    /**
     * Set size.
     *
     * @param width
     * @param height
     */
    public final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        // Bounds keep their own size. Only their centre follows the collision box, through
        // updateBounds.
        bounds.setSize(width, height);
    }

    /**
     * Set task source.
     *
     * @param type
     */
    public final void setTaskSource(BehaviorType type) {
        setTask(type == null ? null : type.createBehavior());
    }

    /**
     * Set behavior.
     *
     * @param task
     */
    public final void setTask(Behavior task) {
        // The outgoing task is reset before it is dropped. The incoming one is told its owner.
        if (this.task != null) {
            this.task.reset();
        }
        this.task = task;
        if (task != null) {
            task.setOwner(this);
        }
    }

    /**
     * Retrieve behavior.
     *
     * @return task
     */
    public final Behavior getTask() {
        return task;
    }

    /**
     * Add an npc to the list of neighbours.
     *
     * @param neighbour
     */
    public final void add(Npc neighbour) {
        // Entries are compared by identity, not equals.
        if ((neighbour != null) && !neighbours.contains(neighbour, true)) {
            // make sure we don't add the same npc more than once to the list
            neighbours.add(neighbour);
        }
    }

    /**
     * Check if this Npc has a neighbouring Npc.
     *
     * @param neighbour
     * @return true if neighbouring
     */
    public final boolean hasNeighbour(Npc neighbour) {
        return neighbours.contains(neighbour, true);
    }

    /**
     * Remove npc from list of neighbours.
     *
     * @param neighbour
     */
    public final boolean removeNeighbour(Npc neighbour) {
        return neighbours.removeValue(neighbour, true);
    }

    /**
     * Updates this Npc.
     */
    @Override
    public void act(float delta) {
        // A frozen NPC skips its task and the dialogue restore, but still animates and keeps
        // moving at its current velocity.
        if (!frozen) {
            // update current behavior status
            if ((task != null) && (savedDirection == null)) {
                task.update(delta);
            }

            // restore velocity on conversation end
            if ((savedDirection != null) && DialogueManager.instance.isHidden()) {
                add(savedDirection);
                setVelocity(savedX, savedY);
                updateAnimation();
                savedDirection = null;
            }
        }
        super.act(delta);

        // get offset for this tick
        float speedX = getVelocityX(), speedY = getVelocityY();
        if ((speedX != 0) || (speedY != 0)) {
            // Speed is divided by the tile scale. Velocity 48 at scale 0.5 and delta 1/60 gives a
            // 1.6 px step.
            float offsetX = unscale(speedX) * delta;
            float offsetY = unscale(speedY) * delta;
            // fall back to sidestepping, then to a half step
            if (!canMoveTo(offsetX, offsetY) && !tryMove(offsetX, offsetY)) {
                tryMove(offsetX * 0.5f, offsetY * 0.5f);
            }
        }
        if ((getVelocityX() != 0) || (getVelocityY() != 0)) {
            stepTimer += adjustForSlope(delta);
            if (stepTimer > 0.3f) {
                float mx = -World.instance.getCameraOffsetX() + getCenterX();
                float my = -World.instance.getCameraOffsetY() + getCenterY();
                // only while the npc is on screen
                if (mx > 0 && mx < 416 && my > 0 && my < 234) {
                    stepTimer -= 0.3f;
                }
            }
        } else {
            // The step timer restarts whenever the NPC stands still.
            stepTimer = 0;
        }
    }

    @Override
    public final void update(float delta) {
        // Animation time runs faster along with walking speed, so frames keep pace with movement.
        super.update(adjustForSlope(delta));
    }

    /**
     * X speed takes priority, and Y is only considered when X is at most 48. At 96 px/s the delta
     * becomes 1.5x; at 144 px/s it becomes 2x.
     */
    private float adjustForSlope(float delta) {
        // adjust delta for current speed
        float x = Math.abs(unscale(velocityX)), y = Math.abs(unscale(velocityY));
        if (x != 0 || y != 0) {
            // speed up when moving faster than 48
            if (x > 48) {
                delta += delta * (x / 48f - 1f) * 0.5f;
            } else if (y > 48) {
                delta += delta * (y / 48f - 1f) * 0.5f;
            }
        }
        return delta;
    }

    /**
     * Returns the collision box.
     *
     * @return the collision box
     */
    public final Rectangle getCollisionBox() {
        return collisionBox;
    }

    /**
     * Returns the bounds of the npc.
     *
     * @return the bounds
     */
    public final Rectangle getBounds() {
        return bounds;
    }

    /**
     * Returns the AI associated with this Npc.
     *
     * @return the ai
     */
    public final Action getAi() {
        return ai;
    }

    /**
     * True when the npc can be talked to.
     */
    public final boolean isInteractive() {
        return ai instanceof DialogueEvent;
    }

    /**
     * Names of the dialogues this npc can play.
     */
    public final Array getDialogueIds() {
        return isInteractive() ? ((DialogueEvent) ai).getDialogueIds() : new Array();
    }

    /**
     * Sets the velocity along the X axis.
     *
     * @param velocityX
     */
    public final void setVelocityX(final float velocityX) {
        // While scale is 0, velocity changes are ignored, and so are repeats of the same value.
        // The animation is only refreshed on a real change.
        if ((this.velocityX != velocityX) && (scale != 0)) {
            this.velocityX = velocityX;
            // orientation may have changed, so make sure the animation is correct
            updateAnimation();
        }
    }

    /**
     * Returns the velocity along the X axis.
     *
     * @return the velocity
     */
    public final float getVelocityX() {
        // With no X velocity of its own, X follows Y times the slide factor. Y = 48 and factor -1
        // gives X = -48.
        return (diagonalFactor != 0f) && (velocityX == 0) ? velocityY * diagonalFactor
                : velocityX;
    }

    /**
     * Sets the velocity along the Y axis.
     *
     * @param velocityY
     */
    public final void setVelocityY(final float velocityY) {
        if ((this.velocityY != velocityY) && (scale != 0)) {
            this.velocityY = velocityY;
            // orientation may have changed, so make sure the animation is correct
            updateAnimation();
        }
    }

    /**
     * Returns the velocity along the Y axis.
     *
     * @return the speed
     */
    public final float getVelocityY() {
        return (diagonalFactor != 0f) && (velocityY == 0) ? velocityX * diagonalFactor
                : velocityY;
    }

    /**
     * Sets the velocity.
     *
     * @param velocityX
     * @param velocityY
     */
    private void setVelocity(final float velocityX, final float velocityY) {
        setVelocityX(velocityX);
        setVelocityY(velocityY);
    }

    /**
     * Takes one step toward the given direction. If the step isn't possible
     * directly, attempt to move around the obstacle.
     *
     * @param moveX
     * @param moveY
     * @return true if moved
     */
    private boolean tryMove(float moveX, float moveY) {
        boolean canWalk = false;
        // Only one axis is tried: if the X move succeeds, Y is never attempted.
        if ((moveX != 0) && canMoveTo(moveX, 0) || (moveY != 0) && canMoveTo(0, moveY)) {
            // the direct route is okay
            canWalk = true;
        } else {
            // Each canMoveTo that passes moves the NPC at once. Once canWalk is true, the
            // remaining candidates are skipped.
            if (moveX != 0) {
                // try moving diagonally up
                canWalk |= canMoveTo(moveX, moveX);
                if (!canWalk) {
                    // try moving diagonally down
                    canWalk |= canMoveTo(moveX, -moveX);
                }
            }
            if (!canWalk && (moveY != 0)) {
                // try moving diagonally
                canWalk |= canMoveTo(moveY, moveY);
                if (!canWalk) {
                    // try moving diagonally the other way
                    canWalk |= canMoveTo(-moveY, moveY);
                }
            }
        }
        return canWalk;
    }

    /**
     * Divides the value by the current speed scale (or by 1 if the scale is 0).
     *
     * @param x
     * @return unscaled value
     */
    private float unscale(float x) {
        // A scale of 0 (no floor tiles sampled) is treated as 1, so speed is never divided by
        // zero.
        return x / (scale != 0 ? scale : 1f);
    }

    /**
     * Takes one step toward the given direction.
     *
     * @param deltaX
     * @param deltaY
     * @return false if can't move
     */
    private boolean canMoveTo(float deltaX, float deltaY) {
        // A zero step counts as success without touching position, bounds or tiles.
        if ((deltaX == 0) && (deltaY == 0)) {
            return true;
        }

        float desiredX = getX() + deltaX;
        float desiredY = getY() + deltaY;

        // One sample at the centre of each whole pixel cell of the box. A 15x8 box costs 120 room
        // checks, and all must pass.
        for (float x = 0; x < collisionBox.width; x++) {
            for (float y = 0; y < collisionBox.height; y++) {
                float desX = desiredX + collisionBox.x + x + 0.5f;
                float desY = desiredY + collisionBox.y + y + 0.5f;
                if (!Room.canMoveTo(this, desX, desY)) {
                    return false;
                }
            }
        }

        // Position is only written when every sample passes, so a failed probe leaves the NPC
        // where it was.
        setX(desiredX);
        setY(desiredY);
        return true;
    }

    /**
     * Set X
     *
     * @param x
     */
    @Override
    public final void setX(final float x) {
        super.setX(x);
        // Tiles are refreshed before bounds, so the diagonal factor, frame index and scale follow
        // every position change.
        refreshTiles();
        updateBounds();
    }

    /**
     * Gets the center x coordinate.
     *
     * @return the centered x
     */
    public final float getCenterX() {
        return getX() + collisionBox.x + (collisionBox.width * 0.5f);
    }

    /**
     * Set Y
     *
     * @param y
     */
    @Override
    public final void setY(final float y) {
        super.setY(y);
        refreshTiles();
        updateBounds();
    }

    /**
     * Gets the center y coordinate.
     *
     * @return the centered y
     */
    public final float getCenterY() {
        return getY() + collisionBox.y + (collisionBox.height * 0.5f);
    }

    /**
     * Recompute information for the tiles the NPC occupies.
     */
    public void refreshTiles() {
        // Without a box or map, the index leaves its unset state only once, as 0. Later calls
        // change nothing.
        if ((collisionBox == null) || (map == null)) {
            if (tileIndex == -256) {
                tileIndex = 0;
                syncTileIndex();
            }
            return;
        }

        // Rows half the box height above and below the centre decide the slide direction.
        Tile top = probeTile(0, collisionBox.height * 0.5f);
        Tile bottom = probeTile(0, -collisionBox.height * 0.5f);

        // determine the diagonal slide direction from the tiles above and below the center
        if ((top != null) && (bottom != null)) {
            float c = sideSign(top.getShape());
            float d = sideSign(bottom.getShape());
            // the strongest row rules
            if (Math.abs(c) >= Math.abs(d)) {
                diagonalFactor = c;
            } else {
                diagonalFactor = d;
            }
        } else {
            // no diagonal unless both tiles are available
            diagonalFactor = 0f;
        }

        // retrieve left/right tiles
        Tile left = probeTile(-collisionBox.width * 0.25f, 0);
        Tile right = probeTile(collisionBox.width * 0.25f, 0);

        // sample the tile index we're currently standing at
        int index;
        if (left == null) {
            index = right == null ? 0 : right.getSink();
        } else {
            // When both side tiles exist, the smaller sink value is used.
            index = right == null ? left.getSink() : Math.min(left.getSink(), right.getSink());
        }

        // use the lower value of both sides
        float friction;
        if (left == null) {
            friction = right == null ? 0 : right.getFriction();
        } else {
            friction = right == null ? left.getFriction() : Math.min(left.getFriction(), right.getFriction());
        }

        // now update info and do whatever is needed to notify listeners
        if (tileIndex != index) {
            tileIndex = index;
            syncTileIndex();
        }
        // The scale is updated on every call. A friction of 0 blocks velocity changes until it
        // becomes non-zero.
        scale = friction;
    }

    private static float sideSign(Shape side) {
        if (side == Shape.MOVE_LEFT) {
            return -1f;
        } else if (side == Shape.MOVE_RIGHT) {
            return 1f;
        } else {
            return 0f;
        }
    }

    private void syncTileIndex() {
        Patchwork patchwork;
        if ((patchwork = getBinding()) != null) {
            // The current tile index is pushed as the frame of the bound patchwork, if any.
            patchwork.setFrameIndex(tileIndex);
        }
    }

    /**
     * Sets the NPC collision box.
     *
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public final void setCollisionBox(float x, float y, float w, float h) {
        collisionBox.set(x, y, w, h);
        updateBounds();
    }

    private void updateBounds() {
        // we only update bounds if this npc hasn't been released yet
        if (bounds != null) {
            bounds.setCenter(getCenterX() + offsetX, getCenterY() + offsetY);
        }
    }

    /**
     * Check if the point is inside the Npc.
     *
     * @param x
     * @param y
     * @return true if contains x,y
     */
    public final boolean containsPoint(float x, float y) {
        if (collisionBox == null) {
            return false;
        } else {
            // Edges count as inside, so the box covers width + 1 by height + 1 points.
            x -= getX() + collisionBox.getX();
            if ((x >= 0) && (x <= collisionBox.getWidth())) {
                y -= getY() + collisionBox.getY();

                return (y >= 0) && (y <= collisionBox.getHeight());
            }
        }

        return false;
    }

    /**
     * Update Npc direction/animation.
     */
    public final void updateAnimation() {
        boolean walking = false;

        if (getVelocityX() != 0) {
            add(getVelocityX() < 0 ? Anchor.LEFT : Anchor.RIGHT);
            walking = true;
        } else if (getVelocityY() != 0) {
            // Negative Y faces DOWN. The message is the anchor name, e.g. "LEFT_walk" or "UP".
            add(getVelocityY() < 0 ? Anchor.DOWN : Anchor.UP);
            walking = true;
        }

        String msg = getAnchor().name() + (walking ? "_walk" : "");
        handleInput(msg);
    }

    @Override
    public final void handleInput(String msg) {
        // A message already held is ignored entirely, with no restart, offset or frame sync.
        if (!isHeld(msg)) {
            super.handleInput(msg);

            if (msg.contains("idle") || msg.contains("walk")) {
                // Advancing by a random 0..1 s starts idle and walk loops at different phases on
                // different NPCs.
                update(MathUtils.random());
            }

            if (tileIndex == -256) {
                refreshTiles();
            }
            syncTileIndex();
        }
    }

    /**
     * Reset velocity.
     */
    public final void resetVelocity() {
        setVelocityX(0);
        setVelocityY(0);
    }

    /**
     * Set tile position.
     *
     * @param tileX tile position on x axis
     * @param tileY tile position on y axis
     */
    public final void setTilePosition(float tileX, float tileY) {
        // Centres the collision box in the 16 px tile. Box x = 2, width = 16 and tileX = 3 give x
        // = 46; y for tileY = 3 is 56.
        setX(16 * tileX - collisionBox.x + (16 - collisionBox.width) * 0.5f);
        setY(16 * (tileY + 0.5f));
    }

    /**
     * Retrieve {@link Tile} at position relative to this npc.
     *
     * @param dx cartesian offset on x axis
     * @param dy cartesian offset on y axis
     * @return tile at position or null if none available
     */
    private Tile probeTile(float dx, float dy) {
        if (map == null) {
            return null;
        }
        // Probes are taken around the collision-box centre on the NPC's own layer.
        return map.raycastTile(getLayer(), getCenterX() + dx, getCenterY() + dy, true);
    }

    @Override
    public boolean isFinished() {
        // never finished
        return false;
    }

    /**
     * Retrieve tile index this npc is currently standing at.
     *
     * @return index or -256 if not computed yet
     */
    public final int getTileIndex() {
        return tileIndex;
    }

}
