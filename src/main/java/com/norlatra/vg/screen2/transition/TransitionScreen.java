package com.norlatra.vg.screen2.transition;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.sprite.batch.BatchRect;

/**
 * Draws the effect out of the last picture of the left screen, then initializes the next screen,
 * draws the effect into it and finally shows it. After the switch getCurrent() already returns the
 * next screen, while ScreenTransition.transitioning stays true until the end.
 */
public class TransitionScreen extends BaseScreen {
	
	/**
	 * Length of each half in seconds. FADE_TO_NEXT has no first half.
	 */
	private static final float HALF = .4f;
	
	private static BatchRect box = new BatchRect(0, 0, 0, 416, 234);
	
	private final BaseScreen from, to;
	private final TransitionType type;
	private float time;
	private boolean switched;
	
	/**
	 * Picture of the left screen, read back from the frame buffer in the first drawn frame.
	 */
	private Texture capture;
	private int captureWidth, captureHeight;
	
	public TransitionScreen (BaseScreen from, BaseScreen to, TransitionType type) {
		this.from = from;
		this.to = to;
		this.type = type;
	}
	
	@Override
	public void initialize () {
		time = 0;
		switched = false;
	}
	
	@Override
	public BaseScreen getSelf () { return switched ? to : this; }
	
	@Override
	public void update (float delta) {
		if (capture == null) return;
		time += delta;
		
		if (!switched && (time >= HALF || type == TransitionType.FADE_TO_NEXT)) {
			switched = true;
			time = 0;
			if (from != null && to != from.getPrevious())
				to.setPrevious(from);
			to.initialize();
		}
		
		if (switched) {
			to.render(delta);
			// The next screen may have left for another screen already.
			if (time >= HALF && game.getScreen() == this)
				game.setScreen(to);
		}
	}
	
	@Override
	public void drawObjects (float x, float y) {
		if (capture == null) {
			if (from != null) from.applyShake();
			endBatch();
			captureWidth = (int) MainGame.toScreenNudge(416f);
			captureHeight = (int) MainGame.toScreenNudge(234f);
			Pixmap pixmap = ScreenUtils.getFrameBufferPixmap((int) MainGame.offsetX, (int) MainGame.offsetY, captureWidth, captureHeight);
			capture = new Texture(pixmap);
			pixmap.dispose();
		}
		
		float t = Math.min(time / HALF, 1);
		
		if (!switched) {
			beginBatch();
			if (type == TransitionType.NOISE_WAVE_1) {
				drawWave(t * 24f);
			} else {
				drawCapture(1);
			}
			
			switch (type) {
				case FADE_TO_WHITE:
					clearWithColor(1, 1, 1, t);
					break;
				case CLOSE_BOX:
					drawBox(1 - t);
					break;
				default:
					clearWithColor(0, 0, 0, t);
					break;
			}
		} else {
			to.applyShake();
			beginBatch();
			
			switch (type) {
				case FADE_TO_WHITE:
					clearWithColor(1, 1, 1, 1 - t);
					break;
				case FADE_TO_NEXT:
					drawCapture(1 - t);
					break;
				case OPEN_BOX:
					drawBox(t);
					break;
				default:
					clearWithColor(0, 0, 0, 1 - t);
					break;
			}
		}
	}
	
	private void drawCapture (float alpha) {
		batch.setColor(1, 1, 1, alpha);
		// Frame buffer rows run bottom up, so the picture is flipped to stand upright.
		batch.draw(capture, MainGame.offsetX, MainGame.offsetY, captureWidth, captureHeight, 0, 0, captureWidth, captureHeight, false, true);
		batch.setColor(1, 1, 1, 1);
	}
	
	/**
	 * Draws the picture in 2 px rows, each pushed sideways along a sine wave of the given amplitude
	 * in view pixels.
	 */
	private void drawWave (float amplitude) {
		batch.setColor(1, 1, 1, 1);
		int row = Math.max(1, (int) MainGame.toScreenNudge(2f));
		for (int y = 0; y < captureHeight; y += row) {
			float shift = MathUtils.sin(y * .05f + MainGame.elapsedTime * 20f) * amplitude * MainGame.scale;
			batch.draw(capture, MainGame.offsetX + shift, MainGame.offsetY + y, captureWidth, row, 0, y, captureWidth, row, false, true);
		}
	}
	
	/**
	 * Blacks out everything but a centred box of the given size, 1 being the whole view.
	 */
	private void drawBox (float open) {
		float mx = 208 * (1 - open), my = 117 * (1 - open);
		box.setColor(0, 0, 0, 1);
		drawRect(0, 0, mx, 234);
		drawRect(416 - mx, 0, mx, 234);
		drawRect(mx, 0, 416 - mx * 2, my);
		drawRect(mx, 234 - my, 416 - mx * 2, my);
	}
	
	private void drawRect (float x, float y, float width, float height) {
		box.setWidth(width);
		box.setHeight(height);
		box.draw(batch, x, y);
	}
	
	@Override
	public void show () {
		super.show();
		ScreenTransition.transitioning = true;
	}
	
	@Override
	public void hide () {
		super.hide();
		ScreenTransition.transitioning = false;
		if (capture != null) {
			capture.dispose();
			capture = null;
		}
	}
	
	@Override
	public boolean onEvent (EmptyTouchEvent event) {
		return false;
	}
	
	@Override
	public boolean handle (TouchInputEvent event) {
		return false;
	}
	
	@Override
	public void dispose () {
	}
}
