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
	WrapperExpandableListAdapter adapter;
	/** The caller's scroll listener; the view itself listens through FloatingScrollListener. */
	OnScrollListener scrollListener;
	/** Floating on. */
	boolean floatingEnabled = true;
	/** The floating group header, null when none. */
	View floatingGroupView;
	/** Group position of the floating header. */
	int floatingGroupPosition;
	/** The caller's group click listener. */
	OnGroupClickListener groupClickListener;
	/** Long presses on the floating header. */
	private GestureDetector gestureDetector;
	/** True while a gesture that started on the floating header goes on. */
	private boolean touchOnFloatingGroup;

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
		// super is called directly because the overridden setOnScrollListener only stores the
		// caller's listener. This keeps FloatingScrollListener attached.
		super.setOnScrollListener(new FloatingScrollListener(this));
		gestureDetector = new GestureDetector(getContext(), new FloatingGestureListener(this));
	}

	/**
	 * Only this overload sets adapter, which updateFloatingGroup reads.
	 */
	public void setAdapter(WrapperExpandableListAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setOnGroupClickListener(OnGroupClickListener listener) {
		groupClickListener = listener;
		// Stored too, so taps on the floating header, which never reach the list rows, can still
		// be handled.
		super.setOnGroupClickListener(listener);
	}

	/**
	 * Floats the header of the group holding firstVisibleItem, or none while a header view is at
	 * the top. Rows hidden by an earlier call are shown again first.
	 */
	static void updateFloatingGroup(FloatingGroupExpandableListView view, int firstVisibleItem) {
		// Rows are recycled, so the tag marks the ones this view hid. Only those are shown again.
		for (int c = 0; c < view.getChildCount(); c++) {
			View row = view.getChildAt(c);
			if (row.getTag(FgelvResourceIds.fgelv_tag_changed_visibility) != null) {
				row.setVisibility(View.VISIBLE);
				row.setTag(FgelvResourceIds.fgelv_tag_changed_visibility, null);
			}
		}
		View old = view.floatingGroupView;
		// Cleared before the early return, so a header view at the top leaves nothing floating.
		view.floatingGroupView = null;
		// Header and footer views give no group (-1).
		int group = getPackedPositionGroup(view.getExpandableListPosition(firstVisibleItem));
		if (group < 0) return;

		// Passing old as the convertView lets the adapter reuse the previous floating view.
		View floating = view.adapter.getGroupView(group, view.adapter.isGroupExpanded(group), old, view);
		ViewGroup.LayoutParams params = floating.getLayoutParams();
		int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		// The width is the list's inner width. A fixed layout height is kept, otherwise the header
		// takes its natural height.
		floating.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				params != null && params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = floating.getMeasuredHeight();
		int top = view.getPaddingTop();
		// The next group's header, once on screen, pushes the floating one up.
		if (group + 1 < view.adapter.getGroupCount()) {
			// next is the child index of the next group's header. Example: flat position 12 with
			// first visible 10 gives child 2. If its top is 30 and the height is 40, top becomes
			// -10.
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
		view.floatingGroupPosition = group;
		view.floatingGroupView = floating;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so it covers them. The translate places it at its laid-out
		// position because it is drawn by hand.
		if (floatingEnabled && floatingGroupView != null) {
			canvas.save();
			canvas.translate(floatingGroupView.getLeft(), floatingGroupView.getTop());
			floatingGroupView.draw(canvas);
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
			// Decided once per gesture, on DOWN. Later events follow that choice even if the
			// finger leaves the header.
			touchOnFloatingGroup = floatingEnabled && floatingGroupView != null && ev.getY() >= floatingGroupView.getTop() && ev.getY() < floatingGroupView.getBottom();
		}
		if (!touchOnFloatingGroup) return super.dispatchTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		// Only an up before the long-press timeout counts as a tap. Longer presses are left to the
		// gesture detector.
		if (action == MotionEvent.ACTION_UP && floatingGroupView != null && ev.getEventTime() - ev.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
			// The coordinates are shifted into the header's own space. The group click is posted
			// so it runs after this dispatch.
			View target = clickableAt(floatingGroupView, (int) ev.getX() - floatingGroupView.getLeft(), (int) ev.getY() - floatingGroupView.getTop());
			if (target != null) target.performClick();
			else post(new GroupClickRunnable(this));
		}
		// Returning true keeps the whole gesture away from the list rows under the header.
		return true;
	}

	/**
	 * The deepest visible clickable view of v under (x, y), given in v's own coordinates.
	 */
	private static View clickableAt(View v, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			// Children are searched from last to first, so the child drawn on top wins.
			for (int c = group.getChildCount() - 1; c >= 0; c--) {
				View child = group.getChildAt(c);
				if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
						&& y >= child.getTop() && y < child.getBottom()) {
					View hit = clickableAt(child, x - child.getLeft(), y - child.getTop());
					if (hit != null) return hit;
				}
			}
		}
		// Falls back to v itself when no child under the point is clickable.
		return v.isClickable() ? v : null;
	}
}
