/*
 * A battle participant drawn as a widget that owns health, clamped combat stats, a turn gauge, a
 * stance gauge, status effects and a list of skills, and runs its own AI mode switching and
 * casting each frame. loadData fills stats and skills from EntityData, and runModes picks the
 * starting mode. A cast goes through three steps: startCast records castSkill and builds
 * pendingAction, act promotes it to castAction once the gauge holds its cost and the target is in
 * range, and endCast clears it. castKeys and exclusiveEntity are static, so every instance shares
 * them. Every setX/setY re-registers the entity on BattleMap.current's tile grid.
 */
package com.norlatra.vg.battle.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.assets.hud.HudIcons;
import com.norlatra.vg.graphics.VisualAssets;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.AbilityData;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.ai.mode.AiProfile;
import com.norlatra.vg.ai.mode.Selector;
import com.norlatra.vg.entity.ai.Behavior;
import com.norlatra.vg.tileeffect.TileEffect;
import com.norlatra.vg.tileeffect.TileEffectType;
import com.norlatra.vg.battle.effect.EffectBase;
import com.norlatra.vg.statuseffect.StatusManager;
import com.norlatra.vg.statuseffect.StatusType;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.map.Terrain;
import com.norlatra.vg.combat.stats.Countable;
import com.norlatra.vg.combat.stats.StatBar;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.audio.MusicTrack;
import com.norlatra.vg.audio.SoundEvent;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.sprite3.Widget;
import com.norlatra.vg.popup.AttackDisplayerPool;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.voc.Element;

public class BattleEntity extends Widget implements Countable {
	/**
	 * -256 on both axes marks "not on any tile"; syncTile uses it to skip the moved event on first
	 * placement.
	 */
	private static final int FIELDTILEX = -256;
	private static final int FIELDTILEY = -256;

	private EntityData data;

	public static void clearCastKeys() {
		castKeys.clear();
	}
	/**
	 * Holds name()+"CAST"+skill id for each unique skill whose cast has started; canCastNow
	 * refuses a unique skill whose key is present, and endCast removes the key.
	 */
	private static Array<String> castKeys = new Array<String>(5);

	/**
	 * Set by act when a meteor skill starts; while it is set, every other entity's act only
	 * updates health. endCast clears it.
	 */
	private static BattleEntity exclusiveEntity;
	public static boolean hasExclusiveEntity() {
		if(exclusiveEntity != null) return true;
		else return false;
	}

	StatBar health;

	private AbilityData[] skills;
	private AbilityData castSkill;

	private AiProfile[] modes;

	private boolean facingLeft;

	private int lockDepth;
	private boolean autoMode;
	private Behavior activeAction;

	private Attack castAction;
	private Attack pendingAction;
	private ProgramPreset hitModifier;
	int level;

	private boolean hudVisible = true;
	private com.norlatra.vg.voc.Element affinity;
	private boolean ready = false;
	private boolean waiting = false;

	Faction element;

	private boolean blocking=false;

	private int power;
	private int armor;
	private int agility;

	AnimatedSprite turnGauge;
	CrushGauge stance;

	public void setHealth(StatBar health) {
		this.health = health;
	}

	public void setAutoMode(boolean autoMode) {
		this.autoMode=autoMode;
	}

	public boolean isAutoMode() {
		return autoMode;
	}

	public BattleEntity(EntityData data) {
		this(data.name(), data.getHealth());
		loadData(data);
	}

	/**
	 * data is stored even when null, but a null return leaves all earlier stats untouched.
	 * currentMode is reset so runModes starts again from modes[0].
	 */
	public void loadData(EntityData data) {
		this.data=data;
		if(data == null) return;
		setName(data.name());
		setAffinity(data.element);
		setHealthValue(data.getHealth());
		setBinding(data.patchwork);
		// The gauge's frame count sets how many segments it fills; tickTurnGauge plays a sound as
		// each whole frame is crossed.
		turnGauge.setFrameCount(data.vsgLv);
		setPower(data.attack);
		setArmor(data.defense);
		setAgility(data.speed);
		// Level feeds the elemental weakness and resistance formulas in takeHit.
		setLevel(data.elementalRes);
		AbilityData[] temp =data.attacks.shrink();
		skills = new AbilityData[temp.length];
		for(int i=0; i<skills.length; i++) {
			// Each entry is replaced by its copy() result, and later decrementUses calls act on
			// these objects.
			skills[i]=temp[i].copy();
		}
		modes = data.attackModes.shrink();
		currentMode=null;
		runModes();
	}

