/*
 * Base class for battle actions. It holds an energy cost, a cooldown timer, a cell range and an
 * optional effect preset of its own. setUser binds the acting entity and, when a TargetMode is
 * given, picks a target through that mode's selector. startAttack arms the cooldown and, for
 * auto-mode users, registers with InputDispatcher; updateCooldown then counts down until finish
 * zeroes the timer and unregisters. setUser must come before startAttack and before the animation
 * and fire helpers, because they read the user.
 */
package com.norlatra.vg.b.attack;

import com.badlogic.gdx.controllers.Controller;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.battle.effect.TravelingShot;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.localization.Localization;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.util.Named;

/**
 * Attacks sort by attackId through compareTo, which AttackRegistry relies on when it sorts its
 * list.
 */
public abstract class Attack
implements Named, Comparable, InputHandler {
    /**
     * Package-private so AttackRegistry can compare ids directly during lookup.
     */
    int attackId;
    int energyCost;
    /**
     * Both range bounds stay at -1 until resetRange is called.
     */
    private int rangeStart;
    private int rangeEnd;
    private float cooldown;
    /**
     * Positive while the attack is charging; isCharged, getCharge and updateCooldown all read it.
     */
    private float cooldownTimer;
    private BattleEntity user;
    private BattleEntity target;
    ProgramPreset effect;
    private int nameKey;
    /**
     * Its selector and side decide the target inside setUser; when it is null, target stays unset.
     */
    private TargetMode parent;
    private boolean active;
    /**
     * Null means events from any controller are accepted.
     */
    private Controller controller;

    /**
     * The effect is copied because setUser and notifyEffect change its power and cost, and a
     * shared preset would carry those changes between instances.
     */
    public Attack(int attackid, String name, int cost, float cooldown, TargetMode target, ProgramPreset effect) {
        this.rangeStart = -1;
        this.rangeEnd = -1;
        this.attackId = attackid;
        this.setNameKey(name);
        this.energyCost = cost;
        this.cooldown = cooldown;
        this.parent = target;
        if (effect != null) {
            this.effect = effect.copy();
        }
    }

    /**
     * Controllers are compared by reference, and an unset controller matches every event.
     */
    public final boolean matchesController(EmptyTouchEvent evt) {
        if (this.controller != null && this.controller != evt.controller) {
            return false;
        }
        return true;
    }

    public final void setNameKey(String key) {
        this.nameKey = Localization.findOrAddKey(key);
    }

    public final int getCost() {
        return this.energyCost;
    }

    public final BattleEntity getUser() {
        return this.user;
    }

    public final BattleEntity getTarget() {
        return this.target;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final int getRangeStart() {
        return this.rangeStart;
    }

    public final int getRangeEnd() {
        return this.rangeEnd;
    }

    public abstract Attack copy();

    public final ProgramPreset getEffect() {
        return this.effect;
    }

    @Override
    public String name() {
        return Localization.getString(this.nameKey);
    }

    public final void resetRange(int start, int end) {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    public final void activate(boolean active) {
        this.active = active;
    }

    /**
     * The damage is stored as the effect's cost, which toString then shows, for example "Sword:
     * 80".
     */
    public final void notifyEffect(int damage) {
        if (this.effect != null) {
            this.effect.setCost(damage);
        }
    }

    /**
     * e must be non-null whenever an effect or TargetMode is present, because its power and
     * element are read. Side 0 passes a null element filter, side 1 passes the user's own element,
     * and any other side passes the opposite element.
     */
    public void setUser(BattleEntity e) {
        this.user = e;
        if (this.effect != null) {
            this.effect.setPower(e.getPower());
        }
        if (this.parent != null) {
            this.target = this.parent.selector.select(e, this.parent.side == 0 ? null : (this.parent.side == 1 ? e.getElement() : e.getElement().opposite()));
        }
    }

    /**
     * Each start reloads the full cooldown, so restarting a running attack extends it rather than
     * resuming it.
     */
    public void startAttack() {
        if (this.user == null) {
            throw new NullPointerException("Tried starting an attack without a user! Call cast(BattleEntity user) first!");
        }
        this.cooldownTimer = this.cooldown;
        if (this.user.isAutoMode()) {
            InputDispatcher.activate(this);
        }
    }

    public void updateCooldown(float dt) {
        // The subtraction runs only while charged, because of the short-circuit. With cooldown 0.5
        // and dt 0.2 the timer goes to 0.3, then 0.1, then -0.1, which triggers finish.
        if (this.isCharged() && this.cooldownTimer != Float.NaN && (this.cooldownTimer -= dt) < 0.0f) {
            this.finish();
        }
    }

    public final void playCastAnimation() {
        this.sendAction("cast");
    }

    /**
     * For i = 2 the action sent is "attack_2".
     */
    public final void playAttackAnimation(int i) {
        this.sendAction(new StringBuilder("attack_").append(i).toString());
    }

    /**
     * A NullPointerException is thrown here if no user has been set.
     */
    private void sendAction(String name) {
        this.user.handleInput(name);
    }

    // Marks the first column (scanning from the faction's far side) in the given row that does not yet belong to the faction.
    public final void claimSlot(Faction faction, int nearest) {
        if (faction == Faction.NEUTRAL) {
            return;
        }
        // Enemies scan from the rightmost column (width - 1) downward, and the player side scans
        // from column 0 upward. With width 6 an enemy checks columns 5, 4 and so on. At most one
        // cell changes, and a row already fully owned is left as is.
        boolean left = faction == Faction.ENEMY;
        BattleMap map = BattleMap.current;
        int i = left ? map.getWidth() - 1 : 0;
        while (left ? i >= 0 : i < map.getWidth()) {
            if (BattleMap.current.getOwner(i, nearest) != faction) {
                BattleMap.current.setFactionAt(i, nearest, faction);
                break;
            }
            i += (left ? -1 : 1);
        }
    }

    public final void fireCannonShot(int nearest, int y, float tx, boolean flip) {
        BattleUnit unit = new BattleUnit(this.effect, this.user.getElement(), tx, 0.0f, 0.0f);
        // A negative tx starts the shot at the column's left edge; otherwise it starts one cell
        // width further right. It is raised 14 units above the row's y.
        TravelingShot shot = new TravelingShot(ImageManager.getDrawable("b_cannonshot"), flip, BattleMap.current.columnX(nearest) + (tx < 0.0f ? 0 : BattleMap.current.getCellSize()), BattleMap.current.rowY(y) + 14.0f, unit);
        Battle.instance.addEffect(shot);
    }

    public final void fireAt(int x, int y, float tx, float ty, float dmg) {
        // Only ty and the cell position reach the projectile; it takes the effect and the user's
        // element.
        this.spawnProjectile(new BattleUnit(this.effect, this.user.getElement(), 0.0f, ty, 0.0f), x, y);
    }

    public final void fireAtWithAction(int x, int y, float ty, float vy, Sprite sprite) {
        this.spawnProjectile(new BattleUnit(this.effect, this.user.getElement(), 0.6f, vy, sprite), x, y);
    }

    /**
     * Static, so calls through this behave the same as a call through the class name.
     */
    public static void spawnProjectile(BattleUnit proj, int x, int y) {
        Battle.instance.addAnimation(x, y, proj);
    }

    public final float getCharge() {
        return this.cooldownTimer;
    }

    /**
     * Zero or negative counts as not charged, which covers both a fresh attack and one after
     * finish.
     */
    public final boolean isCharged() {
        if (this.cooldownTimer > 0.0f) {
            return true;
        }
        return false;
    }

    /**
     * This undoes the InputDispatcher.activate from startAttack. Zeroing the timer stops further
     * countdown.
     */
    public void finish() {
        this.cooldownTimer = 0.0f;
        InputDispatcher.remove(this);
    }

    /**
     * Events are ignored by default; subclasses may override this method because it is not final.
     */
    @Override
    public boolean onEvent(EmptyTouchEvent evt) {
        return false;
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public String toString() {
        // With a cost of 0 or no effect, only the localized name is returned.
        return new StringBuilder(String.valueOf(this.name())).append(this.effect != null && this.effect.getCost() > 0 ? new StringBuilder(": ").append(this.effect.getCost()).toString() : "").toString();
    }

    public final void setController(Controller controller) {
        this.controller = controller;
    }

    @Override
    public int compareTo(Object o) {
        // Orders ascending by attackId. Passing a non-Attack throws ClassCastException.
        Attack a = (Attack)o;
        return Integer.compare(this.attackId, a.attackId);
    }
}
