/*
 * Lets the player split stored data between a left amount converted to money and a right amount
 * converted to experience. onEvent picks a side and sets a speed of plus or minus 600 per second.
 * act moves that side's amount each frame and clamps it so the two amounts together stay within
 * the wallet's data. drawContent previews the results, and ConvertAction reads leftAmount,
 * rightAmount and wallet directly to apply them.
 */
package com.norlatra.vg.convert;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.message.Choice;
import com.norlatra.vg.message.DialogBox;
import com.norlatra.vg.game.menu.ItemMenu;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.util.Approacher;
import com.norlatra.vg.util.FloatRange;

public final class ConvertScreen extends DialogBox {

    /**
     * Shared tick timer: while an amount moves, each time stepUp returns false the range is reset
     * and a tick sound plays.
     */
    private FloatRange pulse = new FloatRange(.05f);
    Wallet wallet;
    /**
     * Amounts are fractional so they can grow by speed times delta; displays and spending use
     * Math.round.
     */
    float leftAmount;
    float rightAmount;
    private boolean rightSide;
    /**
     * Units per second. Only the side chosen by rightSide is set through setSpeed, and switchSide
     * zeroes the old side before flipping.
     */
    private float leftSpeed;
    private float rightSpeed;

    public ConvertScreen() {
        setWidth(220);
        setHeight(140);
        setLabels(new String[] {"Done"});
        setChoices(new Choice[] {new ConvertAction(this)});
        wallet = Wallet.instance;
    }
    
    @Override
    public void open() {
        super.open();
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        if (leftSpeed != 0) {
            leftAmount += leftSpeed * delta;
            if (leftAmount < 0) {
                // too low
                leftAmount = 0;
                leftSpeed = 0;
                SoundManager.playEvent(OtherSounds.compinError);
            } else if (Math.round(leftAmount) >= wallet.getData() - rightAmount) {
                // too high
                leftAmount = wallet.getData() - rightAmount;
                leftSpeed = 0;
                SoundManager.playEvent(OtherSounds.compinError);
            } else {
                if (!pulse.stepUp(delta)) {
                    pulse.jumpToMin();
                    SoundManager.playEvent(OtherSounds.dialogueProgression);
                }
            }
        }
        if (rightSpeed != 0) {
            rightAmount += rightSpeed * delta;
            if (rightAmount < 0) {
                // too low
                rightAmount = 0;
                rightSpeed = 0;
                SoundManager.playEvent(OtherSounds.compinError);
            } else if (Math.round(rightAmount) >= wallet.getData() - leftAmount) {
                // too high
                rightAmount = wallet.getData() - leftAmount;
                rightSpeed = 0;
                SoundManager.playEvent(OtherSounds.compinError);
            } else {
                if (!pulse.stepUp(delta)) {
                    pulse.jumpToMin();
                    SoundManager.playEvent(OtherSounds.dialogueProgression);
                }
            }
        }
        // The button reads Cancel while both rounded amounts are zero, matching the case where
        // ConvertAction only plays a cancel sound.
        setLabels(new String[] {Math.round(rightAmount) == 0 && Math.round(leftAmount) == 0 ? "Cancel" : "Convert!"});
    }

    public int getLeftGain() {
        // Converts at 1.4 per unit from the unrounded amount, truncated: 7.4 gives (int) 10.36 =
        // 10 money.
        return (int) (leftAmount * 1.4f);
    }

    public int getRightGain() {
        // Converts at 1.2 per unit, truncated, so 10 data gives 12 experience.
        return (int) (rightAmount * 1.2f);
    }

    private void switchSide(boolean right) {
        if (rightSide != right) {
            setSpeed(0);
            rightSide = right;
            SoundManager.playEvent(OtherSounds.compinSelect);
        }
    }

    private void setSpeed(float speed) {
        if (rightSide) {
            rightSpeed = speed;
        } else {
            leftSpeed = speed;
        }
    }
    
    @Override
    public void drawContent(SpriteBatch batch, float x, float y, float w, float h) {
        FontRegistry.draw(batch, "Data left: " + (wallet.getData() - Math.round(leftAmount) - Math.round(rightAmount)) + "p.", x + w * 0.5f, y + h - 20, 0, -1, "font_whited");
        float iy;
        float my;
        iy = y + h - 60;
        my = BattleUtils.lerpOscillating(0, 3, 3);
        // The marker above the value shows only while the selected amount is above zero.
        if (rightSide ? rightAmount > 0 : leftAmount > 0) {
            ChanceSelector.panelTile74.draw(batch, x + (rightSide ? w - 44 : 70), iy + 15 - my);
        }
        // The marker below shows only while the selected amount is under the same limit act clamps
        // to.
        if (rightSide ? Math.round(rightAmount) < wallet.getData() - leftAmount : Math.round(leftAmount) < wallet.getData() - rightAmount) {
            ChanceSelector.panelTile73.draw(batch, x + (rightSide ? w - 44 : 70), iy - 15 + my);
        }
        FontRegistry.draw(batch, "Ebits: " + Approacher.padNumber(getLeftGain(), 5), x + 55, iy, 0, -1, "font_whited", rightSide ? null : ItemMenu.selectedColor);
        FontRegistry.draw(batch, "Sum: " + Approacher.padNumber(getLeftGain() + Wallet.instance.getMoney(), 6), x + 55, iy - 35, 0, -1, "font_whited");
        FontRegistry.draw(batch, "Exp: " + Approacher.padNumber(getRightGain(), 5), x + w - 55, iy, 0, -1, "font_whited", rightSide ? ItemMenu.selectedColor : null);
        // Experience still needed after the previewed gain, floored at zero.
        FontRegistry.draw(batch, "Next: " + Approacher.padNumber(Math.max(0, PlayerStats.instance.getExpToNextLevel() - PlayerStats.instance.getExp() - getRightGain()), 5), x + w - 55, iy - 35, 0, -1, "font_whited");
    }
    
    @Override
    public boolean onEvent(EmptyTouchEvent e) {
        if (isOpen()) {
            if (e.isPressed()) {
                // Held picks the right side, triggered the left, and down sets state 2 with a
                // cancel sound.
                if (e.isHeld()) {
                    switchSide(true);
                    return true;
                } else if (e.isTriggered()) {
                    switchSide(false);
                    return true;
                } else if (e.isDown()) {
                    setState(2);
                    SoundManager.playEvent(OtherSounds.compinCancel);
                    return true;
                }
            }
            // Fired presses grow the selected amount and mapped presses shrink it; releasing
            // either stops it.
            if (e.isFired()) {
                setSpeed(e.isPressed() ? 600 : 0);
                return true;
            }
            if (e.isMapped()) {
                setSpeed(e.isPressed() ? -600 : 0);
                return true;
            }
        }
        return super.onEvent(e);
    }
}
