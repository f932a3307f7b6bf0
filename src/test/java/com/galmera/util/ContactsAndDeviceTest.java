/*
 * Runs the contact helpers against a contacts provider registered under the ContactsContract
 * authority, and the device id helpers against Robolectric's shadow TelephonyManager. The contact
 * test adds two contacts with formatted numbers, then looks up, lists, filters and deletes them
 * step by step.
 */
package com.galmera.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.galmera.util.standin.StandInContactsProvider;
import com.vellevel.aam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class ContactsAndDeviceTest {

	private Application _app;

	@Before
	public void setUp() {
		_app = RuntimeEnvironment.getApplication();
		// Routes ContactsContract calls made through the application's ContentResolver to that
		// provider class.
		Robolectric.setupContentProvider(StandInContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void contactsAreAddedLookedUpListedAndDeleted() {
		ContactHelper contacts = ContactHelper.getContactInstance();
		contacts.addContact(_app, "Ann Lee", "138-0013-8000");
		contacts.addContact(_app, "Bob", "(010) 6552 1234");

		// Lookups by bare or spaced digits find a contact stored as "138-0013-8000", and
		// getNumbers returns the number with separators stripped.
		long ann = AndroidUtil.getIdByNumber(_app, "13800138000");
		assertTrue(ann > 0);
		assertTrue(AndroidUtil.isLocalContact(_app, "138 0013 8000"));
		assertEquals("Ann Lee", contacts.getNameByNumber(_app, "13800138000"));
		assertArrayEquals(new String[] { "13800138000" }, contacts.getNumbers(_app, ann));
		Bitmap photo = contacts.fetchPeoplePhone(_app, ann, R.drawable.aam_logo);
		assertEquals(32, photo.getWidth());

		// A null name lists every phone row ordered by display name, so Ann's row comes before
		// Bob's.
		Cursor people = contacts.fetchPeopleCursor(_app, null);
		assertEquals(2, people.getCount());
		ContactListHelper first = new ContactListHelper(_app, people);
		assertEquals("Ann Lee", first.getFirstLine(R.string.app_name));
		assertEquals("13800138000", first.getSecondLine());
		people.moveToNext();
		assertEquals("01065521234", new ContactListHelper(_app, people).getSecondLine());
		people.close();
		// "ob" matches inside "Bob" only, and the cursor is already on its row, so getString needs
		// no move.
		Cursor bobs = contacts.fetchPeopleCursor(_app, "ob");
		assertEquals(1, bobs.getCount());
		assertEquals("Bob", bobs.getString(ContactListHelper.NAME_COLUMN_INDEX));
		bobs.close();

		// The number is removed in the form it was stored; the contact then has no numbers and no
		// longer matches a lookup.
		contacts.deleteNumberOfContact(_app, "138-0013-8000", ann);
		assertEquals(0, contacts.getNumbers(_app, ann).length);
		assertFalse(AndroidUtil.isLocalContact(_app, "13800138000"));
		long bob = contacts.getIdByNumber(_app, "01065521234");
		contacts.deleteContact(_app, bob);
		// For a deleted contact the id lookup gives 0 and the name lookup an empty string.
		assertEquals(0, contacts.getIdByNumber(_app, "01065521234"));
		assertEquals("", contacts.getNameByNumber(_app, "01065521234"));
	}

	@Test
	public void deviceIdsNeedThePhonePermission() throws Exception {
		TelephonyManager phone = (TelephonyManager) _app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("356938035643809");
		shadowOf(phone).setSubscriberId("460001234567890");
		// Without the phone-state permission both ids read as empty and the register code is the
		// text "empty imei".
		shadowOf(phone).setReadPhoneStatePermission(false);
		assertEquals("", AndroidUtil.getIMEI(_app));
		assertEquals("", AndroidUtil.getIMSI(_app));
		assertEquals("empty imei", AndroidUtil.generateRegisterCode(_app, "aam"));

		shadowOf(phone).setReadPhoneStatePermission(true);
		assertEquals("356938035643809", AndroidUtil.getIMEI(_app));
		assertEquals("460001234567890", AndroidUtil.getIMSI(_app));
		// Expected code: MD5 of the IMEI followed by "aam", as 32 zero-padded hex digits, keeping
		// the middle 16, characters 8 to 23.
		byte[] md5 = MessageDigest.getInstance("MD5").digest("356938035643809aam".getBytes("UTF-8"));
		String hex = String.format("%032x", new BigInteger(1, md5));
		assertEquals(hex.substring(8, 24), AndroidUtil.generateRegisterCode(_app, "aam"));
	}
}
