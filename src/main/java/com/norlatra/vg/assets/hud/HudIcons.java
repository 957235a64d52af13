/*
 * Holds one sprite in a public static field, so any code can set it and read it.
 */
package com.norlatra.vg.assets.hud;

import com.norlatra.vg.sprite.Sprite;

/**
 * Filled by AssetLoadTask.
 */
public class HudIcons {
	public static Sprite autoIcon;
}
