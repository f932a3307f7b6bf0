/*
 * A callback that runs when a dialog button is pressed.
 */
package com.vellevel.aam.util;

public interface DialogAction {
	void doAction();
}