	public BattleEntity(String name, int hp) {
		this(name, new StatBar(hp), Element.NORMAL);
	}

	/**
	 * turnGauge must exist here because loadData sets its frame count.
	 */
	private BattleEntity(String name, StatBar health, com.norlatra.vg.voc.Element affinity) {
		super(name, 0.0f, 0.0f);
		this.health = health;
		this.affinity= affinity;
		turnGauge= new AnimatedSprite();
		stance = new CrushGauge(this);
		hitModifier = new ProgramPreset();
		statusParticles = new StatusManager(this);
		statusEffects = new BattleUtils(this);
	}

	public EntityData getData() {
		return data;
	}

	public int getSpawnIndex() {
		if(data == null) return -1;
		return data.id;
	}

	public void setFacingLeft(boolean facingLeft) {
		if(this.facingLeft != facingLeft) {
			this.facingLeft= !this.facingLeft;
		}
	}

	public boolean isFacingLeft() {
		return facingLeft;
	}
	public int getPower() {
		return power;
	}
	/**
	 * Stats are clamped to 0..200, so 250 is stored as 200 and -5 as 0.
	 */
	public void setPower(int power) {
		if(power<0) power = 0;
		if(power> 200) power=200;
		this.power = power;
	}
	public int getArmor() {
		return armor;
	}
	public void setArmor(int armor) {
		if(armor<0) armor = 0;
		if(armor> 200) armor=200;
		this.armor = armor;
	}
	public int getAgility() {
		return agility;
	}

	public void setAgility(int agility) {
		if(agility<0) agility = 0;
		if(agility> 200) agility=200;
		this.agility = agility;
		updateTurnGaugeSpeed();
	}

	public void resetTurnGauge() {
		turnGauge.setSpeed(0);
	}

	public void updateTurnGaugeSpeed() {
		// tickTurnGauge divides delta by this speed, so a lower value fills faster: agility 0
		// gives 2.0 and agility 200 gives 0.5, four times as fast. A speed of 0, as set by
		// resetTurnGauge, stops filling.
		turnGauge.setSpeed(2-agility*0.0075f);
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		if(level<0) level = 0;
		if(level> 200) level=200;
		this.level = level;
	}

	/**
	 * Time spent in the current mode; it grows in act only outside auto mode, is compared with the
	 * mode's timeout and is reset by add.
	 */
	private float elapsed;

	private AiProfile currentMode;
	private Selector cursor;

	/**
	 * Checks transitions in a fixed order (timeout, health at or above max, health below min, all
	 * attacks exhausted) and repeats with the new mode. It stops on the first pass that leaves
	 * currentMode unchanged. Example: fraction 0.3 with healthMin 0.5 switches to healthMinSwitch,
	 * then that mode is checked too. A timeout of -1 means none.
	 */
	private void runModes() {
		while(modes != null && modes.length>0) { // go through modes until we find one we can switch into
			AiProfile temp= currentMode;
			if(currentMode== null) { // first mode
				add(modes[0]);
			} else if(temp.getTimeout() != -1 && temp.getTimeout()< elapsed) {
				selectMode(temp.getTimeoutSwitch());
			} else if(temp.getHealthMaxSwitch() != null && temp.getHealthMax()<=health.getFraction()) {
				selectMode(temp.getHealthMaxSwitch());
			} else if(temp.getHealthMinSwitch() != null && temp.getHealthMin()>health.getFraction()) {
				selectMode(temp.getHealthMinSwitch());
			} else if(temp.hasOnEmpty() && isModeReady()) {
				selectMode(temp.getOnEmpty());
			}
			if(temp == currentMode) break;
		}
	}

