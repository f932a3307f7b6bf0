/*
 * Static helpers for Android code: reading cursor columns by name, device and SIM identifiers,
 * phone-number and file-name string handling, contact lookups delegated to the ContactHelper
 * singleton, and launching call, mail and SMS screens through intents. The methods keep no state
 * and take the Context, ContentResolver or Activity they need from the caller.
 */
package com.galmera.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.galmera.logger.LoggerFactory;

public class AndroidUtil {
	/**
	 * Retrieves a given column's value from a row returned by a cursor.
	 * 
	 * @param cursor
	 *            the cursor of search result
	 * @param columnName
	 *            the name of the column to retrieve
	 * @return a String with the column's value
	 */
	public static String getColumnAsString(Cursor cursor, String columnName) {
		// The cursor must sit on a row; getColumnIndexOrThrow throws IllegalArgumentException for
		// an absent column instead of returning -1, and the same holds in the two methods below.
		int columnIndex = cursor.getColumnIndexOrThrow(columnName);
		return cursor.getString(columnIndex);
	}

	public static long getColumnAsLong(Cursor cursor, String columnName) {
		int columnIndex = cursor.getColumnIndexOrThrow(columnName);
		return cursor.getLong(columnIndex);
	}

	public static int getColumnAsInt(Cursor cursor, String columnName) {
		int columnIndex = cursor.getColumnIndexOrThrow(columnName);
		return cursor.getInt(columnIndex);
	}

	public static long getIdByNumber(Context ctx, String number) {
		// Gives 0 when no contact matches the number.
		return ContactHelper.getContactInstance().getIdByNumber(ctx, number);
	}

	/**
	 * Scans indexes 1 to length-2 for the first non-empty entry that differs from fields[0], else
	 * returns the last index. Example: {"a","","a","b"} skips 1 (empty) and 2 (equals "a") and
	 * returns 3 as the fallback, since index 3 is never tested; an empty array gives -1.
	 */
	public static int getShowField(String fields[]) {
		int i = 1;
		for (i = 1; i < fields.length - 1; i++) {
			if (!TextUtils.isEmpty(fields[i])
					&& !fields[i].equals(fields[0])) {
				return i;
			}
		}
		return fields.length - 1;
	}

	public static void showDialog(Context context, int resId) {
		// Shows a short Toast rather than a dialog.
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showDialog(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static boolean inSDcard(String path) {
		// A plain prefix test, so "/sdcard2/x" also counts as on the SD card.
		return path.startsWith("/sdcard");
	}

	public static boolean inLocalFolder(String path) {
		return path.startsWith("/local");
	}

	public static String getNormalPhoneNumber(String number) {
		String normalNumber = "";
		if (StringUtil.isNotEmpty(number)) {
			// Only the "+86" prefix is removed, so "+86123" gives "123"; null or empty input gives
			// "".
			if (number.startsWith("+86")) {
				normalNumber = number.substring(3);
			} else {
				normalNumber = number;
			}
		} else {
			normalNumber = "";
		}
		return normalNumber;
	}

	public static boolean isShowDialPrefix(ContentResolver resolver) {
		// A missing setting is treated as 1, so the prefix counts as shown by default.
		return Settings.System.getInt(resolver, "dialling_prefix_checked", 1) == 1;
	}

	public static String getSuffixOfFile(String fileName) {
		String suffix = null;
		if (StringUtil.isNotEmpty(fileName)) {
			// The last dot wins: "a.tar.gz" gives "gz", "name." gives "", and no dot or an empty
			// or null name gives null.
			int index = fileName.lastIndexOf(".");
			if (index >= 0)
				suffix = fileName.substring(index + 1);
		}
		return suffix;
	}

	public static final String getIMSI(Context context) {
		String retVal = "";
		// Any exception is swallowed, so callers get "" rather than null or an exception.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			retVal = telephonyManager.getSubscriberId();
			if (retVal == null) {
				retVal = "";
			}
		} catch (Exception ex) {
		}

		return retVal;
	}

	public static String getIMEI(Context context) {
		String retVal = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			retVal = telephonyManager.getDeviceId();
			if (retVal == null) {
				retVal = "";
			}
		} catch (Exception ex) {
			// Same contract as getIMSI, except the exception message is logged.
			LoggerFactory.logger.error(AndroidUtil.class,"getIMEI error",ex.getMessage());
		}
		return retVal;
	}

	public static String generateRegisterCode(Context context, String appKey) {
		String imei = getIMEI(context);
		// With no IMEI the literal "empty imei" comes back instead of a code, so callers must
		// check for it; otherwise IMEI and appKey are concatenated and passed to MD5.get16MD5.
		if ("".equals(imei)) {
			return "empty imei";
		} else {
			String regCode = imei + appKey;
			return MD5.get16MD5(regCode);
		}
	}

	public static boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		if (!Environment.MEDIA_MOUNTED.equals(status)) {
			return false;
		}
		return true;
	}

	/**
	 * Retrieves current phone number.
	 * 
	 * @param context
	 *            current context
	 * @return phone number of current sim card
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Unlike getIMEI, exceptions here are not caught; only a null result becomes "".
		String number = telephonyManager.getLine1Number();
		if (number == null) {
			number = "";
		}
		return number;
	}

	public static String getAppResourceID(ResolveInfo info, PackageManager pm) {
		String pkg = info.activityInfo.packageName;
		String cls = info.activityInfo.name;
		// Builds "package/activityClass" from the resolved activity.
		String rid = pkg + "/" + cls;
		return rid;
	}

	public static int getAppID(String resourceID) {
		// Equal resource ids always give the same int, which may be negative.
		return resourceID.hashCode();
	}

	public static boolean isNotLocalContact(ContentResolver resolver,
			String number) {
		return !isLocalContact(resolver, number);
	}

	public static boolean isLocalContact(Context context, String number) {
		return isLocalContact(context.getContentResolver(), number);
	}

	public static boolean isLocalContact(ContentResolver cr, String number) {
		ContactHelper dbHelper = ContactHelper.getContactInstance();
		return dbHelper.isLocalContact(cr, number);
	}

	public static void call(Context ctx, String number) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// ACTION_CALL places the call directly rather than opening the dialer, and the number is
		// appended to "tel:" as given.
		intent.setData(Uri.parse("tel:" + number));
		ctx.startActivity(intent);
	}

	public static void sendMail(Activity activity, String[] tos, String subject,
			String body) {
		Intent returnIt = new Intent(Intent.ACTION_SEND);
		// EXTRA_EMAIL is set only when recipients exist; a null array throws NullPointerException
		// here.
		if (tos.length != 0) {
			returnIt.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
		}
		returnIt.putExtra(android.content.Intent.EXTRA_TEXT, body);
		returnIt.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		// The message/rfc822 type limits the chooser to apps that handle mail.
		returnIt.setType("message/rfc822");
		Intent chooser = Intent.createChooser(returnIt, "Choose Email Client");
		activity.startActivity(chooser);
	}

	public static void sendSms(Context ctx, String body) {
		Intent i = new Intent();
		// Names the compose activity by explicit class, so startActivity throws
		// ActivityNotFoundException on devices without that class.
		i.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
		i.putExtra("sms_body", body);
		ctx.startActivity(i);
	}
	
}
