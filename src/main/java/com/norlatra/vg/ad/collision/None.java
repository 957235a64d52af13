/*
 * Reports no point of the tile as solid, for any npc.
 */
package com.norlatra.vg.ad.collision;

import com.norlatra.vg.overworld.npc.Npc;

final class None implements ShapeTest
{
  @Override
  public final boolean test(Npc npc, float x, float y)
  {
    return false;
  }
}
