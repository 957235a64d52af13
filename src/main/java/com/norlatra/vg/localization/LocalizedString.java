/*
 * Stores a pack key rather than text: setText finds or adds the string in the current pack, and
 * toString looks the key up in the current pack each time.
 */
package com.norlatra.vg.localization;

public final class LocalizedString {
    private int key;

    public LocalizedString() {
        this("");
    }

    private LocalizedString(String str) {
        setText(str);
    }

    public final void setText(String str) {
        setKey(Localization.findOrAddKey(str));
    }

    public final void setKey(int key) {
        this.key = key;
        Localization.markUsed(key);
    }

    public final int getKey() {
        return key;
    }

    @Override
    public final String toString() {
        return Localization.getString(key);
    }
}
