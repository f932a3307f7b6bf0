/*
 * Binds rows of an app cursor to grid cells that show each app's icon and name, using the
 * app_gallery_item layout. newView inflates a cell and stores its icon and name views in a holder
 * kept as the view's tag. bindView reads that tag, so it relies on newView having already run for
 * the view it gets. Filtering runs the app query again with the typed keyword and the sort order
 * from preferences.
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

@SuppressWarnings("deprecation")
public class AppGridAdapter extends ResourceCursorAdapter
{


	public AppGridAdapter(final Context ctx, Cursor c)
	{
		super(ctx, R.layout.app_gallery_item, c);

		setFilterQueryProvider(new FilterQueryProvider()
		{

			@Override
			public Cursor runQuery(CharSequence constraint)
			{
				String keyword = constraint.toString();
				// Preferences are read on each filter call, so a changed sort order applies to the
				// next query.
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
		// The cursor is already on this cell's row. The row becomes a full AppInfo, but only its
		// name and bitmap are shown here.
		AppInfo info = ApmDBHelper.buildAppInfoItem(cursor);
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.appName.setText(info.name);
		holder.icon.setImageBitmap(info.bitmap);

	}

	/** 
	 * @see android.widget.ResourceCursorAdapter#newView(android.content.Context, android.database.Cursor, android.view.ViewGroup)
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = super.newView(context, cursor, parent);
		ViewHolder holder = new ViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.app_icon);
		holder.appName = (TextView) view.findViewById(R.id.app_name);

		view.setTag(holder);

		return view;
	}

	/**
	 * Child views of one cell, found once in newView so each bind skips the findViewById lookups.
	 */
	class ViewHolder
	{
		ImageView icon;
		TextView appName;

	}

}
