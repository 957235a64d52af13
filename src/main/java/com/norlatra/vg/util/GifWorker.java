/*
 * Background task that turns the Pixmaps GifRecorder queues into a GIF file named with a timestamp
 * under images. On its own thread it takes frames from frameQueue one at a time, converts each to
 * an RGB BufferedImage and writes it through the recorder's writer. It keeps going until finished
 * is set and the queue is empty. GifRecorder adds frames under the frameQueue lock and ends a
 * recording through requestStop.
 */
package com.norlatra.vg.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.storage.FileUtils;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.stream.FileImageOutputStream;

final class GifWorker implements Runnable {
	public GifWorker(GifRecorder recorder) {
		this.recorder = recorder;
		// The capacity equals CAPTURE_LIMIT, 3000 frames, so a queue holding a whole recording
		// needs no regrowth.
		this.frameQueue = new Array(60 * 50);
	}
	private GifRecorder recorder;
	@Override
	public void run() {
		Gdx.app.debug("GIF Maker", "Starting...");
		Date now = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		File gifFile = FileUtils.resolveFile("images/javaw " + sdfDate.format(now) + ".gif").file();
		gifFile.getParentFile().mkdirs();
		// The queue is reset under the lock captureFrame uses, so a new run starts empty and
		// accepts frames again.
		synchronized (frameQueue) {
			frameQueue.clear();
			finished = false;
		}
		try {
			///////////////////////////////////Make GIF writer thing/////////////////////////////////
			recorder.output = new FileImageOutputStream(gifFile);
			recorder.writer = new GifWriter(recorder.output, BufferedImage.TYPE_INT_RGB, 1000 / 25, true);
			//////////////////////////////////Perform animation creation///////////////////////////
			while(frameQueue.size > 0 || !finished) {
				//Wait for a new frame to come in
				if (frameQueue.size > 0) {
					Pixmap framePixmap;
					synchronized (frameQueue) {
						framePixmap = (Pixmap) frameQueue.removeIndex(0);
					}
					final IntBuffer pixels = framePixmap.getPixels().asIntBuffer();
			        final int[] libGdxPixels = new int[pixels.remaining()];
		        
			        // The >>= shift sign-extends, but TYPE_INT_RGB ignores the top byte. For
			        // example, 0xFF00FF80 becomes 0xFFFF00FF, which the image reads as 0xFF00FF.
			        for (int i = 0; i < libGdxPixels.length; i++) {
			            int pixel = pixels.get();
			            // shift out the lowest byte to get an RGB value
			            pixel >>= 8;
			            libGdxPixels[i] = pixel;
			        }
			        BufferedImage image = new BufferedImage(framePixmap.getWidth(), framePixmap.getHeight(), BufferedImage.TYPE_INT_RGB);
			        final WritableRaster raster = image.getRaster();
			        final DataBufferInt dataBuffer = (DataBufferInt) raster.getDataBuffer();
			        final int[] data = dataBuffer.getData();
			        System.arraycopy(libGdxPixels, 0, data, 0, libGdxPixels.length);
			        //Write frame
					recorder.writer.writeFrame(image);
					//Clean up
					framePixmap.dispose();
					recorder.frameCount++;
					stopRequested = false;
					// At 3000 frames, which is 120 seconds at 25 per second, the remaining queued
					// frames are freed and the loop is told to end.
					if (recorder.frameCount >= CAPTURE_LIMIT) {
						disposeQueued();
						requestStop();
					}
					
					
				} else Thread.sleep((long)(((float)1 / 20) * 1000));
				
				// The time is logged when frameCount is a multiple of 12 (20 * .6 truncated) or
				// once draining ends. stopRequested keeps an idle loop from logging the same count
				// again. For example, 12 frames logs 0.48 sec.
				if (recorder.frameCount % (int) (20 * .6f) == 0 || (finished && frameQueue.size == 0)) {
					if (!stopRequested) {
						Gdx.app.debug("GIF Maker", "Time " + ((float)recorder.frameCount / 25) + " sec.");
						stopRequested = true;
					}
				}
				
			}
			recorder.writer.finish();
			recorder.output.close();
			// This clears the recorder's flag and restores the window when the stop came from the
			// cap rather than from stopRecording.
			GifRecorder.instance.finishRecording();
			Gdx.app.debug("GIF Maker", "Successfully recorded GIF!");
			Gdx.app.debug("GIF Maker", "Time " + ((float)recorder.frameCount / 25) + " sec.");
			Gdx.app.debug("GIF Maker", "File name: " + gifFile.getName());
			Gdx.app.debug("GIF Maker", "File size: " + (0.000001 * gifFile.length()) + "MB");
			
		} catch (Exception ex) {
			///////////////////////////////////Catch any error/////////////////////////
			ex.printStackTrace();
			// On failure the stream is closed, pending Pixmaps are freed and later frames are
			// disposed instead of queued.
			try { if (recorder.output != null) recorder.output.close(); } catch (IOException e) { e.printStackTrace(); }
			disposeQueued();
			requestStop();
			recorder.finishRecording();
		}
	}
	
	/**
	 * Images that need to be added to the GIF so that
	 * it doesn't have to be recorded in real time it slows
	 * down the app.
	 */
	Array frameQueue;
	private void disposeQueued() {
		synchronized (frameQueue) {
			for (int i = 0; i < frameQueue.size; i++) ((Pixmap) frameQueue.get(i)).dispose();
			frameQueue.clear();
		}
	}
	/////////////////////////////////public///////////////////////////////////////
	/**
	 * Stop it, however bad that may be.
	 */
	public final void requestStop() {
		// finished is volatile, so setting it here is seen by the run loop and by captureFrame
		// without extra locking.
		if (finished) return;
		Gdx.app.debug("GIF Maker", "Stopping...");
		finished = true;
	}
	private boolean stopRequested;
	volatile boolean finished;
	/** Maximum number of frames in one GIF. */
	private static final int CAPTURE_LIMIT = 60 * 50;
}