	public void selectMode(String name) {
		// A null name passes this guard but matches no mode, and an unknown name changes nothing.
		if(name == null || currentMode== null || !currentMode.getName().equals(name)) {
			for(int i=0; i<modes.length; i++) {
				if(modes[i].getName().equals(name)) {
					add(modes[i]);
					return;
				}
			}
		}
	}

	/**
	 * If every attack of the new mode is already used up and it names an onEmpty mode, control
	 * jumps straight there before any setup. The behavior object is rebuilt only when AI level or
	 * type differs, so modes that share both keep its state.
	 */
	private void add(AiProfile t) {
		if(currentMode == t) return;
		currentMode=t;
		if(anchorOffsetY(currentMode) && t.hasOnEmpty()) {
			selectMode(t.getOnEmpty()); return;
		}
		Gdx.app.debug("Battle", "Entity "+ name() +" changed mode to "+ t.getName());

		resetTint();

		if(activeAction== null || activeAction.getLevel() != t.getAiLevel()||activeAction.getType() != t.getAiType()) {
			activeAction = t.getAiType().create(t.getAiLevel());
			if(activeAction!= null)
				activeAction.setOwner(this);
		}

		cursor = t.pickAttack().copy();
		elapsed=0;
	}


	private boolean isModeReady() {
		return anchorOffsetY(currentMode);
	}


	/**
	 * Returns true when every attack id in the profile is out of uses, per isActionReady; an empty
	 * attack list also gives true.
	 */
	private boolean anchorOffsetY(AiProfile profile) {
		Array<Integer> attacks = profile.getAttacks();
		for(int i=0; i<attacks.size; i++) {
			if(!isActionReady(attacks.get(i))) {
				return false;
			}
		}
		return true;
	}

	public AiProfile getCurrentMode() {
		return currentMode;
	}

	private BattleUtils statusEffects;
	private TileEffect behavior;
	private StatusManager statusParticles;

	public StatusManager getStatusEffects() {
		return statusParticles;
	}

	public Faction getElement() {
		return element;
	}

	public void setElement(Faction element) {
		this.element = element;
	}

	private int tileX = FIELDTILEX;
	int tileY = FIELDTILEY;
	private int tileWidth;
	int tileHeight;


	/**
	 * Both edges are inclusive, so zero width and height still match the entity's own tile.
	 */
	public boolean containsPoint(int x, int y) {
		if(tileX <=x && x<= tileX + tileWidth && tileY<=y && y<=tileY + tileHeight) {
			return true;
		} else return false;
	}

	/**
	 * The arguments are ignored; only the size is zeroed.
	 */
	public void clearBounds(int x, int y) {
		this.tileWidth=0;
		this.tileHeight=0;
	}

	public void setBlocking(boolean blocking) {
		this.blocking=blocking;
	}
	public boolean isBlocking() {
		return blocking;
	}

	public void setAffinity(com.norlatra.vg.voc.Element affinity) {
		if(affinity != null) this.affinity = affinity;
	}

	public com.norlatra.vg.voc.Element getAffinity() {
		return affinity;
	}

	public AnimatedSprite getTurnGauge() {
		return turnGauge;
	}

	public float getTurnGaugeValue() {
		return turnGauge.getFrame();
	}

	public CrushGauge getStance() {
		return stance;
	}

	/**
	 * Nested lock counter that is ignored entirely while a non-interruptible skill is set. Only
	 * the first lock (depth 0 to 1) cancels the tile behavior and any pending or running cast.
	 * canAct needs the depth back at 0.
	 */
	public void lockSkills() {
		if(castSkill == null || castSkill.isInterruptable()) {
			lockDepth++;
			if(lockDepth == 1) {
				if(behavior != null) {
					behavior.finish();
					behavior=null;
				}
				if(castAction!= null) {
					endCast();
				}
			}
		}
	}
	public boolean unlockSkills() {
		if(lockDepth>0) {
			lockDepth--;
			return true;
		}
		return false;
	}

	public boolean canAct() {
		if(lockDepth != 0 || !health.hasValue()) return false;
		return true;
	}

