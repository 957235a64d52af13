/*
 * Maps each collision shape constant to one ShapeTest instance, built once when the enum loads and
 * shared by every caller of getShape.
 */
package com.norlatra.vg.ad.collision;

public enum Shape
{
  NONE(new None()),
  FULL(new Full()),
  DIAGONAL_BOTTOM_RIGHT(new DiagonalBottomRight()),
  DIAGONAL_BOTTOM_LEFT(new DiagonalBottomLeft()),
  DIAGONAL_TOP_LEFT(new DiagonalTopLeft()),
  DIAGONAL_TOP_RIGHT(new DiagonalTopRight()),
  /**
   * Half arguments are top, bottom, right, left: HALF_LEFT sets right, so its solid area is x > 8,
   * while HALF_UP sets top, giving y < 8.
   */
  HALF_LEFT(new Half(false, false, true, false)),
  HALF_RIGHT(new Half(false, false, false, true)),
  HALF_DOWN(new Half(false, true, false, false)),
  HALF_UP(new Half(true, false, false, false)),
  HALF_LEFT_UP(new Half(true, false, true, false)),
  HALF_RIGHT_UP(new Half(true, false, false, true)),
  HALF_LEFT_DOWN(new Half(false, true, true, false)),
  HALF_RIGHT_DOWN(new Half(false, true, false, true)),
  /**
   * The five-argument form puts inverted first: HALF_LEFT_UP_INVERT is solid everywhere except
   * where x > 8 and y < 8.
   */
  HALF_LEFT_UP_INVERT(new Half(true, true, false, true, false)),
  HALF_RIGHT_UP_INVERT(new Half(true, true, false, false, true)),
  HALF_LEFT_DOWN_INVERT(new Half(true, false, true, true, false)),
  HALF_RIGHT_DOWN_INVERT(new Half(true, false, true, false, true)),
  /**
   * Both MOVE constants block nothing, since Move.test always returns false.
   */
  MOVE_LEFT(new Move(true)),
  MOVE_RIGHT(new Move(false));

  private ShapeTest shape;
  
  private Shape(ShapeTest shape)
  {
    this.shape = shape;
  }
  
  public final ShapeTest getShape()
  {
    return this.shape;
  }
}
