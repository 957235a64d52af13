/*
 * Connects one battle entity to a player's input and role decks. enterBattle registers the
 * controller for input, loads the player's role decks, and resets the tint springs. onEvent maps
 * button presses to voice slots, which start a cast, or to role cycling. setRole retunes the red,
 * green and blue springs to the new role's average colour. update then animates those springs and
 * the per-slot bounces frame by frame, and applyColor writes the spring values onto the entity as
 * a tint. The static loadTitleAssets only builds the title-screen sprites and shares no state with
 * the rest.
 */
package com.norlatra.vg.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.profile.CardDeck;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.skills.ControllerInputSkill;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.b.attack.AbilityData;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.ui.lobby.SelectionScreen;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.voc.Tier;
import com.norlatra.vg.voc.Voc;

public class BattleController implements InputHandler {

    //Handles role switch state for the assigned entity
    private BattleEntity battle;

    private ControllerInputSkill player;
    //Current role index
    private int roleIndex;
    private CardDeck[] roles;

    /**
     * Four bounce ranges, one for each voice slot 0 to 3 that onEvent can reach; playVoice kicks
     * one and update decays all of them.
     */
    private FloatRange[] bounces;

    /**
     * True while a role switch tint is rising; it also picks the direction every stepToward call
     * takes.
     */
    private boolean switching;
    private FloatRange springRed, springGreen, springBlue, springAlpha; 

    public static Sprite studioLogo;
    public static Sprite creditLogo;

    public static Sprite titleLogo;
   
    public BattleController(ControllerInputSkill player) {
        this.player = player;
        springRed = new FloatRange(1,2,4);
        springGreen = new FloatRange(1,2,4);
        springBlue = new FloatRange(1,2,4);
        springAlpha = new FloatRange(1,2,4);

        bounces = new FloatRange[4];

        for(int i = 0; i < bounces.length; i++) {
            bounces[i] = new FloatRange(0,0.6f, 5F);
        }
    }

    public final void enterBattle(BattleEntity entity) {
        InputDispatcher.activate(this);

        // In multi-unit battles the deck comes from the profile at the entity's position in
        // Battle.instance.objects, found by identity (the true argument).
        if(Battle.instance.hasMultipleUnits()) {
            setTeam(SelectionScreen.instance.getPlayerProfile(Battle.instance.objects.indexOf(entity, true)));
        } else {
            setTeam(ProgramManager.instance.getCurrentDeck());
        }

        // This reset runs after setTeam, so any switch effect that setTeam's setRole started is
        // cancelled and the entity enters with all springs at their minimum.
        this.battle = entity;
        switching = false;
        springRed.jumpToMin();
        springGreen.jumpToMin();
        springBlue.jumpToMin();
        springAlpha.jumpToMin();
    }

    private void setTeam(Deck playerDeck) {
        // A null deck leaves the previous roles and role index untouched.
        if(playerDeck == null) {
            return;
        }
        roles = playerDeck.getSlots();
        setRole(playerDeck.getSelected(), true);
    }

    public final void update(float delta) {
        // While switching, the springs climb; once red, green and blue all reach max the flag
        // drops. The same stepToward calls then run them back down until all three are at min.
        // Alpha is not part of either check.
        if(switching) {
            updateSprings(delta);
            if(springRed.isAtMax() && springGreen.isAtMax() && springBlue.isAtMax()) {
                switching = false;
            }
        } else {
            if(!springRed.isAtMin() || !springGreen.isAtMin() || !springBlue.isAtMin()) {
                updateSprings(delta);
            }
        }

        for(int i = 0; i < bounces.length; i++) {
            bounces[i].stepDown(delta);
        }
    }

    private void updateSprings(float delta) {
        springRed.stepToward(switching, delta);
        springGreen.stepToward(switching, delta);
        springBlue.stepToward(switching, delta);
        springAlpha.stepToward(switching, delta);
        applyColor();
    }

    private void applyColor() {
        // The tint is written only while an entity is assigned and alive; otherwise the spring
        // values change but nothing is drawn with them.
        if(battle != null) {
            if(battle.isAlive()) {
                battle.setTint(springRed.getValue(), springGreen.getValue(), springBlue.getValue(), springAlpha.getValue());
            }
        }
    }

    //Rotates through player's roles;
    private void cycleRole(int direction) {
        if(roleIndex == -1) { return; }
        int newRoleIndex = roleIndex + direction;
        // Wraps the index in both directions, e.g. with 3 roles, index 0 and direction -1 gives
        // -1, then 2. With a single role the result equals the current index, so nothing happens
        // and no sound plays.
        while(newRoleIndex < 0) { newRoleIndex += roles.length; }
        while(newRoleIndex >= roles.length) { newRoleIndex -= roles.length; }
        if(newRoleIndex != roleIndex) {
            setRole(newRoleIndex, true);
            SoundManager.playEvent(BattleSounds.closeInterface);
        }
    }