	/**
	 * In auto mode the first skill with uses left is started, and the result of startCast is
	 * returned. Otherwise the AI cursor is used only when nothing is pending or running. If the
	 * cursor's id matches no skill, the cursor moves on and false is returned. A failed startCast
	 * returns false without advancing.
	 */
	public boolean tryAutoAction() {
		if(autoMode) { // in auto mode we just pick first available attack
			for(int i=0; i<skills.length; i++) {
				if(skills[i].getUses() <= 0) continue;
				return startCast(skills[i]);
			}
			return false;
		} else if(cursor != null && castSkill == null && castAction== null) {
			int attackId = cursor.getCurrent();
			if(attackId != -1) {
				for(int i=0; i< skills.length; i++) {
					if(skills[i].getId() != attackId) continue;
					if(startCast(skills[i])) {
						cursor.advance();
						attackId = cursor.getCurrent();
						// Drops following attack ids that have no uses left so the next call
						// doesn't stall on them. The loop stops once the whole mode is exhausted,
						// which runModes handles through onEmpty.
						while(!isModeReady() && attackId != -1 && isActionReady(attackId)) {
							cursor.removeAttack(attackId);
							cursor.advance();
							attackId = cursor.getCurrent();
						}
						return true;
					} else return false;
				}
			}
			cursor.advance();
			return false;
		}
		return false;
	}

