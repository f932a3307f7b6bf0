package com.vellevel.aam.data;

import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.galmera.util.Pair;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppInfoUtil
{
	/**
	 * Each step divides by 1024, and GB is the last unit, so larger sizes stay in GB.
	 */
	private static final String[] UNITS = { "B", "KB", "MB", "GB" };

	/**
	 * @return the package's installed APK, or a file that does not exist when the package has
	 *         none
	 */
	public static File getFileByPackageName(String packageName)
	{
		try
		{
			// A null sourceDir maps to the empty path, which names no existing file.
			String sourceDir = AppManager._manager.getApplicationInfo(packageName, 0).sourceDir;
			return new File(sourceDir == null ? "" : sourceDir);
		}
		catch (NameNotFoundException e)
		{
			return new File("");
		}
	}

	/**
	 * @return the size rounded in the largest unit it reaches, and that unit: 12582912 gives 12
	 *         and "MB"
	 */
	public static Pair<Long, String> getSizeString(long bytes)
	{
		double size = bytes;
		int unit = 0;
		// 512000 gives 500 and "KB", 1023 stays 1023 and "B", and 1536 rounds to 2 and "KB".
		// 1048575 gives 1024 and "KB", because rounding comes after the loop.
		while (size >= 1024 && unit < UNITS.length - 1)
		{
			size /= 1024;
			unit++;
		}
		return new Pair<Long, String>(Math.round(size), UNITS[unit]);
	}

	/**
	 * @return the date as yyyy-MM-dd HH:mm, which sorts as text in time order
	 */
	public static String getDateString(long millis)
	{
		// The date is shown in the device's default time zone. Each call makes a new formatter,
		// since a SimpleDateFormat must not be shared across threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		// Drawables without an intrinsic size report -1, and clamping to 1 keeps createBitmap from
		// throwing on sizes below 1.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
