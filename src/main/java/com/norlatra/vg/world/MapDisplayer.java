/*
 * Shows the current outdoor room's display name in uppercase, centred horizontally, when a world
 * map change brings a new name while the world's dialogue box exists. act reveals the name one
 * letter per pass, fading in the newest letter and advancing a hold timer, and draw renders only
 * the revealed prefix. onEvent restarts the animation, or jumps straight to its finished state
 * when no dialogue box exists or another screen changes, so the name is not left mid-animation.
 */
package com.norlatra.vg.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.font.Font;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.font.Glyph;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.world.map.Room;

public final class MapDisplayer implements GameEventListener, ScreenObject {
  /**
   * Name being shown; null hides the displayer and stops act.
   */
  private String mapName;
  private FloatRange fade;
  private FloatRange hold;
  private FloatRange revealed;

  public MapDisplayer() {
    EventBus.addPermanentListener(this);
    this.revealed = new FloatRange(0.0F);
    this.fade = new FloatRange(0.0F, 1.0F, 4.0F);
    this.hold = new FloatRange(2.0F);
  }

  /**
   * Shows every letter and puts hold at max and fade at min, the state in which act's guard stops
   * all animation.
   */
  private void resetDisplay() {
    this.revealed.jumpToMax();
    this.hold.jumpToMax();
    this.fade.jumpToMin();
  }

  public final String name() {
    return "Map Displayer";
  }

  public final int getLayer() {
    return 13;
  }

  public final boolean isHidden() {
    // Hidden with no name, or whenever World has no dialogue box, since isDialogueOpen reports
    // only whether one exists, not whether it is shown.
    return this.mapName == null || !World.instance.isDialogueOpen();
  }

  public final void act(float delta) {
    if (this.mapName != null
        && (!this.hold.isAtMax()
        || !this.fade.isAtMin())) {
      // The reveal loop runs only when stepToward reports false.
      if (!this.fade.stepToward(!this.hold.isAtMax(), delta))
        // Reveal the name one letter at a time, skipping over spaces
        while (true) {
          // When stepUp reports true the newest letter's fade restarts from minimum; otherwise the
          // fade speed is set to 4 and the hold timer advances by delta.
          if (this.revealed.stepUp(1.0F)) {
            this.fade.jumpToMin();
          } else {
            this.fade.setSpeed(4.0F);
            this.hold.stepUp(delta);
          }

          // Indexes the raw name at the new count; the loop ends at the end of the name or on a
          // non-space, so a run of spaces is crossed in one act call.
          if (this.revealed.isAtMax()
              || this.mapName.charAt((int) this.revealed.getValue()) != ' ')
            break;
        }
    }
  }

  public final void draw(SpriteBatch batch, float x, float y) {
    String text = this.mapName.toUpperCase();
    Font font = FontRegistry.getFont("font_large");
    float width = font.getWidth(text);
    float offset = 0.0F;

    for (int count = (int) this.revealed.getValue(), i = 0; i < count; ++i) {
      char ch;
      Glyph glyph;
      if ((glyph = font.getGlyph(ch = text.charAt(i)))
          != null) {
        // Starting x is half the unused width of the 416-wide view, so a name 100 wide starts at
        // 158. The last argument is 1 for letters before the newest while the hold runs, otherwise
        // the fade value, so once the hold is full every letter follows the fade.
        glyph.draw(batch, (416F - width) * 0.5F
            + offset, 140.40001F, 0.0F, 1.0F,
            1.0F, 1.0F, i + 1 != count
                && !this.hold.isAtMax()
                ? 1.0F
                : this.fade.getValue());
        // Characters with no glyph in the font are skipped and add no spacing.
        offset += font.getCharWidth(ch);
      }
    }
  }

  public final boolean isFinished() {
    return false;
  }

  public final void onEvent(GameEvent event) {
    if (event.getType() == EventType.WORLD_MAP_CHANGED) {
      Room room;
      // Indoor rooms leave the current name and its animation untouched.
      if (!(room = Room.getCurrent()).isInside()) {
        String name = Room.getCurrent()
            .getDisplayName();
        if (this.mapName == null
            || !this.mapName.equals(name)) {
          this.mapName = name;
          if (name != null) {
            // The range is sized to the name so the reveal stops at its last letter; with a
            // dialogue box open the animation restarts from zero, otherwise it is skipped.
            this.revealed.setRange(name.length());
            this.fade
                .setSpeed(20.0F);
            if (World.instance
                .isDialogueOpen()) {
              this.revealed.jumpToMin();
              this.hold.jumpToMin();
              this.fade.jumpToMin();
            } else {
              this.resetDisplay();
            }
          }
        }
      }
    } else {
      if (event.getType() == EventType.SCREEN_CHANGED
          && event.getTrigger() != World.instance) {
        this.resetDisplay();
      }
    }
  }
}
