package com.norlatra.vg.effects.particles;

/**
 * A field of particles drawn at a scale.
 */
public final class ParticleField {
	private int count;
	private float scaleX = 1f, scaleY = 1f;

	public ParticleField(int count) {
		this.count = count;
	}

	public final void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public final void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
}
