/*
 * Nine placements: four edges, four corners and the centre.
 */
package com.norlatra.vg.sprite3;

public enum Anchor
{
    LEFT, RIGHT, UP, DOWN,
    LEFT_UP, LEFT_DOWN, RIGHT_UP, RIGHT_DOWN,
    CENTER
}
