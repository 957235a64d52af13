/*
 * Draws one unit's attack HUD: four card slots in a diamond for the unit's current role, role
 * names with arrows when there are several, button icons and, in multi-unit battles, the unit's
 * sprite. `animate` watches the controller's role; when it differs from the one drawn, the panel
 * hides, and once the hide finishes it shows again and adopts the new role. Touches are mapped to
 * one of four voice slots by quadrant. Cards whose level exceeds the unit's turn-gauge frame are
 * drawn dimmed.
 */
package com.norlatra.vg.battle.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.stage.BattleController;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.node.check.NodeFailureCondition;
import com.norlatra.vg.hud2.HudElement;
import com.norlatra.vg.tips.ButtonTips;
import com.norlatra.vg.profile.CardDeck;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.voc.Voc;

public final class AttackPanel extends HudElement {
	private Sprite bgSprite;
	private Sprite fgSprite;
	private Sprite miniSprite;
	private Sprite midSprite;
	
	private BattleEntity battler;
	private BattleController selector;
	
	/**
	 * Role index being drawn; it changes only in `setShown(true)`, so a role switch becomes
	 * visible only after the hide animation.
	 */
	private int selected;
	/**
	 * Role waiting to be shown, or -1 when none; it starts at 0, so the first time the panel
	 * reaches its target it is shown and picks up the current role.
	 */
	private int pending;
	/**
	 * Turn-gauge frame, 0 without a battler; `drawSlot` dims cards whose level is above it.
	 */
	private float hpRatio;
	
	public AttackPanel() {
		this(0);
	}
	
	public AttackPanel(int order) {
		// The panel's x is the unit's slot centre from `CombatantPanel.slotX`; in a 1v1 battle
		// that is 208.
		super((int) CombatantPanel.slotX(order), 4, 320, 66, false);
		
		this.battler = Battle.instance.getUnit(order);
		this.selector = Battle.instance.getUnitInfo(order);;
		
		bgSprite = ImageManager.getDrawable("battle_attack_bg");
		fgSprite = ImageManager.getDrawable("battle_attack_fg");
		miniSprite = ImageManager.getDrawable("battle_attack_mini");
		midSprite = ImageManager.getDrawable("battle_attack_mid");
	}
	
	@Override
	public final void animate(float deltaTime) {
		// The base animation runs at double speed for this panel.
		super.animate(deltaTime * 2);
		
		if (pending != -1) {
			if (isAtTarget()) {
				setShown(true);
			}
		}
		else if (isShown()) {
			int role = selector.getRole();
			
			if (role != selected) {
				// Hiding first and remembering the role lets the old role slide away before the
				// new one is drawn.
				setShown(false);
				pending = role;
			}
		}
		
		hpRatio = battler == null ? 0f : battler.getTurnGauge().getFrame();
	}
	
	@Override
	public final void setShown(boolean shown) {
		super.setShown(shown);
		
		if (shown) {
			selected = selector.getRole();
			// Clearing `pending` returns `animate` to watching for the next role change.
			pending = -1;
		}
	}
	
	@Override
	public final boolean hitTest(int x, int y) {
		if (selector != null) {
			// Left half: touches above `getHeight() - 20` pick voice 2, others voice 3. Right
			// half: y above 20 picks voice 1, else voice 0. With a height of 66, a left-half touch
			// at y=50 gives voice 2.
			if (x < getWidth() * 0.5f) {
				if (y > getHeight() - 20f) {
					return selector.playVoice(2);
				}
				else {
					return selector.playVoice(3);
				}
			}
			else {
				if (y > 20) {
					return selector.playVoice(1);
				}
				else {
					return selector.playVoice(0);
				}
			}
		}
		
		return false;
	}

