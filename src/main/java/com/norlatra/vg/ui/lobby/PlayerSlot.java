/*
 * A lobby panel for one player, driven by the controller given to setController, which reloads the
 * preset packs and restarts at the pack step. setReady walks forward or back through pack, team
 * and ready, and after each step asks SelectionScreen.instance to recount readiness, so that
 * screen must exist first. onEvent turns this controller's presses into those steps, into
 * moveSelection (pack or team) and into cycleCharacter (stats row); draw reads the same fields.
 */
package com.norlatra.vg.ui.lobby;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.node.check.NodeFailureCondition;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.profile.CardDeck;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.game.menu.ItemMenu;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.voc.Voc;

/**
 * Panel used to display a player's selection.
 * 
 * <p>
 * The player picks a pack, a team and a character. After ready,
 * none of its choices can change.
 */
public final class PlayerSlot implements InputHandler, ScreenObject {

	/**
	 * Seven rows picked by charIndex; the first value indexes NodeFailureCondition.vocImages for
	 * the portrait.
	 */
	final static CharacterStats[] CHARACTERS = {
		// voc, hp, strength, defense, speed, resistance.
		new CharacterStats(1, 5000, 100, 100, 100, 100),
		new CharacterStats(3, 2500, 130, 130, 130, 130),
		new CharacterStats(0, 6000, 130, 70, 130, 50),
		new CharacterStats(4, 4000, 150, 50, 50, 120),
		new CharacterStats(2, 5000, 100, 150, 50, 70),
		new CharacterStats(5, 6000, 50, 70, 110, 150),
		new CharacterStats(9, 4500, 120, 70, 150, 60),
		};
	
	
	private static Color blueTint = new Color(0.6f, 0.6f, 1, 1f);
	private static Color redTint = new Color(1f, 0.4f, 0.4f, 1f);
	
	private Array<Deck> characterList;
	// layout.
	private int posX, posY;
	boolean ready;

	Controller controller;

	
	

	// 0 while choosing a pack, -1 once the pack is set.
	private int selectionState;
	
	
	@Override
	public final int getLayer() {
		return 5;
	}
	
	int charIndex;
	// -1 unset, 0 red, 1 blue.
	private int team = -1;
	Deck character;
	
	
	public PlayerSlot(float x, float y) {
		// Centres the 95-wide panel on x: slot 0 at x 52 gives posX 4 after truncation.
		posX = (int) (x - 47.5f);
		posY = 18;
	}

	public final boolean isJoined() {
		return controller != null;
	}

	public final void setController(Controller controller) {
		// Re-assigning the same controller returns here, so that slot keeps its choices.
		if (this.controller == controller) {
			return;
		}
		this.controller = controller;
		if (controller == null) {
			setReady(false);
		} else {
			characterList = ProgramPreset.getPresetList();
			setCharacter(0);
			charIndex = 0;
			selectionState = 0;
			team = -1;
		}
	}
	
	private void moveSelection(int direction) {
		if (ready) {return;}
		if (team != -1) {
			// Toggles between 0 and 1 for either direction: team 0 with -1 gives abs(-1 % 2) = 1,
			// team 1 with +1 gives 2 % 2 = 0.
			team = Math.abs((team + direction) % 2);
		} else {
			if (selectionState != -1) {
				// The current pack is located by identity, stepped by one, then wrapped by
				// setCharacter.
				setCharacter(characterList.indexOf(character, true) + direction);
			}
		}
	}
	
	private void setCharacter(int index) {
		// Wraps one lap only, enough for steps of one: with 5 packs, -1 becomes 4 and 5 becomes 0.
		if (index < 0) {
			index += characterList.size;
		}
		if (index >= characterList.size) {
			index -= characterList.size;
		}
		character = characterList.get(index);
	}

