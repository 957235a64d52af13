/*
 * Keeps the world view on a followed Npc, 16 pixels above its centre, clamped to the current
 * room's edges wherever no exit continues, and eases zoom toward a target kept between 0.5 and 3.
 * World calls act each frame, snapToTarget after teleports and nudge when rooms change; position
 * is copied from the target rather than gliding toward it. As an input handler it consumes touch
 * events only while nothing is followed.
 */
package com.norlatra.vg.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.world.map.Room;

public final class WorldCamera implements InputHandler, ScreenObject {
  /**
   * Current zoom, read by World for drawing; the visible area is 416 × 234 divided by it.
   */
  float zoom = 1.0F;
  /**
   * Zoom that act eases toward; setZoom keeps it within 0.5 to 3.
   */
  float targetZoom = 1.0F;
  /**
   * Zoom applied while following, and restored by snapToTarget.
   */
  private float baseZoom = 1.0F;
  final Vector2 position = new Vector2();
  private Vector2 targetPosition = new Vector2();
  /**
   * Npc being followed; World clears it directly when it sets no current map.
   */
  Npc followedMap;
  private float elapsed;

  public final String name() {
    return "worldcam";
  }

  public final int getLayer() {
    return 13;
  }

  public final void setBaseZoom(float zoom) {
    this.baseZoom = zoom;
    this.clampToMap();
  }

  public final void act(float delta) {
    this.clampToMap();
    if (this.targetZoom != this.zoom) {
      if (this.targetZoom
          < this.zoom) {
        // The step is proportional to the current zoom: from 2 toward 1 with delta 0.1, zoom drops
        // by 0.26 to 1.74; overshooting the target is clamped back to it.
        this.zoom -= 1.3F * delta * this.zoom;
        if (this.targetZoom
            > this.zoom) {
          this.zoom = this.targetZoom;
        }
      } else {
        this.zoom += 1.3F
            * delta * this.zoom;
        if (this.targetZoom
            < this.zoom) {
          this.zoom = this.targetZoom;
        }
      }
    }

    this.syncPosition();
    this.elapsed += delta;
  }

  /**
   * While following, this also sets zoom to baseZoom at once, so the eased zoom in act only runs
   * when nothing is followed. With no current room, or an outdoor-lit one, the target is not
   * clamped.
   */
  private void clampToMap() {
    if (this.followedMap != null) {
      this.targetPosition.x =
          this.followedMap.getCenterX();
      this.targetPosition.y =
          this.followedMap.getCenterY()
              + 16.0F;
      // setZoom keeps baseZoom within 0.5 to 3 before it is applied.
      this.setZoom(this.baseZoom);
      this.zoom = this.targetZoom;
      Room room;
      if ((room =
          Room.getCurrent()) == null
          || room.isOutdoorLit()) {
        return;
      }

      float x =
          this.targetPosition.x;
      float y =
          this.targetPosition.y;
      float roomWidth =
          room.getWidth()
              * 16.0F;
      float roomHeight =
          room.getHeight()
              * 16.0F;
      float viewWidth =
          416.0F / this.zoom;
      float viewHeight =
          234.0F / this.zoom;
      // Keep the view inside the room unless an exit continues past that edge
      if (roomWidth < viewWidth) {
        // A room 20 tiles wide is 320 pixels, narrower than the 416-pixel view at zoom 1, so the
        // camera centres at 160.
        x = roomWidth * 0.5F;
      } else {
        // In a room 640 pixels wide at zoom 1, x 100 gives 100 − 208 < 0, and with no exit at (0,
        // 1) x becomes 208; an exit there lets the view pass the edge.
        if (x - viewWidth * 0.5F < 0.0F
            && room.getExit(0, 1)
                == null) {
          x = viewWidth * 0.5F;
        }

        if (x + viewWidth * 0.5F > roomWidth
            && room.getExit(2, 1)
                == null) {
          x =
              roomWidth - viewWidth * 0.5F;
        }
      }

      // The vertical clamp treats the exits at (1, 0) and (1, 2) the same way.
      if (roomHeight < viewHeight) {
        y = roomHeight * 0.5F;
      } else {
        if (y - viewHeight * 0.5F < 0.0F
            && room.getExit(1, 0)
                == null) {
          y = viewHeight * 0.5F;
        }

        if (y + viewHeight * 0.5F > roomHeight
            && room.getExit(1, 2)
                == null) {
          y =
              roomHeight - viewHeight * 0.5F;
        }
      }

      this.targetPosition.x =
          x;
      this.targetPosition.y =
          y;
    }
  }

  public final void follow(Npc map) {
    if (map != null) {
      this.followedMap = map;
      this.clampToMap();
    }
  }

  public final void moveTo(float x, float y) {
    // Keeps the current target zoom.
    this.moveTo(x, y, this.targetZoom);
  }

  public final void moveTo(float x, float y, float zoom) {
    // While an Npc is followed, the next act overwrites this target, so moveTo only holds when
    // nothing is followed.
    this.targetPosition.set(x, y);
    this.setZoom(zoom);
    this.syncPosition();
  }

  public final void clearFollowedMap() {
    this.followedMap = null;
  }

  public final void setZoom(float zoom) {
    this.targetZoom = zoom;
    if (this.targetZoom >= 3.0F) {
      this.targetZoom = 3.0F;
    }

    if (this.targetZoom <= 0.5F) {
      this.targetZoom = 0.5F;
    }
  }

  private void syncPosition() {
    // Differences under 0.001 are ignored; otherwise position jumps to the target.
    if (!this.position.epsilonEquals(this.targetPosition, 0.001F)) {
      this.position.set(this.targetPosition);
    }
  }

  public final void snapToTarget() {
    // Applies base zoom and the clamped target immediately, with no easing.
    this.targetZoom = this.baseZoom;
    this.zoom = this.targetZoom;
    this.clampToMap();
    this.position.set(this.targetPosition);
  }

  public final void nudge(float dx, float dy) {
    this.targetPosition.x += dx;
    this.targetPosition.y += dy;
    // Both positions move together so a room change shows no jump.
    this.position.set(this.targetPosition);
  }

  public final Vector2 getPosition() {
    return this.position;
  }

  public final boolean isHidden() {
    return false;
  }

  public final void draw(SpriteBatch batch, float x, float y) {
  }

  public final boolean isFinished() {
    return false;
  }

  public final boolean onEvent(EmptyTouchEvent e) {
    return false;
  }

  public final boolean handle(TouchInputEvent e) {
    // Touch events are consumed only when no Npc is followed.
    return this.followedMap == null;
  }

  public final boolean isEnabled() {
    return true;
  }
}
