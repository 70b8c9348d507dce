/*
 * Robolectric tests for the home screen: the class list, the copying of the databases, leaving,
 * the new-words list across starts, and the update dialog. Each test clears app data, and start
 * sets whether the local VocabServer offers an update before launching MainActivity and waiting
 * for its update check.
 */
package com.example.leanen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Properties;

import stubs.VocabServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Properties settings;
	private VocabServer server;

	@Before
	public void setUp() throws Exception {
		Phone.clearData();
		settings = VocabServer.settings();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private MainActivity start(boolean offer) throws Exception {
		// The server reads "offer" from this shared Properties object when answering, so the
		// setting is in place before the first request.
		settings.setProperty("offer", "" + offer);
		server = new VocabServer(settings);
		return Phone.startMain();
	}

	@Test
	public void startShowsTheClassesAndCopiesTheDatabases() throws Exception {
		MainActivity main = start(false);
		ListView list = (ListView) main.findViewById(R.id.home_list);
		// The home list holds 23 classes; position 0 is CLOTHES and the last, position 22, is the
		// new-words list.
		assertEquals(23, list.getAdapter().getCount());
		String[][] rows = {{"CLOTHES", "衣物"}, {"NEWWORDS", "生词表"}};
		int[] positions = {0, 22};
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(positions[i], null, list);
			assertNotNull(((ImageView) row.findViewById(R.id.imageView1)).getBackground());
			assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.nameEn)).getText().toString());
			assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.nameCn)).getText().toString());
		}
		// Starting the app must leave all three databases as files under the app's data folder.
		for (String db : new String[] {"wordPU.db", "pron.db", "cus.db"}) {
			assertTrue(db, new File(Phone.DATA, db).isFile());
		}
	}

	@Test
	public void emptyNewWordsListOpensNothing() throws Exception {
		MainActivity main = start(false);
		ListView list = (ListView) main.findViewById(R.id.home_list);
		shadowOf(list).performItemClick(22);
		// With no saved words, row 22 only shows a toast and starts no activity.
		assertEquals("生词表为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity main = start(false);
		// Other keys are not handled: onKeyDown returns false and no dialog opens, so the latest
		// dialog is still the loading dialog.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出?", shadowOf(ask).getMessage().toString());
		// The negative button closes the question but leaves the activity running; the positive
		// one below finishes it.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Phone.idle();
		assertFalse(ask.isShowing());
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void newWordsSurviveASecondStart() throws Exception {
		start(false);
		// Loads the clothes class so that index 0 refers to its first word when it is added to the
		// new words.
		Mysql.GetWordList("clothes");
		Mysql.AddCustumWord(0);
		MainActivity again = Phone.startMain();
		// The count is still 1 after a second start, so the saved word outlives the start's
		// database setup.
		assertEquals(1, Mysql.GetCustumWord());
		shadowOf((ListView) again.findViewById(R.id.home_list)).performItemClick(22);
		assertEquals(ActivityViewPager.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offeredUpdateAsksToInstall() throws Exception {
		start(true);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("安装新版本", shadowOf(ask).getTitle().toString());
		assertEquals("确认安装?", shadowOf(ask).getMessage().toString());
		// Net.urlMes is taken from the update answer, whose SResult joins the apk and message
		// settings with "@".
		assertEquals(settings.getProperty("message"), Net.urlMes);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Phone.idle();
		assertFalse(ask.isShowing());

		// Declining does not stop the question: the next start asks again, and accepting opens the
		// apk setting's address in a view intent.
		MainActivity again = Phone.startMain();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
		Intent view = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(settings.getProperty("apk"), view.getDataString());
	}

	@Test
	public void noUpdateOpensNoDialog() throws Exception {
		start(false);
		// With no update offered, the last dialog is the loading dialog itself.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void noServerToastsNetworkError() throws Exception {
		start(false);
		server.stop();
		// Nulling the field keeps tearDown from stopping the server a second time.
		server = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		// With nothing listening on port 80 the update check fails, and the app must end with a
		// network-error toast within waitFor's 40 s.
		Phone.waitFor("six tries", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
	}
}