	/** Advances (true) or steps back (false) through the pack, team
	 * and ready steps of this player. Stepping back from the pack step
	 * releases the slot.
	 * @param ready true to advance, false to step back. 
	 */
	public final void setReady(boolean ready) {
		// Stepping back undoes the latest stage first: ready, then the team step, and only from
		// the pack step releases the controller.
		if (ready != true) {
			if (this.ready) {
				this.ready = false;
			} else if (team != -1) {
				selectionState = 0;
				team = -1;
			} else if (selectionState != -1) {
				// setController(null) calls setReady(false) again; that nested call finds the
				// controller already null and stops.
				setController(null);
			}
		} else {
			if (selectionState != -1) {
				// Leaving the pack step starts the team choice at 0, shown as red.
				selectionState = -1;
				team = 0;
			} else {
				this.ready = ready;
			}
		}
		// Runs after every step, releases included, so the screen's start flag follows each
		// change.
		SelectionScreen.instance.updateReadyState();
	}
	
	private void cycleCharacter(int direction) {
		direction += charIndex;
		if (ready) { return; }
		if (direction < 0) {
			// Wraps over the 7 CHARACTERS rows: charIndex 0 with -1 becomes 6, and 6 with +1
			// becomes 0.
			direction += 7;
		}
		if (direction >= 7) {
			direction -= 7;
		}
		charIndex = direction;
	}

	public final Faction getTeam() {
		if (team == -1) {
			return null;
		}
		// Team 0, drawn red, maps to FRIENDLY; team 1, drawn blue, maps to ENEMY.
		return team == 0 ? Faction.FRIENDLY : Faction.ENEMY;
	}
	
	@Override
	public final String name() {
		return "Selection";
	}

	@Override
	public final boolean isHidden() {
		return false;
	}

	@Override
	public final void act(final float dt) {

	}

	@Override
	public final void draw(SpriteBatch batch, final float x, final float y) {
		// draw background panel
		Color tint;
		if ((tint = (team == 0 ? redTint : team == 1 ? blueTint : null)) == null) {
		ChanceSelector.drawPanel(batch, posX, posY, 95, 128+10+12);
		} else {
			ChanceSelector.drawTiled(batch, posX, posY, 95, 128+10+12, tint.r, tint.g, tint.b, tint.a);
		}
		if (controller == null) {
			FontRegistry.draw(batch, "Press\nStart Button\nto join", posX + 47.5f, posY + 75, 0, 0, "font_whited");
		} else {
			// Once the pack is fixed, the stats of CHARACTERS[charIndex] replace the deck preview.
			if (ready || selectionState == -1 || character == null) {
				CharacterStats profile = CHARACTERS[charIndex];
				Sprite sprite;
				if ((sprite = NodeFailureCondition.vocImages[profile.voc]) != null) {
					
	    			    	float cx = posX + 95 - 6;
					// draw character.
	    			    	if (ready) {
							// A ready character is drawn still and greyed to 0.6.
							sprite.draw(batch, cx, posY + 109, 0, 1, 0, 0.6f, 0.6f, 0.6f, 1);
	    			    	} else {
							sprite.draw(batch, cx, posY + 109, MainGame.elapsedTime, 1, 0);
	    			    	}
						if (!ready) {
							// draw arrows.
							float scrollOffset = BattleUtils.lerpOscillating(0, 3, 3);
							// The up and down arrows bob by up to 3 pixels in opposite directions.
							ChanceSelector.panelTile74.draw(batch, cx, posY + 141 + scrollOffset, MainGame.elapsedTime,1 , 1);
							ChanceSelector.panelTile73.draw(batch, cx, posY + 88 - scrollOffset, MainGame.elapsedTime,1 , 1);
						}
				}
				
				// draw stats.
				float py = posY + 131;
				float px = (posX + 20 + 6);
				FontRegistry.draw(batch, "HP: "+profile.hp, px - 17, py, -1, 0, "font_tiny_whited");
				drawStatLine(batch, px, py - 10, "STR",profile.strength, 1f, 0.2f, 0.1f);
				drawStatLine(batch, px, py - 20, "DEF",profile.defense, 0.1f, 0.9f, 0.1f);
				drawStatLine(batch, px, py - 30, "SPD",profile.speed, 0.6f, 0.2f, 0.8f);
				drawStatLine(batch, px, py - 40, "RES",profile.resistance, 0.4f, 0.4f, 0.4f);
			} else {
				// Three deck rows of the pack, 22 pixels apart, starting 28 below the panel top.
				drawDeck(batch, character.getSlot(0), posY + (128+10+12) - 28);
				drawDeck(batch, character.getSlot(1), posY + (128+10+12) - 28 - 22);
				drawDeck(batch, character.getSlot(2), posY + (128+10+12) - 28 - 44);
			}
			String status =
					ready ? "Ready!" : 
						selectionState != -1 ? "Set Pack" :
							(team == -1 ? "Set Char" : "TEAM "+(team == 0 ? "RED" : "BLUE"));
			drawOption(batch, 0, status, ready);
			drawOption(batch, 1, character.getName().toUpperCase(), selectionState == -1);
			
		}
	}

