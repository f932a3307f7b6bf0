/*
 * Keeps a cached table of app records in a local SQLite database, using static methods that share
 * one database handle. init opens that handle once, and it must run before any other call. Writes
 * turn an AppInfo into column values, with the icon stored as bytes. Reads run a query, filtered
 * by name if a keyword is given, and rebuild each row into an AppInfo by column position.
 * resetAppInfo replaces the whole table with a given list.
 */
package com.vellevel.aam.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vellevel.aam.data.AppInfo;
import com.galmera.logger.LoggerFactory;
import com.galmera.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.util.LinkedList;
import java.util.List;

public class ApmDBHelper {
	private static final String DATABASE_NAME = "appinfo.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Every method uses this one handle. It stays null until init runs, so a query, insert or
	 * delete made before then throws a NullPointerException.
	 */
	private static SQLiteDatabase _db = null;

	private static final String ID = "_id";
	private static final String PACKAGE_COLUMN = "package";
	private static final String NAME_COLUMN = "name";
	private static final String DATE_COLUMN = "date";
	private static final String LASTMODIFIED_COLUMN = "last_modified";
	private static final String SIZE_COLUMN = "size";
	private static final String READABLESIZE_COLUMN = "readable_size";
	private static final String ICON_COLUMN = "icon";

	/**
	 * These are positions within a full row, as a query that names no columns returns it. Index 0
	 * is _id, and the rest follow the order of the create statement, so they must change along
	 * with it.
	 */
	private static final int PACKAGE_COLUMN_INDEX = 1;
	private static final int NAME_COLUMN_INDEX = 2;
	private static final int DATE_COLUMN_INDEX = 3;
	private static final int LASTMODIFIED_COLUMN_INDEX = 4;
	private static final int SIZE_COLUMN_INDEX = 5;
	private static final int READABLESIZE_COLUMN_INDEX = 6;
	private static final int ICON_COLUMN_INDEX = 7;

	private static final String APPINFO_TABLE = "appinfo";

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_TABLE_APPINFO);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static final String DATABASE_CREATE_TABLE_APPINFO = "create table if not exists " + APPINFO_TABLE + " (" + ID
	        + " INTEGER PRIMARY KEY AUTOINCREMENT," + PACKAGE_COLUMN + " TEXT not null, " + NAME_COLUMN + " TEXT," + DATE_COLUMN + " TEXT,"
	        + LASTMODIFIED_COLUMN + " INTEGER," + SIZE_COLUMN + " INTEGER," + READABLESIZE_COLUMN + " TEXT," + ICON_COLUMN + " BLOB)";

	public static void init(Context ctx) {
		// Later calls reuse the first handle, even when given another Context.
		if (_db == null) {
			_db = new DatabaseHelper(ctx).getWritableDatabase();
		}
	}

	private static ContentValues buildAppInfo(AppInfo appinfo) {
		ContentValues values = new ContentValues();
		values.put(PACKAGE_COLUMN, appinfo.packageName);
		values.put(NAME_COLUMN, appinfo.name);
		values.put(DATE_COLUMN, appinfo.date);
		values.put(LASTMODIFIED_COLUMN, appinfo.lastModified);
		values.put(SIZE_COLUMN, appinfo.size);
		values.put(READABLESIZE_COLUMN, appinfo.sizewithUnit);
		// The icon is stored as a blob, and buildAppInfoItem decodes it back from the same column.
		values.put(ICON_COLUMN, appinfo.getBytesFromBitmap());
		return values;
	}

	public static final Cursor fetchAppInfoCursor(String sortOrder) {
		return fetchAppInfoCursor(null, sortOrder);
	}
	public static List<AppInfo> fetchAllAppInfo() {
		List<AppInfo> listAppInfo = new LinkedList<AppInfo>();
		Cursor c = null;

		c = fetchAppInfoCursor(null);
		if (c != null) {
			while (c.moveToNext()) {
				AppInfo appInfo = buildAppInfoItem(c);
				listAppInfo.add(appInfo);
			}
			c.close();
		}

		return listAppInfo;
	}

	public static final Cursor fetchAppInfoCursor(String keyword, String sortOrder) {
		// An empty selection with null arguments puts no WHERE clause on the query, so every row
		// comes back.
		String selection = "";
		String[] selectionArgs = null;
		if (!StringUtil.isEmpty(keyword)) {
			// bind the keyword as an argument instead of splicing it into the SQL
			selection = NAME_COLUMN + " LIKE ?";
			// The keyword is wrapped for a substring match: "cam" becomes "%cam%" and matches a
			// name like "Camera", because SQLite LIKE ignores ASCII case. A % or _ in the keyword
			// still acts as a wildcard.
			selectionArgs = new String[] { "%" + keyword + "%" };
		}
		// The caller owns the returned cursor and has to close it.
		Cursor c = _db.query(APPINFO_TABLE, null, selection, selectionArgs, null, null, sortOrder);
		return c;
	}

	public static final AppInfo buildAppInfoItem(Cursor c) {
		AppInfo item = new AppInfo();
		item.packageName = c.getString(PACKAGE_COLUMN_INDEX);
		item.name = c.getString(NAME_COLUMN_INDEX);
		item.date = c.getString(DATE_COLUMN_INDEX);
		item.lastModified = c.getLong(LASTMODIFIED_COLUMN_INDEX);
		item.size = c.getLong(SIZE_COLUMN_INDEX);
		item.sizewithUnit = c.getString(READABLESIZE_COLUMN_INDEX);

		byte[] data = c.getBlob(ICON_COLUMN_INDEX);
		// A row without icon bytes gives an item with a null bitmap.
		item.bitmap = null == data ? null : AppInfo.getBitmap(new ByteArrayInputStream(data));

		return item;
	}

	public static final boolean deleteAppInfo(String packageName) {
		// Returns true only when exactly one row matched. The package column is not unique, so if
		// a package has two rows, both are deleted but the result is false.
		return 1 == _db.delete(APPINFO_TABLE, PACKAGE_COLUMN + "=?", new String[] { packageName });
	}

	public static final void addAppInfo(AppInfo item) {
		ContentValues values = buildAppInfo(item);
		_db.insert(APPINFO_TABLE, null, values);
	}

	private static void emptyAppInfo() {
		LoggerFactory.logger.error(ApmDBHelper.class, "emptyAppInfo");
		_db.delete(APPINFO_TABLE, null, null);
	}

	public static void resetAppInfo(List<AppInfo> listAppInfo) {
		// The table is cleared before the list is read, so a null list throws only after every row
		// is gone. The inserts that follow each write on their own, with no enclosing transaction.
		emptyAppInfo();

		LoggerFactory.logger.error(ApmDBHelper.class, "resetAppInfo,size=" + listAppInfo.size());

		for (AppInfo item : listAppInfo) {
			addAppInfo(item);
		}
	}
}
