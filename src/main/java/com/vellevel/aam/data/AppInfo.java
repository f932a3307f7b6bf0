/*
 * Holds one installed app's label, package name and icon, plus its file size and date in both raw
 * and formatted form. equals and hashCode both read only packageName. So two entries for the same
 * package match as map keys even when their other fields differ. The icon can be encoded to PNG
 * bytes and decoded back from a stream.
 */
package com.vellevel.aam.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppInfo
{

	/** Application app name */
	public String name;
	public String packageName;

	/** Application icon */
	public Bitmap bitmap = null;

	public long size;
	public String sizewithUnit;
	public long lastModified;
	public String date;

	/**
	 * @return the icon encoded as PNG, or null if there is no icon
	 */
	public byte[] getBytesFromBitmap()
	{

		byte[] bytes = null;

		if (bitmap == null)
			return bytes;

		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		try
		{
			// PNG is lossless, so the quality value 80 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
			bytes = stream.toByteArray();
		}
		finally
		{
			try
			{
				// Closing a ByteArrayOutputStream has no effect, so ignoring its IOException loses
				// nothing.
				stream.close();
			}
			catch (IOException e)
			{
			}
		}

		return bytes;
	}

	public static Bitmap getBitmap(InputStream istream)
	{
		// A null stream returns null without a decode. A stream BitmapFactory cannot decode also
		// gives null.
		return (istream != null) ? BitmapFactory.decodeStream(istream, null, null) : null;

	}

	/** 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// With one field, the result is 31 plus the package name's hash, or just 31 when
		// packageName is null.
		result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
		return result;
	}

	/** 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The classes must match exactly, so an instance of a subclass never equals an AppInfo.
		if (getClass() != obj.getClass())
			return false;
		AppInfo other = (AppInfo) obj;
		// Two entries that both have a null package name count as equal.
		if (packageName == null)
		{
			if (other.packageName != null)
				return false;
		}
		else if (!packageName.equals(other.packageName))
			return false;
		return true;
	}

}
