/*
 * Each role pairs a display label with a fully opaque color built once in its constructor.
 */
package com.norlatra.vg.voc;

import com.badlogic.gdx.graphics.Color;
import com.norlatra.vg.util.Named;

public enum Role implements Named {

	ATTACK("Strike", 0.80f, 0.07f, 0.07f),
	GUARD("Guard", 0.06f, 0.55f, 0.31f),
	SYNERGY("Tune", 0.57f, 0.24f, 0.67f),
	VIRUS("Impair", 0.87f, 0.70f, 0.10f),
	EXECUTION("Execute", 0.06f, 0.36f, 0.55f);

	private Color color;
	private String label;

	Role(String label, float r, float g, float b) {
		color = new Color(r, g, b, 1.0f);
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Returns the shared Color instance, so mutating it changes this role's color for every
	 * caller.
	 */
	public Color getColor() {
		return color;
	}
}
