/*
 * Runs AppListActivity under Robolectric over apps installed through TestApps: three user apps, a
 * system app and a package named gone, the last two of which the first scan leaves out of the
 * stored list. A first launch scans behind a progress screen until the go button shows the list; a
 * later launch reads the list already stored through AppManager and ApmDBHelper. The toolbar opens
 * sorting, switches list and grid, and reloads, while sort order and list mode persist in
 * PreferenceMgr across activity instances.
 */
package com.vellevel.aam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellevel.aam.data.AppInfo;
import com.vellevel.aam.data.AppInfoUtil;
import com.vellevel.aam.data.AppManager;
import com.vellevel.aam.data.TestApps;
import com.vellevel.aam.db.ApmDBHelper;
import com.vellevel.aam.preference.PreferenceMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

	private static final long DAY = 24L * 3600 * 1000;

	private Application _app;
	private PreferenceMgr _prefs;
	private ActivityController<AppListActivity> _controller;

	@Before
	public void setUp() throws Exception {
		TestApps.resetProcessState();
		_app = RuntimeEnvironment.getApplication();
		_prefs = new PreferenceMgr(_app);
		// names, sizes and dates each give another order
		TestApps.install("org.example.alpha", "Alpha", 12L * 1024 * 1024, 1000 * DAY);
		TestApps.install("org.example.beta", "Beta", 500L * 1024, 3000 * DAY);
		TestApps.install("org.example.gamma", "Gamma", 2L * 1024 * 1024, 2000 * DAY);
		// System flag and gone path: the first test checks that the scan stores neither.
		TestApps.install("org.example.system", "System", "/system/app/System.apk", ApplicationInfo.FLAG_SYSTEM);
		TestApps.install("org.example.gone", "Gone", "/data/app/gone.apk", 0);
	}

	private AppListActivity start() {
		_controller = Robolectric.buildActivity(AppListActivity.class).setup();
		return _controller.get();
	}

	/**
	 * A later launch: the first scan has stored the list, and the notes are not asked for.
	 */
	private AppListActivity startWithStoredList() {
		// Filling the stored list before the activity exists sends it down the later-launch path.
		AppManager.init(_app);
		AppManager.refreshAll(null);
		_prefs.setShowAcquiredTips(false);
		return start();
	}

	/**
	 * The names of the rows that the list or grid shows, in their order.
	 */
	private static List<String> rows(AdapterView<?> view) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			names.add(ApmDBHelper.buildAppInfoItem((Cursor) view.getAdapter().getItem(i)).name);
		}
		// retainAll keeps adapter order while dropping other installed packages, so the asserts
		// see only the test apps.
		names.retainAll(Arrays.asList("Alpha", "Beta", "Gamma", "Delta"));
		return names;
	}

	/**
	 * Hands the package broadcast to the receiver that the manifest registers for it.
	 */
	private void hostSends(String action, String packageName) throws Exception {
		Intent intent = new Intent(action, Uri.parse("package:" + packageName));
		// Only the first resolved receiver gets the intent; it is built through its no-argument
		// constructor and onReceive runs at once on this thread.
		ResolveInfo receiver = _app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0);
		((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(_app, intent);
	}

	private static void clickToolbar(AppListActivity activity, int position) {
		GridView toolbar = activity.findViewById(R.id.toolbar);
		// Toolbar positions as the tests use them: 1 opens the sort dialog, 2 toggles list and
		// grid, 3 asks to reload.
		toolbar.performItemClick(null, position, position);
	}

	@Test
	public void firstLaunchScansInstalledAppsBehindProgressScreen() throws Exception {
		AppListActivity activity = start();
		ProgressBar bar = activity.findViewById(R.id.progress_bar);
		// Straight after setup the scan is still running: progress shows and the list is hidden.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.app_list).getVisibility());

		View go = activity.findViewById(R.id.go);
		TestApps.idleUntil(() -> go.getVisibility() == View.VISIBLE);
		// The bar's maximum is the number of installed applications, including the two that are
		// not stored, and it ends full.
		assertEquals(_app.getPackageManager().getInstalledApplications(0).size(), bar.getMax());
		assertEquals(bar.getMax(), bar.getProgress());
		assertFalse(_prefs.isFirstLaunch());

		go.performClick();
		ListView list = activity.findViewById(R.id.app_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
		// Names Z to A, the same order as sort choice 1.
		assertEquals(Arrays.asList("Gamma", "Beta", "Alpha"), rows(list));
		List<String> packages = new ArrayList<String>();
		for (AppInfo info : ApmDBHelper.fetchAllAppInfo()) {
			packages.add(info.packageName);
		}
		assertFalse(packages.contains("org.example.system"));
		assertFalse(packages.contains("org.example.gone"));

		View row = list.getAdapter().getView(TestApps.position(list, "Alpha"), null, list);
		assertEquals("Alpha", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
		// 12 * 1024 * 1024 bytes is exactly 12 in the MB unit; size and unit are shown with no
		// space.
		assertEquals("12MB", ((TextView) row.findViewById(R.id.app_size)).getText().toString());
		assertEquals(AppInfoUtil.getDateString(1000 * DAY), ((TextView) row.findViewById(R.id.app_date)).getText().toString());
		assertTrue(((ImageView) row.findViewById(R.id.app_icon)).getDrawable() != null);
	}

	@Test
	public void laterLaunchShowsStoredListWithoutScanning() {
		AppListActivity activity = startWithStoredList();
		assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
		assertEquals(3, rows((ListView) activity.findViewById(R.id.app_list)).size());
	}

	@Test
	public void switchViewShowsGridWhoseTapOpensUninstallScreen() {
		AppListActivity activity = startWithStoredList();
		GridView grid = activity.findViewById(R.id.app_grid);
		// Position 2 shows the grid and saves list mode off; the second click at the end turns
		// both back.
		clickToolbar(activity, 2);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.app_list).getVisibility());
		assertFalse(_prefs.isListMode());
		int alpha = TestApps.position(grid, "Alpha");
		View item = grid.getAdapter().getView(alpha, null, grid);
		assertTrue(((ImageView) item.findViewById(R.id.app_icon)).getDrawable() != null);
		assertEquals("Alpha", ((TextView) item.findViewById(R.id.app_name)).getText().toString());

		// A grid tap opens the uninstall screen: ACTION_DELETE with a package: URI for that app.
		grid.performItemClick(null, alpha, alpha);
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals(Uri.parse("package:org.example.alpha"), uninstall.getData());

		clickToolbar(activity, 2);
		assertTrue(_prefs.isListMode());
		assertEquals(View.GONE, grid.getVisibility());
	}

	@Test
	public void filterShowsMatchingNamesInListAndGridAndClearShowsAll() throws Exception {
		AppListActivity activity = startWithStoredList();
		ListView list = activity.findViewById(R.id.app_list);
		EditText filter = activity.findViewById(R.id.name_filter);
		filter.setText("mm");
		// The filter applies after queued work runs, hence idleUntil; "mm" matches only Gamma.
		TestApps.idleUntil(() -> rows(list).equals(Arrays.asList("Gamma")));

		activity.findViewById(R.id.clear).performClick();
		assertEquals("", filter.getText().toString());
		// Clear empties the field and, once idle, all three rows return.
		TestApps.idleUntil(() -> rows(list).size() == 3);

		clickToolbar(activity, 2);
		GridView grid = activity.findViewById(R.id.app_grid);
		filter.setText("et");
		TestApps.idleUntil(() -> rows(grid).equals(Arrays.asList("Beta")));
	}

	@Test
	public void sortDialogOrdersRowsAndKeepsTheOrder() {
		AppListActivity activity = startWithStoredList();
		ListView list = activity.findViewById(R.id.app_list);
		// Choices 0 and 1 sort names A to Z and Z to A; the others sort by date or size, and since
		// Alpha is both largest and oldest and Beta smallest and newest, choices 2 and 5 give the
		// same order, as do 3 and 4.
		List<List<String>> expected = Arrays.asList(Arrays.asList("Alpha", "Beta", "Gamma"),
				Arrays.asList("Gamma", "Beta", "Alpha"), Arrays.asList("Beta", "Gamma", "Alpha"),
				Arrays.asList("Alpha", "Gamma", "Beta"), Arrays.asList("Alpha", "Gamma", "Beta"),
				Arrays.asList("Beta", "Gamma", "Alpha"));
		for (int order = 0; order < 6; order++) {
			clickToolbar(activity, 1);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(6, shadowOf(dialog).getItems().length);
			shadowOf(dialog).clickOnItem(order);
			assertEquals(expected.get(order), rows(list));
		}
		// The last choice, 5, is saved and the recreated activity starts in that order.
		assertEquals(5, _prefs.getSortIndex());
		_controller.pause().stop().destroy();
		assertEquals(expected.get(5), rows((ListView) start().findViewById(R.id.app_list)));
	}

	@Test
	public void reloadScansAgainFromZeroAfterConfirm() throws Exception {
		AppListActivity activity = start();
		View go = activity.findViewById(R.id.go);
		TestApps.idleUntil(() -> go.getVisibility() == View.VISIBLE);
		go.performClick();
		// Delta arrives after the first scan, so only the reload can list it.
		TestApps.install("org.example.delta", "Delta", 1024, 4000 * DAY);

		clickToolbar(activity, 3);
		// Confirming reload shows the progress screen again with the bar back at 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ProgressBar bar = activity.findViewById(R.id.progress_bar);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());
		assertEquals(0, bar.getProgress());
		// Runs queued tasks one by one until the first app is counted, showing the new scan starts
		// from zero and counts one app per step.
		while (bar.getProgress() == 0) {
			TestApps.runNextTask();
		}
		assertEquals(1, bar.getProgress());
		TestApps.idleUntil(() -> go.getVisibility() == View.VISIBLE);
		assertEquals(bar.getMax(), bar.getProgress());
		go.performClick();
		assertTrue(rows((ListView) activity.findViewById(R.id.app_list)).contains("Delta"));
	}

	@Test
	public void packageBroadcastsUpdateStoredListShownOnResume() throws Exception {
		AppListActivity activity = startWithStoredList();
		ListView list = activity.findViewById(R.id.app_list);
		// The label is bold HTML; rows below show it as plain "Delta", so the stored name is its
		// text only.
		TestApps.install("org.example.delta", Html.fromHtml("<b>Delta</b>", Html.FROM_HTML_MODE_LEGACY), 1024, 4000 * DAY);
		hostSends(Intent.ACTION_PACKAGE_ADDED, "org.example.delta");
		// Both broadcasts update the database at once, but the list shows the change only after a
		// pause and resume.
		hostSends(Intent.ACTION_PACKAGE_REMOVED, "org.example.beta");
		List<String> stored = new ArrayList<String>();
		for (AppInfo info : ApmDBHelper.fetchAllAppInfo()) {
			stored.add(info.packageName);
		}
		assertTrue(stored.contains("org.example.delta"));
		assertFalse(stored.contains("org.example.beta"));

		_controller.pause().resume();
		// Names Z to A with Beta removed and Delta added.
		assertEquals(Arrays.asList("Gamma", "Delta", "Alpha"), rows(list));
	}

	@Test
	public void notesDialogUntilNeverAskAgainAndAboutRatesOnMarket() {
		// Unlike startWithStoredList, the tips preference is not turned off here, so the
		// important-notes dialog appears.
		AppManager.init(_app);
		AppManager.refreshAll(null);
		start();
		AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(_app.getString(R.string.important_notes), shadowOf(notes).getTitle().toString());
		// The negative button stops the notes for good: it clears the tips preference, and the
		// next activity shows no dialog.
		notes.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(_prefs.isShowAcquiredTips());
		_controller.pause().stop().destroy();
		// Reset so getLatestAlertDialog reports only what the new activity shows.
		ShadowAlertDialog.reset();
		AppListActivity activity = start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		RoboMenu menu = new RoboMenu(activity);
		// Menu item 1 opens the About dialog, whose positive button starts a market search for the
		// app's own package.
		activity.onCreateOptionsMenu(menu);
		((org.robolectric.fakes.RoboMenuItem) menu.getItem(1)).click();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("App Manager 1.0", shadowOf(about).getMessage().toString());
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("market://search?q=pname:com.vellevel.aam"), market.getData());
	}
}