	@Override
	public final void draw(SpriteBatch batch) {
		int role = selected;
		selector.getRoleColor(role);
		
		CardDeck cards = selector.getRoleAt(selected);
		Color border = selector.getRoleColor(selected);
		
		float centerX = getX();
		float centerY = getY() + 35;
		
		// A dead unit's slots sink 20 px plus up to 70 more as its alpha fades, so at alpha 0 they
		// sit 90 px lower.
		if (!battler.isAlive()) {
			centerY -= 20f + (1f - battler.getAlpha()) * 70;
		}
		
		// One sprite drawn four times with ±1 scales mirrors it into the four corners, 19.5 px
		// from the centre.
		midSprite.draw(batch, centerX - 19.5f, centerY + 19.5f, 1f, 1f, 0.0f, 0, 0, border.r, border.g, border.b, border.a);
		midSprite.draw(batch, centerX + 19.5f, centerY + 19.5f, -1f, 1f, 0.0f, 0, 0, border.r, border.g, border.b, border.a);
		midSprite.draw(batch, centerX - 19.5f, centerY - 19.5f, 1f, -1f, 0.0f, 0, 0, border.r, border.g, border.b, border.a);
		midSprite.draw(batch, centerX + 19.5f, centerY - 19.5f, -1f, -1f, 0.0f, 0, 0, border.r, border.g, border.b, border.a);
		
		// Moves from the diamond centre to the top-left corner of a mini slot, so each slot sits
		// centred at its offset.
		centerX -= miniSprite.getPixelWidth() * 0.5f;
		centerY -= miniSprite.getPixelHeight() * 0.5f - 1.0f;
		
		// Slot 0 is below, 1 right, 2 left and 3 above, 23 px from the centre; the left and top
		// slots draw mirrored.
		drawSlot(batch, cards, 0, centerX, centerY - 19.5f - 3.5f, selector.getBounceOffset(0), false);
		drawSlot(batch, cards, 1, centerX + 19.5f + 3.5f, centerY, selector.getBounceOffset(1), false);
		drawSlot(batch, cards, 2, centerX - 19.5f - 3.5f, centerY, selector.getBounceOffset(2), true);
		drawSlot(batch, cards, 3, centerX, centerY + 19.5f + 3.5f, selector.getBounceOffset(3), true);

		drawIcon(batch, 0, getX(), centerY + 2f);
		drawIcon(batch, 1, getX() + 8, centerY + 10f);
		drawIcon(batch, 3, getX(), centerY + 17f);
		drawIcon(batch, 2, getX() - 8, centerY + 10f);
		
		int roleCount = selector.getRoleCount();
		if (roleCount > 1) {
			drawLabel(batch, border, selector.getRoleAt(role).getName(), 0);
			
			// The right label names the next role and the left the previous one, wrapping both
			// ways; with 3 roles and role 0 they are 1 and 2.
			int labelBefore = (role + 1) % roleCount;
			drawLabel(batch, selector.getRoleColor(labelBefore), selector.getRoleAt(labelBefore).getName().toUpperCase() + " >", 1);
			int labelAfter = (role - 1 + roleCount) % roleCount;
			drawLabel(batch, selector.getRoleColor(labelAfter), "< " + selector.getRoleAt(labelAfter).getName().toUpperCase(), -1);
		}
		
		// Draw the battler's icon
		if (Battle.instance.hasMultipleUnits() && battler != null) {
			boolean flip = battler.isFacingLeft();
			// The sprite is placed 30 px right and flipped horizontally when the unit faces left,
			// otherwise 30 px left.
			battler.getBinding().draw(batch, getX() + 30 * (flip ? 1 : -1), getY() + 20f, battler.isFacingLeft() ? -1 : 1, 1f, 0, 1);
		}
	}
	
	private void drawIcon(SpriteBatch batch, int icon, float x, float y) {
		drawIconScaled(batch, icon, x, y, 1f);
	}
	
	private static void drawIconScaled(SpriteBatch batch, int icon, float x, float y, float opacity) {
		Sprite iconSprite;
		
		// Icons with no sprite are skipped.
		if ((iconSprite = ButtonTips.instance.getButtonIcon(icon)) != null) {
			iconSprite.draw(batch, x, y, 0f, 0, 0, 1f, 1f, 1f, opacity);
		}
	}
	
