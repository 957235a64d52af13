package com.norlatra.vg;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.assets.TitleScreen;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.screen2.BaseScreen;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Starts one headless libGDX application for the tests, with a GL stand-in that answers every call
 * with zero, except that shaders compile and link and frame buffers are complete, so textures,
 * batches and shaders can be made. The headless loop does not run: tests call the game's code on
 * their own thread. User files go to the folder surefire sets as user.home (target/test-home).
 */
public final class GdxTestSupport {
	private static boolean started;
	private static boolean loaded;

	private GdxTestSupport() {
	}

	public static synchronized void start() {
		if (started) return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			String name = method.getName();
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
				int pname = (Integer) args[1];
				if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ((IntBuffer) args[2]).put(0, 1);
				return null;
			}
			if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
			if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
			Class<?> type = method.getReturnType();
			if (type == int.class) return 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			if (type == String.class) return "";
			return null;
		});
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		started = true;
	}

	/** A pad as the controller backend hands it to the game's listeners: a name and a fixed hash code. */
	public static Controller pad(String name, int hash) {
		return (Controller) Proxy.newProxyInstance(Controller.class.getClassLoader(), new Class<?>[] {Controller.class},
			(proxy, method, args) -> method.getName().equals("getName") ? name
				: method.getName().equals("hashCode") ? hash : method.getName().equals("equals") ? proxy == args[0] : null);
	}

	/**
	 * Runs the game's own start-up once, as MainGame.create and the title screen do: TitleScreen.initialize,
	 * a slow first title frame (which must wait for the load task), its AssetLoadTask, then
	 * BattleUnit.loadAssets, which builds the main menu and the other screens.
	 */
	public static synchronized void loadGame() throws Exception {
		start();
		if (loaded) return;
		MainGame game = new MainGame(false);
		BaseScreen.game = game;
		TitleScreen title = new TitleScreen(game);
		title.initialize();
		Timer.instance().clear();
		title.update(1f);
		Class<?> task = Class.forName("com.norlatra.vg.assets.AssetLoadTask");
		java.lang.reflect.Constructor<?> constructor = task.getDeclaredConstructor(TitleScreen.class);
		constructor.setAccessible(true);
		((Timer.Task) constructor.newInstance(title)).run();
		BattleUnit.loadAssets();
		loaded = true;
	}
}
