/*
 * Drives the app list screen through batch deletion under Robolectric: tapping rows marks them,
 * the toolbar's first item opens a confirm screen, and that screen's ok or cancel result decides
 * whether the marked packages are uninstalled. setUp installs three packages, loads them into the
 * app's store through AppManager and builds the activity, so each test starts from the same rows.
 * Silent uninstalls are seen through the package manager shadow's pending delete callbacks, read
 * by reflection. A shadow that throws on deletePackage drives the fallback path, where the app
 * opens system uninstall screens.
 */
package com.vellevel.aam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.IPackageDeleteObserver;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellevel.aam.data.AppInfo;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BatchUninstallTest {

	/**
	 * A host that refuses this app the silent uninstall.
	 */
	@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
	public static class RefusingPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected void deletePackage(String packageName, IPackageDeleteObserver observer, int flags) {
			// Throwing here for every package makes each silent uninstall in a batch fail, so the
			// test sees one system uninstall screen per marked app.
			throw new SecurityException("DELETE_PACKAGES not granted");
		}
	}

	private Application _app;
	private AppListActivity _activity;
	/**
	 * The main list; position and tap find rows by name through its adapter.
	 */
	private ListView _list;

	@Before
	public void setUp() throws Exception {
		// Nulls the static context, manager and database handle and clears the marks an earlier
		// test left, so AppManager.init below builds fresh state instead of reusing another
		// test's.
		TestApps.resetProcessState();
		_app = RuntimeEnvironment.getApplication();
		// Alpha, Beta and Gamma get APK files of 4096, 8192 and 2048 bytes with modified times
		// 1000, 2000 and 3000.
		TestApps.install("org.example.alpha", "Alpha", 4096, 1000);
		TestApps.install("org.example.beta", "Beta", 8192, 2000);
		TestApps.install("org.example.gamma", "Gamma", 2048, 3000);
		AppManager.init(_app);
		// Filling the store before the activity is built means the list adapter has these rows as
		// soon as setup() returns.
		AppManager.refreshAll(null);
		new PreferenceMgr(_app).setShowAcquiredTips(false);
		_activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
		_list = _activity.findViewById(R.id.app_list);
	}

	/**
	 * Gives -1 when no row shows that name, which the tests use to check that a row is gone.
	 */
	private int position(String name) {
		return TestApps.position(_list, name);
	}

	private View tap(String name) {
		// The position is passed as the id as well; a fresh getView with no convertView then shows
		// the row as the click left it, not a recycled stale view.
		_list.performItemClick(null, position(name), position(name));
		return _list.getAdapter().getView(position(name), null, _list);
	}

	private void clickDelete() {
		// Delete is the toolbar grid's item 0; the last test also clicks item 2 to change the view
		// mode.
		GridView toolbar = _activity.findViewById(R.id.toolbar);
		toolbar.performItemClick(null, 0, 0);
	}

	/**
	 * Opens the confirm screen that Delete starts, presses ok or cancel there and hands its result
	 * back.
	 */
	private ConfirmList confirm(int button) {
		ShadowActivity.IntentForResult started = shadowOf(_activity).getNextStartedActivityForResult();
		// Pops the same start from the plain started-activity queue, so later
		// getNextStartedActivity calls in the fallback test return only the system uninstall
		// screens.
		shadowOf(_activity).getNextStartedActivity();
		assertEquals(ConfirmList.class.getName(), started.intent.getComponent().getClassName());
		// Built with the started intent, so the confirm screen lists what that intent carries.
		ConfirmList confirmList = Robolectric.buildActivity(ConfirmList.class, started.intent).setup().get();
		confirmList.findViewById(button).performClick();
		// Hands the confirm screen's result code back to the list activity as if the screen had
		// finished; without it the list activity never learns the choice.
		shadowOf(_activity).receiveResult(started.intent, shadowOf(confirmList).getResultCode(), null);
		return confirmList;
	}

	private Set<String> storedPackages() {
		Set<String> packages = new HashSet<String>();
		for (AppInfo info : ApmDBHelper.fetchAllAppInfo()) {
			packages.add(info.packageName);
		}
		return packages;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, IPackageDeleteObserver> pendingDeletes() throws Exception {
		// The shadow keeps this map statically, hence f.get(null); a silent uninstall waits here
		// under its package name until doPendingUninstallCallbacks fires it.
		Field f = ShadowPackageManager.class.getDeclaredField("pendingDeleteCallbacks");
		f.setAccessible(true);
		return (Map<String, IPackageDeleteObserver>) f.get(null);
	}

	@Test
	public void tapsMarkAppsForTheConfirmScreenAndCancelDeletesNothing() throws Exception {
		// One tap shows the delete icon and turns the name offwhite; a second tap on the same row
		// undoes both.
		View row = tap("Beta");
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete_icon).getVisibility());
		assertEquals(_app.getColor(R.color.offwhite), ((TextView) row.findViewById(R.id.app_name)).getCurrentTextColor());
		row = tap("Beta");
		assertEquals(View.GONE, row.findViewById(R.id.delete_icon).getVisibility());
		assertEquals(_app.getColor(R.color.white), ((TextView) row.findViewById(R.id.app_name)).getCurrentTextColor());

		// Beta was tapped twice and is unmarked again, so only Alpha and Gamma should reach the
		// confirm screen.
		tap("Alpha");
		tap("Gamma");
		clickDelete();
		ConfirmList confirmList = confirm(R.id.cancel);
		ListView chosen = confirmList.getListView();
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < chosen.getAdapter().getCount(); i++) {
			View chosenRow = chosen.getAdapter().getView(i, null, chosen);
			names.add(((TextView) chosenRow.findViewById(R.id.app_name)).getText().toString());
			assertTrue(((ImageView) chosenRow.findViewById(R.id.app_icon)).getDrawable() != null);
		}
		assertEquals(new HashSet<String>(Arrays.asList("Alpha", "Gamma")), names);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(confirmList).getResultCode());
		// Any uninstall would run off the main thread, so the sleep and idle give it time to post;
		// an empty pending map then shows cancel started none.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertTrue(pendingDeletes().isEmpty());
		// Four rows, one more than the three installed here, shows nothing was removed from the
		// store.
		assertEquals(4, storedPackages().size());
	}

	@Test
	public void okUninstallsMarkedAppsSilentlyAndRebuildsTheList() throws Exception {
		tap("Alpha");
		tap("Gamma");
		clickDelete();
		confirm(R.id.ok);
		// Polls because the deletes are issued from a background thread; both waiting at once
		// means both calls were made before any callback fired.
		TestApps.idleUntil(() -> {
			try {
				return pendingDeletes().size() == 2;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The dialog counts one step per marked app, two here.
		assertEquals(2, progress.getMax());
		String first = shadowOf(progress).getMessage().toString();
		// Which of the two comes first isn't fixed, so either name is accepted.
		assertTrue(first.contains("Alpha") || first.contains("Gamma"));

		shadowOf(_app.getPackageManager()).doPendingUninstallCallbacks();
		// Runs one posted task, the progress update that follows the first callback, so the
		// message now names the other app.
		shadowOf(android.os.Looper.getMainLooper()).runOneTask();
		String second = shadowOf(progress).getMessage().toString();
		assertTrue(second.contains(first.contains("Alpha") ? "Gamma" : "Alpha"));
		ShadowLooper.idleMainLooper();
		assertFalse(progress.isShowing());
		assertEquals(new HashSet<String>(Arrays.asList("org.example.alpha", "org.example.gamma")),
				shadowOf(_app.getPackageManager()).getDeletedPackages());
		Set<String> stored = storedPackages();
		assertFalse(stored.contains("org.example.alpha"));
		assertFalse(stored.contains("org.example.gamma"));
		assertTrue(stored.contains("org.example.beta"));
		// -1 means the rebuilt list no longer has a row for either deleted app.
		assertEquals(-1, position("Alpha"));
		assertEquals(-1, position("Gamma"));
	}

	@Test
	@Config(shadows = RefusingPackageManager.class)
	public void refusedSilentUninstallFallsBackToSystemScreensInTurn() throws Exception {
		tap("Alpha");
		tap("Gamma");
		clickDelete();
		confirm(R.id.ok);
		Set<String> asked = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			// A one-element array, because the lambda can only capture an effectively final local.
			Intent[] next = new Intent[1];
			TestApps.idleUntil(() -> (next[0] = shadowOf(_activity).getNextStartedActivity()) != null);
			assertEquals(Intent.ACTION_DELETE, next[0].getAction());
			asked.add(next[0].getData().toString());
			// Each screen is answered RESULT_OK before waiting for the next one.
			shadowOf(_activity).receiveResult(next[0], Activity.RESULT_OK, null);
		}
		assertEquals(new HashSet<String>(Arrays.asList("package:org.example.alpha", "package:org.example.gamma")), asked);
		ShadowLooper.idleMainLooper();
		// With both answered, no third uninstall screen opens.
		assertNull(shadowOf(_activity).getNextStartedActivity());
	}

	@Test
	public void deleteWithNothingMarkedOrInGridModeOnlyToasts() {
		// With nothing marked, Delete only shows the not_select toast and starts no confirm
		// screen.
		clickDelete();
		assertEquals(_app.getString(R.string.not_select), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(_activity).getNextStartedActivity());

		tap("Alpha");
		GridView toolbar = _activity.findViewById(R.id.toolbar);
		// After item 2 changes the view mode, Delete refuses even though Alpha is marked.
		toolbar.performItemClick(null, 2, 2);
		clickDelete();
		assertEquals(_app.getString(R.string.switch_view_to_batch_delete), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(_activity).getNextStartedActivity());
	}
}
