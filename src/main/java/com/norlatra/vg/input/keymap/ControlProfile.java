/*
 * Maps a named controller's raw input codes to the game's abstract controls and persists them in a
 * DataFile whose id is the hash code of the profile name. The constructor either loads the stored
 * codes or, when the file is empty, applies and writes the defaults. Setters change the fields
 * only in memory, so save() must be called for a change to outlast the object. Each isX method
 * compares an incoming code with one field, and the four direction checks also accept the signed
 * axis codes.
 */
package com.norlatra.vg.input.keymap;

import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.storage.DataFile;
import com.norlatra.vg.storage.DataManager;

/**
 * The controller {@link ControlProfile} class is used for managing a personal controller profile. {@link DataFile}s
 * are used for saving and loading settings from a personal controller profile file.
 */
public final class ControlProfile implements ControlScheme {
    private String profileName;
    /**
     * Computed once in the constructor and never reassigned, so every later save() targets the
     * same DataManager entry that the constructor created or loaded.
     */
    private int profileHash;
    /**
     * -1 marks a direction with no separate button code. With the defaults all four directions
     * hold -1, so k == -1 passes isLeft, isRight, isUp and isDown alike.
     */
    private int left = -1;
    private int right = -1;
    private int up = -1;
    private int down = -1;
    /**
     * Buttons default to codes 0 through 7, with stickLeft 4 before stickRight 5 and select 6
     * before start 7.
     */
    private int action = 0;
    private int back = 1;
    private int special = 2;
    private int specialTwo = 3;
    private int stickRight = 5;
    private int stickLeft = 4;
    private int start = 7;
    private int select = 6;
    /**
     * xAxis alone encodes two directions: xAxis itself means left and -xAxis means right. With
     * 420, k == 420 is left and k == -420 is right. With yAxis 421, k == 421 is up and k == -421
     * is down: a stick pushed left or up reports a negative value, which InputDispatcher turns
     * into the positive code.
     */
    private int xAxis = 420;
    private int yAxis = 421;

    /**
     * Constructor for creating the user profile.
     *
     * @param name Name of the user profile.
     */
    public ControlProfile(String name) {
        this.profileName = name;
        // Must be set before getOrCreate, which takes it as the file id; save() and the reload
        // below look the entry up by this same value.
        this.profileHash = name.hashCode();
        DataFile df = DataManager.instance.getOrCreate(profileHash, Settings.controllerConfigPath(this));
        // An empty file means a new profile: the defaults are applied and written at once, so the
        // next construction with this name takes the else branch instead.
        if (df.isEmpty()) {
            resetDefaults();
            save();
        } else {
            // Fetches the stored entry by id and copies each key into its field. These key strings
            // must match the ones save() writes, or a saved value is never read back.
            df = DataManager.instance.findById(profileHash);
            this.xAxis = df.getInt("x-axis");
            this.yAxis = df.getInt("y-axis");
            this.left = df.getInt("left");
            this.right = df.getInt("right");
            this.left = df.getInt("left");
            this.right = df.getInt("right");
            this.up = df.getInt("up");
            this.down = df.getInt("down");
            this.action = df.getInt("action");
            this.back = df.getInt("back");
            this.special = df.getInt("special");
            this.specialTwo = df.getInt("special-2");
            this.stickRight = df.getInt("s-right");
            this.stickLeft = df.getInt("s-left");
            this.start = df.getInt("start");
            this.select = df.getInt("select");
        }
    }

    @Override
    public final void resetDefaults() {
        left = -1;
        right = -1;
        up = -1;
        down = -1;
        action = 0;
        back = 1;
        special = 2;
        specialTwo = 3;
        stickRight = 5;
        stickLeft = 4;
        start = 7;
        select = 6;
        xAxis = 420;
        yAxis = 421;
    }

