/*
 * Tests points against an axis-aligned half or quarter of the tile. Each enabled side flag narrows
 * the solid area, and the inverted flag swaps solid and open, so a two-flag quarter becomes the
 * other three quarters.
 */
package com.norlatra.vg.ad.collision;

import com.norlatra.vg.overworld.npc.Npc;

final class Half implements ShapeTest
{
  private boolean bottom;
  private boolean inverted;
  private boolean left;
  private boolean right;
  private boolean top;
  
  /**
   * Defaults inverted to false; the argument order is top, bottom, right, left.
   */
  public Half(boolean top, boolean bottom, boolean right, boolean left)
  {
    this(false, top, bottom, right, left);
  }
  
  public Half(boolean inverted, boolean top, boolean bottom, boolean right, boolean left)
  {
    this.inverted = inverted;
    this.top = top;
    this.bottom = bottom;
    this.right = right;
    this.left = left;
  }
  
  // every enabled side restricts the solid area to that half of the 16x16 tile
  private boolean contains(float x, float y)
  {
    // Bounds are strict, so 8 on a checked axis falls outside; e.g. right plus top is solid only
    // where x > 8 and y < 8, and top plus bottom matches nothing.
    if (((this.right) && (!(x > 8.0F))) || ((this.left) && (!(x < 8.0F))) || ((this.bottom) && (!(y > 8.0F))) || ((this.top) && (!(y < 8.0F)))) {
      return false;
    }
    return true;
  }
  
  @Override
  public final boolean test(Npc npc, float x, float y)
  {
    if (this.inverted)
    {
      if (contains(x, y)) {
        return false;
      }
      return true;
    }
    return contains(x, y);
  }
}
