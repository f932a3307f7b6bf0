/*
 * Builds and shows two-button alert dialogs, turning each DialogAction into a click listener
 * through toListener.
 */
package com.galmera.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
	/**
	 * A two-button dialog; a null action just closes the dialog, and an iconRes of -1 shows no
	 * icon.
	 */
	public static void showButtonDialog(Context ctx, String message, int titleRes, int button1Res, int button2Res,
			DialogAction action1, DialogAction action2, int iconRes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(titleRes);
		builder.setMessage(message);
		// -1 is the no-icon sentinel; any other value goes to setIcon as a drawable resource id.
		if (iconRes != -1) {
			builder.setIcon(iconRes);
		}
		// Button 1 becomes the positive button and button 2 the negative one.
		builder.setPositiveButton(button1Res, toListener(action1));
		builder.setNegativeButton(button2Res, toListener(action2));
		builder.create().show();
	}

	/**
	 * The same dialog with the information icon.
	 */
	public static void showInfoDialog(Context ctx, String message, int titleRes, int button1Res, int button2Res,
			DialogAction action1, DialogAction action2) {
		showButtonDialog(ctx, message, titleRes, button1Res, button2Res, action1, action2,
				android.R.drawable.ic_dialog_info);
	}

	private static DialogInterface.OnClickListener toListener(final DialogAction action) {
		if (action == null) {
			return null;
		}
		return new DialogInterface.OnClickListener() {
			// The clicked dialog and button index are ignored; the action runs on the thread that
			// delivers the click.
			public void onClick(DialogInterface dialog, int which) {
				action.doAction();
			}
		};
	}
}
