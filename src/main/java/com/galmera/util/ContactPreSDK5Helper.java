/*
 * Implements ContactHelper on the older Contacts provider's People and Phones tables, used at SDK
 * level 4 and below. Number lookups use the PHONE_NUMBERS_EQUAL SQL function, so numbers formatted
 * differently can still match. isLocalContact, getContactInfoByNumber and getNumbers close their
 * cursors in finally blocks, while fetchPeopleCursor hands its open cursor to the caller; writes
 * insert and delete rows through the ContentResolver.
 */
package com.galmera.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.Contacts.People;
import android.provider.Contacts.Phones;

import java.util.ArrayList;
import java.util.List;

public class ContactPreSDK5Helper extends ContactHelper {

	public Bitmap fetchPeoplePhone(Context ctx, Cursor cursor, int def) {
		// The cursor must include People._ID; the photo is then loaded by that id.
		int idIndex = cursor.getColumnIndexOrThrow(People._ID);
		long personId = cursor.getLong(idIndex);
		return fetchPeoplePhone(ctx, personId, def);
	}

	public Bitmap fetchPeoplePhone(Context ctx, long id, int def) {
		Uri uri = ContentUris.withAppendedId(People.CONTENT_URI, id);
		// def is the drawable resource returned when the person has no photo.
		return People.loadContactPhoto(ctx, uri, def, null);
	}

	public boolean isLocalContact(ContentResolver cr, String number) {
		boolean ret = false;
		Cursor cursor = null;
		try {
			cursor = cr.query(Phones.CONTENT_URI, null,
					"PHONE_NUMBERS_EQUAL(number,?)", new String[] { number },
					null);
			// True when at least one phone row matches; a null cursor counts as no match.
			ret = cursor != null && cursor.moveToFirst();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	@Override
	public ContactInfo getContactInfoByNumber(Context ctx, String number) {
		Cursor cursor = null;
		// This order fixes the indexes 0 to 4 read below.
		String[] contact_information = new String[] { Phones.PERSON_ID,
				Phones.DISPLAY_NAME, Phones.TYPE, Phones.LABEL,
				Phones.NUMBER };
		try {
			cursor = ctx.getContentResolver().query(
					Phones.CONTENT_URI,
					contact_information,
					"PHONE_NUMBERS_EQUAL(number,?)",
					new String[] { number }, null);
			// Only the first matching row is used when several contacts share a number, and
			// formattedNumber stays null.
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

	public String[] getNumbers(Context ctx, long id) {
		List<String> numbers = new ArrayList<String>();
		String selection = Phones.PERSON_ID + "=?";
		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(Phones.CONTENT_URI,
					new String[] { Phones.NUMBER }, selection,
					new String[] { String.valueOf(id) }, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String number = cursor.getString(0);
					// Each number goes through SuperUtil.processCellphone; a person with no
					// numbers gives an empty array.
					numbers.add(SuperUtil.processCellphone(number));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		String[] ret = new String[numbers.size()];
		for (int i = 0; i < numbers.size(); i++) {
			ret[i] = numbers.get(i);
		}
		return ret;
	}

	public Cursor fetchPeopleCursor(Context ctx, String name) {
		// Only people with a primary phone are listed; a non-empty name adds a substring match, so
		// "an" becomes LIKE "%an%" and matches "Dana" and "Jan".
		String selection = People.PRIMARY_PHONE_ID + " IS NOT NULL";
		String[] selectionArgs = null;
		if (!StringUtil.isEmpty(name)) {
			selection += " AND " + People.DISPLAY_NAME + " LIKE ?";
			selectionArgs = new String[] { "%" + name + "%" };
		}
		// COLLATE LOCALIZED orders names by the device locale.
		String sortOrder = People.DISPLAY_NAME + "  COLLATE LOCALIZED ASC";
		String[] columns = new String[] { People._ID, People.DISPLAY_NAME,
				People.NUMBER };
		Cursor cursor = ctx.getContentResolver().query(People.CONTENT_URI,
				columns, selection, selectionArgs, sortOrder);
		// Returned open and already on its first row, so the caller must close it and read the
		// current row before calling moveToNext.
		cursor.moveToFirst();
		return cursor;
	}

	public void deleteNumberOfContact(Context ctx, String number, long peopleId) {
		Uri phonesUri = Uri.withAppendedPath(People.CONTENT_URI, peopleId+"/"+Contacts.People.Phones.CONTENT_DIRECTORY);
		String selection = People.Phones.NUMBER + "=?";
		// Matches the number text exactly, unlike the PHONE_NUMBERS_EQUAL matching used by the
		// lookups above.
		Cursor cursor = ctx.getContentResolver().query(phonesUri, new String[]{People.Phones._ID}, selection, new String[]{number} , null);
		long lPhoneID = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				lPhoneID = cursor.getLong(0);
			}
			cursor.close();
		}
		// 0 stands for no matching phone row, so nothing is deleted.
		if (lPhoneID == 0) {
			return;
		}
		
		// Deletes by the phone row's own URI under the person, so only that number goes and the
		// person remains.
		Uri personOfPhoneUri = Uri.withAppendedPath(People.CONTENT_URI, peopleId+"/"+Contacts.People.Phones.CONTENT_DIRECTORY + "/" + lPhoneID);
		ctx.getContentResolver().delete(personOfPhoneUri, null,null);
	}

	public void deleteContact(Context ctx, long id) {
		String selection = People._ID + "=?";
		// Removes the whole person row with that id.
		ctx.getContentResolver().delete(People.CONTENT_URI, selection,
				new String[] { String.valueOf(id) });
	}

	public void addContact(Context ctx, String name, String number) {
		// create a new person
		ContentValues personValues = new ContentValues();
		personValues.put(People.NAME, name);
		// The person goes into the My Contacts group; if creation returns null, no number is added
		// and nothing is reported.
		Uri newPersonUri = People.createPersonInMyContactsGroup(
				ctx.getContentResolver(), personValues);

		if (newPersonUri != null) {
			// create the number for this person if the new person is not null
			ContentValues mobileValues = new ContentValues();
			Uri mobileUri = Uri.withAppendedPath(newPersonUri,
					Contacts.People.Phones.CONTENT_DIRECTORY);
			mobileValues.put(People.Phones.NUMBER, number);
			// store the number as a mobile number
			mobileValues.put(People.Phones.TYPE, People.Phones.TYPE_MOBILE);
			ctx.getContentResolver().insert(mobileUri, mobileValues);
		}
	}
}
