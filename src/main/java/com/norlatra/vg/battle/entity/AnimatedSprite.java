/*
 * Tracks a frame counter against a frame count, with a clamped speed and a looping flag, and
 * builds Sprite objects from cells of a texture. A new instance starts at speed 2.5, frameIndex 0,
 * frame 0 and frameCount 3. isFinished compares frame with frameCount, finish jumps frame to the
 * end, reset returns it to zero and consume subtracts from it. The static createAnimation cuts
 * 16-pixel regions from a texture and returns a still Sprite for one region or an animated one for
 * several.
 */
package com.norlatra.vg.battle.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.sprite.Sprite;

public class AnimatedSprite
{
	/**
	 * frameIndex is set only through setPriority, and repeats holds the integer part of frame
	 * after consume until reset clears it.
	 */
	int		frameIndex,
			frameCount,
			repeats;
	float	frame,
			speed;
	boolean	looping = true;
	
	public static Sprite	statusIcons = null,
							optionsIcons = null,
							saveIcons = null,
							exitIcons = null,
							animationSlot5 = null,
							animationSlot6 = null,
							animationSlot7 = null,
							animationSlot8 = null,
							animationSlot9 = null,
							animationSlotsP[] = null,
							animationSlotsQ[] = null,
							animationSlot10 = null,
							animationSlot11 = null,
							animationSlot12 = null,
							animationSlot13 = null,
							animationSlot14 = null,
							animationSlot15 = null;

	public AnimatedSprite()
	{
		// Goes through setSpeed so the clamp applies; 2.5 lies inside the range and is kept as is.
		setSpeed(2.5F);
		setPriority(0);
		frame = 0F;
		setFrameCount(3);
	}


	public final void applyCrush(boolean looping)
	{
		this.looping = looping;
	}


	public final void finish()
	{
		// Setting frame to frameCount makes isFinished true at once.
		frame = frameCount;
	}


	/**
	 * Positive values are clamped into 0.5 to 5 (0.2 becomes 0.5, 8 becomes 5), while zero,
	 * negative values and NaN all become 0.
	 */
	public final void setSpeed(final float speed)
	{
		this.speed = speed;
		if (speed > 0) {
			if (this.speed < 0.5F) {
				this.speed = 0.5F;
			} else if (this.speed > 5) {
				this.speed = 5;
			}
		} else {
			this.speed = 0F;
		}
	}


	public final void setPriority(final int frameIndex)
	{
		this.frameIndex = frameIndex;
	}


	public final int getFrameIndex()
	{
		return frameIndex;
	}


	public final void setFrameCount(final int frameCount)
	{
		this.frameCount = frameCount;
	}


	public final int getFrameCount()
	{
		return frameCount;
	}


	public final float getFrame()
	{
		return frame;
	}


	public final boolean isFinished()
	{
		return frame >= frameCount;
	}


	public final void consume(final float amount)
	{
		frame -= amount;
		// The cast truncates toward zero, so frame 2.7 minus 0.5 gives frame 2.2 and repeats 2.
		repeats = (int) frame;
	}


	public final void reset()
	{
		frame = 0F;
		repeats = 0;
	}
	
	
	/**
	 * columns and rows are read in pairs by index, so rows must be at least as long as columns;
	 * null elements throw on unboxing, and a negative entry mirrors the region on that axis.
	 */
	public static Sprite createAnimation(Texture texture, Integer columns[], Integer rows[], PlayMode playMode, float speed)
	{
		boolean flipX, flipY;
		int cols, rowz;
		TextureRegion t[] = new TextureRegion[columns.length];
		for (int i=0; i < t.length; i++) {
			cols = columns[i];
			rowz = rows[i];
			flipX = cols < 0;
			flipY = rowz < 0;
			cols *= flipX ? -1 : 1;
			rowz *= flipY ? -1 : 1;
			// For example, column 2 and row 1 give a 16x16 region at (34, 17), while column -2
			// gives x 33 with width -16, which mirrors it horizontally.
			t[i] = new TextureRegion(texture, (int)((17f * cols) + (flipX ? -1 : 0)), (int)((17f * rowz) + (flipY ? -1 : 0)), 16 * (flipX ? -1 : 1), 16 * (flipY ? -1 : 1));
		}
		// With an empty input a blank Sprite is returned, and with one region speed and playMode
		// are ignored.
		if (t.length == 0) {
			return new Sprite();
		}
		if (t.length == 1) {
			return new Sprite(t[0], 0);
		}
		// speed is the Animation frame duration here and is not clamped the way setSpeed clamps
		// it.
		Animation a = new Animation(speed, t);
		// A null playMode keeps the Animation's default mode.
		if (playMode != null) {
			a.setPlayMode(playMode);
		}
		return new Sprite(a, 0);
	}
}
