package com.norlatra.vg.storage;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * Common utils for managing files.
 */
public final class FileUtils {
	private static String basePath;
	
	static {
		String localPath = System.getProperty("user.home");
		String defaultResDir = localPath + "/.ExampleStudio/VoxelGeneration/";
		File resDir = new File(defaultResDir);
		// The first of these directories that exists under the user's home becomes the base path.
		// If none exists, the last one is used and is not created here.
		if (!resDir.exists()) {
			defaultResDir = localPath + "/.ExampleStudio/EndCycle/";
			resDir = new File(defaultResDir);
			if (!resDir.exists()) {
				defaultResDir = localPath + "/.exampledev/endcycle/";
			}
		}
		basePath = defaultResDir;
	}
	
	/**
	 * If the given file is not a file or a directory, one is created. Writes the {@code line} into the given file path, overwriting it.<br>
	 * <br>
	 * If an error has occurred, false is returned, otherwise true.
	 */
	public static boolean writeFile(String filePath, boolean newLine, String... line) {
		return writeFileHandle(resolveFile(filePath), true, line);
	}
	
	/**
	 * @param fileHandle
	 *            the file to write on.
	 * @param newLine
	 *            if true the file is overwritten, otherwise the lines are appended
	 * @param line
	 *            the lines to write, separated by new line characters
	 * @return if the line data was actually persisted to the file.
	 */
	public static boolean writeFileHandle(FileHandle fileHandle, boolean newLine, String... line) {
		try {
			// A null line array counts as success, and nothing is written.
			if (line == null) return true;
			if (fileHandle.file() != null) {
				File file;
				// Internal and classpath handles point into the asset tree, so they are written
				// under ../core/assets/, relative to the working directory.
				if (fileHandle.type() == FileType.Internal || fileHandle.type() == FileType.Classpath) {
					file = new File("../core/assets/" + fileHandle.path());
				} else {
					file = fileHandle.file();
				}
				file.getParentFile().mkdirs(); // Makes the parent directories that need to be made
				file.createNewFile(); // If simply the file needs to be made but not the directories
				BufferedWriter out = new BufferedWriter(new FileWriter(file, !newLine)); // Set append to false for newLine being true
				try {
					for (int i = 0; i < line.length; i++) {
						out.write(line[i] + (i + 1 < line.length ? "\n" : "")); // No new line after the last line
					}
				} finally {
					out.close();
				}
			}
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/** @return the non-empty lines of the file split by the new line character, or null if it doesn't exist */
	public static String[] readLines(FileHandle file) {
		if (file == null || !file.exists()) return null;
		String text = "" + file.readString(); // File content with line breaks
		Array<String> lines = new Array<String>(false, 20, String.class);
		final char newLine = '\n';
		int i = 0;
		// Back-to-back newlines add nothing, so empty lines are dropped. For example, "a\n\nb\n"
		// gives ["a", "b"], and a '\r' before '\n' stays at the end of its line.
		for (int nlIndex; (nlIndex = text.indexOf(newLine, i)) >= 0; i = nlIndex + 1) {
			if (nlIndex > i) lines.add(text.substring(i, nlIndex));
		}
		// Adds the text after the last newline when the file does not end with one.
		if (i < text.length()) lines.add(text.substring(i));
		// shrink sizes the backing String array to the exact line count.
		return lines.shrink();
	}
	
	/**
	 * Creates a file handle for the given path: in local storage on Android, otherwise under the base directory.
	 */
	public static FileHandle resolveFile(String filePath) {
		// The base directory is not used on Android.
		if (Gdx.app.getType() == ApplicationType.Android) {
			return Gdx.files.local(filePath);
		}
		return new FileHandle(FileUtils.basePath + filePath);
	}
	
	/** @return the given lines joined with new line characters; the given character is not used. */
	public static String joinLines(String[] lines, char character) {
		String result = "";
		int linesSize = lines.length;
		for (int i = 0; i < linesSize; i++) {
			// No newline follows the last line, so {"a", "b"} gives "a\nb".
			result += lines[i] + (i + 1 < linesSize ? '\n' : "");
		}
		return result;
	}
}
