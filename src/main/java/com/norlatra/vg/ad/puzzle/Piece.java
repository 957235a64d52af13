/*
 * Models a labelled menu piece that slides horizontally between an off-screen start and an
 * on-screen end. The public constructor derives both positions from a slot index and side.
 * PuzzleScreen writes x, y and state directly to reset or reverse a piece, and update then moves
 * it each frame until it settles.
 */
package com.norlatra.vg.ad.puzzle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.sprite.Sprite;

public abstract class Piece
{
  /**
   * Indexed by slot 0 to 5: sizes is the margin from the screen edge, offsets the vertical centre;
   * other indices throw ArrayIndexOutOfBoundsException.
   */
  private static final float[] sizes = { 40.0F, 25.0F, 25.0F, 40.0F, 40.0F, 40.0F };
  private static final float[] offsets = { 35.100002F, 87.75F, 146.25F, 198.90001F, 58.5F, 175.5F };
  float endX;
  float endY;
  private String label;
  Sprite sprite;
  /**
   * 0 slides toward end, 1 rests, 2 slides back toward start; other values never move.
   */
  int state;
  float startX;
  float startY;
  float x;
  float y;
  
  public Piece(Sprite sprite, String label, int index, boolean left)
  {
    // Centres the sprite on offsets[index]; e.g. index 1 with a 30 high sprite gives y = 87.75 -
    // 15 = 72.75.
    this(sprite, label, sizes[index], offsets[index] - sprite.getPixelHeight() * 0.5F, left);
  }
  
  // left pieces slide in from the left edge, the others from the right edge of the 416 wide screen
  private Piece(Sprite sprite, String label, float margin, float y, boolean left)
  {
    // Start hides the sprite just past its entry edge; e.g. a 100 wide right piece with margin 40
    // starts at 416 and ends at 276.
    this(sprite, label, left ? -sprite.getPixelWidth() : 416, y, left ? margin : 416.0F - margin - sprite.getPixelWidth(), y);
  }
  
  private Piece(Sprite sprite, String label, float startX, float startY, float endX, float endY)
  {
    this.sprite = sprite;
    this.label = label;
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
  }
  
  public abstract boolean activate();
  
  public void draw(SpriteBatch batch, float time)
  {
    if (!batch.isDrawing()) {
      return;
    }
    this.sprite.draw(batch, this.x, this.y, time);
    FontRegistry.draw(batch, this.label, 
    	    this.x + 0.5F * this.sprite.getPixelWidth(), 
    	    this.y + 0.5F * this.sprite.getPixelHeight(), 
    	    0, 
    	    0, "font_whited");
  }
  
  public final int getHeight()
  {
    return this.sprite.getPixelHeight();
  }
  
  public final int getWidth()
  {
    return this.sprite.getPixelWidth();
  }
  
  public final float getX()
  {
    return this.x;
  }
  
  public final float getY()
  {
    return this.y;
  }
  
  public final boolean isMoving()
  {
    // A freshly reset piece in state 0 counts as moving before its first update.
    return this.state != 1;
  }
  
  /**
   * Moves 1800 units per second per axis and clamps on overshoot, so the exact equality check
   * succeeds; e.g. x = -100 toward 40 at delta 1/60 reaches 50 on the fifth frame, is clamped to
   * 40, and the state becomes 1.
   */
  public final void update(float delta)
  {
    boolean condition;
    switch (this.state)
    {
    default: 
      return;
    case 0: 
      if (this.x != this.endX)
      {
        condition = this.x < this.endX;
        this.x += (condition ? 1800.0F : -1800.0F) * delta;
        if (condition ? this.x > this.endX : this.x < this.endX) {
          this.x = this.endX;
        }
      }
      if (this.y != this.endY)
      {
        condition = this.y < this.endY;
        this.y += (condition ? 1800.0F : -1800.0F) * delta;
        if (condition ? this.y > this.endY : this.y < this.endY) {
          this.y = this.endY;
        }
      }
      if ((this.x == this.endX) && (this.y == this.endY)) {
        this.state = 1;
      }
      return;
    case 2: 
      if (this.x != this.startX)
      {
        condition = this.x < this.startX;
        this.x += (condition ? 1800.0F : -1800.0F) * delta;
        if (condition ? this.x > this.startX : this.x < this.startX) {
          this.x = this.startX;
        }
      }
      if (this.y != this.startY)
      {
        condition = this.y < this.startY;
        this.y += (condition ? 1800.0F : -1800.0F) * delta;
        if (condition ? this.y > this.startY : this.y < this.startY) {
          this.y = this.startY;
        }
      }
      if ((this.x == this.startX) && (this.y == this.startY)) {
        this.state = 1;
      }
      return;
    }
  }
}
