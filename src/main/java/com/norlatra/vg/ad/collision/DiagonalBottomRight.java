/*
 * The test reduces to x < y, so points where y exceeds x are solid; npc ignored.
 */
package com.norlatra.vg.ad.collision;

import com.norlatra.vg.overworld.npc.Npc;

final class DiagonalBottomRight implements ShapeTest
{
  @Override
  public final boolean test(Npc npc, float x, float y)
  {
    if (x - (y - 16.0F) < 16.0F) {
      return true;
    }
    return false;
  }
}
