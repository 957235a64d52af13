/*
 * Checks the Ctrl debug keys sent through InputDispatcher: Ctrl+S and Ctrl+M write images, Ctrl+G
 * starts and stops a GIF recording. Each test deletes the images folder first, then polls for the
 * GIF file, since it appears some time after recording stops. The other tests check that a third
 * Ctrl+G during writing starts nothing, and that captureFrame returns within 3 s when the frame
 * rate reads zero.
 */
package com.norlatra.vg.input.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.storage.FileUtils;
import com.norlatra.vg.util.GifRecorder;
import org.junit.jupiter.api.Test;

import java.time.Duration;

class DebugKeyHandlerTest {
	static void ctrl(int key) {
		// Order: Ctrl down, key down, key up, Ctrl up; the first two are PRESSED, the rest
		// RELEASED.
		int[] ids = {Keys.CONTROL_LEFT, key, key, Keys.CONTROL_LEFT};
		for (int i = 0; i < ids.length; i++) {
			EmptyTouchEvent event = new EmptyTouchEvent();
			event.set(InputDispatcher.keyboard, ids[i], i < 2 ? TriggerType.PRESSED : TriggerType.RELEASED);
			InputDispatcher.dispatch(event, false);
		}
	}

	static int count(String suffix) {
		int n = 0;
		// Only files longer than 0 bytes count, so a file just created but still empty is not
		// counted.
		for (FileHandle file : FileUtils.resolveFile("images").list(suffix))
			if (file.length() > 0) n++;
		return n;
	}

	@Test
	void ctrlSCtrlMAndCtrlGEachWriteTheirFile() throws Exception {
		GdxTestSupport.loadGame();
		// Deleting the folder first makes the counts start at zero.
		FileUtils.resolveFile("images").deleteDirectory();
		ctrl(Keys.S);
		assertEquals(1, count(".png"));
		ctrl(Keys.M);
		assertTrue(FileUtils.resolveFile("images/world.png").exists());
		ctrl(Keys.G);
		assertTrue(GifRecorder.instance.isRecording());
		// The 300 ms pause gives the recorder time to capture frames before it is stopped.
		Thread.sleep(300);
		ctrl(Keys.G);
		// Polls up to 100 × 50 ms = 5 s for the GIF to appear.
		for (int i = 0; i < 100 && count(".gif") == 0; i++) Thread.sleep(50);
		assertEquals(1, count(".gif"));
	}

	@Test
	void ctrlGPressedWhileTheLastGifIsStillWrittenStartsNoSecondRecording() throws Exception {
		GdxTestSupport.loadGame();
		FileUtils.resolveFile("images").deleteDirectory();
		ctrl(Keys.G);
		Thread.sleep(300);
		ctrl(Keys.G);
		ctrl(Keys.G);
		try {
			assertFalse(GifRecorder.instance.isRecording());
		} finally {
			// stopRecording in finally ends any recording the third Ctrl+G might have started,
			// even if the assert fails.
			GifRecorder.instance.stopRecording();
		}
		for (int i = 0; i < 100 && count(".gif") == 0; i++) Thread.sleep(50);
		assertEquals(1, count(".gif"));
	}

	@Test
	void ctrlGRecordingKeepsTheGameRunningWhileTheFrameRateReadsZero() throws Exception {
		GdxTestSupport.loadGame();
		FileUtils.resolveFile("images").deleteDirectory();
		ctrl(Keys.G);
		assertTrue(GifRecorder.instance.isRecording());
		Thread.sleep(300);
		try {
			// the headless backend reports 0 frames per second, as a desktop window does in its first second
			assertTimeoutPreemptively(Duration.ofSeconds(3), () -> GifRecorder.instance.captureFrame());
		} finally {
			GifRecorder.instance.stopRecording();
		}
		for (int i = 0; i < 100 && count(".gif") == 0; i++) Thread.sleep(50);
		assertEquals(1, count(".gif"));
	}
}
