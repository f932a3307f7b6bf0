package com.vellevel.aam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import com.vellevel.aam.data.AppInfo;
import com.vellevel.aam.data.TestApps;
import com.vellevel.aam.db.ApmDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

	private static final long DAY = 24L * 3600 * 1000;

	@Before
	public void setUp() throws Exception {
		TestApps.resetProcessState();
		TestApps.install("org.example.alpha", "Alpha", 12L * 1024 * 1024, 1000 * DAY);
		TestApps.install("org.example.beta", "Beta", 500L * 1024, 2000 * DAY);
	}

	@Test
	public void firstLaunchScansInstalledAppsBehindProgressScreen() throws Exception {
		AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
		ProgressBar bar = activity.findViewById(R.id.progress_bar);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());

		View go = activity.findViewById(R.id.go);
		TestApps.idleUntil(() -> go.getVisibility() == View.VISIBLE);
		assertTrue(bar.getMax() > 0);
		assertEquals(bar.getMax(), bar.getProgress());

		Map<String, AppInfo> stored = new HashMap<String, AppInfo>();
		for (AppInfo info : ApmDBHelper.fetchAllAppInfo()) {
			stored.put(info.packageName, info);
		}
		assertEquals("Alpha", stored.get("org.example.alpha").name);
		assertEquals("12MB", stored.get("org.example.alpha").sizewithUnit);
		assertEquals("500KB", stored.get("org.example.beta").sizewithUnit);
		assertFalse(new com.vellevel.aam.preference.PreferenceMgr(activity).isFirstLaunch());
	}
}