    @Override
    public final void save() {
        // Writes every field under its key, and the df.save() call at the end is what writes the
        // entry out.
        DataFile df = DataManager.instance.findById(profileHash);
        df.setInt("x-axis", xAxis);
        df.setInt("y-axis", yAxis);
        df.setInt("left", left);
        df.setInt("right", right);
        df.setInt("up", up);
        df.setInt("down", down);
        df.setInt("action", action);
        df.setInt("back", back);
        df.setInt("special", special);
        df.setInt("special-2", specialTwo);
        df.setInt("s-right", stickRight);
        df.setInt("s-left", stickLeft);
        df.setInt("start", start);
        df.setInt("select", select);
        df.save();
    }

    @Override
    public final String name() {
        return profileName;
    }

    @Override
    public final boolean isLeft(int k) {
        // Matches either the button code or the raw xAxis code. With the defaults, isLeft(420) and
        // isLeft(-1) are true and isLeft(-420) is false.
        if (k == left || k == xAxis) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isRight(int k) {
        // Right is the negated x axis code, so with xAxis 420, isRight(-420) is true. If xAxis
        // were set to 0, the axis test would match 0 for both left and right.
        if (k == right || k == -xAxis) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isUp(int k) {
        // Same pattern on the y axis: with yAxis 421, isUp(421) and isDown(-421) both hold.
        if (k == up || k == yAxis) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isDown(int k) {
        if (k == down || k == -yAxis) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isAction(int k) {
        // Button checks compare a single field exactly and no axis code applies, so each button
        // answers to its one stored code only.
        if (k == action) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isBack(int k) {
        if (k == back) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isSpecial(int k) {
        if (k == special) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isSpecialTwo(int k) {
        if (k == specialTwo) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isStickRight(int k) {
        if (k == stickRight) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isStickLeft(int k) {
        if (k == stickLeft) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isStart(int k) {
        if (k == start) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isSelect(int k) {
        if (k == select) {
            return true;
        }
        return false;
    }

    @Override
    public final void setXAxis(int nextKey) {
        // Only the positive code is stored and the opposite direction is derived by negation in
        // isRight and isDown, so one setter rebinds both directions of the axis.
        this.xAxis = nextKey;
    }

    @Override
    public final void setYAxis(int nextKey) {
        this.yAxis = nextKey;
    }

    @Override
    public final void setLeft(int nextKey) {
        this.left = nextKey;
    }

    @Override
    public final void setRight(int nextKey) {
        this.right = nextKey;
    }

    @Override
    public final void setUp(int nextKey) {
        this.up = nextKey;
    }

    @Override
    public final void setDown(int nextKey) {
        this.down = nextKey;
    }

    @Override
    public final void setAction(int nextKey) {
        this.action = nextKey;
    }

    @Override
    public final void setBack(int nextKey) {
        this.back = nextKey;
    }

    @Override
    public final void setSpecial(int nextKey) {
        this.special = nextKey;
    }

    @Override
    public final void setSpecialTwo(int nextKey) {
        this.specialTwo = nextKey;
    }

    @Override
    public final void setStickRight(int nextKey) {
        this.stickRight = nextKey;
    }

    @Override
    public final void setStickLeft(int nextKey) {
        this.stickLeft = nextKey;
    }

    @Override
    public final void setStart(int nextKey) {
        this.start = nextKey;
    }

    @Override
    public final int getAction() {
        return action;
    }

    @Override
    public final int getBack() {
        return back;
    }

    @Override
    public final int getSpecial() {
        return special;
    }

    @Override
    public final int getSpecialTwo() {
        return specialTwo;
    }

    @Override
    public final int getStickRight() {
        return stickRight;
    }

    @Override
    public final int getStickLeft() {
        return stickLeft;
    }

    @Override
    public final int getStart() {
        return start;
    }

    @Override
    public final int getSelect() {
        return select;
    }

    @Override
    public final int getLeft() {
        return left;
    }

    @Override
    public final int getRight() {
        return right;
    }

    @Override
    public final int getUp() {
        return up;
    }

    @Override
    public final int getDown() {
        return down;
    }

    @Override
    public final int getXAxis() {
        return xAxis;
    }

    @Override
    public final int getYAxis() {
        return yAxis;
    }
}
