package com.qualevex.fgelv.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingGroupExpandableListViewTest {

	/** Two groups of rows 50 px high. */
	static class Groups extends BaseExpandableListAdapter {
		final String[] titles = {"A", "B"};
		final int[] counts = {10, 10};

		public int getGroupCount() { return titles.length; }
		public int getChildrenCount(int g) { return counts[g]; }
		public Object getGroup(int g) { return titles[g]; }
		public Object getChild(int g, int c) { return titles[g] + c; }
		public long getGroupId(int g) { return g; }
		public long getChildId(int g, int c) { return c; }
		public boolean hasStableIds() { return false; }
		public boolean isChildSelectable(int g, int c) { return true; }
		public View getGroupView(int g, boolean expanded, View convert, ViewGroup parent) {
			return row(convert, parent, titles[g]);
		}
		public View getChildView(int g, int c, boolean last, View convert, ViewGroup parent) {
			return row(convert, parent, titles[g] + c);
		}
		static TextView row(View convert, ViewGroup parent, String text) {
			TextView row = convert != null ? (TextView) convert : new TextView(parent.getContext());
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
			row.setText(text);
			return row;
		}
	}

	@Test
	public void floatsTheTopGroupAndTakesTaps() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FloatingGroupExpandableListView list = new FloatingGroupExpandableListView(activity);
		list.addHeaderView(Groups.row(null, list, "head"));
		Groups groups = new Groups();
		list.setAdapter(new WrapperExpandableListAdapter(groups));
		activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
		list.expandGroup(0);
		list.expandGroup(1);
		idle();
		assertNull(list.floatingGroupView);

		// Flat positions: 0 header, 1 group A, 2-11 its children, 12 group B, 13-22 its children.
		list.setSelectionFromTop(5, 0);
		idle();
		assertEquals("A", ((TextView) list.floatingGroupView).getText().toString());
		// B's row 20 px below the top pushes A's floating header 30 px up.
		list.setSelectionFromTop(12, 20);
		idle();
		assertEquals(0, list.floatingGroupPosition);
		assertEquals(-30, list.floatingGroupView.getTop());
		list.setSelectionFromTop(12, 0);
		idle();
		assertEquals(1, list.floatingGroupPosition);
		assertEquals("B", ((TextView) list.floatingGroupView).getText().toString());
		assertEquals(View.INVISIBLE, list.getChildAt(0).getVisibility());

		// A tap toggles the floating group.
		tap(list);
		assertFalse(list.isGroupExpanded(1));
		list.expandGroup(1);
		list.setSelectionFromTop(12, 0);
		idle();

		// With a group click listener the tap goes to it instead.
		int[] clicked = {-1};
		list.setOnGroupClickListener((parent, v, group, id) -> {
			clicked[0] = group;
			return true;
		});
		tap(list);
		assertEquals(1, clicked[0]);
		assertTrue(list.isGroupExpanded(1));

		// A change of the wrapped adapter's data reaches the list.
		groups.titles[1] = "C";
		groups.counts[1] = 12;
		groups.notifyDataSetChanged();
		idle();
		assertEquals(1 + 2 + 10 + 12, list.getCount());
		assertEquals("C", ((TextView) list.floatingGroupView).getText().toString());
	}

	private static void tap(View list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
