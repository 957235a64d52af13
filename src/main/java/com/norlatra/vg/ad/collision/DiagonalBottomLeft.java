/*
 * Marks a tile point solid when x + y exceeds 16, ignoring the npc.
 */
package com.norlatra.vg.ad.collision;

import com.norlatra.vg.overworld.npc.Npc;

final class DiagonalBottomLeft implements ShapeTest
{
  @Override
  public final boolean test(Npc npc, float x, float y)
  {
    if (x + y > 16.0F) {
      return true;
    }
    return false;
  }
}
