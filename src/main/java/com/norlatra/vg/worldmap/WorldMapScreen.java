/*
 * Shows the world map, turning button events into zoom and pan velocities that each update applies
 * to the shared WorldMap. It labels the viewed cell with its room name unless that cell is a
 * mirror. It writes the map's offsetX, offsetY and currentTile fields directly.
 */
package com.norlatra.vg.worldmap;

import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.world.map.Room;

/**
 * Screen for the world map.
 */
public final class WorldMapScreen extends BaseScreen {

	private WorldMap map;

	private float velocityX;

	private float velocityY;

	/**
	 * Holds -1, 0 or 1 and is passed to zoomBy as its direction.
	 */
	private int zoomDirection;

	@Override
	public final void initialize() {
		InputDispatcher.activate(this);
		velocityX = velocityY = 0f;
		// A WorldMap must already be constructed, or later calls fail on a null map.
		map = WorldMap.instance;
	}

	@Override
	public final void update(float t) {
		if (zoomDirection != 0)
			map.zoomBy(t, zoomDirection);
		// Pan speed is divided by zoom/5. At zoom 2 with velocity 50 and t=0.1, the offset moves
		// 50/0.4*0.1 = 12.5.
		if (velocityX != 0)
			map.offsetX += velocityX / (map.zoom.getValue() / 5f) * t;
		if (velocityY != 0)
			map.offsetY += velocityY / (map.zoom.getValue() / 5f) * t;
	}

	@Override
	public final void drawObjects(float w, float h) {
		beginBatch();

		clearWithColor(34f / 255f, 147f / 255f, 206f / 255f, 1f);

		map.draw(batch, w, h);

		// Converts the pan offset into a cell, so an offsetX of -48 gives ceil(1.5)-1 = 1.
		map.currentTile.setLocation((int) Math.ceil(-map.offsetX / 32f) - 1,
				(int) Math.ceil(-map.offsetY / 32f) - 1);
		int currentIndex = map.tilePositions.indexOf(map.currentTile, false);
		if (currentIndex != -1) {
			boolean mirrored = ((Boolean) map.tileMirrored.get(currentIndex))
					.booleanValue();
			if (!mirrored) {
				// Display the room name
				AnimatedSprite.animationSlot6.draw(batch, 208f, 0f, 0f, 0, -1);
				FontRegistry.draw(batch, ((Room) map.tiles.get(currentIndex))
						.getDisplayName(), 208f, 2f, 0, -1, "font_thick");
			}
		}

		// World position icon.
		CornerDrawer.sprites[0].draw(batch, 208f, 117f, 2f, 2f, 0, 0);

		super.drawObjects(w, h);
	}

	@Override
	public final boolean handle(final TouchInputEvent event) {
		return false;
	}

	@Override
	public final boolean onEvent(final EmptyTouchEvent event) {
		// A press with the down flag set leaves the screen and consumes the event.
		if (event.isPressed() && event.isDown()) {
			transitionTo(TransitionType.FADE_TO_BLACK);
			return true;
		}
		if (event.isMenu()) {
			// A release clears the zoom only while it is still going this way, so letting go of
			// one key does not cancel the opposite key. The same pattern is used for both pan axes
			// below.
			if (zoomDirection < 0 || event.isPressed()) {
				zoomDirection = event.isPressed() ? -1 : 0;
			}
		} else if (event.isBack()) {
			if (zoomDirection > 0 || event.isPressed()) {
				zoomDirection = event.isPressed() ? 1 : 0;
			}
		}

		if (event.isHeld()) {
			if (velocityX < 0 || event.isPressed()) {
				velocityX = event.isPressed() ? -50f : 0f;
			}
		} else if (event.isTriggered()) {
			if (velocityX > 0 || event.isPressed()) {
				velocityX = event.isPressed() ? 50f : 0f;
			}
		}
		if (event.isFired()) {
			if (velocityY > 0 || event.isPressed()) {
				velocityY = event.isPressed() ? 50f : 0f;
			}
		} else if (event.isMapped()) {
			if (velocityY < 0 || event.isPressed()) {
				velocityY = event.isPressed() ? -50f : 0f;
			}
		}
		// Every event except the exit press is left unconsumed.
		return false;
	}

	@Override
	public final void dispose() {
		InputDispatcher.remove(this);
	}
}
