/*
 * An option whose closesDialog tells chooseOption whether picking it ends the dialog.
 */
package com.norlatra.vg.message;

public interface Choice {
	public boolean closesDialog();
}
