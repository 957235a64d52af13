/*
 * Builds a libGDX ShaderProgram from a grayscale vertex and fragment source pair and appends it to
 * a static list. On platforms other than desktop, loadShaders adds nothing.
 */
package com.norlatra.vg.effect;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.norlatra.vg.storage.FileUtils;
import com.norlatra.vg.n.d.battle.BattleUtils;

public final class Shaders {
    private static Array shaders = new Array(3);
    
    /**
     * Compiles the grayscale shader; only done on desktop builds.
     */
    public static void loadShaders() {
        if (Gdx.app.getType() == ApplicationType.Desktop) {
            // The two sources are this prefix plus "_vert.glsl" and "_frag.glsl".
            final String LOC = "data/shaders/grayscale";

            // Each file is read as lines and rejoined with '\n' before being handed to the
            // ShaderProgram constructor as vertex and fragment source.
            ShaderProgram sp = new ShaderProgram(FileUtils.joinLines(FileUtils.readLines(BattleUtils.getInternalFile(LOC + "_vert.glsl")), '\n'), FileUtils.joinLines(FileUtils.readLines(BattleUtils.getInternalFile(LOC + "_frag.glsl")), '\n'));
            if (!sp.isCompiled()) {
                // A failed compile throws with the shader log, so only compiled programs are ever
                // added to the list.
                throw new GdxRuntimeException("Couldn't compile shader: " + sp.getLog());
            }
            shaders.add(sp);
        }
    }
}
