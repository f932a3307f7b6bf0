/*
 * Scans installed applications into AppInfo entries and hands the list to
 * ApmDBHelper.resetAppInfo. It holds shared static state: a package-name map, a map from app to
 * delete mark, the first context with its package manager, and a change flag. init must run before
 * refreshAll, because refreshAll uses the package manager and context that init stores. refreshAll
 * reports progress to an optional activity: first the total count and a start message, then one
 * success message per app, skipped ones included, so the messages match the total. At the end it
 * raises the change flag and records that the first launch is done.
 */
package com.vellevel.aam.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vellevel.aam.AppListActivity;
import com.vellevel.aam.db.ApmDBHelper;
import com.vellevel.aam.preference.PreferenceMgr;
import com.galmera.logger.LoggerFactory;
import com.galmera.util.Pair;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AppManager
{

	public static Map<String, AppInfo> _mapAppInfo = new HashMap<String, AppInfo>();
	public static Map<AppInfo, Boolean> _mapCheckBoxStatus = new HashMap<AppInfo, Boolean>();

	private static Context _contetx = null;
	static PackageManager _manager = null;

	/**
	 * Read and written only through the synchronized methods, which lock the class. A value set
	 * from a broadcast receiver is therefore seen by readers on other threads.
	 */
	private static boolean _isChanged = false;

	public synchronized static void setChange(boolean isChange)
	{
		_isChanged = isChange;
	}

	public synchronized static boolean isChanged()
	{
		return _isChanged;
	}

	public static void init(Context ctx)
	{
		// Only the first context and its package manager are kept. Each call still passes its own
		// context to ApmDBHelper.init.
		if (_contetx == null)
		{
			_contetx = ctx;
			_manager = _contetx.getPackageManager();
		}

		ApmDBHelper.init(ctx);
	}

	public static void refreshAll(AppListActivity activity)
	{
		LoggerFactory.logger.error(AppManager.class, "refreshAll");
		long start = System.currentTimeMillis();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// The flag widens the list to packages uninstalled with their data kept. Each of these
		// entries still goes through the system check and the file check below.
		List<ApplicationInfo> apps = _manager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

		List<AppInfo> listAppInfo = new LinkedList<AppInfo>();

		if (apps != null)
		{
			// The full count, system apps included, is sent to the activity as the progress total.
			final int count = apps.size();
			if (activity != null)
			{
				activity.setAppCount(count);
				activity.sendMessage(AppListActivity.START_INSERT);
			}

			LoggerFactory.logger.error(AppManager.class, count);

			for (int i = 0; i < count; i++)
			{
				ApplicationInfo info = apps.get(i);

				AppInfo item = new AppInfo();
				item.name = info.loadLabel(_manager).toString();

				LoggerFactory.logger.error(AppManager.class, item.name);

				item.packageName = info.packageName;

				// system apps are skipped but still counted as progress
				if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
				{
					if (activity != null)
						activity.sendMessage(AppListActivity.INSERT_ONE_SUCCESS);
				}
				else
				{
					File file = AppInfoUtil.getFileByPackageName(item.packageName);

					// An app with no file on disk counts toward progress but is not added to the
					// list.
					if (!file.exists())
					{
						if (activity != null)
							activity.sendMessage(AppListActivity.INSERT_ONE_SUCCESS);
					}
					else
					{
						Pair<Long, String> pair = AppInfoUtil.getSizeString(file.length());

						item.size = file.length();
						item.sizewithUnit = pair.key + pair.value;
						item.lastModified = file.lastModified();
						item.date = AppInfoUtil.getDateString(item.lastModified);

						// The icon is turned into a bitmap now, so the entry carries it into the
						// database step.
						item.bitmap = AppInfoUtil.drawableToBitmap(info.loadIcon(_manager));

						listAppInfo.add(item);

						if (activity != null)
							activity.sendMessage(AppListActivity.INSERT_ONE_SUCCESS);
					}
				}

			}

		}

		// The collected list is passed even when it is empty, as happens when apps is null.
		ApmDBHelper.resetAppInfo(listAppInfo);

		setChange(true);

		long end = System.currentTimeMillis();
		LoggerFactory.logger.error(AppManager.class, "refreshAll used: ", (end - start));

		// Uses the context stored by init, not anything taken from the activity.
		new PreferenceMgr(_contetx).setFirstLaunch(false);
	}

}
