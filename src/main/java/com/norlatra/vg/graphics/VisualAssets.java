/*
 * Loads the battle and menu sprite sheets into public static sprite fields on this class and on
 * TitleMenu, ActionSprites and InputState. The game-event listener shakes the current screen when
 * a hurt object is one of the battle's active units. loadAll must run before any of those fields
 * are read. It also runs the frame loaders of PlayerAnimations and NeoAnimaAnimations and
 * InputState.loadHud, so one call covers all of them.
 */
package com.norlatra.vg.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.skill.condition.NeoAnimaAnimations;
import com.norlatra.vg.skill.condition.PlayerAnimations;
import com.norlatra.vg.skill.remove.ActionSprites;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;

public class VisualAssets implements GameEventListener{
	public static Sprite lockedOnSprite;
	public static Sprite attRegenSprite;
	public static Sprite attRegenReverseSprite;
	public static Sprite explosionSprite;
	
	public static void loadAll () {
		//Menu Objects
		Texture menuSpriteSheet = new Texture("images/battle/field_select.png");
		TitleMenu.cursorFrames = new Sprite[3];
		
		for(int i=0; i<TitleMenu.cursorFrames.length; i++){
			// Three 7x6 cursor frames on an 8-pixel pitch, at x = 73, 81, 89.
			TitleMenu.cursorFrames[i] = new Sprite(new TextureRegion(menuSpriteSheet, 73 + 8 * i, 0, 7, 6));
		}
		
		TitleMenu.selectFrame = new Sprite(new TextureRegion(menuSpriteSheet, 73, 7, 64, 42));
		TitleMenu.selectBackdrop = new Sprite(new TextureRegion(menuSpriteSheet, 0, 0, 72, 50));
		
		Texture fieldSpriteSheet = new Texture("images/battle/fields.png");

		// The tiles are 40x28 cells on a grid with 1-pixel gaps: columns at x = 0 and 41, rows at
		// y = 0, 29, 58 and 87. The numbering does not follow grid order; tile 1 is the right-hand
		// cell of the first row.
		TitleMenu.fieldTile1 = new Sprite(new TextureRegion(fieldSpriteSheet, 41, 0, 40, 28));
		TitleMenu.fieldTile2 = new Sprite(new TextureRegion(fieldSpriteSheet, 0, 0, 40, 28));
		TitleMenu.fieldTile3 = new Sprite(new TextureRegion(fieldSpriteSheet, 0, 29, 40, 28));
		TitleMenu.fieldTile4 = new Sprite(new TextureRegion(fieldSpriteSheet, 41, 29, 40, 28));
		TitleMenu.fieldTile5 = new Sprite(new TextureRegion(fieldSpriteSheet, 0, 58, 40, 28));
		TitleMenu.fieldTile6 = new Sprite(new TextureRegion(fieldSpriteSheet, 41, 58, 40, 28));
		TitleMenu.fieldTile7 = new Sprite(new TextureRegion(fieldSpriteSheet, 0, 87, 40, 28));
		
		//Player Animations
		PlayerAnimations.loadFrames();
		NeoAnimaAnimations.loadFrames();
		
		Texture actionSpriteSheet = new Texture("images/battle/backgrounds/background_1.png");
		
		TextureRegion[] idleFull = new TextureRegion[9];
		idleFull[0] = new TextureRegion(actionSpriteSheet, 0, 0, 64, 64);
		// Frames 0 to 2 share one region, so the first pose holds for three frame times (0.6s).
		// Frames 6 to 8 do the same for the last pose.
		idleFull[1] = idleFull[0];
		idleFull[2] = idleFull[1];
		
		idleFull[3] = new TextureRegion(actionSpriteSheet, 64, 0, 64, 64);
		idleFull[4] = new TextureRegion(actionSpriteSheet, 128, 0, 64, 64);
		idleFull[5] = new TextureRegion(actionSpriteSheet, 192, 0, 64, 64);
		idleFull[6] = new TextureRegion(actionSpriteSheet, 256, 0, 64, 64);
		idleFull[7] = idleFull[6];
		idleFull[8] = idleFull[7];
		
		Animation idleAnimation = new Animation(0.2f, idleFull);
		// Nine frames at 0.2s take 1.8s in each direction, then play back the other way.
		idleAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		
		ActionSprites.idleSprite = new Sprite(idleAnimation);
		ActionSprites.walkSprite = new Sprite(new TextureRegion(actionSpriteSheet, 22, 73, 3, 3));
		ActionSprites.jumpSprite = new Sprite(new TextureRegion(actionSpriteSheet, 22, 65, 7, 7));
		ActionSprites.fallSprite = new Sprite(new TextureRegion(actionSpriteSheet, 22, 77, 9, 9));
		ActionSprites.landSprite = new Sprite(new TextureRegion(actionSpriteSheet, 0, 65, 21, 21));
		
		InputState.loadHud();
		
		Texture visualsSpriteSheet = new Texture("images/battle/visuals/locked_on.png");
		
		TextureRegion[] lockedOn = new TextureRegion[3];
		
		for (int i=0; i<lockedOn.length; i++) {
			// Three 23-pixel frames at x = 0, 23, 46. Ping-pong at 0.06s each.
			lockedOn[i] = new TextureRegion(visualsSpriteSheet, i*23, 0, 23, 23);
		}
		
		Animation lockedOnAnimation = new Animation(0.06f, lockedOn);
		lockedOnAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		
		lockedOnSprite = new Sprite(lockedOnAnimation);
		
		visualsSpriteSheet = new Texture("images/battle/visuals/charging.png");
		
		TextureRegion[] fullyCharging = new TextureRegion[4];
		
		for (int i=0; i<fullyCharging.length; i++) {
			// The top row of the charging sheet, y = 0. The next loop reads the row below it at y
			// = 14.
			fullyCharging[i] = new TextureRegion(visualsSpriteSheet, i*14, 0, 14, 14);
		}
		
		Animation fullyChargingAnimation = new Animation(0.07f, fullyCharging);
		fullyChargingAnimation.setPlayMode(PlayMode.LOOP);
		
		// Created but not kept
		new Sprite(fullyChargingAnimation);
		
		TextureRegion[] charging = new TextureRegion[4];
		
		for (int i=0; i<charging.length; i++) {
			charging[i] = new TextureRegion(visualsSpriteSheet, i*14, 14, 14, 14);
		}
		
		Animation chargingAnimation = new Animation(0.07f, charging);
		chargingAnimation.setPlayMode(PlayMode.LOOP);

		// Created but not kept
		new Sprite(chargingAnimation);
		
		visualsSpriteSheet = new Texture("images/battle/visuals/att_regen.png");
		
		TextureRegion[] attRegen = new TextureRegion[52];
		
		for (int i=0; i<attRegen.length; i++) {
			// Each frame moves a 20x26 window down by one pixel rather than by one frame height.
			// The 52 frames therefore need the sheet to be at least 51 + 26 = 77 pixels tall.
			attRegen[i] = new TextureRegion(visualsSpriteSheet, 0, i, 20, 26);
		}
		
		// Fifty-two frames at 0.005s play in 0.26s.
		Animation attRegenAnimation = new Animation(0.005f, attRegen);
		
		attRegenSprite = new Sprite(attRegenAnimation);
		
		// Reuses the same region array, so the reverse sprite shows identical frames from last to
		// first.
		Animation attRegenReverseAnimation = new Animation(0.005f, attRegen);
		attRegenReverseAnimation.setPlayMode(PlayMode.REVERSED);
		
		attRegenReverseSprite = new Sprite(attRegenReverseAnimation);
		
		visualsSpriteSheet = new Texture("images/battle/visuals/explosion_1.png");
		
		TextureRegion[] explosion = new TextureRegion[4];
		
		for (int i=0; i<explosion.length; i++) {
			// Four 39x28 frames at x = 0, 39, 78, 117, played once in 0.16s.
			explosion[i] = new TextureRegion(visualsSpriteSheet, i*39, 0, 39, 28);
		}
		
		Animation explosionAnimation = new Animation(0.04f, explosion);
		
		explosionSprite = new Sprite(explosionAnimation);
		
		// Only the explosion is registered with ImageManager. The other sprites are reachable only
		// through their static fields.
		ImageManager.addDrawable("explosion", explosionSprite);
	}
	
	@Override
	public void onEvent(GameEvent event) {
		if(event.getType() == EventType.BATTLE_OBJECT_HURT){
			// The trigger is cast to BattleEntity with no type check. Hurt objects that are not
			// among the active units do not shake the screen.
			if(Battle.instance.getActiveUnits().contains((BattleEntity)event.getTrigger(), true)){
				BaseScreen.getCurrent().startShake(2.0f, 2.0f, 0.1f);
			}
		}
	}
}
