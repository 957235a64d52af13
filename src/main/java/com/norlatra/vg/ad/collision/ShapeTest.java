/*
 * Decides whether point (x, y) inside a 16x16 tile is solid for the npc.
 */
package com.norlatra.vg.ad.collision;

import com.norlatra.vg.overworld.npc.Npc;

public interface ShapeTest
{
  boolean test(Npc npc, float x, float y);
}
