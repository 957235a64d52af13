/*
 * Abstract base for libGDX screens that share one static SpriteBatch, a static current screen and
 * a static Game. Each render call clamps delta and calls the subclass update. It then acts this
 * screen's objects and the global ones, runs scripts and dialogs, and decays camera shake. Drawing
 * is separate, through drawObjects or applyShake. Dialogs are shown one at a time, and later ones
 * wait in a FIFO queue. Navigation goes through switchTo, which sets the previous screen and calls
 * initialize after the Game has switched. show and hide register and unregister the effect
 * listeners on the EventBus.
 */
package com.norlatra.vg.screen2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptRegistry;
import com.norlatra.vg.sprite.batch.BatchRect;
import com.norlatra.vg.message.Dialog;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.graphics.view.Viewport;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.screen2.transition.TransitionScreen;

/**
 * Represents a game screen, holds a collection of objects to be rendered and handles batch setup and teardown.
 * Override initialize() and update(float delta) and add objects to be drawn.
 * Call getBatch() to grab the shared SpriteBatch but do not begin() and end() as it will be managed for you.
 */
public abstract class BaseScreen implements Screen, InputHandler {
	
	
	/**
	 * Set by show, so it tracks the screen most recently shown.
	 */
	public static BaseScreen current;
	
	/**
	 * Caps frame time: a 0.5 s stall advances timers by only 0.04 s.
	 */
	private static float maxDelta = 0.04f;
	
	/**
	 * Must be assigned before navigation; while null, switchTo does nothing.
	 */
	public static Game game;
	
	/**
	 * Dialogs waiting for the active one to finish, taken oldest first.
	 */
	private Array<Dialog> 	messageQueue;
	private Dialog 			currentMessage;
	public static SpriteBatch batch;
	
	/**
	 * Offsets passed to drawObjects by applyShake; shakeTime is the seconds left before render
	 * zeroes them.
	 */
	private float shakeX, shakeY, shakeTime;
	
	private ScriptManager messages;
	
	/**
	 * Registered on the EventBus only while this screen is shown; one added after show waits for
	 * the next show.
	 */
	private Array<GameEventListener> effects;
	
	/**
	 * Free-form screen state; showMessage sets it to 256.
	 */
	private int state;
	
	private BaseScreen previous;
	
	static {
		batch = new SpriteBatch ();
	}
	
	public BaseScreen () {
		messageQueue = new Array<> (5);
		messages = new ScriptManager(this);
		objectList = new ScreenObjects();
		effects = new Array<>();
	}
	
	public final void addEffect(GameEventListener eg) { effects.add(eg); }
	
	private Viewport viewport;
	
	public final void setViewport(Viewport view) { viewport = view; }
	
	public void setPrevious (BaseScreen last) { previous = last; }
	public final BaseScreen getPrevious() { return previous; }
	
	public abstract void initialize ();
	public abstract void update (float delta);
	
	/**
	 * When the active dialog finishes, it is removed and MESSAGE_END fires, then the oldest queued
	 * dialog is opened in its place.
	 */
	public final void updateMessages (float delta) {
		
		if (currentMessage != null) {
			
			currentMessage.act(delta);
			
			if (currentMessage != null) if (currentMessage.isFinished()) {
				objectList.removeObject(currentMessage);
				currentMessage = null;
				EventBus.trigger(EventType.MESSAGE_END, null);
				if (messageQueue.size > 0) 
					showMessage(messageQueue.removeIndex(0));
			}
		}
	}
	
	/**
	 * A shake lasting 0.02 s, about one or two frames.
	 */
	public final void shake (float x, float y) { startShake(x, y, .02f); }
	
	/**
	 * Each axis gets a random sign; render then flips the signs every frame while time remains,
	 * giving a jitter.
	 */
	public final void startShake (float x, float y, float time) {
    	shakeX = x * (Math.random() > .5 ? -1 : 1);
    	shakeY = y * (Math.random() > .5 ? -1 : 1);
    	shakeTime = time;
    }	

	public void applyShake () { drawObjects(shakeX, shakeY); }	
	
	

