/*
 * Binds rows of an app cursor to list rows that show icon, name, size and date, and marks rows
 * chosen for deletion. A map from AppInfo to a delete flag is passed in and kept by reference.
 * bindView adds a false entry for any app it has not seen. It then shows the delete icon with
 * off-white text when the flag is true, and hides it with white text when false. newView stores
 * the row's child views in a tag holder. Filtering runs the query again with the keyword and the
 * sort order from preferences.
 */
package com.vellevel.aam.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.vellevel.aam.R;
import com.vellevel.aam.data.AppInfo;
import com.vellevel.aam.db.ApmDBHelper;
import com.vellevel.aam.preference.PreferenceMgr;

import java.util.Map;

@SuppressWarnings("deprecation")
public class AppListAdapter extends ResourceCursorAdapter
{

	/**
	 * The same map object the caller passed, not a copy, so entries added here are visible to the
	 * caller. AppInfo equality goes only by package name, so an entry built fresh from the cursor
	 * finds the key stored for an earlier one.
	 */
	Map<AppInfo, Boolean> _mapCheckBoxStatus = null;

	public AppListAdapter(final Context ctx, Cursor c, Map<AppInfo, Boolean> mapCheckBoxStatus)
	{
		super(ctx, R.layout.app_list_row, c);
		_mapCheckBoxStatus = mapCheckBoxStatus;
		setFilterQueryProvider(new FilterQueryProvider()
		{

			@Override
			public Cursor runQuery(CharSequence constraint)
			{
				String keyword = constraint.toString();
				PreferenceMgr preferenceMgr = new PreferenceMgr(ctx);
				Cursor cursor = ApmDBHelper.fetchAppInfoCursor(keyword, preferenceMgr.getOrderBy());
				return cursor;
			}
		});
	}

	/** 
	 * @see android.widget.CursorAdapter#bindView(android.view.View, android.content.Context, android.database.Cursor)
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		AppInfo info = ApmDBHelper.buildAppInfoItem(cursor);
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.appName.setText(info.name);
		holder.icon.setImageBitmap(info.bitmap);
		holder.appSize.setText(info.sizewithUnit);
		holder.appDate.setText(info.date);

		// An app seen for the first time gets a false mark. Because of this, the get below finds a
		// value and unboxing it into a boolean does not meet a missing key.
		boolean isDelete = false;

		if (!_mapCheckBoxStatus.containsKey(info))
		{
			_mapCheckBoxStatus.put(info, isDelete);
		}
		isDelete = _mapCheckBoxStatus.get(info);

		// Both branches set the icon visibility and all three text colours. A recycled row may
		// still carry the look of the other state, so every property is reset.
		if (!isDelete)
		{
			holder.deleteIcon.setVisibility(View.GONE);
			holder.appName.setTextColor(context.getResources().getColor(R.color.white));
			holder.appDate.setTextColor(context.getResources().getColor(R.color.white));
			holder.appSize.setTextColor(context.getResources().getColor(R.color.white));
		}
		else
		{
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.appName.setTextColor(context.getResources().getColor(R.color.offwhite));
			holder.appDate.setTextColor(context.getResources().getColor(R.color.offwhite));
			holder.appSize.setTextColor(context.getResources().getColor(R.color.offwhite));
		}
	}

	/** 
	 * @see android.widget.ResourceCursorAdapter#newView(android.content.Context, android.database.Cursor, android.view.ViewGroup)
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = super.newView(context, cursor, parent);
		// The holder caches the delete icon and all three text views, because bindView changes
		// each of them on every bind.
		ViewHolder holder = new ViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.app_icon);
		holder.deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
		holder.appName = (TextView) view.findViewById(R.id.app_name);
		holder.appDate = (TextView) view.findViewById(R.id.app_date);
		holder.appSize = (TextView) view.findViewById(R.id.app_size);

		view.setTag(holder);

		return view;
	}

	class ViewHolder
	{
		ImageView icon;
		ImageView deleteIcon;
		TextView appName;
		TextView appDate;
		TextView appSize;

	}

}
