/*
 * Stand-in for the host's contacts provider, which Robolectric lacks: a small content provider
 * on an in-memory table, with only the URIs and columns that ContactSDK5Helper uses (raw contacts
 * and data rows to add, phones to list, phone lookup, a contact's photo directory, which holds no
 * photos, and a contact to delete). Register it under ContactsContract.AUTHORITY.
 */
package com.galmera.util.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;

import java.util.Arrays;
import java.util.List;

public class StandInContactsProvider extends ContentProvider {

  private static final int RAW_CONTACTS = 1;
  private static final int DATA = 2;
  private static final int PHONES = 3;
  private static final int PHONE_LOOKUP = 4;
  private static final int CONTACT = 5;
  private static final int CONTACT_PHOTO = 6;

  private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
  static {
    MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
    MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
    MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
    MATCHER.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
    MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
    MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
  }

  /**
   * The columns of a phone lookup row, and the phones view columns they come from.
   */
  private static final List<String> LOOKUP_COLUMNS = Arrays.asList(PhoneLookup._ID,
      PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE, PhoneLookup.LABEL, PhoneLookup.NUMBER);
  private static final String[] LOOKUP_SOURCES = { Data.CONTACT_ID, Data.DISPLAY_NAME, Phone.TYPE,
      Phone.LABEL, Phone.NUMBER };

  private SQLiteDatabase _db;

  @Override
  public boolean onCreate() {
    _db = SQLiteDatabase.create(null);
    _db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
    _db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
        + " raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)");
    _db.execSQL("CREATE VIEW phones AS SELECT data._id AS _id, contact_id, display_name, mimetype,"
        + " data1, data2, data3 FROM data JOIN contacts ON contacts._id = data.contact_id"
        + " WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    switch (MATCHER.match(uri)) {
      case PHONES:
        return _db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
      case PHONE_LOOKUP:
        return lookup(uri.getLastPathSegment(), projection == null ? LOOKUP_COLUMNS.toArray(new String[0]) : projection);
      case CONTACT_PHOTO:
        return new MatrixCursor(projection);
      // Raw contacts, data rows and contacts by id cannot be queried here and throw, while the
      // platform's provider answers queries on them.
      default:
        throw new IllegalArgumentException("Unknown URI " + uri);
    }
  }

  /**
   * The phones whose number is the same as number, by PhoneNumberUtils.compare.
   */
  private Cursor lookup(String number, String[] projection) {
    MatrixCursor result = new MatrixCursor(projection);
    try (Cursor phones = _db.query("phones", LOOKUP_SOURCES, null, null, null, null, null)) {
      while (phones.moveToNext()) {
        if (PhoneNumberUtils.compare(number, phones.getString(4))) {
          MatrixCursor.RowBuilder row = result.newRow();
          for (String column : projection) {
            row.add(phones.getString(LOOKUP_COLUMNS.indexOf(column)));
          }
        }
      }
    }
    return result;
  }

  /**
   * A raw contact is its own contact here, under the same id.
   */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    switch (MATCHER.match(uri)) {
      case RAW_CONTACTS:
        // The values passed in, such as an account name and type, are not stored here, while the
        // platform's provider keeps them on the raw contact.
        return ContentUris.withAppendedId(RawContacts.CONTENT_URI,
            _db.insert("contacts", "display_name", new ContentValues()));
      case DATA:
        ContentValues row = new ContentValues(values);
        row.put(Data.CONTACT_ID, values.getAsLong(Data.RAW_CONTACT_ID));
        if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
          ContentValues name = new ContentValues();
          name.put("display_name", values.getAsString(StructuredName.DISPLAY_NAME));
          _db.update("contacts", name, "_id=?", new String[] { values.getAsString(Data.RAW_CONTACT_ID) });
        }
        return ContentUris.withAppendedId(Data.CONTENT_URI, _db.insert("data", null, row));
      default:
        throw new IllegalArgumentException("Unknown URI " + uri);
    }
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    switch (MATCHER.match(uri)) {
      case DATA:
        return _db.delete("data", selection, selectionArgs);
      case CONTACT:
        String[] id = { uri.getLastPathSegment() };
        _db.delete("data", "contact_id=?", id);
        return _db.delete("contacts", "_id=?", id);
      default:
        throw new IllegalArgumentException("Unknown URI " + uri);
    }
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Every update throws here, unlike the platform's contacts provider, which updates rows.
    throw new UnsupportedOperationException();
  }

  @Override
  public String getType(Uri uri) {
    // Null for every URI here, where the platform's provider gives each URI's MIME type.
    return null;
  }
}
