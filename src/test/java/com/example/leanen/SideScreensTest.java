/*
 * Robolectric tests for the test screen and the two-level class list. Each test starts from
 * cleared app data with its own VocabServer. The test screen is built without an intent and must
 * still show the class last clicked at home. The expandable list must show 23 groups and the
 * children of group 6, and clicking a child must start ActivityListTwo.
 */
package com.example.leanen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.VocabServer;

@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {
	private VocabServer server;

	@Before
	public void setUp() throws Exception {
		Phone.clearData();
		server = new VocabServer(VocabServer.settings());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void testScreenShowsTheChosenClass() throws Exception {
		MainActivity main = Phone.startMain();
		shadowOf((ListView) main.findViewById(R.id.home_list)).performItemClick(1);
		// ActivityTest gets no intent here, so the class "food" chosen by clicking row 1 must
		// reach it some other way than the intent that click fired.
		ActivityTest test = Robolectric.buildActivity(ActivityTest.class).setup().get();
		assertEquals("food", ((TextView) test.findViewById(R.id.test_tv1)).getText().toString());
	}

	@Test
	public void midListShowsTheClassesAndOpensListTwo() throws Exception {
		ActivityMidList mid = Robolectric.buildActivity(ActivityMidList.class).setup().get();
		ExpandableListView list = (ExpandableListView) mid.findViewById(R.id.home_list_view);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(23, adapter.getGroupCount());
		// The group view for position 22 must carry NEWWORDS in its group_name_cn view.
		View group = adapter.getGroupView(22, false, null, list);
		assertEquals("NEWWORDS", ((TextView) group.findViewById(R.id.group_name_cn)).getText().toString());

		list.expandGroup(6);
		String[] children = {"fruit 水果", "vegetable 蔬菜", "other 其它"};
		assertEquals(3, adapter.getChildrenCount(6));
		for (int i = 0; i < 3; i++) {
			View child = adapter.getChildView(6, i, i == 2, null, list);
			assertEquals(children[i], ((TextView) child.findViewById(R.id.main_childText)).getText().toString());
		}

		// Lets the expansion finish on the main looper before child (6, 0) is turned into its
		// index in the flattened list of groups and open children.
		Phone.idle();
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(6, 0)), 0);
		assertEquals(ActivityListTwo.class.getName(), shadowOf(mid).getNextStartedActivity().getComponent().getClassName());
		// Built without an intent only to show that ActivityListTwo starts without throwing.
		Robolectric.buildActivity(ActivityListTwo.class).setup();
	}
}
