/*
 * Callback run when the dialog button it is bound to is clicked.
 */
package com.galmera.util;

public interface DialogAction {
	void doAction();
}
