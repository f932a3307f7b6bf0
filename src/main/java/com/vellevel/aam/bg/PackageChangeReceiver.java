/*
 * Keeps the stored app table in step with package install and removal broadcasts. Each broadcast
 * first initialises AppManager, which also initialises ApmDBHelper, then takes the package name
 * from the intent's data URI. A removal deletes that package's row. An add or install builds an
 * entry from the package manager and the package file, then inserts it. A package that cannot be
 * found or has no file is skipped. After each delete or insert the AppManager change flag is
 * raised, so isChanged reports true.
 */
package com.vellevel.aam.bg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import com.vellevel.aam.data.AppInfo;
import com.vellevel.aam.data.AppInfoUtil;
import com.vellevel.aam.data.AppManager;
import com.vellevel.aam.db.ApmDBHelper;
import com.galmera.logger.LoggerFactory;
import com.galmera.util.Pair;

import java.io.File;

public class PackageChangeReceiver extends BroadcastReceiver
{
	private static final String PACKAGE_REMOVED_ACTION = "android.intent.action.PACKAGE_REMOVED";

	private static final String PACKAGE_ADDED_ACTION = "android.intent.action.PACKAGE_ADDED";

	private static final String PACKAGE_INSTALL_ACTION = "android.intent.action.PACKAGE_INSTALL";

	public PackageChangeReceiver()
	{
		super();
	}

	/** 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Must come before any database call, since init is where ApmDBHelper gets its context.
		// AppManager keeps the first context it was given, even on later calls.
		AppManager.init(context);

		String action = intent.getAction();

		Uri packageURI = intent.getData();
		// For a package URI such as package:com.example.app, the scheme-specific part is
		// com.example.app.
		String packageName = packageURI.getEncodedSchemeSpecificPart();
		LoggerFactory.logger.error(getClass(), "PackageChangeReceiver", packageName, action);

		if (PACKAGE_REMOVED_ACTION.equals(action))
		{
			ApmDBHelper.deleteAppInfo(packageName);
			AppManager.setChange(true);
		}
		else if (PACKAGE_ADDED_ACTION.equals(action) || PACKAGE_INSTALL_ACTION.equals(action))
		{
			PackageManager manager = context.getPackageManager();

			// buildAppInfo returns null for an unknown package or a missing file. In that case
			// nothing is inserted and the change flag stays as it was.
			AppInfo item = buildAppInfo(manager, packageName);
			if (item != null)
			{
				ApmDBHelper.addAppInfo(item);
				AppManager.setChange(true);
			}
		}

	}

	/**
	 * Builds the entry for an installed package, or returns null if the
	 * package or its file cannot be found.
	 */
	private AppInfo buildAppInfo(PackageManager manager, final String packageName)
	{
		AppInfo item = null;
		ApplicationInfo applicationInfo = null;
		try
		{
			// Flags of 0 ask for no extra data; only the label and icon are read from the result.
			applicationInfo = manager.getApplicationInfo(packageName, 0);
		}
		catch (NameNotFoundException e)
		{

			LoggerFactory.logger.error(getClass(), "NameNotFoundException:", packageName);
			return item;
		}

		File file = AppInfoUtil.getFileByPackageName(packageName);
		// A missing package file leaves item null, and that null is returned.
		if (!file.exists())
			;
		else
		{
			item = new AppInfo();

			item.packageName = packageName;

			item.name = manager.getApplicationLabel(applicationInfo).toString();

			Pair<Long, String> pair = AppInfoUtil.getSizeString(file.length());

			// The raw byte count is stored next to the formatted size text.
			item.size = file.length();
			item.sizewithUnit = pair.key + pair.value;
			item.lastModified = file.lastModified();
			item.date = AppInfoUtil.getDateString(item.lastModified);

			item.bitmap = AppInfoUtil.drawableToBitmap(manager.getApplicationIcon(applicationInfo));
		}

		return item;
	}

}
