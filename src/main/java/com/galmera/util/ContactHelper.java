/*
 * Abstract contact-store API with one process-wide instance chosen by platform version.
 * getContactInstance loads one of two subclasses by name through reflection, using the SDK level
 * parsed once in the static block, and caches it. getIdByNumber and getNameByNumber build on the
 * subclass's getContactInfoByNumber.
 */
package com.galmera.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;

public abstract class ContactHelper {
	private static int SDK_DONUT = 4;
	private static int SDK_VERSION = 0;
	static {
		// Build.VERSION.SDK is a string, parsed once when the class loads.
		SDK_VERSION = Integer.parseInt(Build.VERSION.SDK);
	}
	private static ContactHelper CONTACT_HELPER;

	public abstract Bitmap fetchPeoplePhone(Context ctx, long id, int def);

	public abstract Bitmap fetchPeoplePhone(Context ctx, Cursor cursor, int def);

	public abstract boolean isLocalContact(ContentResolver cr, String number);

	public abstract ContactInfo getContactInfoByNumber(Context ctx,
			String number);

	public abstract String[] getNumbers(Context ctx, long id);

	public abstract Cursor fetchPeopleCursor(Context ctx, String filter);

	public abstract void deleteNumberOfContact(Context ctx, String number,
			long peopleId);

	public abstract void deleteContact(Context ctx, long peopleId);

	public abstract void addContact(Context ctx, String name, String number);

	public long getIdByNumber(Context ctx, String number) {
		ContactInfo contactInfo = getContactInfoByNumber(ctx, number);
		// A number with no contact gives 0, which callers must treat as no match.
		return contactInfo != null ? contactInfo.personId : 0;
	}

	public String getNameByNumber(Context ctx, String number) {
		ContactInfo contactInfo = getContactInfoByNumber(ctx, number);
		// No match gives "" rather than null.
		return contactInfo != null ? contactInfo.name : "";
	}

	/**
	 * Synchronized so concurrent first calls create one instance. Levels above 4 load
	 * ContactSDK5Helper, level 4 and below ContactPreSDK5Helper; a reflection failure is rethrown
	 * as RuntimeException and leaves the cache null, so the next call tries again.
	 */
	public synchronized static ContactHelper getContactInstance() {
		if (CONTACT_HELPER == null) {
			try {
				if (SDK_VERSION > SDK_DONUT) {
					Class<? extends ContactHelper> clazz = Class.forName(
							"com.galmera.util.ContactSDK5Helper")
							.asSubclass(ContactHelper.class);
					CONTACT_HELPER = clazz.newInstance();
				} else {
					Class<? extends ContactHelper> clazz = Class.forName(
							"com.galmera.util.ContactPreSDK5Helper")
							.asSubclass(ContactHelper.class);
					CONTACT_HELPER = clazz.newInstance();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return CONTACT_HELPER;
	}
}
