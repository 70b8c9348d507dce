/*
 * Builds MainActivity under Robolectric against a local VocabServer. It prints each home-screen
 * row's English and Chinese names, then the update dialog's title and message if one is open. The
 * server is always stopped so port 80 is freed.
 */
package com.example.leanen;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.VocabServer;

/**
 * Starts the app as the phone would, under Robolectric, which stands for the phone: its launcher
 * activity, MainActivity, with the stand-in server; prints the home screen and any dialog it opens.
 * Not part of the tests: run it with mvn -q test -Dtest=LeanEnApp
 */
@RunWith(RobolectricTestRunner.class)
public class LeanEnApp {
	@Test
	public void start() throws Exception {
		VocabServer server = new VocabServer(VocabServer.settings());
		try {
			MainActivity main = Phone.startMain();
			ListView list = (ListView) main.findViewById(R.id.home_list);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Passing null as the convert view makes the adapter build a fresh row for each
				// position, so rows that would be off screen are printed too.
				View row = list.getAdapter().getView(i, null, list);
				System.out.println(((TextView) row.findViewById(R.id.nameEn)).getText() + "\t"
						+ ((TextView) row.findViewById(R.id.nameCn)).getText());
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// After Phone.startMain the latest dialog is the closed loading dialog unless the
			// update check opened another, so only an open dialog is printed.
			if (dialog.isShowing()) {
				System.out.println(shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
			}
		} finally {
			server.stop();
		}
	}
}
