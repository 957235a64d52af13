package com.norlatra.vg.graphics.view;

/**
 * The view a screen is drawn through. Drawing is scaled to the window by MainGame, so it holds
 * no state of its own.
 */
public class Viewport {
}