	// Draws screen and global objects sorted by layer, skipping hidden objects and disabled layers
	public void drawObjects (float x, float y) {
		SpriteBatch drawBatch = batch;
		ScreenObjects list = objectList;
		
		list.drawList.clear();
		list.drawList.addAll(list.objects);
		list.drawList.addAll(ScreenObjects.globalObjects);
		list.drawList.sort(ScreenObjects.depthComparator);
		
		list.layer = 0;
		
		// Reuses a batch already begun by the caller, but the batch is always left ended on
		// return.
		if (!drawBatch.isDrawing()) drawBatch.begin();
		for (int i = 0; i < list.drawList.size; i++) {
			ScreenObject obj = list.drawList.get(i);
			// The layer indexes disabledLayers, so it must lie in 0..17.
			list.layer = obj.getLayer();
			
			if (!obj.isHidden() && !ScreenObjects.disabledLayers[list.layer])
				obj.draw(drawBatch, x, y);
		}
		
		if (drawBatch.isDrawing()) drawBatch.end();
	}
	
	/**
	 * A full-size rectangle of 416x234, drawn by clearWithColor to tint the whole screen.
	 */
	private static BatchRect 	sharedObjects = new BatchRect (0, 0, 0, 416, 234);
 

	/**
	 * Tints the whole screen black at the given alpha by drawing the shared rectangle, not by a GL
	 * clear.
	 */
	public static void clearWithAlpha(float alpha) {
		clearWithColor (0, 0, 0, alpha);
	}
	
	public static void clearWithColor (float r, float g, float b, float a) {
		sharedObjects.setColor(r, g, b, a);
		sharedObjects.draw(batch, 0, 0);
	}
	
	/**
	 * Only one dialog is active at a time; a second call while one is open queues the dialog
	 * instead.
	 */
	public final void showMessage (final Dialog message) {		
		if (currentMessage == null) {
			currentMessage = message;
			currentMessage.open();
			objectList.addObject(currentMessage);
			setState(256);
			EventBus.trigger(EventType.MESSAGE_START, null);
		} else {
			messageQueue.add(message);
		}
	}
	
	/**
	 * An id with no registered script is silently ignored.
	 */
	public final void sendMessage (int scriptId, Object... params) {
		Script script = ScriptRegistry.findById(scriptId);
		if (script != null) messages.play (script, params);
	}
	
	public final void playScript (Script script, Object... params) {
		messages.play (script, params);
	}
	
	public final void stopScript (Script script) {
		messages.stop(script);
	}
	
	public final void cancelMessages (int id) { messages.stopById(id); }
	
	public final void clearMessages () { messages.clear(); }
	
	private ScreenObjects objectList;
	
	public final void addObject (ScreenObject obj) { objectList.addObject (obj); }
	
	public final void removeObject (ScreenObject obj) { objectList.removeObject(obj); }
	
	/**
	 * Each pass removes element 0 and steps i back, so the loop runs until the list is empty,
	 * firing SCREEN_OBJECT_REMOVED for each object.
	 */
	public final void clearObjects () {
		for (int i = 0; i < objectList.objects.size; i++) {
			objectList.removeObject(objectList.objects.get(i));
			i--;
		}
	}
	
	public void setState (int value) { state = value; }
	public final boolean isState(int nw) { return state == nw; }
	public final int getState () { return state; }
	
