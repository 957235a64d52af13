/*
 * Builds the HUD element set. Holders of item 30000 also get the stats panel and hunt list, and
 * everyone gets the run button, compass and minimap. The minimap is kept so toggleMap and showMap
 * can reach it; both do nothing until createElements has run.
 */
package com.norlatra.vg.world.hud;

import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.hud2.HudElement;
import com.norlatra.vg.hud.widget.CompassWidget;
import com.norlatra.vg.hud.widget.HuntListWidget;
import com.norlatra.vg.hud.widget.MinimapWidget;
import com.norlatra.vg.hud.widget.PanelWidget;
import com.norlatra.vg.hud.widget.RunButton;

public final class HudPanel extends com.norlatra.vg.hud2.HudPanel
{
    private MinimapWidget minimap;

    @Override
    public final HudElement[] createElements()
    {
        HudElement[] elems;
        if (ItemInventory.instance.hasItemId(30000)) {
            elems = new HudElement[] {
                new PanelWidget(),
                new RunButton(),
                new CompassWidget(),
                minimap = new MinimapWidget(),
                new HuntListWidget(),
            };
        } else {
            elems = new HudElement[] {
                new RunButton(),
                new CompassWidget(),
                minimap = new MinimapWidget(),
            };
        }
        return elems;
    }

    public final void toggleMap()
    {
        if (minimap != null)
            minimap.snapToTarget();
    }

    public final void showMap()
    {
        // Indoors this still leaves the map collapsed, because setExpanded overrides the flag.
        if (minimap != null)
            minimap.setExpanded(true);
    }
}