	private void drawLabel(SpriteBatch batch, Color color, String text, int side) {
		if (text != null) {
			boolean wide = Battle.instance.hasMultipleUnits();
			
			// Multi-unit labels sit 48 px left or right of the panel, side labels 20 px below the
			// centre one. In a 1v1 battle x is 416·(0.35·side+0.5), that is 62.4, 208 or 353.6, at
			// y=219.
			float x = wide ? getX()+ side * 48 : 416f * (0.35f * side + 0.5f);
			float y = wide ? getOriginY() + getHeight() + 15f - 20 * Math.abs(side) : 219;
			
			float opacity;
			// A living unit's labels fade with the panel's progress; a dead one's follow the
			// unit's own alpha.
			if (battler.isAlive()) {
				opacity = color.a * getProgress();
			}
			else {
				opacity = battler.getAlpha();
			}
			
			FontRegistry.draw(batch, text, 
					x, y, side, 1, 
					side == 0 ? "font_whited" : "font_tiny_whited", 
					color.r, color.g, color.b, opacity);
			
			// Arrow icons 6 and 7 sit beside the left and right labels, on the side toward the
			// centre in multi-unit layout.
			if (side == -1) {
				drawIconScaled(batch, 6, x + (wide ? 12f : -6f), y - (wide ? 12f : 3f), opacity);
			}
			else if (side == 1) {
				drawIconScaled(batch, 7, x + (wide ? -12f : 6f), y - (wide ? 12f : 3f), opacity);
			}
		}
	}

	private void drawSlot(SpriteBatch batch, CardDeck deck, int slot, float x, float y, float scale, boolean mirror) {
		Voc card = null;
		Color color = Color.LIGHT_GRAY;
		
		// An index beyond the deck leaves no card: the background stays light gray and a
		// placeholder is drawn.
		if (slot >= 0 && slot < deck.size()) {
			card = (Voc) deck.get(slot);
			color = card.getRole().getColor();
		}
		
		// 1v1 Panels
		if (!Battle.instance.hasMultipleUnits()) {
			// In 1v1, wide panels extend 127 px left for mirrored slots and 148 px right
			// otherwise, the x scale flipping with them.
			float panelX = x + (mirror ? -127 : 148);
			bgSprite.draw(batch, panelX, y - 1f, mirror ? 1 : -1, 1f, 0f, color.r, color.g, color.b, color.a);
			fgSprite.draw(batch, panelX, y - 1f, mirror ? 1 : -1, 1.0f, 0.0f);
		}
		// 2v2 3v3 4v4 Panels 
		else {
			miniSprite.draw(batch, x, y - 1f, 0f, -1, -1);
		}
		
		if (card != null) {
			// The card is dimmed when its level exceeds the turn-gauge frame, and its name text is
			// drawn at 0.4 gray.
			boolean subduedState = hpRatio < card.getLevel();
			
			card.drawScaled(batch, x + 1f, y, scale, subduedState);
			
			if (!Battle.instance.hasMultipleUnits()) {
				// Draw icon
				card.drawAt(x + 1f + (mirror ? -14.5f : 22.5f), y + 4f);
				
				// Draw name text
				FontRegistry.draw(batch, "Lv" + card.getLevel() + " " + card.name(), x + 1f + (mirror ? -72 : 90), y + 9.5f, 0, 0, "font_whited", 
						subduedState ? 0.4f : 1f, subduedState ? 0.4f : 1f, subduedState ? 0.4f : 1f, 1f);
			}
		}
		
		// Alternatively draw a placeholder slot
		else {
			// Shifting by half the shrink keeps a scaled placeholder centred; at scale 0.8 with a
			// 20 px width it moves 2 px.
			x = x + 1f + NodeFailureCondition.placeholder.getPixelWidth() * 0.5f * (1.0f - scale);
			y += NodeFailureCondition.placeholder.getPixelWidth() * 0.5f * (1.0f - scale);
			NodeFailureCondition.placeholder.draw(batch, x, y, scale, scale);
		}
	}
}
