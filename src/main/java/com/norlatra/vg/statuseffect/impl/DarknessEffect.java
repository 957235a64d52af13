/*
 * Status with no behaviour of its own: reapply, onExpire and render do nothing, and isExpired is
 * always false, so StatusManager.update never removes it.
 */
package com.norlatra.vg.statuseffect.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.statuseffect.StatusEffect;

public final class DarknessEffect extends StatusEffect
{
	@Override
	public final void reapply(float value)
	{
		
	}

	@Override
	public final void onExpire()
	{
	}

	@Override
	public final boolean isExpired()
	{
		return false;
	}

	@Override
	public final void render(SpriteBatch bg, float x, float y, float progress)
	{
	}

	@Override
	public final StatusEffect copy()
	{
		return new DarknessEffect();
	}
}
