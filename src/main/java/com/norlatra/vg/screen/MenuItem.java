/*
 * Base for title-menu entries: label is the drawn text, and a true selected flag makes the entry
 * skipped by the cursor and drawn grey; activate runs when its list is shown, deactivate when it
 * is confirmed.
 */
package com.norlatra.vg.screen;

public abstract class MenuItem {
    String label;
    boolean selected;

    public MenuItem(String label) {
        this.label = label;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public abstract void activate();

    public abstract void deactivate();
}
