/*
 * Helpers shared by the tests. They clear the app's data folder between tests and run
 * Robolectric's main looper while polling, so results posted from the app's background threads get
 * applied. startMain ties these together: it launches the app and waits until the update check has
 * closed the loading dialog.
 */
package com.example.leanen;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/** What the tests share: a phone whose app data is cleared, and waiting for the app's own threads. */
class Phone {
	/**
	 * Relative to the working directory, where Robolectric keeps this package's files during the
	 * tests.
	 */
	static final File DATA = new File("data/data/com.example.leanen");

	/**
	 * Deletes only files directly in the folder; listFiles gives null when the folder is absent,
	 * and then nothing is done.
	 */
	static void clearData() {
		File[] files = DATA.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until ok holds; fails after 40 s. */
	static void waitFor(String what, BooleanSupplier ok) throws InterruptedException {
		// The condition is checked after each idle, so results the app's threads posted to the
		// main looper count. The 50 ms sleep gives those threads time to run between checks.
		long end = System.currentTimeMillis() + 40000;
		while (true) {
			idle();
			if (ok.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	/** Whether a loading dialog (正在加载中) is showing. */
	static boolean loading() {
		// Looks at every dialog shown so far, so a loading dialog that has been closed does not
		// count.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
	}

	/** Starts the app's launcher activity and waits until its update check has closed the loading dialog. */
	static MainActivity startMain() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("the update check", () -> !loading());
		return main;
	}
}
