/*
 * Positions index straight into the AppInfo array, and each row's id is its position.
 */
package com.vellevel.aam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevel.aam.R;
import com.vellevel.aam.data.AppInfo;

/**
 * Rows of the apps chosen for deletion, each with its icon and name.
 */
public class ConfirmListAdapter extends BaseAdapter
{

	private LayoutInflater _inflater;

	private AppInfo[] _appInfo;

	public ConfirmListAdapter(AppInfo[] appInfo, Context c)
	{
		super();
		_inflater = LayoutInflater.from(c);
		// The caller's array is kept by reference, so later changes to its elements show once the
		// list redraws.
		_appInfo = appInfo;
	}

	@Override
	public int getCount()
	{
		return _appInfo.length;
	}

	@Override
	public Object getItem(int position)
	{
		return _appInfo[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Reuses convertView when the list passes one and inflates a row only otherwise; icon and
		// name are set on every call so a reused row shows no stale data.
		View itemView = (convertView == null) ? _inflater.inflate(R.layout.comfirm_list_row, parent, false)
				: convertView;
		((ImageView) itemView.findViewById(R.id.app_icon)).setImageBitmap(_appInfo[position].bitmap);
		((TextView) itemView.findViewById(R.id.app_name)).setText(_appInfo[position].name);
		return itemView;
	}

}
