/*
 * The Handler field binds to the Looper of the thread that builds the task, and the worker posts
 * the dismissal through it, so the task has to be built on the UI thread.
 */
package com.galmera.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Runs a ProgressableRunnable on a background thread behind a progress dialog with a cancel
 * button; the dialog closes when the run ends or is cancelled.
 */
public class ProgressableTask {
	private final Context _ctx;
	private final ProgressableRunnable _runnable;
	private final int _titleRes;
	private final int _messageRes;
	private final int _cancelRes;
	private final Handler _handler = new Handler();
	private ProgressDialog _dialog;
	/**
	 * volatile because the worker thread writes it and other threads read it through isDone.
	 */
	private volatile boolean _isDone = false;

	public ProgressableTask(Context ctx, ProgressableRunnable runnable, int titleRes, int messageRes, int cancelRes) {
		_ctx = ctx;
		_runnable = runnable;
		_titleRes = titleRes;
		_messageRes = messageRes;
		_cancelRes = cancelRes;
	}

	public void start() {
		_dialog = new ProgressDialog(_ctx);
		_dialog.setTitle(_titleRes);
		_dialog.setMessage(_ctx.getString(_messageRes));
		_dialog.setIndeterminate(true);
		// Not cancelable, so the back key cannot close the dialog; only the cancel button or the
		// end of the run does.
		_dialog.setCancelable(false);
		_dialog.setButton(DialogInterface.BUTTON_NEGATIVE, _ctx.getString(_cancelRes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						cancel();
					}
				});
		_dialog.show();
		new Thread() {
			public void run() {
				try {
					_runnable.run();
				} finally {
					// Set in finally so a run that throws still marks the task done and closes the
					// dialog.
					_isDone = true;
					_handler.post(new Runnable() {
						public void run() {
							_dialog.dismiss();
						}
					});
				}
			}
		}.start();
	}

	public void cancel() {
		_dialog.dismiss();
		_runnable.onCancel();
	}

	public boolean isDone() {
		return _isDone;
	}
}
