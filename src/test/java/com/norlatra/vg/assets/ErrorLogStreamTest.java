/*
 * Checks that after ErrorLogStream.install, an exception printed twice to System.err shows up
 * exactly once in the per-user error log under error/, whose name comes from the user.name
 * property.
 */
package com.norlatra.vg.assets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.storage.FileUtils;
import org.junit.jupiter.api.Test;

import java.io.PrintStream;

class ErrorLogStreamTest {
	@Test
	void exceptionsLandInTheUsersErrorLogOncePerRun() throws Exception {
		GdxTestSupport.start();
		PrintStream err = System.err;
		try {
			ErrorLogStream.install();
			// System.nanoTime makes the text unique, so earlier runs in the same log cannot be
			// counted; the substring after ": " is the message, so each trace's first line equals
			// text.
			String text = "java.lang.IllegalStateException: test " + System.nanoTime();
			new IllegalStateException(text.substring(text.indexOf(": ") + 2)).printStackTrace();
			new IllegalStateException(text.substring(text.indexOf(": ") + 2)).printStackTrace();
			System.err.flush();
			String log = FileUtils.resolveFile("error/errorlog-" + System.getProperty("user.name") + ".log").readString();
			// With limit -1, split keeps trailing empty pieces, so pieces minus one is the number
			// of matches: a log "x TEXT y" splits into 2 pieces, giving 1.
			assertEquals(1, log.split(text, -1).length - 1);
		} finally {
			// The stream saved before install is put back so later tests print to the original
			// System.err.
			System.setErr(err);
		}
	}
}
