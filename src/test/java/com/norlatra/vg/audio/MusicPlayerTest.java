/*
 * Tests MusicPlayer against fake tracks: track() builds a java.lang.reflect.Proxy Music that only
 * keeps a volume and a playing flag in its own map, so the test can read back what the player set.
 * The test plays one track, crossfades to a second, advances the player in 0.1 s steps, then
 * changes the options volume and checks the playing track follows it. MusicPlayer.instance and the
 * music volume setting are restored afterwards.
 */
package com.norlatra.vg.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.settings.Settings;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

class MusicPlayerTest {
	/** A Music that only remembers its volume and whether it plays. */
	static Music track() {
		Map<String, Object> state = new HashMap<>();
		state.put("volume", 0f);
		state.put("playing", false);
		// Each call to track() gets a separate state map, so two tracks never share volume or
		// playing state; unlisted methods do nothing and return null.
		return (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] {Music.class}, (proxy, method, args) -> {
			switch (method.getName()) {
				case "setVolume": state.put("volume", args[0]); return null;
				case "getVolume": return state.get("volume");
				case "play": state.put("playing", true); return null;
				case "pause": case "stop": state.put("playing", false); return null;
				case "isPlaying": return state.get("playing");
				// Identity-based hashCode and equals let a proxy be compared with itself or kept
				// in hash collections like a normal object.
				case "hashCode": return System.identityHashCode(proxy);
				case "equals": return proxy == args[0];
				default: return null;
			}
		});
	}

	@Test
	void crossfadeFadesTheTrackOutThenTheNextOneInAtTheOptionsVolume() throws Exception {
		GdxTestSupport.loadGame();
		// The shared player and the saved volume are put back in finally, since the test builds
		// its own player and changes the setting.
		MusicPlayer game = MusicPlayer.instance;
		float volume = Settings.instance.getMusicVolume();
		try {
			MusicPlayer player = new MusicPlayer();
			player.setVolume(0.5f);
			Music first = track(), second = track();
			player.play(first);
			assertTrue(first.isPlaying());
			assertEquals(0.5f, first.getVolume());
			player.crossfade(second, 1f, false);
			// Ten updates of 0.1 s cover the full 1 s crossfade, after which the first track has
			// stopped and the second plays.
			for (int i = 0; i < 10; i++) player.update(0.1f);
			assertFalse(first.isPlaying());
			assertTrue(second.isPlaying());
			// Another second of updates after the change lets the player move the track to the new
			// 0.25 volume.
			Settings.instance.setMusicVolume(0.25f);
			for (int i = 0; i < 10; i++) player.update(0.1f);
			assertEquals(0.25f, second.getVolume(), 0.001f);
		} finally {
			MusicPlayer.instance = game;
			Settings.instance.setMusicVolume(volume);
		}
	}
}
