/*
 * Holds one named animation's play mode, frame duration and sheet cells, splitting the flat x, y
 * points argument into parallel column and row arrays; the short constructor gives NORMAL mode
 * with zero duration, which suits single-cell sprites.
 */
package com.norlatra.vg.sprite;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

/**
 * For addition into entity animation table namespaces, recording sprite sheet
 * uses.
 * 
 * @see EntityAnimations
 */
final class AnimationSpec {
	
	String name;
	int[] xs, ys;
	PlayMode mode;
	float frameDuration;
	
	
	public AnimationSpec(String name, int... points) {
		this(name, PlayMode.NORMAL, 0, points);
	}
	
	public AnimationSpec(String name, PlayMode mode, float frameDuration, int... points) {
		this.name = name;
		xs = new int[points.length / 2];
		ys = new int[points.length / 2];
		for (int i = 0; i < points.length; i += 2) {
			xs[i / 2] = points[i];
			ys[i / 2] = points[i | 1];
		}
		
		this.mode = mode;
		this.frameDuration = frameDuration;
	}
}
