/*
 * Feeds a grid of toolbar icons from an array of drawable resource ids given at construction. The
 * count and items come straight from that array, and a null array gives zero items. getView
 * inflates tool_bar_menu_item only when no recycled view is passed, then sets the icon for that
 * position.
 */
package com.vellevel.aam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellevel.aam.R;

public class GridToolbarAdapter extends BaseAdapter
{

	private LayoutInflater _inflater;

	private int[] _icons = null;

	public GridToolbarAdapter(Context c, int[] icons)
	{
		super();
		_inflater = LayoutInflater.from(c);
		_icons = icons;
	}

	/** 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		return (_icons == null) ? 0 : _icons.length;
	}

	/** 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position)
	{
		// Returns the resource id boxed as an Integer, not a drawable.
		return (_icons == null) ? null : _icons[position];
	}

	/** 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{
		// The position serves as the id. The array cannot be replaced after construction, so each
		// id keeps the same icon.
		return position;
	}

	/** 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View itemView = null;
		// A recycled convertView may have shown another position, so the icon is set either way.
		if (convertView == null)
		{
			// Inflated against the parent for layout params but not attached, because the grid
			// attaches the views it gets from the adapter.
			itemView = _inflater.inflate(R.layout.tool_bar_menu_item, parent, false);
		}
		else
		{
			itemView = convertView;
		}

		ImageView icon = (ImageView) itemView.findViewById(R.id.menu_icon);

		icon.setImageResource(_icons[position]);

		return itemView;
	}

}
