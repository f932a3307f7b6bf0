/*
 * Shows a short toast whose text is the given string resource.
 */
package com.galmera.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void alertShort(Context ctx, int resId) {
		Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
	}
}
