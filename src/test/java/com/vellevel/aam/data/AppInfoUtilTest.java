/*
 * Checks AppInfoUtil's formatting helpers: size strings, date strings whose text order follows
 * time order, and turning a drawable with no intrinsic size into a bitmap.
 */
package com.vellevel.aam.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.galmera.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoUtilTest {

	private static String size(long bytes) {
		Pair<Long, String> pair = AppInfoUtil.getSizeString(bytes);
		// Joins the number and unit that getSizeString returns apart, e.g. "1KB".
		return pair.key + pair.value;
	}

	@Test
	public void sizesRoundInTheLargestUnitTheyReach() {
		assertEquals("1023B", size(1023));
		assertEquals("1KB", size(1024));
		// 1024 * 1024 + 600 * 1024 = 1662976 bytes, about 1.59 MB, gives "2MB", so the value is
		// rounded rather than cut down.
		assertEquals("2MB", size(1024 * 1024 + 600 * 1024));
		assertEquals("3GB", size(3L * 1024 * 1024 * 1024));
	}

	@Test
	public void datesSortAsTextInTimeOrder() {
		// Nine and ten days after the epoch.
		String earlier = AppInfoUtil.getDateString(9L * 24 * 3600 * 1000);
		String later = AppInfoUtil.getDateString(10L * 24 * 3600 * 1000);
		assertTrue(earlier.compareTo(later) < 0);
	}

	@Test
	public void drawableWithoutIntrinsicSizeStillGivesABitmap() {
		// A ColorDrawable reports an intrinsic width of -1, yet the result is still 1 pixel wide
		// and filled with its color.
		Bitmap bitmap = AppInfoUtil.drawableToBitmap(new ColorDrawable(Color.RED));
		assertEquals(1, bitmap.getWidth());
		assertEquals(Color.RED, bitmap.getPixel(0, 0));
	}
}
