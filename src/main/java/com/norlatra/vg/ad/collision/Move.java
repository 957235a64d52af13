/*
 * Never reports a collision; the constructor's left argument is not stored.
 */
package com.norlatra.vg.ad.collision;

import com.norlatra.vg.overworld.npc.Npc;

final class Move implements ShapeTest
{
  public Move(boolean left) {}
  
  @Override
  public final boolean test(Npc npc, float x, float y)
  {
    return false;
  }
}
