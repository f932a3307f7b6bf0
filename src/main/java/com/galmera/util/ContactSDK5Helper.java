/*
 * Reads and edits the device address book through ContactsContract, making every call through the
 * context's ContentResolver. Number lookups go through the PhoneLookup filter URI that lookupUri
 * builds, while listing and deleting work on the Phone and Data tables by contact id. Methods that
 * open a cursor close it in a finally block, except fetchPeopleCursor, which returns its cursor
 * open to the caller. addContact creates a raw contact first and then attaches the name and number
 * rows to its id.
 */
package com.galmera.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * ContactHelper on ContactsContract, for SDK 5 and later.
 */
public class ContactSDK5Helper extends ContactHelper {

	/**
	 * Reads the contact id from the current row's Phone.CONTACT_ID column, throwing if the cursor
	 * lacks that column, and hands it to the id overload.
	 */
	public Bitmap fetchPeoplePhone(Context ctx, Cursor cursor, int def) {
		int idIndex = cursor.getColumnIndexOrThrow(Phone.CONTACT_ID);
		long personId = cursor.getLong(idIndex);
		return fetchPeoplePhone(ctx, personId, def);
	}

	/**
	 * Opens the photo stream of the contact's Contacts URI; when the contact has no photo the
	 * stream is null and the def drawable resource is decoded instead.
	 */
	public Bitmap fetchPeoplePhone(Context ctx, long id, int def) {
		Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
		InputStream photo = Contacts.openContactPhotoInputStream(ctx.getContentResolver(), uri);
		if (photo == null) {
			return BitmapFactory.decodeResource(ctx.getResources(), def);
		}
		return BitmapFactory.decodeStream(photo);
	}

	public boolean isLocalContact(ContentResolver cr, String number) {
		boolean ret = false;
		Cursor cursor = null;
		try {
			cursor = cr.query(lookupUri(number), new String[] { PhoneLookup._ID }, null, null, null);
			// A null cursor and an empty result both count as no match.
			ret = cursor != null && cursor.moveToFirst();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	private static Uri lookupUri(String number) {
		// Uri.encode escapes spaces, slashes and other reserved characters so the whole number
		// stays one path segment of the filter URI.
		return Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
	}

	/**
	 * Uses only the first matching row and reads it by index, so the reads depend on the
	 * projection order id, name, type, label, number; no match gives null.
	 */
	@Override
	public ContactInfo getContactInfoByNumber(Context ctx, String number) {
		Cursor cursor = null;
		String[] contact_information = new String[] { PhoneLookup._ID,
				PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE, PhoneLookup.LABEL,
				PhoneLookup.NUMBER };
		try {
			cursor = ctx.getContentResolver().query(lookupUri(number),
					contact_information, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				ContactInfo contactInfo = new ContactInfo();
				contactInfo.personId = cursor.getLong(0);
				contactInfo.name = cursor.getString(1);
				contactInfo.type = cursor.getInt(2);
				contactInfo.label = cursor.getString(3);
				contactInfo.number = cursor.getString(4);
				contactInfo.formattedNumber = null;
				return contactInfo;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Every number of the contact, stripped of separators by processCellphone; an unknown id or a
	 * null cursor gives an empty array, not null.
	 */
	public String[] getNumbers(Context ctx, long id) {
		List<String> numbers = new ArrayList<String>();
		String selection = Phone.CONTACT_ID + "=?";
		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.NUMBER }, selection,
					new String[] { String.valueOf(id) }, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					numbers.add(SuperUtil.processCellphone(cursor.getString(0)));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return numbers.toArray(new String[numbers.size()]);
	}

	/**
	 * The phone numbers of the contacts, by name, in the columns 0 id, 1 display name, 2 number.
	 */
	public Cursor fetchPeopleCursor(Context ctx, String name) {
		String selection = null;
		String[] selectionArgs = null;
		// A null or empty name leaves the selection null so every phone row comes back; otherwise
		// the name may match anywhere, so "ob" finds "Bob".
		if (!StringUtil.isEmpty(name)) {
			selection = Phone.DISPLAY_NAME + " LIKE ?";
			selectionArgs = new String[] { "%" + name + "%" };
		}
		String sortOrder = Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
		String[] columns = new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER };
		Cursor cursor = ctx.getContentResolver().query(Phone.CONTENT_URI,
				columns, selection, selectionArgs, sortOrder);
		// Positioned on the first row so a caller can read it straight away; the open cursor
		// belongs to the caller, who must close it.
		cursor.moveToFirst();
		return cursor;
	}

	public void deleteNumberOfContact(Context ctx, String number, long peopleId) {
		// The MIMETYPE term limits the delete to phone rows, so the name row survives, and the
		// number must equal the stored text, separators included.
		String selection = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=? AND " + Phone.NUMBER + "=?";
		ctx.getContentResolver().delete(Data.CONTENT_URI, selection,
				new String[] { String.valueOf(peopleId), Phone.CONTENT_ITEM_TYPE, number });
	}

	public void deleteContact(Context ctx, long id) {
		ctx.getContentResolver().delete(ContentUris.withAppendedId(Contacts.CONTENT_URI, id), null, null);
	}

	public void addContact(Context ctx, String name, String number) {
		ContentResolver cr = ctx.getContentResolver();
		// create a new person
		Uri rawContactUri = cr.insert(RawContacts.CONTENT_URI, new ContentValues());
		long rawContactId = ContentUris.parseId(rawContactUri);

		ContentValues nameValues = new ContentValues();
		nameValues.put(Data.RAW_CONTACT_ID, rawContactId);
		nameValues.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		nameValues.put(StructuredName.DISPLAY_NAME, name);
		cr.insert(Data.CONTENT_URI, nameValues);

		// store the number as a mobile number
		ContentValues mobileValues = new ContentValues();
		mobileValues.put(Data.RAW_CONTACT_ID, rawContactId);
		mobileValues.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		mobileValues.put(Phone.NUMBER, number);
		mobileValues.put(Phone.TYPE, Phone.TYPE_MOBILE);
		cr.insert(Data.CONTENT_URI, mobileValues);
	}
}
