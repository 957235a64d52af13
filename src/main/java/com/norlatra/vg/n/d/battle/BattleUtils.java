/*
 * Turns the chosen StageNode, the players picked on SelectionScreen and an Encounter into a battle
 * Stage, filling two Party objects and letting FormationApplier place each one before the entries
 * are added. The remaining static helpers supply time-based waves from MainGame.elapsedTime, a
 * fixed-step gate, weighted random picks, PNG and sprite screen capture, and a left-to-right
 * evaluator for boolean expressions over Condition atoms. Instances map each TileEffectType to a
 * tile-effect handler.
 */
package com.norlatra.vg.n.d.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.ab.condition.Condition;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.stage.BattleEntry;
import com.norlatra.vg.stage.Stage;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.tileeffect.InstantEffect;
import com.norlatra.vg.tileeffect.InstantTile;
import com.norlatra.vg.tileeffect.MovingTile;
import com.norlatra.vg.tileeffect.TileEffect;
import com.norlatra.vg.tileeffect.TileEffectType;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.storage.FileUtils;
import com.norlatra.vg.ui.lobby.SelectionScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class BattleUtils {
	/**
	 * Player entries use unit id -1 and are marked local. The encounter's units are added only
	 * when every player shares one faction, so mixed teams or an empty player list get none.
	 */
	public static Stage createBattle(StageNode stage, Encounter encounter) {
		Stage sourceStage = new Stage();
		sourceStage.clearOrder(-1);
		sourceStage.setVital(false);
		sourceStage.setLoots(false);
		sourceStage.clearBackground(-1);
		sourceStage.setMusic("battle_a");
		sourceStage.setField(stage.stageId);
		
		BattleMap map = stage.stage;
		Array arrayEntries = new Array();
		HashMap teams = new HashMap();
		teams.put(Faction.ENEMY, new Party(Faction.ENEMY));
		teams.put(Faction.FRIENDLY, new Party(Faction.FRIENDLY));

		int partySize = SelectionScreen.instance.getPlayerCount();
		
		for(int a=0;a<partySize;a++){
			SelectionScreen.instance.getCharacterStats(a);
			Faction team = SelectionScreen.instance.getTeam(a);
			Party party = (Party)teams.get(team);

			BattleEntry entry = party.addUnit(-1, true);
			arrayEntries.add(entry);
		}
		
		Faction opponentSide;
		if ((opponentSide = findCommonSide(arrayEntries)) != null) {
	         final int[] unitIds = encounter.unitIds;

	         for(int i = 0; i < unitIds.length; ++i) {
	            arrayEntries.add(((Party)teams.get(opponentSide)).addUnit(unitIds[i], false));
	         }
		}
		
		// Each party is arranged before any entry is added to the stage, and entries go in with
		// players first and encounter units after.
		teams.values().forEach(new FormationApplier(map));
		
		for(Iterator iterator = arrayEntries.iterator(); iterator.hasNext(); sourceStage.addEntity((BattleEntry)iterator.next())) {
	       ;
		}

        return sourceStage;
	}

	/** Returns the side opposite to the one all entries share, or null if they differ. */
	private static Faction findCommonSide(Array entries) {
		Faction side = null;

		for(int i = 0; i < entries.size; ++i) {
			if (side == null) {
				side = ((BattleEntry)entries.get(i)).getParty();
			} else if (((BattleEntry)entries.get(i)).getParty() != side) {
				return null;
			}
		}

		return side == null ? null : side.opposite();
	}

	/**
	 * Handlers are indexed by TileEffectType ordinal, so this array's order must match that enum's
	 * declaration order.
	 */
	public BattleUtils(BattleEntity entity) {
		handlers = new TileEffect[]{
				new MovingTile(entity), 
				new InstantEffect(entity), 
				new InstantTile(entity)
		};
	}

	public TileEffect getHandler(TileEffectType type) {
		return type != null && type.ordinal() < handlers.length ?
				handlers[type.ordinal()] : null;
	}
	
	public TileEffect[] handlers;

	public static FileHandle getInternalFile(String fileName){
		return Gdx.files.internal(fileName);
	}




	private static float frameAccumulator;
	/**
	 * Returns the fixed step 1/60 once at least that much time has accumulated, then resets to
	 * zero, dropping any excess; otherwise returns 0. Example: deltas 0.01 and 0.01 give 0, then
	 * 1/60, with about 0.0033 s discarded.
	 */
	public static float tickFrame(float deltaTime) {
		frameAccumulator += deltaTime;
		if (frameAccumulator >= 1/60f) {
			frameAccumulator = 0;
			return 1/60f;
		}
		return 0;
	}

	public static float lerpOscillating(float min, float max, float speed) {
		return min + pingPong(speed) * (max - min);
	}

	public static float oscillate(float min, float max) {
		return min + pingPong(1) * (max - min);
	}

	/**
	 * For a non-negative t = elapsedTime*fac, |t % 2 - 1| falls from 1 to 0 over one unit and
	 * rises back over the next. The final % 1 turns the 1 at each cycle start into 0, keeping the
	 * result in [0, 1). Example: t = 0.25 gives 0.75.
	 */
	public static float pingPong(float fac) {
		float pingPong = Math.abs(MainGame.elapsedTime * fac % 2 - 1) % 1;
		return pingPong;
	}

	/**
	 * Same wave with the time offset by add and no speed factor, rescaled to [0.2, 1) so the alpha
	 * never drops below 0.2.
	 */
	public static float pulseAlpha(float add) {
		float pingPong = Math.abs((MainGame.elapsedTime+add) % 2 - 1) % 1;
		return 0.2f + 0.8f * pingPong;
	}







	/**
	 * Weights are changed in place: non-positive ones become 0 and all are divided by their sum.
	 * Example: {2, 1, 1} becomes {0.5, 0.25, 0.25}, and a random 0.6 lies in (0.5, 0.75], giving
	 * index 1. Zero weights never match. A null array returns 0, and all-zero weights or a draw
	 * that matches no interval return the last index.
	 */
	public static int weightedRandomIndex(Float[] chances) {
		if (chances == null) { return 0; }
		float sum = 0;
		for (int i = 0; i < chances.length; i++) {
			sum += (chances[i] > 0) ? chances[i] : (chances[i] = 0f);
		}
		if (sum != 0) {
			for (int i = 0; i < chances.length; i++) {
				chances[i] /= sum;
			}
		}
		double randomDouble = Math.random();
		float cumulative = 0;
		for (int i = 0; i < chances.length; i++) {
			if (chances[i] != 0 && randomDouble > cumulative && randomDouble <= cumulative + chances[i]) {
				return i;
			}
			cumulative += chances[i];
		}
		return chances.length - 1;
	}




	/**
	 * A null filename does nothing. The pixmap is disposed and the stream closed even when writing
	 * fails, so callers must not reuse the pixmap, and an IOException is rethrown unchecked.
	 */
	public static void savePng(Pixmap pixmap, String filename) {
		if (filename != null) {
			FileHandle fileHandle = FileUtils.resolveFile("images/" + filename);
			File dirsToPng = fileHandle.file().getParentFile();
			dirsToPng.mkdirs();
			try {
				FileOutputStream fos = new FileOutputStream(fileHandle.file());
				try {
					PixmapIO.PNG writer = new PixmapIO.PNG();
					writer.write(fos, pixmap);
				} finally {
					pixmap.dispose();
					fos.close();
				}
			} catch (IOException e) { throw new RuntimeException(e); } 
			Gdx.app.debug("Screenshot", "Created screenshot: " + filename);
		}
	}




	/**
	 * Captures the 416x234 virtual area at virtual origin, converted to screen pixels. With
	 * enableTexture the pixmap stays blank and the frame is kept as a sprite instead. Any
	 * exception yields null, as does a written file, since savePng disposes the pixmap.
	 */
	public static Pixmap captureScreen(final String filename, boolean enableTexture) {
		try {
			if (screenshotTexture != null && enableTexture) {
				screenshotTexture.dispose();
			}
			int x = (int) MainGame.toScreenX(0);
			int y = (int) MainGame.toScreenY(0);
			int w = (int) MainGame.toScreenNudge(416f);
			int h = (int) MainGame.toScreenNudge(234f);
			Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
			if (!enableTexture) {
				boolean flipY = enableTexture || filename == null;
				byte[] pixels = ScreenUtils.getFrameBufferPixels(x, y, w, h, flipY);
				BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
			}
			savePng(pixmap, filename);
			if (enableTexture) {
				screenshotTexture = new Sprite(ScreenUtils.getFrameBufferTexture(x, y, w, h), 0);
				screenshotTexture.setScale(1f/MainGame.scale);
			}
			return filename == null ? pixmap : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Sprite screenshotTexture;
	public static Sprite getScreenshotTexture() {
		return screenshotTexture;
	}




	/**
	 * Null or empty text counts as true, and an unbalanced parenthesis count logs the line and
	 * returns false. Each top-level group is evaluated recursively and its text replaced by true
	 * or false, then the flat remainder goes to evaluateTerms. Example: x:1&(y:2|true) becomes
	 * x:1&true.
	 */
	public static boolean evaluate(String expression) {
		if (expression == null || expression.length() == 0) { return true; }
		String text = expression;
		int calls = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '(') {
				calls++;
			}
			if (c == ')') {
				--calls;
			}
		}
		if (calls != 0) {
			System.err.println("Faulty line!\nLine: ("+expression+")");
			return false;
		}
		int level = 0;
		int lastParenthesis = 0;
		for (int i = 0; i < expression.length(); i++) {
			char c = expression.charAt(i);
			if (c == '(') {
				if (level == 0) lastParenthesis = i;
				level++;
			}
			if (c == ')') {
				if (--level == 0) {
					String bracket = expression.substring(lastParenthesis+1, i);
					int before = expression.length();
					expression = expression.replace("("+bracket+")", evaluate(bracket)+"");
					int after = expression.length();
					int dif = before-after;
					// Moves the index back by the amount the text shrank, so scanning resumes
					// right after the substituted word. Example: in (x|true)&z the 8-character
					// group becomes true, so i drops from 7 to 3 and the next character read is &.
					i -= dif;
				}
			}
		}
		return evaluateTerms(expression);
	}

	/**
	 * Combines atoms split at & and | strictly left to right, with no precedence, and evaluates
	 * every atom. Example: true|false&false is read as (true|false)&false, which is false.
	 */
	private static boolean evaluateTerms(String terms) {
		int start = 0;
		boolean result = true;
		int operator = 0; // 0 - none, 1 - AND, 2 - OR.
		for (int i = 0; i < terms.length(); i++) {
			char c = terms.charAt(i);
			if (c == '&') {
				String sub = terms.substring(start, i);
				result = applyOperator(result, sub, operator);
				operator = 1;
				start = i;
				start++;
			} else if (c == '|') {
				String sub = terms.substring(start, i);
				result = applyOperator(result, sub, operator);
				operator = 2;
				start = i;
				start++;
			}
		}
		return applyOperator(result, terms.substring(start, terms.length()), operator);
	}

	private static boolean applyOperator(boolean result, String sub, int operator) {
		if (operator == 0) {
			return evaluateAtom(sub);
		}
		if (operator == 1) {
			return result & evaluateAtom(sub);
		}
		if (operator == 2) {
			return result | evaluateAtom(sub);
		}
		return result;
	}

	/**
	 * Text with a colon is split at its first colon into a key and a value for Condition.evaluate.
	 * Otherwise only the word true, in any letter case, counts as true.
	 */
	private static boolean evaluateAtom(String atom) {
		int lastColon = atom.indexOf(":");
		if (lastColon != -1) {
			return Condition.evaluate(
					atom.substring(0, lastColon).trim(),
					atom.substring(lastColon + 1, atom.length()).trim());
		} else {
			return Boolean.parseBoolean(atom.trim());
		}
	}


}
