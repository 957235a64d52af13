/*
 * Starts the game on the desktop. On macOS, when there are no arguments, it relaunches itself as a
 * new JVM process with -XstartOnFirstThread and then exits. The extra "mac" argument gives the
 * child a non-empty args array, so the child skips the relaunch and goes on. In all other cases it
 * builds an LWJGL3 window sized to Settings.maxWindowSize, with vsync, icons and a fixed size, and
 * runs MainGame in it.
 */
package com.norlatra.vg.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.settings.Settings;

import java.awt.Dimension;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DesktopLauncher {
    public static void main(String[] args) {
        // On macOS, relaunch the jar with the -XstartOnFirstThread argument
        if(args.length == 0 && System.getProperty("os.name").toLowerCase().contains("mac")) {
            try {
                // The child gets "mac" as its only argument, so it does not relaunch again; if
                // exec throws, the trace is printed and this process still exits below.
                Runtime.getRuntime().exec(new String[] {"java", "-XstartOnFirstThread", "-jar" , jarPath(), "mac"});
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.exit(0);
        }

        MainGame game = new MainGame(false);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();

        Dimension maxSize = Settings.maxWindowSize();
        // Set windowed mode to the maximum window size
        config.setWindowedMode(maxSize.width, maxSize.height);
        config.useVsync(true);
        config.setWindowIcon(new String[] {
                "images/general/icon/gameIcon.png",
                "images/general/icon/gameIconLG.png",
                "images/general/icon/gameIconSM.png",
                "images/general/icon/gameIconXS.png"});
        config.setTitle("ENDCYCLE");
        config.setResizable(false);
        new Lwjgl3Application(game, config);

    }

    /**
     * Gives the URL path of the jar or directory this class was loaded from, decoded as UTF-8 so
     * percent escapes become real characters for the java command; it returns null if decoding
     * throws.
     */
    private static String jarPath() {
        String path = DesktopLauncher.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        String decodedPath = null;
        try {
            decodedPath = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedPath;
    }
}
