package com.norlatra.vg.ad.c.a.events;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.world.map.action.Action;
import com.norlatra.vg.world.map.action.ActionType;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.world.World;

/**
 * DialogueEvent plays one of several conditional dialogues of an npc and turns the npc toward another character.
 */
public final class DialogueEvent extends Action {

	/**
	 * Set through setNpc; isReady reads this field into target before a local variable of the same
	 * name hides it.
	 */
	private Npc npc;
	private Array<ConditionalDialogue> dialogues;
	/**
	 * Scratch list that isReady refills on every call; it holds no state between calls.
	 */
	private Array<ConditionalDialogue> matchingDialogues;

	public DialogueEvent() {
		super(ActionType.PERSON_TALK, true);
		dialogues = new Array<ConditionalDialogue>();
		matchingDialogues = new Array<ConditionalDialogue>(dialogues.size);
	}
	
	public final void setNpc(Npc npc) {
		this.npc = npc;
	}

	@Override
	public final boolean canTrigger(Npc npc) {
		// We can only trigger if at least one condition holds

		if (super.canTrigger(npc)) {
			// Stays false when the list is empty, so an event with no dialogues never triggers.
			boolean result = false;

			for (ConditionalDialogue match : dialogues) {
				//Evaluate the condition and return the result
				if (BattleUtils.evaluate(match.condition)) {
					result = true;
					break;
				}
			}

			return result;
		}

			return false;
	}
	
	@Override
	public final boolean isReady() {
		// Clear first so matches from the previous call do not carry over.
		matchingDialogues.clear();

		for (ConditionalDialogue match : dialogues) {
			//Evaluate the condition and add the match if the condition returns true
			if (BattleUtils.evaluate(match.condition)) {
				matchingDialogues.add(match);
			}
		}

		if (matchingDialogues.size > 0) {
			//Keep only the matches sharing the priority of the last one after sorting
			matchingDialogues.sort();
			// Both priorities are read before the removal loop, because removing entries changes
			// first().
			int lastPriority = matchingDialogues.peek().priority;
			int firstPriority = matchingDialogues.first().priority;

			//Remove the matches with another priority
			for (int i = matchingDialogues.size - 1; i >= 0; --i) {
				if (matchingDialogues.get(i).priority != lastPriority) {
					matchingDialogues.removeIndex(i);
				}
			}

			//The first remaining match is played
			ConditionalDialogue conditionalDialogue = matchingDialogues.get(0);
			// target is the speaker. From line 98 on, npc means the value from getCurrentMap, not
			// this field.
			Npc target = npc;
			
			//Raise the priority to at least the one of the first sorted match
			if (firstPriority > conditionalDialogue.priority) {
				// The bump below changes the shared ConditionalDialogue, so events made by copy()
				// see it too.
				conditionalDialogue.priority = firstPriority;
			}
			//Bump the priority of the played dialogue
			conditionalDialogue.priority++;
			
			//Start the dialogue
			DialogueManager.instance.play("npcs." + target.name() + "." + conditionalDialogue.dialogue);
			
			// From here, npc is this local and no longer the field.
			Npc npc = World.instance.getCurrentMap();
			
			//Calculate the centers of both characters
			Vector2 localCenter = target.getCollisionBox().getCenter(new Vector2());
			// Centers include each character's offset, not just the collision box center.
			localCenter.add(target.getX(), target.getY());
			Vector2 otherCenter = npc.getCollisionBox().getCenter(new Vector2());
			otherCenter.add(npc.getX(), npc.getY());
			
			Anchor animationAnchor;
			//Calculate the angle
			float dy = otherCenter.y - localCenter.y;
			float dx = otherCenter.x - localCenter.x;
			// atan2 gives -180..180 degrees. The step below moves it to 0..360, so dx 0, dy -1
			// gives -90, then 270, which is DOWN.
			float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
			
			if(angle < 0){
				angle += 360;
			}
			
			//Pick the direction facing the other character
			if(angle >= 315f){
				// Sectors: [315, 360) and [0, 45) RIGHT, [45, 135) UP, [135, 225)
				// LEFT, [225, 315) DOWN.
				animationAnchor = Anchor.RIGHT;
			}else if(angle >= 225f){
				animationAnchor = Anchor.DOWN;
			}else if(angle >= 135f){
				animationAnchor = Anchor.LEFT;
			}else if(angle >= 45f){
				animationAnchor = Anchor.UP;
			}else{
				animationAnchor = Anchor.RIGHT;
			}
			
			//Face the other character
			target.anchorOffsetY(animationAnchor);
			
			return true;
		}

		// No condition matched, so nothing is played and the npc does not turn.
		return false;
	}

	@Override
	public final void draw(SpriteBatch spriteBatch, float drawX, float drawY, float scaleX, float scaleY) {
		// Drawing outline only when game is paused
		if (MainGame.paused) {
			// Rectangle with pixel measurement
			Rectangle pixelised = getHitbox();
			// if area has not been assigned, then skip rendering
			if (pixelised == null) return;
			Rectangle coreGridlised = pixelised;
			// Draw the debug sprite over the hitbox
			AnimatedSprite.animationSlot14.draw(spriteBatch, coreGridlised.getX() * scaleX + drawX,
					coreGridlised.getY() * scaleY + drawY,
					coreGridlised.getWidth() / AnimatedSprite.animationSlot14.getPixelWidth() * scaleX,
					coreGridlised.getHeight() / AnimatedSprite.animationSlot14.getPixelHeight() * scaleY);
		}
	}
	
	/**
	 * Full names of the dialogues, as isReady plays them.
	 */
	public final Array getDialogueIds() {
		Array ids = new Array();
		for (ConditionalDialogue match : dialogues) {
			ids.add("npcs." + npc.name() + "." + match.dialogue);
		}
		return ids;
	}
	
	/**
	 * The copy shares the same ConditionalDialogue objects and does not take over npc.
	 */
	public final DialogueEvent copy() {
		DialogueEvent event = new DialogueEvent();
		event.dialogues.addAll(this.dialogues);
		return event;
	}
	
	@Override
	public final void read(Json json, JsonValue val) {
		// Only the dialogues key is read, and super.read is not called. write likewise skips
		// super.write, so the two stay symmetric.
		JsonValue value = val.get("dialogues");

		// A new list replaces the old one. matchingDialogues is refilled by isReady anyway.
		dialogues = new Array<>();

		for (int i = 0; i < value.size; ++i) {
			ConditionalDialogue conditionalDialogue = new ConditionalDialogue(value.get(i));
			dialogues.add(conditionalDialogue);
		}
	}

	@Override
	public final void write(Json json) {
		// Each dialogue writes itself inside the single "dialogues" object that read walks.
		json.writeObjectStart("dialogues");

		for (int i = 0; i < dialogues.size; ++i) {
			dialogues.get(i).write(json);
		}

		json.writeObjectEnd();
	}
}
