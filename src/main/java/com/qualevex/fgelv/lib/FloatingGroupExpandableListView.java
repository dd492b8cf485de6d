package com.qualevex.fgelv.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * Expandable list that keeps the header of the top visible group floating over the list while it
 * scrolls, pushed up by the next group's header. A tap on the floating header acts as a group
 * click, a long press opens the group's context menu.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

	/** Adapter given to setAdapter. */
	WrapperExpandableListAdapter f;
	/** The caller's scroll listener; the view itself listens through FloatingScrollListener. */
	OnScrollListener h;
	/** Floating on. */
	boolean i = true;
	/** The floating group header, null when none. */
	View j_2;
	/** Group position of the floating header. */
	int k_2;
	/** The caller's group click listener. */
	OnGroupClickListener n;
	/** Long presses on the floating header. */
	private GestureDetector o;
	/** True while a gesture that started on the floating header goes on. */
	private boolean p;

	public FloatingGroupExpandableListView(Context context) {
		super(context);
		init();
	}

	public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnScrollListener(new FloatingScrollListener(this));
		o = new GestureDetector(getContext(), new FloatingGestureListener(this));
	}

	public void setAdapter(WrapperExpandableListAdapter adapter) {
		f = adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		h = listener;
	}

	@Override
	public void setOnGroupClickListener(OnGroupClickListener listener) {
		n = listener;
		super.setOnGroupClickListener(listener);
	}

	/**
	 * Floats the header of the group holding firstVisibleItem, or none while a header view is at
	 * the top. Rows hidden by an earlier call are shown again first.
	 */
	static void updateFloatingGroup(FloatingGroupExpandableListView view, int firstVisibleItem) {
		for (int c = 0; c < view.getChildCount(); c++) {
			View row = view.getChildAt(c);
			if (row.getTag(FgelvResourceIds.fgelv_tag_changed_visibility) != null) {
				row.setVisibility(View.VISIBLE);
				row.setTag(FgelvResourceIds.fgelv_tag_changed_visibility, null);
			}
		}
		View old = view.j_2;
		view.j_2 = null;
		// Header and footer views give no group (-1).
		int group = getPackedPositionGroup(view.getExpandableListPosition(firstVisibleItem));
		if (group < 0) return;

		View floating = view.f.getGroupView(group, view.f.a(group), old, view);
		ViewGroup.LayoutParams params = floating.getLayoutParams();
		int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		floating.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				params != null && params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = floating.getMeasuredHeight();
		int top = view.getPaddingTop();
		// The next group's header, once on screen, pushes the floating one up.
		if (group + 1 < view.f.getGroupCount()) {
			int next = view.getFlatListPosition(getPackedPositionForGroup(group + 1)) - firstVisibleItem;
			if (next < view.getChildCount()) top = Math.min(top, view.getChildAt(next).getTop() - height);
		}
		floating.layout(view.getPaddingLeft(), top, view.getPaddingLeft() + width, top + height);

		// The group's own row, when it is the first visible one, hides under the floating header.
		if (view.getFlatListPosition(getPackedPositionForGroup(group)) == firstVisibleItem) {
			View row = view.getChildAt(0);
			row.setVisibility(View.INVISIBLE);
			row.setTag(FgelvResourceIds.fgelv_tag_changed_visibility, Boolean.TRUE);
		}
		view.k_2 = group;
		view.j_2 = floating;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (i && j_2 != null) {
			canvas.save();
			canvas.translate(j_2.getLeft(), j_2.getTop());
			j_2.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * A gesture that starts on the floating header stays with it: a tap clicks the clickable view
	 * under it, or else the group; a long press goes to the gesture detector.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			p = i && j_2 != null && ev.getY() >= j_2.getTop() && ev.getY() < j_2.getBottom();
		}
		if (!p) return super.dispatchTouchEvent(ev);
		o.onTouchEvent(ev);
		if (action == MotionEvent.ACTION_UP && j_2 != null && ev.getEventTime() - ev.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
			View target = clickableAt(j_2, (int) ev.getX() - j_2.getLeft(), (int) ev.getY() - j_2.getTop());
			if (target != null) target.performClick();
			else post(new GroupClickRunnable(this));
		}
		return true;
	}

	/**
	 * The deepest visible clickable view of v under (x, y), given in v's own coordinates.
	 */
	private static View clickableAt(View v, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int c = group.getChildCount() - 1; c >= 0; c--) {
				View child = group.getChildAt(c);
				if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
						&& y >= child.getTop() && y < child.getBottom()) {
					View hit = clickableAt(child, x - child.getLeft(), y - child.getTop());
					if (hit != null) return hit;
				}
			}
		}
		return v.isClickable() ? v : null;
	}
}
