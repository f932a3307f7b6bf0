package com.vellevel.aam.data;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.AdapterView;

import com.vellevel.aam.db.ApmDBHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Installs packages in the host's package manager with APK files made here, and clears the
 * process-wide state that the app keeps between tests.
 */
public class TestApps {

	/**
	 * Statics outlive a single test, so each test starts from a null manager, context and
	 * database, no marks and no change flag.
	 */
	public static void resetProcessState() throws Exception {
		setStatic(AppManager.class, "_contetx", null);
		AppManager._manager = null;
		setStatic(ApmDBHelper.class, "_db", null);
		AppManager._mapCheckBoxStatus.clear();
		AppManager.setChange(false);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Installs packageName, labelled label, with an APK file of the given length and time.
	 */
	public static void install(String packageName, CharSequence label, long length, long lastModified)
			throws IOException {
		// The APK's only content is its length and modified time.
		File apk = Files.createTempFile(packageName, ".apk").toFile();
		apk.deleteOnExit();
		try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
			// Extends the empty file to length bytes without writing data.
			f.setLength(length);
		}
		apk.setLastModified(lastModified);
		install(packageName, label, apk.getPath(), 0);
	}

	public static void install(String packageName, CharSequence label, String sourceDir, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// A non-localized label needs no resources to show.
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = sourceDir;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * The position of the row that shows the app named name, or -1.
	 */
	public static int position(AdapterView<?> view, String name) {
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Rows are cursors. The name is read through the same builder the app uses.
			if (name.equals(ApmDBHelper.buildAppInfoItem((Cursor) view.getAdapter().getItem(i)).name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Runs the next task that a background thread posts to the main looper.
	 */
	public static void runNextTask() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// While the looper is idle, the background thread hasn't posted yet. Give up after 20 s.
		while (shadowOf(Looper.getMainLooper()).isIdle()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	/**
	 * Runs the main looper until condition holds, while background threads post to it.
	 */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// Runs already posted tasks before the first check.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
