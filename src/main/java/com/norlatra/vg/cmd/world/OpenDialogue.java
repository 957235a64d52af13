/*
 * Opens a ShopScreen over the current screen for the product group whose id is the first argument.
 * An unknown id, or no argument, does nothing.
 */
package com.norlatra.vg.cmd.world;

import com.norlatra.vg.script2.Script;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.shop.ShopScreen;
import com.norlatra.vg.shop2.ProductGroup;
import com.norlatra.vg.shop2.ShopCatalog;

public final class OpenDialogue extends Script
{
	public OpenDialogue()
	{
		super(400);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		
		if (args.length > 0)
		{
			int id = toInt(args[0]);
			ProductGroup group;
			if ((group = ShopCatalog.getGroup(id)) != null)
			{
				BaseScreen.getCurrent().addObject(new ShopScreen(group));
			}
		}
	}
}