    //New role
    public final void setRole(int index, boolean switchEffect) {
        // Selecting the current index returns before the effect or the event, so repeats cost
        // nothing.
        if(roleIndex == index) { return; }
        roleIndex = index;
        if(switchEffect) {
            Color color = roles[index].getAverageColor();
            if(color != null) {
                springRed.jumpToMin();
                // Each channel's range and speed scale with that colour component, e.g. r = 0.5
                // gives a range of 1.5 and a speed of 2. Alpha is only reset to its minimum.
                springRed.setRange(1 + color.r);
                springRed.setSpeed(color.r * 4);

                springGreen.jumpToMin();
                springGreen.setRange(1 + color.g);
                springGreen.setSpeed(color.g * 4);

                springBlue.jumpToMin();
                springBlue.setRange(1 + color.b);
                springBlue.setSpeed(color.b * 4);

                springAlpha.jumpToMin();
              
                switching = true;
                applyColor();
            }
        }
        // Fired for every real change, even when switchEffect is false or the role has no average
        // colour.
        EventBus.trigger(EventType.BATTLE_PLAYER_ROLE_SWITCHED, index);
    }

    public final int getRole() {
        return roleIndex;
    }

    public final CardDeck getRoleAt(int index) {
        if(roles == null) {
            return null;
        } else {
            // An out-of-range index, including -1, falls back to the first role rather than
            // returning null.
            if(index >= 0 && index < roles.length) {
                return roles[index];
            }
        }
        return roles[0];
    }

    public final Color getRoleColor(int index) {
        CardDeck card;
        if((card = getRoleAt(index)) == null) { return null; }
        return card.getAverageColor();
    }

    public final int getRoleCount() {
        if(roles == null) { return 0; }
        return roles.length;
    }

    public final boolean playVoice(int slot) {
        //Choose a voice to play
        bounces[slot].jumpToMax();

        CardDeck set;
        if((set = getRoleAt(roleIndex)) != null) {
            if(slot < 0 || slot >= set.size()) { return false; }
            Voc voc = (Voc)set.get(slot);
            // A cast starts only when nothing is already casting and the voc's level does not
            // exceed the current turn-gauge frame.
            if(battle != null && !battle.isCasting() && voc.getLevel() <= battle.getTurnGauge().getFrame()) {
                //Make a new attack using the voc and send to battle
                AbilityData data = new AbilityData(voc.getAttackId(), voc.getLevel(), false, false, (voc.getTier() == Tier.M),true, false, 1, voc.getEffectivePower(), voc.getElement());
                data.setLabel(voc.name());

                // The used event is sent before startCast, and the controller is attached
                // afterwards to whatever getPendingAction() returns.
                EventBus.trigger(EventType.BATTLE_PLAYER_VOC_USED, battle, voc);
                battle.startCast(data);
                battle.getPendingAction().setController(player.getController());
                return true;
            }
        }
        return false;
    }

    public final float getBounceOffset(int index) {
        float sub = bounces[index].getMaxValue() * 0.5f;
        // With m = getMaxValue() and v = getValue(), this is 1 - |v - m/2| + m/2, a peak shape: v
        // = 0 or v = m gives 1, and v = m/2 gives 1 + m/2. For example, m = 0.6 yields values from
        // 1.0 to 1.3.
        return 1 - Math.abs(bounces[index].getValue() - sub) + bounces[index].getMaxValue() * 0.5f;
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent event) {
        // Input counts only when an entity is assigned, it can act, and the battle is in state 2.
        if(battle != null && battle.canAct() && Battle.instance.isState(2)) {
            // A controller-less player accepts events from any controller; otherwise only its own
            // controller's events pass.
            if(player.getController() != null && event.controller != player.getController()) {
                return false;
            }
            // Checks run in this order and the first match wins: up, down, start and select go to
            // voice slots 0 to 3, while menu and back cycle the role backwards and forwards.
            if(event.isPressed()) {
                if(event.isUp()) {
                    return playVoice(0);
                }
                if(event.isDown()) {
                    return playVoice(1);
                }
                if(event.isStart()) {
                    return playVoice(2);
                }
                if(event.isSelect()) {
                    return playVoice(3);
                }
                if(event.isMenu()) {
                    cycleRole(-1);
                    return true;
                }
                if(event.isBack()) {
                    cycleRole(1);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        // Touch events are never consumed here.
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    public final void setRoles(CardDeck[] roles) {
        this.roles = roles;
    }

    public static void loadTitleAssets() {
        studioLogo = new Sprite(new Texture("images/general/title/norlaTra.png"));
        creditLogo = new Sprite(new Texture("images/general/title/oddbahl.png"));

        Texture title = new Texture("images/general/title/title.png");
        
        // TextureRegion arguments are x, y, width and height in pixels within title.png.
        Sprite nameTitle = new Sprite(new TextureRegion(title,98,88, 159, 71));

        titleLogo = new Sprite(new TextureRegion(title, 0, 0, 216, 87));

        TextureRegion[] frames = new TextureRegion[4];

        for(int i = 0; i < frames.length; i++) {
            // Frames share origin (65, 88) and height 17, with widths 10, 11, 12 and 13; the
            // animation below ping-pongs through them every 0.065 seconds.
            frames[i] = new TextureRegion(title, 65, 88, 10 + i, 17);
        }

        Animation animation = new Animation(0.065F, frames);
        animation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        Sprite robot = new Sprite(animation);

        Sprite lowerLogo = new Sprite(new TextureRegion(title, 0, 88, 64, 64));
        Sprite icon0 = new Sprite(new TextureRegion(title, 65, 106, 32, 32));
        Sprite icon1 = new Sprite(new TextureRegion(title, 65, 106, 32, 32));
    }
}
