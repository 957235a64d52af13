package com.norlatra.vg.statuseffect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntitySlot;

import java.util.Comparator;

/**
 * Holds one active effect per StatusType, a LIFO of applied slots, and a display list with
 * parallel fade-in progress.
 */
public final class StatusManager
{
	private BattleEntity owner;
	private Array entries;
	private StatusEffect[] activeEffects;
	private Array orderedEffects;
	private Array progress;
	private float pulseTime;

	private static Comparator comparator = new StatusComparator();

	public StatusManager(BattleEntity owner)
	{
		this.owner = owner;
		entries = new Array();
		activeEffects = new StatusEffect[StatusType.values().length];
		orderedEffects = new Array();
		progress = new Array();
	}

	/**
	 * Applies the status in the given slot to the owner, stacking it onto an active effect of the same type
	 * 
	 * @param slot
	 */
	public final void add(EntitySlot slot)
	{
		if (slot != null)
		{
			entries.add(slot);
			int index = slot.getEntity().ordinal();

			if (activeEffects[index] == null)
			{
				activeEffects[index] = slot.getDefinition().copy();
				activeEffects[index].start(owner, slot.getWeight());
				StatusEffect effect = activeEffects[index];
				// Both are appended together so index i names the same effect in both lists.
				progress.add(0.0f);
				orderedEffects.add(effect);
			}
			else
			{
				activeEffects[index].reapply(slot.getWeight());
			}

		}
	}

	/**
	 * Removes the most recently applied effects affecting the entity. Stat gauges are only removed while negative.
	 * 
	 * @param amount
	 *            - Maximum number of effects to remove, or 0 or less for no limit
	 */
	public final void expire(int amount)
	{
		int index = -1;
		EntitySlot current;
		StatusEffect effect;

		while (entries.size > 0)
		{
			current = (EntitySlot) entries.pop();
			index = current.getEntity().ordinal();

			// Types before STR are always removed; stat gauges only while their intensity is
			// negative.
			if (activeEffects[index] != null && (index < StatusType.STR.ordinal()
					|| (effect = activeEffects[index]).getIntensity() < 0))
			{
				remove(activeEffects[index]);
				activeEffects[index].setIntensity(0);
				activeEffects[index] = null;

				// With amount 0 or less it never decrements, so every slot is popped.
				if (amount > 0 && --amount <= 0)
				{
					break;
				}
			}
		}
	}

	public final void clearAll()
	{
		for (int index = 0; index < activeEffects.length; index++)
		{
			if (activeEffects[index] != null)
			{
				remove(activeEffects[index]);
				activeEffects[index].onExpire();
				activeEffects[index] = null;
			}
		}
	}

	public final void draw(SpriteBatch bg, float x, float y, boolean flipped)
	{
		sortOrdered();

		for (int i = 0; i < orderedEffects.size; i++)
		{
			StatusEffect toRender;

			if ((toRender = (StatusEffect) orderedEffects.get(i)) != null
					&& (toRender.getDuration() <= 0 || toRender.getDuration() > 2.5f || pulseTime > 0))
			{
				// When flipped the icon sits 29 px right, otherwise 10 px left; each icon is 10 px
				// below the last.
				toRender.render(bg, (x + (flipped ? 29 : -10)), y + 1 + (i * 10),
						(Float) progress.get(i));
			}
		}
	}

	/**
	 * Steps time on each effect's duration, removes expired effects and advances the icons' fade-in progress
	 */
	public final void update(float dt)
	{
		pulseTime += dt;

		// pulseTime swings between about -0.05 and 0.05 and is positive for roughly half of each
		// 0.1 s cycle.
		if (pulseTime > 0.05f)
		{
			pulseTime -= 0.1f;
		}

		StatusEffect current;

		for (int i = 0; i < activeEffects.length; i++)
		{
			if ((current = activeEffects[i]) != null)
			{
				activeEffects[i].tick(dt);

				if ((current = activeEffects[i]) != null && current.isExpired())
				{
					remove(activeEffects[i]);
					activeEffects[i] = null;
				}
			}
		}

		float current_progress;

		for (int i = 0; i < progress.size; i++)
		{
			if ((current_progress = (Float) progress.get(i)) < 1.0f)
			{
				// At 6 per second an icon is fully faded in after about 0.17 s.
				current_progress += dt * 6.0f;

				if (current_progress > 1.0f)
				{
					current_progress = 1.0f;
				}

				progress.set(i, current_progress);
			}
		}
	}

	private void sortOrdered()
	{
		// Stable insertion sort that moves each progress entry with its effect.
		for (int i = 1; i < orderedEffects.size; i++)
		{
			for (int j = i; j > 0 && comparator.compare(orderedEffects.get(j - 1), orderedEffects.get(j)) > 0; j--)
			{
				orderedEffects.swap(j, j - 1);
				progress.swap(j, j - 1);
			}
		}
	}

	private void remove(StatusEffect effect)
	{
		int index = -1;

		// Matches by identity, and both lists drop the same index.
		if ((index = orderedEffects.indexOf(effect, true)) != -1)
		{
			progress.removeIndex(index);
			orderedEffects.removeIndex(index);
		}
	}
}
