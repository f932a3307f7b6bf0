/*
 * Builds and shows an alert dialog with a title, a message and two buttons, each of which can run
 * an optional DialogAction.
 */
package com.vellevel.aam.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vellevel.aam.R;

public class DialogHelper {
	public static final void showConfirmDialog(Context ctx, String message, final DialogAction action) {
		// Only the first button carries an action, so the cancel button just closes the dialog.
		show2ButtonDialog(ctx, message, R.string.confirm, R.string.ok, R.string.cancel, action, null);
	}

	public static final void show2ButtonDialog(Context ctx, String message, int title, int button1, int button2, final DialogAction action1, final DialogAction action2) {

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(message);

		// A null action still shows the button, and tapping it only dismisses the dialog.
		if (action1 == null) {
			builder.setPositiveButton(button1, null);
		} else {
			builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					action1.doAction();
				}
			});
		}

		// The second button is placed as neutral rather than negative.
		if (action2 == null) {
			builder.setNeutralButton(button2, null);
		} else {
			builder.setNeutralButton(button2, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					action2.doAction();
				}
			});
		}
		AlertDialog alert = builder.create();
		alert.show();
	}
}
