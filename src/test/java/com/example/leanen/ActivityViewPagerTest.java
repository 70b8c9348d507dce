/*
 * Robolectric tests for the word pager. Each test opens a home-screen class through MainActivity,
 * builds ActivityViewPager from the intent that click fires, and waits on the app's threads until
 * the pictures and the shown page are in. It then drives the buttons, the settings popup and the
 * ViewPager, reading each page through the adapter's current fragment view. Sound is checked
 * without audio: the shadow MediaPlayer records every data source the app prepares and every
 * player it creates. Each test starts from cleared app data and its own VocabServer on port 80,
 * which is stopped afterwards.
 */
package com.example.leanen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.VocabServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityViewPagerTest {
	private VocabServer server;
	private MainActivity main;
	private Intent intent;
	/**
	 * Both lists are filled from MediaPlayer callbacks and read inside Phone.waitFor, hence
	 * copy-on-write lists. JUnit builds a new test instance per test, so both start empty for
	 * every test.
	 */
	private final List<DataSource> played = new CopyOnWriteArrayList<DataSource>();
	private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() throws Exception {
		Phone.clearData();
		server = new VocabServer(VocabServer.settings());
		// Every source the app asks a player for is recorded. It is reported as 100 ms long with
		// no preparation delay, so playback can run to its end quickly.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void tearDown() {
		// The server holds port 80, so the next test's VocabServer could not bind if this one kept
		// running.
		server.stop();
	}

	/** Taps the class at position on the home screen and starts the pager that it asks for. */
	private ActivityViewPager open(int position) throws Exception {
		// main and intent are kept in fields: newWordsAreAddedShownAndRemoved clicks main's list
		// again, and hiddenWordStaysHiddenAtTheNextOpening rebuilds the pager from the same
		// intent.
		main = Phone.startMain();
		shadowOf((ListView) main.findViewById(R.id.home_list)).performItemClick(position);
		intent = shadowOf(main).getNextStartedActivity();
		return loaded(Robolectric.buildActivity(ActivityViewPager.class, intent).setup().get());
	}

	/** Waits until every picture is loaded and the shown page is filled. */
	private ActivityViewPager loaded(ActivityViewPager pager) throws Exception {
		// All three conditions are needed. Pictures load on other threads, the loading dialog must
		// be closed, and the current-number text is filled only after the page exists. text would
		// throw on a null page, so shown is checked first.
		Phone.waitFor("the word pages", () -> Mysql.words.stream().allMatch(WordItem::getGetState)
				&& !Phone.loading()
				&& shown(pager) != null && !text(pager, R.id.curentNumberTv).isEmpty());
		return pager;
	}

	private static View shown(ActivityViewPager pager) {
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewpager);
		MyFragmentAdapter adapter = (MyFragmentAdapter) viewPager.getAdapter();
		// Gives null until an adapter with at least one page is set. The fragment's view itself
		// may still be null before the fragment is created.
		return adapter == null || adapter.getCount() == 0 ? null : adapter.getItem(viewPager.getCurrentItem()).getView();
	}

	private static String text(ActivityViewPager pager, int id) {
		return ((TextView) shown(pager).findViewById(id)).getText().toString();
	}

	private static void turnTo(ActivityViewPager pager, int page) {
		((ViewPager) pager.findViewById(R.id.viewpager)).setCurrentItem(page);
		// Idling the main looper runs the page-change work that setCurrentItem posts, such as auto
		// read.
		Phone.idle();
	}

	/**
	 * Assumes the button opens an AlertDialog; the latest dialog is the one that button just
	 * opened, and its positive button confirms.
	 */
	private static void confirm(ActivityViewPager pager, int button) {
		pager.findViewById(button).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
	}

	private static PopupMenu settings(ActivityViewPager pager) {
		pager.findViewById(R.id.setBn).performClick();
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	private void waitPlayed(String... words) throws Exception {
		DataSource[] expected = new DataSource[words.length];
		for (int i = 0; i < words.length; i++) {
			expected[i] = DataSource.toDataSource("http://www.vocab.example/pron/" + words[i] + ".mp3");
		}
		// Compares the whole list in order, so it only passes when exactly these sounds were
		// prepared since the test began. For "teacher", "desk" that means teacher.mp3 then
		// desk.mp3 and nothing else; any extra sound makes it time out.
		Phone.waitFor(Arrays.toString(words), () -> played.equals(Arrays.asList(expected)));
	}

	@Test
	public void classShowsItsFirstWordWithPicture() throws Exception {
		ActivityViewPager pager = open(0);
		assertEquals("T-shirt", text(pager, R.id.wordTxtTv));
		assertEquals("[ʃɜːt]", text(pager, R.id.pronTv));
		assertEquals("T恤衫", text(pager, R.id.wordTxtCnTv));
		assertEquals("1", text(pager, R.id.curentNumberTv));
		assertEquals("3", text(pager, R.id.allNumberTv));
		// The word text's parent is the page layout. Its background must be a BitmapDrawable 64
		// pixels wide, which ties it to a decoded bitmap rather than any other drawable.
		View page = (View) shown(pager).findViewById(R.id.wordTxtTv).getParent();
		assertEquals(64, ((BitmapDrawable) page.getBackground()).getBitmap().getWidth());
	}

	@Test
	public void nextAndLastChangeTheGroupOfTwenty() throws Exception {
		// Starting MainActivity first creates wordPU.db under Phone.DATA, so the delete acts on
		// the copy the pager will read.
		Phone.startMain();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Phone.DATA, "wordPU.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// With these two rows gone the class splits into groups of twenty as follows: group 1
		// shows words 1 to 20, and group 2 starts at word 21, "thirty", with only 3 pages.
		db.delete("words", "word in (?, ?)", new String[] {"fifty", "hundred"});
		db.close();
		ActivityViewPager pager = open(5);
		pager.findViewById(R.id.nextBn).performClick();
		Phone.waitFor("group 2", () -> shown(pager) != null && text(pager, R.id.curentNumberTv).equals("21"));
		assertEquals("thirty", text(pager, R.id.wordTxtTv));
		// A count of 3, not 20, shows next built a new adapter holding only group 2's words.
		assertEquals(3, ((ViewPager) pager.findViewById(R.id.viewpager)).getAdapter().getCount());
		pager.findViewById(R.id.lastBn).performClick();
		Phone.waitFor("group 1", () -> shown(pager) != null && text(pager, R.id.curentNumberTv).equals("1"));
		assertEquals("one", text(pager, R.id.wordTxtTv));
	}

	@Test
	public void settingsHideAndShowTheWordPronunciationAndTranslation() throws Exception {
		ActivityViewPager pager = open(0);
		int[] views = {R.id.wordTxtTv, R.id.pronTv, R.id.wordTxtCnTv};
		String[] shownText = {"T-shirt", "[ʃɜːt]", "T恤衫"};
		String[] what = {"单词", "音标", "翻译"};
		String[] flags = {"isWordHide", "isPronHide", "isTranHide"};
		// Menu items 0 to 2 each toggle one field. The first click must title the item as hide,
		// blank the text and store true under the matching "config" flag; the second click titles
		// it as show and restores the text.
		for (int i = 0; i < 3; i++) {
			PopupMenu popup = settings(pager);
			Menu menu = popup.getMenu();
			assertEquals("隐藏" + what[i], menu.getItem(i).getTitle().toString());
			shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
			assertEquals("", text(pager, views[i]));
			assertTrue(pager.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(flags[i], false));

			popup = settings(pager);
			menu = popup.getMenu();
			assertEquals("显示" + what[i], menu.getItem(i).getTitle().toString());
			shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
			assertEquals(shownText[i], text(pager, views[i]));
		}
	}

	@Test
	public void hiddenWordStaysHiddenAtTheNextOpening() throws Exception {
		ActivityViewPager pager = open(0);
		PopupMenu popup = settings(pager);
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		// The second activity is built from the same intent, so the hidden word must come back
		// from the stored "isWordHide" flag, which also sets the menu title to show.
		pager.finish();

		ActivityViewPager again = loaded(Robolectric.buildActivity(ActivityViewPager.class, intent).setup().get());
		assertEquals("", text(again, R.id.wordTxtTv));
		assertEquals("显示单词", settings(again).getMenu().getItem(0).getTitle().toString());
	}

	@Test
	public void autoReadPlaysANewPage() throws Exception {
		ActivityViewPager pager = open(0);
		PopupMenu popup = settings(pager);
		// The exact match in waitPlayed means opening page 0 played nothing. Only the page turned
		// to after item 3 is turned on is read aloud.
		assertEquals("自动朗读", popup.getMenu().getItem(3).getTitle().toString());
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(3));
		turnTo(pager, 1);
		waitPlayed("coat");
	}

	@Test
	public void contactOpensTheMessagePage() throws Exception {
		ActivityViewPager pager = open(0);
		PopupMenu popup = settings(pager);
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(4));
		Intent view = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Item 4 opens Net.urlMes in a browser view intent; MainActivityTest shows that this value
		// comes from the server's "message" setting.
		assertEquals(Net.urlMes, view.getDataString());
	}

	@Test
	public void pronunciationPlaysEachPartOfTheWord() throws Exception {
		// Position 4's fourth page holds a two-word entry. Each word is played from its own file
		// in order, and both players must reach END, meaning each was released after playing.
		ActivityViewPager pager = open(4);
		turnTo(pager, 3);
		assertEquals("teacher's desk", text(pager, R.id.wordTxtTv));
		pager.findViewById(R.id.pronplayBn).performClick();
		waitPlayed("teacher", "desk");
		Phone.waitFor("released players", () -> players.size() == 2
				&& players.stream().allMatch(p -> p.getState() == ShadowMediaPlayer.State.END));
	}

	@Test
	public void newWordsAreAddedShownAndRemoved() throws Exception {
		// Adds the shown first word, T-shirt, to the new-words list, which Mysql.GetCustumWord
		// then counts as 1.
		confirm(open(0), R.id.addBn);
		assertEquals(1, Mysql.GetCustumWord());

		// Row 22 is NEWWORDS. It opens the same pager over the saved words, where the add button
		// is gone and delete removes the word again.
		shadowOf((ListView) main.findViewById(R.id.home_list)).performItemClick(22);
		ActivityViewPager newWords = loaded(Robolectric.buildActivity(ActivityViewPager.class,
				shadowOf(main).getNextStartedActivity()).setup().get());
		assertEquals("T-shirt", text(newWords, R.id.wordTxtTv));
		assertEquals(View.GONE, newWords.findViewById(R.id.addBn).getVisibility());
		confirm(newWords, R.id.delBn);
		assertEquals(0, Mysql.GetCustumWord());
	}

	@Test
	public void homeClosesThePager() throws Exception {
		ActivityViewPager pager = open(0);
		pager.findViewById(R.id.backhomeBn).performClick();
		// The home button finishes the pager instead of starting MainActivity.
		assertTrue(pager.isFinishing());
	}
}
