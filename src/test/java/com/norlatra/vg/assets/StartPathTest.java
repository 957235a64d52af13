package com.norlatra.vg.assets;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.screen.MainMenuScreen;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.world.World;
import org.junit.jupiter.api.Test;

class StartPathTest {
	@Test
	void titleLoadsEverythingAndBuildsTheMainMenu() throws Exception {
		GdxTestSupport.loadGame();
		assertNotNull(Settings.instance);
		assertNotNull(World.instance);
		assertNotNull(MainMenuScreen.instance);
	}
}
