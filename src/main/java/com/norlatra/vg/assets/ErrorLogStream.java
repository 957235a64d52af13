/*
 * Replaces System.err with a stream that appends to a per-user log file. It writes a date and time
 * header before the first output and suppresses any string already printed once during this run.
 * install builds the path from the user.name property, creates the folders and the file, then
 * swaps in the stream; if any step throws, it logs through Gdx.app and System.err stays as it was.
 */
package com.norlatra.vg.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.norlatra.vg.storage.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

public final class ErrorLogStream extends PrintStream {

    private boolean headerWritten = false;
    /**
     * Holds every string that has passed through print since install, kept for the whole run; the
     * println and print overrides consult it before writing.
     */
    private HashSet<String> loggedErrors = new HashSet<>(40);

    public static void install() {
        try {
            FileHandle errorFile = FileUtils.resolveFile("error/errorlog-" + System.getProperty("user.name") + ".log");
            errorFile.file().getParentFile().mkdirs();
            errorFile.file().createNewFile();
            System.setErr(new ErrorLogStream(errorFile.file()));
        } catch (Exception ex) {
            Gdx.app.error("Error", "Could not setup error log!");
        }
    }

    private ErrorLogStream(File output) throws FileNotFoundException {
        // Append mode keeps entries from earlier runs, and each run adds its own header.
        super(new FileOutputStream(output, true));
        Gdx.app.debug("Error", "Setup error tracker!");
    }

    /**
     * The line break is printed before the text rather than after, so each new message starts on
     * its own line; a repeated message prints nothing, not even the break.
     */
    @Override
    public final void println(String text) {
        writeHeader();
        if (isNewError(text)) {
            println();
            print(text);
        }
    }

    @Override
    public final void println(Object value) {
        writeHeader();
        if (isNewError(value)) {
            println();
            print(value);
        }
    }

    /**
     * Only this method and print(Object) record text, so duplicates are keyed on the exact string;
     * a message printed twice is written once.
     */
    @Override
    public final void print(String text) {
        writeHeader();
        if (isNewError(text)) {
            super.print(text);
            recordError(text);
        }
    }

    @Override
    public final void print(Object value) {
        writeHeader();
        if (isNewError(value)) {
            super.print(value);
            recordError(value.toString());
        }
    }

    private void writeHeader() {
        if (!headerWritten) {
            // Set before the header is printed because the header's println calls re-enter
            // writeHeader. The header lines also pass through the recording path, so those same
            // strings are suppressed if they are printed again later.
            headerWritten = true;
            Date time = new Date();
            println("-------------------");
            println("Date: " + new SimpleDateFormat("dd/MM/yyyy").format(time));
            println("Time: " + new SimpleDateFormat("HH:mm:ss").format(time));
            println();
        }
    }

    private boolean isNewError(Object value) {
        // Uses toString, so a null value throws NullPointerException here.
        return !loggedErrors.contains(value.toString());
    }

    private void recordError(Object text) {
        Gdx.app.debug("Error", "Encountered error: " + text.toString());
        loggedErrors.add(text.toString());
    }
}