	/**
	 * Returns false while the skill still has uses, and true when it has none or when no skill has
	 * that id.
	 */
	private boolean isActionReady(int attackId) {
		for(int i=0; i< skills.length; i++) {
			if(skills[i].getId() == attackId) {
				if(skills[i].hasUses()) {
					return false;
				}else {
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * Only records the intent; act starts the attack later, once the turn gauge covers
	 * pendingAction's cost.
	 */
	public boolean startCast(AbilityData w) {
		if(isCasting()) {
			return false;
		}
		castSkill=w;
		if(castSkill != null) {
			pendingAction=castSkill.build();
			pendingAction.setUser(this);
			EventBus.trigger(EventType.BATTLE_OBJECT_CAST, this, castSkill);
			return true;
		}
		return false;
	}


	public Attack getPendingAction() {
		return pendingAction;
	}

	public boolean isCasting() {
		if(castAction != null || castSkill != null) return true;
		else return false;
	}

	/**
	 * Invincibility, meteor exclusivity and the unique key are applied only when act starts the
	 * attack, so they are undone only when castAction was set. A skill that was only pending just
	 * clears castSkill.
	 */
	public void endCast() {
		if(!isCasting()) return;
		refreshAnchor();
		boolean started = castAction != null;
		if(castAction != null) {
			castAction.finish();
		}
		castAction=null;

		if(castSkill != null) {
			if(started && castSkill.isInvincible()) blocking=false;

			if(started && castSkill.isMeteor()) {
				exclusiveEntity=null;
			}
			if(started && castSkill.isUnique()) {
				castKeys.removeValue(name()+"CAST"+ castSkill.getId(), false);
			}
			castSkill =null;
		}
	}

	/**
	 * Returns false for a dead or blocking target and true otherwise, even when the hit kills. A
	 * blocked hit shows a BLOCKED popup and applies no damage or statuses.
	 */
	public boolean takeHit(ProgramPreset hit) {
		if(!health.hasValue()) return false;
		EventBus.trigger(EventType.BATTLE_OBJECT_HIT, this, hit);
		if(blocking) {
			showHitEffect(-1);
			Battle.instance.addObject((ScreenObject) AttackDisplayerPool.obtain("BLOCKED",
					recomputeBounds() + (facingLeft ? -getContentWidth() : getContentWidth()) * 0.5f,
					applyTint() + getContentHeight() * 0.5f, 2.0f));
			EventBus.trigger(EventType.BATTLE_OBJECT_DAMAGE_BLOCKED, this, hit);
			return false;
		} else if(hit.getCost()>0) {
			float weakness = 1;
			if(hit.getElement() != null) {
				if(hit.getElement().isStrongAgainst(this.affinity)) {
					showHitEffect(1);
					// The weakness divisor is below 1 here and raises damage: at level 0 it is
					// 1/1.5, so damage times 1.5; at level 100 it is 1/2.45, so times 2.45.
					weakness = 1.0f / (0.0001f*level*level - 0.0005f*level + 1.5f);
				} else if(this.affinity.isStrongAgainst(hit.getElement())) {
					showHitEffect(2);
					// A resisted hit divides damage: by 3 at level 0 and by 1.5 at level 100. The
					// curve stays above 1.4 for levels 0..200.
					weakness = 1.0f * (0.0001f*level*level - 0.025f*level + 3.0f);
				} else {
					showHitEffect(0);
				}
			}
			int cost = computeDamageDealt(hit, weakness);

			// When several units are on the field and the parties aren't mixed, stance gain for
			// non-auto entities is scaled by 0.9 and damage to auto entities is doubled.
			int vsgBoost = (Battle.instance.hasMultipleUnits() && !Battle.instance.hasMixedParties()) ? 1 : 0;
			if(!stance.isActive()) {
				float temp = vsgBoost > 0 && !autoMode ? 0.9f : 1.0f;
				stance.rise(cost*temp);
			}
			takeDamage( (int)((cost*(vsgBoost > 0 && autoMode ? 2.0f : 1.0f))), true);

			if(!isBlinking()) {
				startBlink(0.06f, 2, 2, 2, 2);
			}
		}

		// Statuses are applied only if the target survived; burn on fire types and poison on
		// nature types are skipped.
		if(health.hasValue()) {
			EntitySlot[] list = hit.getActions();
			for(int i=0; i<list.length; i++) {
				if(list[i].entity == StatusType.BURN && affinity == Element.FIRE) {
					// failed to burn a fire type
				} else if(list[i].entity == StatusType.POISON && affinity == Element.NATURE) {
					// failed to poison a nature type
				} else {
					statusParticles.add(list[i]);
				}
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * -1 is immune, 1 weakness, 2 resist, and anything else is a normal hit; the same drawable is
	 * used for all of them.
	 */
	private void showHitEffect(int type) {
		SoundEvent sndevent = BattleSounds.normalHit;
		String effect ="hit_1_alt";
		if(type == -1) {
			sndevent = BattleSounds.immuneHit;
		} else if(type == 1) {
			sndevent =BattleSounds.weaknessHit;
		} else if(type == 2) {
			sndevent = BattleSounds.resistHit;
		}
		SoundManager.playEvent(sndevent);
		placeFloatingText(new EffectBase(ImageManager.getDrawable(effect)));
	}

	public void placeFloatingText(EffectBase tex) {
		tex.setX(recomputeBounds() + getHudOffsetX()
				+ (facingLeft ? -getContentWidth() : getContentWidth()) * 0.5f);
		tex.setY(applyTint() + 14.0f +getContentHeight() * 0.25f);
		tex.setLayer(getLayer() + 1);
	}

	public void heal(int amount, boolean visual) {
		if(health.hasValue()) {
			if(visual) {
				tint(0.4f,1f,0.4f, 1.5f);
				SoundManager.playEvent(BattleSounds.heal);
			}
			EventBus.trigger(EventType.BATTLE_OBJECT_HEALED, this);
			health.increase(amount);
		}
	}

	public void eject(int amt) {
		statusParticles.expire(amt);
		tint(1f, 1f, 1f, 1f);
	}

	public void tint(float r, float g, float b, float a) {
		tintWith(false, r,g,b,a);
	}

	/**
	 * Colours one of two shared static sprites and attaches it to this entity as a temporary
	 * overlay at its center.
	 */
	public void tintWith(boolean light, float r, float g, float b, float a) {
		Sprite temp = light ? VisualAssets.attRegenReverseSprite : VisualAssets.attRegenSprite;
		temp.setColor(r, g, b, a);
		addTemporary(temp, Anchor.CENTER);
	}

	/**
	 * setX and setY each call syncTile, so the tile may be re-registered twice, once with the new
	 * column and the old row.
	 */
	public void setTile(int l, int t) {
		setX(BattleMap.current.columnX(l));
		setY(BattleMap.current.rowY(t));
	}

	public void clearBounds() {
	}

	/**
	 * The tile is read at the same +20/+14 offsets the HUD uses. The entity is removed from the
	 * old tile and placed on the new one.
	 */
	private void syncTile() {
		BattleMap current = BattleMap.current;
		if(current == null) return;
		int tileX = current.columnAt(recomputeBounds() + 20);
		int tileY = current.rowAt(applyTint() + 14);
		if(this.tileX != tileX || this.tileY != tileY) {
			int oldX = this.tileX, oldY = this.tileY;
			removeFromTile(this.tileX, this.tileY, this);
			boolean movedFromTile = oldX != -256 && oldY != -256;
			this.tileX = tileX;
			this.tileY = tileY;
			placeOnTile(this.tileX, this.tileY, this);
			if(movedFromTile) EventBus.trigger(EventType.BATTLE_OBJECT_MOVED, this, tileX, tileY);
		}
	}

	public void setTileEffect(TileEffectType type, Object ...args) {
		EventBus.trigger(EventType.BATTLE_OBJECT_MOVED, this);
		// An unknown type leaves behavior null, and any previous behavior is replaced without
		// finish().
		behavior = statusEffects.getHandler(type);
		if(behavior != null) behavior.setup(args);

	}

	public TileEffect getBehavior() {
		return behavior;
	}

	public boolean isBehaviorRunning() {
		if(behavior != null && !behavior.isDone()) {
			return true;
		} else return false;
	}

	public boolean canMove() {
		return canMoveOrRest(true);
	}

	/**
	 * When mov is true, a cast that is still waiting to become active also blocks.
	 */
	public boolean canMoveOrRest(boolean mov) {
		if(!isBehaviorRunning() && canAct() && (!mov || castAction == null || castAction.isActive())) return true;
		else return false;
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		syncTile();
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		syncTile();
	}

	public int getTileX() {
		return tileX;
	}

	public int getTileY() {
		return tileY;
	}

	public void die() {
		BattleMap.current.clearEntity(this);
		health.setValue(0);
		// Setting blocking makes later takeHit and takeDamage calls do nothing.
		blocking=true;
		statusParticles.clearAll();
		SoundManager.playEvent(BattleSounds.defeated);
		EventBus.trigger(EventType.BATTLE_OBJECT_DIED, this);
	}

	/**
	 * Each frame runs in this order: exclusive check, dead check, tile sync, behavior, health,
	 * statuses, stance, then the gauge and casting only while canAct, and runModes last.
	 */
	@Override
	public void act(float delta) {
		if(exclusiveEntity != null && exclusiveEntity != this) {
			updateHealth(delta);
			return;
		}
		super.act(delta);
		if(!health.hasValue()) return;
		syncTile();
		if(behavior != null) {
			behavior.update(delta);
			if(behavior.isDone()) behavior =null;
		}
		updateHealth(delta);

		statusParticles.update(delta);
		stance.update(delta);
		if(canAct()) {
			tickTurnGauge(delta);
			if(castSkill != null && canCastNow()) {
				boolean inRange= false;
				if(castSkill != null) {
					BattleEntity target = pendingAction.getTarget();
					// check if target is in range
					if(castSkill.isAlign() && target != null) {
						// -1 means no limit on that axis, values of 0 or more are the maximum tile
						// distance, and any other negative never matches. Example: start 2, end -1
						// accepts a target two columns away in any row.
						int dx = pendingAction.getRangeStart();
						int dy = pendingAction.getRangeEnd();
						boolean dxt = dx == -1;
						boolean dyt = dy == -1;
						if(dx >= 0) dxt = Math.abs(target.tileX - tileX) <= dx;
						if(dy >= 0) dyt = Math.abs(target.tileY - tileY) <= dy;
						inRange = dxt && dyt;
					} else inRange = true;
				}
				// Starting a cast spends the gauge cost and one use, and applies invincibility,
				// meteor exclusivity and the unique key.
				if(inRange && castSkill != null && castAction == null && canCastNow()) {

					float cost =  pendingAction.getCost();
					turnGauge.consume(cost);

					castSkill.decrementUses();
					if(castSkill.isInvincible()) blocking=true;

					if(castSkill.isMeteor()) {
						exclusiveEntity = this;
					}
					if(castSkill.isUnique()) {
						castKeys.add(name()+"CAST"+ castSkill.getId());
					}

					if(pendingAction != null && castAction == null) {
						castAction=pendingAction;
						ProgramPreset effect = castAction.getEffect();
						if(effect != null) {
							// The stored modifier's element overrides only when set, its cost is
							// added and its actions are appended. The modifier is then reset, so
							// it applies to one cast only.
							ProgramPreset elements = hitModifier;
							if(elements.getElement() != null) effect.setElement(elements.getElement());
							effect.setCost(effect.getCost() + elements.getCost());
							effect.addActions(elements.getActions());
						}
						ProgramPreset elements = hitModifier;
						elements.setElement(null);
						elements.setCost(0);
						elements.setActions(new EntitySlot[0]);
						castAction.startAttack();
						Battle.instance.addEffect(AttackDisplayerPool.obtain(castAction.name().toUpperCase(), recomputeBounds() + 20, applyTint() + getContentHeight() + 14+3));
						EventBus.trigger(EventType.BATTLE_OBJECT_CAST, this, castAction);
					}
				}
			}
			if(castAction != null) {
				castAction.updateCooldown(delta);
				// The running cast ends as soon as it reports it is no longer charged.
				if(!castAction.isCharged()) endCast();
			}
			if(!autoMode) {
				if(activeAction != null) activeAction.update(delta);
				elapsed+=delta;
			}
		}
		runModes();
	}

	/**
	 * Paused during a cast. Each tick adds delta/speed, doubled in segment 3 and halved in segment
	 * 2; for example speed 1 and delta 0.25 in segment 3 adds 0.5. Each new whole frame plays a
	 * bar sound and a full gauge plays one and clamps; looping gauges stay silent.
	 */
	public void tickTurnGauge(float delta) {
		if(castAction != null) return;
		AnimatedSprite temp= turnGauge;
		if(!temp.isFinished() && temp.speed>0) {
			float value=delta / temp.speed;
			if(temp.frameIndex==3) {
				value *=2;
			} else if(temp.frameIndex==2) {
				value*=0.5f;
			}
			temp.frame+= value;
			int repeats = (int)temp.frame;
			if(temp.isFinished()) {
				if(!temp.looping) SoundManager.playEvent(BattleSounds.full);
				temp.frame=temp.frameCount;
			} else if(temp.repeats < repeats) {
				if(!temp.looping) {
					if(repeats ==1) {
						SoundManager.playEvent(BattleSounds.bar);
					} else if(repeats ==2) {
						SoundManager.playEvent(BattleSounds.barTwo);
					} else if(repeats ==3) {
						SoundManager.playEvent(BattleSounds.barThree);
					} else {
						SoundManager.playEvent(BattleSounds.barFour);
					}
				}
				temp.repeats= repeats;
			}
		}
	}

	public void updateHealth(float delta) {
		health.update(delta);
	}

	/**
	 * The gauge must already hold pendingAction's cost and no tile behavior may run. A unique
	 * skill must not already be running under this name.
	 */
	private boolean canCastNow() {
		return !isBehaviorRunning() && pendingAction != null && pendingAction.getCost() <= turnGauge.frame
				&& (castSkill == null || !castSkill.isUnique()
						|| !castKeys.contains(name()+"CAST"+ castSkill.getId(), false));
	}

	@Override
	public boolean isFinished() {
		// Finished only once dead and all colour channels plus alpha have faded to zero.
		if(!health.hasValue() && getRed() + getGreen() + getBlue() + getAlpha() == 0) return true;
		else return false;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y, float scaleX, float scaleY) {
		// Facing left is drawn by negating scaleX; the HUD elements follow the same offset
		// positions.
		super.draw(batch, x + getHudOffsetX(), y + 14, facingLeft ? -scaleX : scaleX, scaleY);
		if(hudVisible) {
			float hudX = x + 20;
			float hudY = y + 14;
			stance.draw(batch, recomputeBounds() + hudX - 14.5f, applyTint() + hudY - 5);
			health.draw(batch, recomputeBounds() + hudX, applyTint() + hudY - 9, true);
			statusParticles.draw(batch, recomputeBounds() + hudX - 14.5f, applyTint() + hudY - 4, facingLeft);
			if(autoMode) {
				HudIcons.autoIcon.draw(batch, recomputeBounds() + hudX, applyTint() + hudY + getContentHeight() + 2, 0, 0, -1);
			}
		}
	}

	private float getHudOffsetX() {
		return (facingLeft ? getContentWidth() : -getContentWidth()) * 0.5f + 20;
	}

	@Override
	public void update(float delta) {
		// Animations advance only while the entity can act, is holding "flinch" or dialogue is
		// hidden. Holding the current anchor's animation scales delta by bpm/100, so the default
		// 120 gives 1.2.
		if(canAct() || isHeld("flinch") || DialogueManager.instance.isHidden()) {
			if(isHeld(getAnchor()== null ? "" : getAnchor().name())) {
				if(MusicTrack.currentBpm > 0) {
					delta *= MusicTrack.currentBpm * 0.01f;
				} else {
					delta *= 120 * 0.01f; // 120 bpm by default
				}
			}
			super.update(delta);
		}
	}


	@Override
	public String getAnchorName() {
		return "idle";
	}

	public void setHudVisible(boolean visible) {
		hudVisible = visible;
	}

	public void setHealthValue(int max) {
		health.setMax(max);
	}

	@Override public int getValue() {return health.getValue();}
	@Override public int getMax() {return health.getMax();}

	public void takeDamage(int amount, boolean effect) {
		// Ignored for dead targets, non-positive amounts or while blocking. Death runs die, then
		// endCast, then a stance reset.
		if(health.hasValue() && amount >0 && !blocking) {
			health.decrease(amount, effect);
			if(effect) EventBus.trigger(EventType.BATTLE_OBJECT_HURT, this);
			if(!health.hasValue()) {
				die();
				endCast();
				stance.reset();
			}
		}
	}


	public void receiveHeal(int amt) {
		heal(amt,true);
	}


	public boolean isAlive() {
		return health.hasValue();
	}

	public float getHealthFraction() {
		return health.getFraction();
	}

	/**
	 * The attacker's power minus armor is clamped to ±100 and mapped to a multiplier of
	 * (-0.00015p³+6.5p+1000)/1000: 1.0 at p=0, 1.5 at p=100, 0.5 at p=-100. Example: cost 10,
	 * p=100, weakness 1 gives ceil(15)=15. The ceiling makes any positive cost deal at least 1.
	 */
	private int computeDamageDealt(ProgramPreset hit, float weakness) {
		int cost = hit.getCost();
		int power = hit.getPower() - armor;
		if(power<-100) power =-100;
		if(power>100) power =100;

		int finalDamage = (int)Math.ceil(cost * (-0.00015 * Math.pow(power, 3) + 6.5 * power + 1000.0) * 0.001 / weakness);
		return finalDamage;
	}

	/**
	 * A tile is targetable when it isn't blocked, isn't owned by the opposite faction (a neutral
	 * entity skips that check) and isn't broken terrain.
	 */
	public boolean isTargetable(int x, int y) {
		if(!isTileBlocked(x,y) && (element == Faction.NEUTRAL || BattleMap.current.getOwner(x, y) != element.opposite()) && BattleMap.current.getTerrain(x, y) != Terrain.BROKEN) {
			return true;
		} else return false;
	}

	/**
	 * These static helpers pass straight through to BattleMap.current, which must be set.
	 */
	public static void placeOnTile(int x, int y, BattleEntity target) { BattleMap.current.placeEntity(x, y, target); }

	public static boolean isTileBlocked(int x, int y) { return BattleMap.current.isBlocked(x, y); }

	public static void removeFromTile(int tileX, int tileY, BattleEntity self) { BattleMap.current.removeEntity(tileX, tileY, self); }

	public Faction getFaction() { return element; }
	public void playAnimation(String state) { handleInput(state); }
	public void resetVisuals() { refreshAnchor(); }
	public void tintFor(float time, float r, float g, float b, float a) { startBlink(time, r, g, b, a); }
	public void flash(float r, float g, float b, float a) { setTint(r, g, b, a); }
	public void shiftX(float x) { setX(x); }
	public void shiftY(float y) { setY(y); }
}
