/*
 * Shows either a scaled-down render of the world map or a list of button hints, and slides
 * horizontally as it expands or collapses. animate steps the shared layout range toward the
 * expanded state, then updates the room-title ticker, recentring the world map while expanded.
 * While expanded, draw renders the map into an off-screen frame buffer every frame and then draws
 * that buffer as a sprite. Expansion is allowed only outside indoor rooms, and hitTest maps two
 * small areas to toggling the map and opening the pause menu.
 */
package com.norlatra.vg.hud.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.tips.ButtonTips;
import com.norlatra.vg.hud2.HudElement;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.worldmap.WorldMap;

public final class MinimapWidget extends HudElement
{
    /**
     * Static, so every instance shares one slide offset; getX subtracts its value from the base x.
     */
    private static FloatRange layout = new FloatRange(0f, 66f, 300f);

    private boolean expanded;
    private FrameBuffer mapBuffer;
    private Sprite mapSprite;
    private String trackTitle;
    private String displayTitle;
    private float scrollTime;

    public MinimapWidget()
    {
        super(404, 161, 78, 71, true);

        if (mapBuffer != null)
            mapBuffer.dispose();

        // An off-screen target of 378x330 with a depth buffer. The sprite scale of about 1/6
        // shrinks it to roughly 63x55 on screen.
        mapBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, 378, 330, true);
        Texture bufferTexture = mapBuffer.getColorBufferTexture();
        TextureRegion region = new TextureRegion(bufferTexture);
        // Frame buffer colour textures are upside down relative to screen space, so the region is
        // flipped vertically.
        region.flip(false, true);
        // Nearest filtering keeps the shrunk map pixel-sharp instead of blurred.
        bufferTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        mapSprite = new Sprite(region, 0);
        mapSprite.setScale(0.1666666651f);

        setExpanded(true);

        // Passes the state setExpanded actually settled on, which is collapsed indoors or when
        // there is no room.
        layout.setTowardMax(expanded);
    }

    public final void snapToTarget()
    {
        // Toggling indoors still ends collapsed, because setExpanded overrides the flag.
        setExpanded(!expanded);
    }

    public final void setExpanded(boolean flag)
    {
        Room current = Room.getCurrent();
        // Expansion needs a current room that is not inside; otherwise the flag is ignored and the
        // map collapses.
        expanded = ((current != null) && !current.isInside()) ? flag : false;
    }

    private void update(float deltaT) {
        Room room = Room.getCurrent();
        String displayName = (room == null) ? null : room.getDisplayName();
        // Compared by reference, so a different String object restarts the ticker even if its text
        // is equal.
        if (displayName != trackTitle) {
            trackTitle = displayName;
            scrollTime = 0;
        }

        if (trackTitle != null) {
            // A title over 15 characters shows its first 15 for 4 seconds, then scrolls one
            // character per second to the end. It holds there until 8 + overflow seconds, then
            // restarts. A 20-character title scrolls from 4 to 9 seconds, holds at offset 5 and
            // restarts after 13.
            if (trackTitle.length() > 15) {
                if (scrollTime < 4.0f) {
                    scrollTime += deltaT;
                    displayTitle = trackTitle.substring(0, 15);
                } else {
                    scrollTime += deltaT;
                    int offset = (int)(scrollTime - 4.0f);
                    int scrollLen = trackTitle.length() - 15;
                    if (offset >= scrollLen) {
                        if (scrollTime > 8.0f + scrollLen) {
                            scrollTime = 0;
                            offset = 0;
                        } else {
                            offset = scrollLen;
                        }
                    }
                    displayTitle = trackTitle.substring(offset, Math.min(trackTitle.length(), offset + 15));
                }
            } else {
                displayTitle = trackTitle;
            }
        } else {
            displayTitle = "Unknown";
        }

        if (expanded)
            WorldMap.instance.centerOnCurrentRoom();
    }

    @Override
    public final void animate(float deltaT)
    {
        super.animate(deltaT);
        layout.stepToward(expanded, deltaT);
        update(deltaT);
    }

    @Override
    public final void draw(SpriteBatch batch)
    {
        float x = getX() + 13f;
        float y = getY() + 13f;

        AnimatedSprite.animationSlot12.draw(batch, x, y);

        // Draw expanded minimap
        if (expanded) {
            // The batch must end before the frame buffer is bound and begin again afterwards, so
            // each draw goes to the right target.
            batch.end();
            mapBuffer.begin();
            batch.begin();
            // Scissoring is off while drawing into the buffer, so the screen clip does not cut the
            // off-screen map.
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
            WorldMap.instance.draw(batch, 12f, 8f);
            // The flush sends the queued map draws into the buffer before scissoring is re-enabled
            // and the buffer is unbound.
            batch.flush();
            Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
            batch.end();
            mapBuffer.end();
            batch.begin();
            mapSprite.draw(batch, x, y, 1f, 1f);
        }
        // Draw menu list
        else if (isShown()) {
            // Six hints stacked 10 units apart from near the top, shifted 19 to the left.
            y = y + this.getHeight() - 20;
            x = x - 19;
            drawMenuItem(batch, x, y, "Run", 1);
            drawMenuItem(batch, x, y - 10, "Packs", 2);
            drawMenuItem(batch, x, y - 20, "Map", 3);
            drawMenuItem(batch, x, y - 30, "Toggle Map", 4);
            drawMenuItem(batch, x, y - 40, "Menu", 5);
            drawMenuItem(batch, x, y - 50, "Monolog", 6);
        }

        x = getX();
        y = getY();
        // Drawn after the map or the list, at the slid position.
        AnimatedSprite.animationSlot11.draw(batch, x, y);

        if (expanded && (displayTitle != null))
            FontRegistry.draw(batch, displayTitle.toUpperCase(), x + 15f, y + 4f, "font_tiny", 2f, 2f, 2f, 2f);
    }

    @Override
    public final float getX() {
        // Larger layout values move the whole widget further left.
        return super.getX() - layout.getValue();
    }

    @Override
    public final boolean hitTest(int x, int y)
    {
        // Two areas in the x range 3-9: y 60-66 toggles the map and y 49-55 opens the pause menu.
        // Anything else is left unhandled.
        if ((x >= 3) && (x <= 9)) {
            if ((y >= 60) && (y <= 66)) {
                snapToTarget();
                return true;
            }

            if ((y >= 49) && (y <= 55)) {
                World.instance.openPauseMenu();
                return true;
            }
        }
        return false;
    }

    private static void drawMenuItem(SpriteBatch batch, float x, float y, String label, int id)
    {
        Sprite buttonIcon = ButtonTips.instance.getButtonIcon(id);
        // An entry without a button icon is skipped entirely, label included.
        if (buttonIcon != null) {
            buttonIcon.draw(batch, x, y, 0f, 0, 0);
            label = label.toUpperCase() + ":";
            FontRegistry.draw(batch, label, x - 3f, y, 1, 0, "font_tiny_whited");
        }
    }
}
