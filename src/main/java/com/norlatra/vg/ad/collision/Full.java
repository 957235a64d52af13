/*
 * Reports every point of the tile as solid, whatever the npc or coordinates.
 */
package com.norlatra.vg.ad.collision;

import com.norlatra.vg.overworld.npc.Npc;

final class Full implements ShapeTest
{
  @Override
  public final boolean test(Npc npc, float x, float y)
  {
    return true;
  }
}