	/**
	 * A null name matches the name "". Screen objects are searched before globals, and null is
	 * returned when neither has the name.
	 */
	public ScreenObject findObject (String name) {
		if (name == null) name = "";
		for (int i = 0; i < objectList.objects.size; i++) 
		{	
			ScreenObject obj = objectList.objects.get(i);
			if (name.equals(obj.name()))
				return obj;
		}
		
		return ScreenObjects.findGlobal(name);
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	public BaseScreen getSelf () { return this; }
	
	/**
	 * Null until a screen has been shown; otherwise the result goes through getSelf, which
	 * subclasses may override.
	 */
	public static BaseScreen getCurrent () {
		return current == null ? current : current.getSelf();
	}
	
	public void goBack () { switchTo(previous, true); }
	
	public final void transitionTo(TransitionType type) {
		transitionTo (previous, type);
	}
	
	/**
	 * With a null type the switch is immediate; otherwise a TransitionScreen wrapping both screens
	 * becomes the target and is the one initialized.
	 */
	public final void transitionTo(BaseScreen next, TransitionType type) {
		if (type == null) {
			switchTo (next, true); return;
		}
		
		BaseScreen trans = new TransitionScreen(this, next, type);
		switchTo(trans, true);
	}
	
	public final void goTo (BaseScreen screen) {
		switchTo (screen, true);
	}
	
	/**
	 * libGDX Game.setScreen hides the old screen and shows and resizes the new one, so initialize
	 * runs after show and resize.
	 */
	public final void switchTo (BaseScreen screen, boolean callInitialize) {
		if (game != null)
		if (screen != null) {
			game.setScreen(screen); 
			if (callInitialize) {
				// Going back to the screen that led here keeps its own previous: after A goes to
				// B, B.goBack() to A leaves A.previous unchanged instead of setting it to B.
				if (screen != getPrevious())
					screen.setPrevious(this);
				screen.initialize();
			}
		}
	}
	
	/**
	 * Acts and sweeps the objects, then runs the scripts and messages, as render does, for a screen
	 * run inside another one (global objects are left to the current screen).
	 */
	public final void updateTimers (float delta) {
		actObjects(delta);
		messages.update(delta);
		updateMessages(delta);
	}
	
	/**
	 * Stepping i back after a removal keeps the next object from being skipped; each removal fires
	 * SCREEN_OBJECT_REMOVED.
	 */
	private void actObjects (float delta) {
		for (int i = 0; i < objectList.objects.size; i++) {
			ScreenObject obj = objectList.objects.get(i);
			obj.act(delta);
			if (obj.isFinished()) {
				objectList.removeObject(obj);
				i--;
			}
		}
	}
	
	@Override
	public final void render (float delta) {
		
		delta = delta > maxDelta ? maxDelta : delta;
		
		update(delta);

		actObjects(delta);
		ScreenObjects.updateGlobal(delta);
		
		messages.update(delta);
		updateMessages(delta);
		
        // With shake(3, 2) and 0.016 s frames, shakeTime goes 0.004 then -0.012, so the shake
        // lasts two frames before all three fields reset to 0.
        if (shakeTime >= 0)
        {		
        	shakeTime -= delta;
        	
	    	shakeX *= (float) (Math.random () > .5 ? -1 : 1);
	    	shakeY *= (float) (Math.random () > .5 ? -1 : 1);
        	
	    	if (shakeTime < 0) {
	    		shakeX = shakeY = shakeTime = 0;
	    	}
        }

	}
	
	/**
	 * A blend function of -1 stops SpriteBatch from setting its own, so the separate function set
	 * below stays in effect: colour blends by source alpha and alpha adds.
	 */
	public static void beginBatch () {
		if (!batch.isDrawing()) {
			batch.setBlendFunction (-1, -1) ;
			
			Gdx.gl20.glBlendFuncSeparate
				(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE);	
			
			batch.enableBlending();
			batch.setShader(null);
			batch.begin();
		}
	}
	
	/**
	 * Restores the standard blend function so later users of the batch get ordinary alpha
	 * blending.
	 */
	public static void endBatch () {
		if (batch.isDrawing()) {
			batch.end();
			batch.setBlendFunction (GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA) ;
		}
	}
	
	public static SpriteBatch getBatch() { return batch; }	
	
	/**
	 * Disposes and recreates the shared batch; if drawing was in progress, it restarts it through
	 * beginBatch, which reapplies the blend setup.
	 */
	@Override
	public void resize (int width, int height) {
		boolean batchActive = false;
		if (batch != null) {
			if (batchActive = batch.isDrawing()) batch.end();
			batch.dispose();
		}
		
		batch = new SpriteBatch();
		
		if (batchActive) {
			beginBatch();
		}
	}
	
	@Override
	public void show () {
		// Registers this screen's effects and announces it through SCREEN_CHANGED.
		current = this;
		for (int i = 0; i < effects.size; i++) EventBus.addListener(effects.get(i));
		EventBus.trigger(EventType.SCREEN_CHANGED, this);
	}

	@Override
	public void hide () {
		for (int i = 0; i < effects.size; i++) EventBus.removeListener(effects.get(i));
		messageQueue.clear();
		if (currentMessage != null) {
			objectList.removeObject(currentMessage);
			currentMessage = null;
		}
	}

	@Override
	public void pause () {
	}

	@Override
	public void resume () {
	}

}
