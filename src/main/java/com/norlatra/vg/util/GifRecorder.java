package com.norlatra.vg.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.n.d.battle.BattleUtils;

import javax.imageio.stream.ImageOutputStream;

public final class GifRecorder {
	public static GifRecorder instance;
	
	private GifWorker worker;
	private Thread workerThread;
	public GifRecorder() {
		instance = this;
		worker = new GifWorker(this);
	}
	///////////////////////////////////////////////////////////////////
	/////public/////////////////////////////////////////////////////////////
	/**
	 * Are we currently recording the actual GIF?
	 */
	public final boolean isRecording() {
		return recording;
	}
	/**
	 * Begins recording an actual GIF
	 */
	public final void startRecording() {
		try {
			// A start is refused while the last recording's worker still writes its file.
			if (recording || workerThread != null && workerThread.isAlive()) return;
			
			// Each start runs the same worker on a new thread; its run clears the queue and
			// finished flag before writing.
			(workerThread = new Thread(worker)).start();
			
			//Change resolution
			Gdx.graphics.getDisplayMode();
			// Captures use a fixed 832x468 window; finishRecording restores it through
			// Settings.applyWindowedMode.
			Gdx.graphics.setWindowedMode(832, 468);
			
			frameAccumulator = 0;
			recording = true;
			frameCount = 0;
		} catch (Exception ex) {
			Gdx.app.error("GIF Maker", "Error while starting!", ex);
			finishRecording();
		}
		
	}
	/**
	 * Adds a frame of the image to the GIF. <br>
	 * Frames are captured at 25 frames per second
	 * of GIF time.
	 */
	public final void captureFrame() {
		if (!recording) return;
		//DETERMINE FRAME TIMING
		float fps = 25;
		// Adds 25/fps GIF frames per render frame; e.g. at 60 fps about 0.42 per call, so a frame
		// is taken every two or three calls. Below 25 fps one call captures several.
		int currentFps = Gdx.graphics.getFramesPerSecond();
		if (currentFps <= 0) return;
		frameAccumulator += (fps / currentFps);
		while (frameAccumulator >= 1) {
			//write the frameCount
			try {
				Pixmap framePixmap;
				if ((framePixmap = BattleUtils.captureScreen(null, false)) != null) {
					// Frames are dropped once the worker is finished; the queue is drained on the
					// worker thread.
					synchronized (worker.frameQueue) {
						if (!worker.finished) worker.frameQueue.add(framePixmap);
						else framePixmap.dispose();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				finishRecording();
			}
			//remove a frame from the time queue
			frameAccumulator -= 1;
		}
			
	}
	/**
	 * If a recording is being made, end it.
	 */
	public final void stopRecording() {
		finishRecording();
	}
	/**
	 * Stop recording the GIF.<br>
	 * The worker writes the file once its queued frames are done.
	 */
	public final void finishRecording() {
		//STOP current frame
		try {
			
			if (!recording) return;
			
			recording = false;
			// Only flags the worker; it writes the remaining queued frames and closes the file on
			// its own thread.
			worker.requestStop();
			Settings.instance.applyWindowedMode();
		} catch (Exception ex) {
			ex.printStackTrace();
			recording = false;
		}
	}

	
	
	///////////////////////////Fields/////////////////////////
	/**
	 * Image being exported to gif
	 */
	ImageOutputStream output;
	GifWriter writer;
	/**
	 * Frame Count
	 */
	int frameCount;
	/**
	 * Time queued to allow a new frame
	 * when needed
	 */
	private float frameAccumulator;
	/**
	 * Status to know if we're building a gif.
	 */
	private boolean recording;

}
