package com.galmera.util;

/**
 * Work run by a ProgressableTask; onCancel is called when the user cancels it.
 */
public interface ProgressableRunnable extends Runnable {
	/**
	 * Called from the cancel button on the main thread while run() may still be going.
	 */
	void onCancel();
}
