/*
 * Stores the app's settings and version-check state as key-value pairs in one private preferences
 * file. Each getter reads its key with a fixed default, and each setter opens its own editor and
 * commits synchronously before returning. getOrderBy turns the stored sort index into an SQL
 * ordering clause over the name, size and date columns. The two interval constants give the wait
 * in milliseconds between version checks and between new-version prompts.
 */
package com.vellevel.aam.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceMgr {
	private static final String SSF_PREF = "AQD";
	private static final String VERSION = "version";
	private static final String FIRSTLAUNCH = "firstlaunch";
	private static final String SORTINDEX = "sortindex";
	private static final String ISLISTMODE = "islistmode";
	private static final String ACQUIRED_TIPS = "acquired_tips";
	private static final String LATEST_VERSION_CODE = "latest_version_code";
	private static final String APK_DOWNLOAD_LINK = "apk_download_link";
	private static final String CHANGE_LOG = "changelog";
	private static final String LAST_CHECK_TIME = "last_check_time";
	private static final String LAST_POP_NEW_VERSION_TIME = "last_pop_new_version_time";

	/**
	 * 6 × 24 × 60 × 60 × 1000 = 518,400,000 ms, which is six days. The product still fits in an
	 * int before it is widened to long.
	 */
	public static final long CHECK_VERSION_INTERVAL = 6 * 24 * 60 * 60 * 1000;
	/**
	 * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which is three days.
	 */
	public static final long POP_NEW_VERSION_INTERVAL = 3 * 24 * 60 * 60 * 1000;

	/**
	 * These indices are stored under the sort key and mapped by getOrderBy, so they must stay in
	 * step with its switch.
	 */
	public static final int SORT_BY_NAME_ASCENDING = 0;
	public static final int SORT_BY_NAME_DESCENDING = 1;
	public static final int SORT_BY_SIZE_ASCENDING = 2;
	public static final int SORT_BY_SIZE_DESCENDING = 3;
	public static final int SORT_BY_DATE_ASCENDING = 4;
	public static final int SORT_BY_DATE_DESCENDING = 5;
	private Context _context = null;
	SharedPreferences _pref = null;

	public PreferenceMgr(Context ctx){
		_context = ctx; 
		// Every instance opens the same file name, so all instances see the same values.
		_pref = _context.getSharedPreferences(SSF_PREF, Context.MODE_PRIVATE);
	}
	
	public String getLastVersion(){
		// Returns "0" when no version has been stored yet.
		return _pref.getString(VERSION, "0");
	}
		
	public void setVersion(String version){
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString(VERSION, version);
		// commit writes the change before returning, and its success flag is not used here.
		editor.commit();
	}
		
	public boolean isFirstLaunch(){
		return _pref.getBoolean(FIRSTLAUNCH, true);
	}
		
	public void setFirstLaunch(boolean value){
		SharedPreferences.Editor editor = _pref.edit();
		editor.putBoolean(FIRSTLAUNCH, value);
		editor.commit();
	}

	public int getSortIndex() {
		// With nothing stored, sorting defaults to name descending (index 1), which gives "name
		// desc".
		return _pref.getInt(SORTINDEX, SORT_BY_NAME_DESCENDING);
	}

	public void setSortIndex(int index) {
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt(SORTINDEX, index);
		editor.commit();
	}
	
	public boolean isListMode() {
		return _pref.getBoolean(ISLISTMODE, true);
	}

	public void setListMode(boolean isListMode) {
		SharedPreferences.Editor editor = _pref.edit();
		editor.putBoolean(ISLISTMODE, isListMode);
		editor.commit();
	}

	public String getOrderBy() {
		String sort = "";
		int index = getSortIndex();

		// Any index outside 0 to 5 leaves the empty string, which puts no ORDER BY on the query.
		switch (index) {
			case SORT_BY_NAME_ASCENDING:
				sort = "name asc";
				break;
			case SORT_BY_NAME_DESCENDING:
				sort = "name desc";
				break;
			case SORT_BY_SIZE_ASCENDING:
				sort = "size asc";
				break;
			case SORT_BY_SIZE_DESCENDING:
				sort = "size desc";
				break;
			case SORT_BY_DATE_ASCENDING:
				// The date column is TEXT, so this orders rows by string value.
				sort = "date asc";
				break;
			case SORT_BY_DATE_DESCENDING:
				sort = "date desc";
				break;
		}

		return sort;
	}

	public String getApkDownloadLink(){
		return _pref.getString(APK_DOWNLOAD_LINK, "");
	}

	public void setApkDownloadLink(String dnwnloadLink) {
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString(APK_DOWNLOAD_LINK, dnwnloadLink);
		editor.commit();
	}

	public String getChangeLog() {
		return _pref.getString(CHANGE_LOG, "");
	}

	public void setChangeLog(String changeLog) {
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString(CHANGE_LOG, changeLog);
		editor.commit();
	}

	public long getLastCheckTime() {
		// Returns 0 when no check has been recorded yet.
		return _pref.getLong(LAST_CHECK_TIME, 0);
	}

	public void setLastCheckTime(long time) {
		SharedPreferences.Editor editor = _pref.edit();
		editor.putLong(LAST_CHECK_TIME, time);
		editor.commit();
	}

	public long getLastPopNewVersionTime() {
		return _pref.getLong(LAST_POP_NEW_VERSION_TIME, 0);
	}

	public void setLastPopNewVersionTime(long time) {
		SharedPreferences.Editor editor = _pref.edit();
		editor.putLong(LAST_POP_NEW_VERSION_TIME, time);
		editor.commit();
	}

	public int getLatestVersionCode() {
		return _pref.getInt(LATEST_VERSION_CODE, 0);
	}

	public void setLatestVersionCode(int vcode) {
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt(LATEST_VERSION_CODE, vcode);
		editor.commit();
	}

	public boolean isShowAcquiredTips() {
		return _pref.getBoolean(ACQUIRED_TIPS, true);
	}

	public void setShowAcquiredTips(boolean value) {
		SharedPreferences.Editor editor = _pref.edit();
		editor.putBoolean(ACQUIRED_TIPS, value);
		editor.commit();
	}
}
