/*
 * Exercises the app's network jobs (sending feedback, checking for updates, reporting a failed
 * startup scan and registering) against a StandInRpcServer started fresh for each test. setUp
 * points the RPC code at that server through a system property, and tearDown stops the server and
 * restores the property's previous value. The server is handed _versions, so version properties a
 * test sets before starting the activity shape the update answer. Each feedback it receives is
 * kept for inspection, and the tests use this to check both user feedback and the crash report.
 */
package com.vellevel.aam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.galmera.rpc.config.AppEngineRpcConfig;
import com.galmera.rpc.feedback.FeedbackRpcRequest;
import com.galmera.rpc.http.RpcHttpChannel;
import com.galmera.rpc.register.RegisterRpcRequest;
import com.galmera.rpc.standin.StandInRpcServer;
import com.galmera.rpc.update.CheckVersionData;
import com.galmera.rpc.update.UpdateBase;
import com.galmera.util.AndroidUtil;
import com.sun.net.httpserver.HttpServer;
import com.vellevel.aam.data.AppManager;
import com.vellevel.aam.data.TestApps;
import com.vellevel.aam.preference.PreferenceMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class RpcJobsTest {

	/**
	 * A host whose package list can't be read.
	 */
	@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
	public static class BrokenPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected List<ApplicationInfo> getInstalledApplications(int flags) {
			// Every read of the installed apps fails, so the activity's startup scan fails.
			throw new IllegalStateException("package list unreadable");
		}
	}

	/**
	 * Every feedback sent is expected to end with this device summary, built from the same Build
	 * fields the app sees.
	 */
	private static final String DEVICE = ",,,OS version: " + Build.VERSION.RELEASE + ",,,Device model: " + Build.MODEL
			+ ",,,SW version: 1.0";

	/**
	 * Shared with the running server; values set mid-test are what its next update answers use.
	 */
	private final Properties _versions = new Properties();
	private StandInRpcServer _server;
	private String _defaultBaseUrl;
	private Application _app;
	private PreferenceMgr _prefs;

	@Before
	public void setUp() throws Exception {
		TestApps.resetProcessState();
		_app = RuntimeEnvironment.getApplication();
		_prefs = new PreferenceMgr(_app);
		_server = new StandInRpcServer(0, _versions);
		_server.start();
		// setProperty returns the previous value, kept so tearDown can put it back.
		_defaultBaseUrl = System.setProperty("galmera.rpc.baseurl", _server.getBaseUrl());
	}

	@After
	public void tearDown() {
		_server.stop();
		System.setProperty("galmera.rpc.baseurl", _defaultBaseUrl);
	}

	private FeedBack submitFeedback(String content, String email) {
		FeedBack feedback = Robolectric.buildActivity(FeedBack.class).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_content)).setText(content);
		((EditText) feedback.findViewById(R.id.email)).setText(email);
		feedback.findViewById(R.id.submit).performClick();
		return feedback;
	}

	/**
	 * The toast is posted from a background thread, so the main looper is run until one appears.
	 */
	private static void idleUntilToast() throws InterruptedException {
		TestApps.idleUntil(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void feedbackIsSentWithDeviceDetailsOrToldWhyNot() throws Exception {
		// Whitespace-only content is refused with content_empty before any progress dialog is
		// shown.
		submitFeedback("  \n ", "me@mail.example");
		assertEquals(_app.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();

		submitFeedback("Sorting is great", "me@mail.example");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals(_app.getString(R.string.submitting), shadowOf(progress).getMessage().toString());
		idleUntilToast();
		assertEquals(_app.getString(R.string.sned_feedback_success), ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
		List<FeedbackRpcRequest> received = _server.getFeedbacks();
		assertEquals(1, received.size());
		assertEquals("aam", received.get(0)._appId);
		assertEquals("me@mail.example", received.get(0)._fromEamil);
		// The app id is "aam", the email is passed as typed, and DEVICE is appended to the typed
		// content.
		assertEquals("Sorting is great" + DEVICE, received.get(0)._content);
		ShadowToast.reset();

		// An empty email is accepted; pressing the dialog's negative button cancels the wait.
		submitFeedback("Cancelled", "");
		((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The server still receives this second feedback, so cancelling stops only the reply; the
		// sleep and idle that follow let any late result post, and no toast shows.
		TestApps.idleUntil(() -> _server.getFeedbacks().size() == 2);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getLatestToast());

		// With the server stopped the request fails, and the user sees network_error.
		_server.stop();
		submitFeedback("Nobody listens", "");
		idleUntilToast();
		assertEquals(_app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startChecksForUpdatesAndShowsNewerVersionAtMostEveryThreeDays() throws Exception {
		AppManager.init(_app);
		AppManager.refreshAll(null);
		_prefs.setShowAcquiredTips(false);
		// A server version code of 1 is checked but not stored, so the latest version code stays 0
		// while the last check time is set.
		_versions.setProperty("aam.versionCode", "1");
		Robolectric.buildActivity(AppListActivity.class).setup();
		TestApps.idleUntil(() -> _prefs.getLastCheckTime() > 0);
		assertEquals(0, _prefs.getLatestVersionCode());

		// Moves the last check seven days back so the next start checks again.
		_prefs.setLastCheckTime(System.currentTimeMillis() - 7L * 24 * 3600 * 1000);
		_versions.setProperty("aam.versionCode", "2");
		_versions.setProperty("aam.link", "http://downloads.example/aam-2.apk");
		_versions.setProperty("aam.changeLog", "Faster scan");
		Robolectric.buildActivity(AppListActivity.class).setup();
		TestApps.idleUntil(() -> _prefs.getLatestVersionCode() == 2);
		assertEquals("http://downloads.example/aam-2.apk", _prefs.getApkDownloadLink());
		assertEquals("Faster scan", _prefs.getChangeLog());
		// The start that fetches version 2 only stores it; the dialog comes on the next start,
		// from the stored link and change log.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(_app.getString(R.string.newer_version_available), shadowOf(dialog).getTitle().toString());
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message.startsWith("Faster scan"));
		assertTrue(message.endsWith("http://downloads.example/aam-2.apk"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Accepting opens a market search for the app's package instead of the download link.
		assertEquals(Uri.parse("market://search?q=pname:com.vellevel.aam"),
				shadowOf(activity).getNextStartedActivity().getData());

		// Once shown and answered, the dialog doesn't return on a later start for the same stored
		// version.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(AppListActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	@Config(shadows = BrokenPackageManager.class)
	public void failedScanIsReportedAndClosesTheApp() throws Exception {
		_prefs.setShowAcquiredTips(false);
		AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
		// The scan fails off the main thread, so the looper is run until the failure dialog is
		// posted.
		TestApps.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(_app.getString(R.string.init_fail_title), shadowOf(dialog).getTitle().toString());
		// The failure is also sent as feedback: the exception class and message first, then
		// DEVICE.
		String report = _server.getFeedbacks().get(0)._content;
		assertTrue(report.startsWith(IllegalStateException.class.getName() + ": package list unreadable"));
		assertTrue(report.endsWith(DEVICE));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Accepting the failure dialog finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appRegistrationIsRefused() {
		// Permission and device id are set so the register code can be made; the code is 16
		// characters and the server refuses the registration.
		shadowOf(_app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) _app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		String code = AndroidUtil.generateRegisterCode(_app, "aam");
		assertEquals(16, code.length());
		assertFalse(RegisterRpcRequest.registerApp("aam", AndroidUtil.getIMEI(_app), code));
	}

	@Test
	public void unknownAppAndHttpErrorsCountAsFailures() throws Exception {
		// An app id the server doesn't know comes back as RPC_ERROR.
		assertEquals(CheckVersionData.RPC_ERROR, UpdateBase.chechUpdate("nobody", 1).checkResult);

		// Bound to the loopback address with port 0, so the system picks a free port; every
		// request gets 503 and, by the -1 length, no body.
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		failing.createContext("/", exchange -> {
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		failing.start();
		System.setProperty("galmera.rpc.baseurl", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
		try {
			// Both high-level calls report the 503 as failure, false or RPC_ERROR, instead of
			// throwing.
			assertFalse(FeedbackRpcRequest.postFeedback("aam", "a@mail.example", "b@mail.example", "hi"));
			assertEquals(CheckVersionData.RPC_ERROR, UpdateBase.chechUpdate("aam", 1).checkResult);
			// the refused answer frees the channel's one connection for its next call
			RpcHttpChannel channel = new RpcHttpChannel(new AppEngineRpcConfig());
			for (int call = 0; call < 2; call++) {
				try {
					channel.invokeBlockingRPC(new FeedbackRpcRequest());
					fail();
				} catch (IOException expected) {
					// The channel itself throws, with the status code and its reason phrase in the
					// message.
					assertEquals("HTTP Response code: 503 - Service Unavailable", expected.getMessage());
				}
			}
		} finally {
			// Stops with no delay; tearDown then restores the base URL property.
			failing.stop(0);
		}
	}
}
