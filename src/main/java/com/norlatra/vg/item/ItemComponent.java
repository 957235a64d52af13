/*
 * Names the component slot a material item fills; MaterialItem reads it from JSON by its constant
 * name.
 */
package com.norlatra.vg.item;

public enum ItemComponent
{
	CORE, COLOR, STRENGTH;
}