	private void drawDeck(SpriteBatch batch, CardDeck slot, float py) {
		// draw the slot.
		if (slot == null) {
			return;
		}
		// Four cards 22 apart, starting 5.5 right of the panel's left edge.
		float px = posX + 47.5f - 44 + 2;
		drawVoc(batch, slot.get(0), px, py);
		drawVoc(batch, slot.get(1), px+22, py);
		drawVoc(batch, slot.get(2), px+44, py);
		drawVoc(batch, slot.get(3), px+66, py);
	}

	private void drawStatLine(SpriteBatch batch, float px, float py, String string, int strength, float r, float g, float b) {
		FontRegistry.draw(batch, string+":", px, py, 1, 0, "font_tiny_whited");
		String voc = "*";
		// One star plus one per threshold reached (50, 75, 125, 150), so 1 to 5 stars: 100 gives
		// 3, 130 gives 4, 150 gives 5.
		if (strength >= 50) {
			voc+="*";
		}
		if (strength >= 75) {
			voc+="*";
		}
		if (strength >= 125) {
			voc+="*";
		}
		if (strength >= 150) {
			voc+="*";
		}
		FontRegistry.draw(batch, voc, px, py, -1, 0, "font_tiny_whited", r,g,b,1);
	}

	private static void drawVoc(SpriteBatch batch, Voc voc, float x, float y) {
		if (voc != null) {
			voc.draw(batch, x, y);
		}
		
	}

	private void drawOption(SpriteBatch batch, int stage, String str, boolean focus) {
		float px = posX + 47.5F;
		// Box centres: stage 0 at posY+25, stage 1 at posY+58.
		float py = (posY + 10) + stage * 33 + 15;
		ChanceSelector.drawPanel(batch, px - 75/2f, py - 15f, 75f, 30f);
		String font = stage == 0 && (ready || team == -1) ? "font_whited" :"font_tiny_whited";
		FontRegistry.draw(batch, str, px, py, 0, 0, font, focus ? ItemMenu.selectedColor : null);
		
		// Arrows show on the pack box while choosing the pack, and on the status box while
		// choosing a team.
		if (stage == 1 && selectionState != -1 || (stage == 0 && team != -1 && !ready)) {
			float xOffset = 31 + BattleUtils.lerpOscillating(0, 2, 2);
			FontRegistry.draw(batch, "<", px - xOffset,py, 0, 0, "font_tiny_whited", focus ? ItemMenu.selectedColor : null);
			FontRegistry.draw(batch, ">", px + xOffset,py, 0, 0, "font_tiny_whited", focus ? ItemMenu.selectedColor : null);
		}
		
	}
	
	@Override
	public final boolean isFinished() {
		return false;
	}

	@Override
	public final boolean onEvent(EmptyTouchEvent e) {
		// Events from other controllers, and releases, are not handled here.
		if (e.controller != controller) {
			return false;
		}
		if (!e.isPressed()) {
			return false;
		}
		// Up or left advances one stage and consumes the event; once ready it falls through, and
		// left is then not consumed.
		if (e.isUp() || e.isLeft()) {
			if (!ready) {
				setReady(true);
				return true;
			}
		}
		// Triggered and held step the pack or team, mapped and fired cycle the stats row; every
		// flag set in one event applies.
		if (e.isTriggered()) {
			moveSelection(-1);
		}
		if (e.isHeld()) {
			moveSelection(1);
		}
		if (e.isMapped()) {
			cycleCharacter(-1);
		}
		if (e.isFired()) {
			cycleCharacter(+1);
		}
		if (e.isDown()) {
			setReady(false);
			return true;
		}
		return false;
	}

	@Override
	public final boolean handle(TouchInputEvent e) {
		return false;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	
	
}
