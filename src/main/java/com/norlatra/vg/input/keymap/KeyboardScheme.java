/*
 * Maps keyboard key codes to the game's abstract controls and persists them in a DataFile with
 * fixed id 10 at controllers/keyboard.json. The constructor loads saved codes, or writes the
 * defaults on first use. Each control has a primary key, and four alternate keys can act either as
 * directions or as buttons. isLeft, isRight, isUp and isDown pass true to checkPadAxis, while
 * isSpecial, isBack, isSpecialTwo and isAction pass false for the same alternate keys; the arrows
 * mode in Settings decides which side matches. Axis setters do nothing and axis getters return 0,
 * since no direction check here uses an axis code.
 */
package com.norlatra.vg.input.keymap;

import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.storage.DataFile;
import com.norlatra.vg.storage.DataManager;

/**
 * A keyboard profile handles keyboard input.
 */
public final class KeyboardScheme implements ControlScheme {
    // Using Libgdx keycode's.
    private int left = 29;
    private int right = 32;
    private int up = 51;
    private int down = 47;
    /**
     * Depending on the arrows mode, each alternate key doubles as a direction or as a button:
     * altLeft for special, altRight for back, altUp for specialTwo and altDown for action.
     */
    private int altLeft = 21;
    private int altRight = 22;
    private int altUp = 19;
    private int altDown = 20;
    private int action = 62;
    private int back = 43;
    private int special = 37;
    private int specialTwo = 44;
    private int stickRight = 33;
    private int stickLeft = 45;
    private int start = 66;
    private int select = 111;

    public KeyboardScheme() {
        // Id 10 is fixed for the single keyboard file. save() and the else branch look it up by
        // the same number, so changing it here alone would split loading from saving.
        DataFile df = DataManager.instance.getOrCreate(10, "controllers/keyboard.json");
        // An empty file gets the defaults written at once, so later constructions load them in the
        // else branch.
        if (df.isEmpty()) {
            resetDefaults();
            save();
        } else {
            // Keys such as left-2 hold the alternate keys, and each name must match what save()
            // writes.
            df = DataManager.instance.findById(10);
            this.left = df.getInt("left");
            this.right = df.getInt("right");
            this.up = df.getInt("up");
            this.down = df.getInt("down");
            this.altLeft = df.getInt("left-2");
            this.altRight = df.getInt("right-2");
            this.altUp = df.getInt("up-2");
            this.altDown = df.getInt("down-2");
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
        // Using Libgdx keycode's.
        left = 29;
        right = 32;
        up = 51;
        down = 47;
        altLeft = 21;
        altRight = 22;
        altUp = 19;
        altDown = 20;
        action = 62;
        back = 43;
        special = 37;
        specialTwo = 44;
        stickRight = 33;
        stickLeft = 45;
        start = 66;
        select = 111;
    }

    @Override
    public final void save() {
        // The df.save() call at the end is what writes the entry out after the fields are copied
        // in.
        DataFile df = DataManager.instance.findById(10);
        df.setInt("left", left);
        df.setInt("right", right);
        df.setInt("up", up);
        df.setInt("down", down);
        df.setInt("left-2", altLeft);
        df.setInt("right-2", altRight);
        df.setInt("up-2", altUp);
        df.setInt("down-2", altDown);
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

    /**
     * Returns true only when k is the alternate key and checkPadAxis accepts it for the requested
     * role. A check of true asks about its direction role and false about its button role.
     */
    private boolean matchesAltLeft(boolean check, int k) {
        boolean ar = false;

        if (k == altLeft) {
            ar = true;
        }
        return checkPadAxis(check, ar);
    }

    private boolean matchesAltRight(boolean check, int k) {
        boolean ar = false;

        if (k == altRight) {
            ar = true;
        }
        return checkPadAxis(check, ar);
    }

    private boolean matchesAltUp(boolean check, int k) {
        boolean ar = false;

        if (k == altUp) {
            ar = true;
        }
        return checkPadAxis(check, ar);
    }

    private boolean matchesAltDown(boolean check, int k) {
        boolean ar = false;

        if (k == altDown) {
            ar = true;
        }
        return checkPadAxis(check, ar);
    }

    // Arrow keys: mode 0 ignores them, mode 1 uses them as directions, other modes as buttons.
    private boolean checkPadAxis(boolean returnCheck, boolean toCheck) {
        // Settings is read only when the key matched, and on every call, so a change of mode takes
        // effect on the next check without rebuilding the scheme.
        if (toCheck) {
            // Trace with altDown pressed (20 by default): mode 1 makes isDown true and isAction
            // false; any mode other than 0 or 1 makes isAction true and isDown false; mode 0 makes
            // both false.
            switch (Settings.instance.getArrowsMode()) {
                case 0: {
                    toCheck = false;
                    break;
                }
                case 1: {
                    toCheck = returnCheck;
                    break;
                }
                default: {
                    toCheck = !returnCheck;
                }
            }
            if (toCheck) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setXAxis(int nextKey) {
    }

    @Override
    public final void setYAxis(int nextKey) {
    }

    /**
     * A constant 0, since the keyboard keeps no axis code and setXAxis discards its argument.
     */
    @Override
    public final int getXAxis() {
        return 0;
    }

    @Override
    public final int getYAxis() {
        return 0;
    }

    @Override
    public final boolean isLeft(int k) {
        // The primary key is tested first and matches in every arrows mode; only the alternate key
        // is gated by the mode. With the defaults, 29 is always left and 21 is left only in mode
        // 1.
        if (k == left || matchesAltLeft(true, k)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isRight(int k) {
        if (k == right || matchesAltRight(true, k)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isUp(int k) {
        if (k == up || matchesAltUp(true, k)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isDown(int k) {
        if (k == down || matchesAltDown(true, k)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isAction(int k) {
        // Action is also fed by altDown when the arrows mode treats alternates as buttons. If the
        // primary action key equals an alternate code, the primary test wins regardless of mode.
        if (k == action || matchesAltDown(false, k)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isBack(int k) {
        if (k == back || matchesAltRight(false, k)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isSpecial(int k) {
        if (k == special || matchesAltLeft(false, k)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isSpecialTwo(int k) {
        if (k == specialTwo || matchesAltUp(false, k)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isStickRight(int k) {
        // Stick, start and select have no alternate key, so only their primary code matches.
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

    /**
     * Setters change only the primary keys. No setter here writes the alternate keys; they change
     * only through resetDefaults or loading.
     */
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
    public final String name() {
        // The name comes from InputDispatcher's keyboard object, not from a field of this class.
        return InputDispatcher.keyboard.getName();
    }
}
