/*
 * Backs an expandable list of junk groups, where the group at each index owns the child list at
 * the same index in a parallel list. getGroupView and getChildView bind recycled rows through view
 * holders kept in each row's tag. They attach click listeners that read this adapter's groups,
 * children and listener fields directly. Those listeners change check state on the model objects
 * and request a redraw, which calls the view methods again so every checkbox is re-read from the
 * model. Both lists must stay the same length and in step whenever entries are added or removed.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.toprankapps.cleanmaster.UI.CheckableTextView;
import com.bravavo.toprankapps.cleanmaster.callback.Callback;
import com.bravavo.toprankapps.cleanmaster.model.Junk;
import com.bravavo.toprankapps.cleanmaster.model.JunkGroup;

import java.util.ArrayList;

public class AppExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Group i owns children.get(i); both lists are held by reference, not copied, so the caller's
	 * changes show after the next notifyDataSetChanged.
	 */
	ArrayList<JunkGroup> groups;
	ArrayList<ArrayList<Junk>> children;
	/**
	 * Optional callback run after every checkbox click; the click listeners test it for null
	 * before calling it.
	 */
	Callback listener;

	public AppExpandableAdapter(Context context,
			ArrayList<JunkGroup> groupList,
			ArrayList<ArrayList<Junk>> childList, Callback callback) {
		// Only the sizes are compared, so a mismatch fails here instead of as an index error while
		// drawing; for example, 3 groups with 2 child lists throws.
		if (groupList.size() != childList.size()) {
			throw new IllegalArgumentException(
					"The group's size must be equal to children's size");
		}
		this.context = context;
		this.groups = groupList;
		this.children = childList;
		this.listener = callback;
	}

	/**
	 * Returns true unless some child is unchecked, so an empty group counts as fully checked;
	 * child clicks use this to decide whether to check the group.
	 */
	final boolean isAllChildrenChecked(int groupPosition) {
		for (Junk junk : children.get(groupPosition)) {
			if (!junk.isChecked()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		JunkChildViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are cached in a holder stored as the tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_junk_child, parent, false);
			holder = new JunkChildViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.junk_child_title);
			holder.size = (TextView) convertView
					.findViewById(R.id.junk_child_size);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.junk_child_icon);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.junk_child_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (JunkChildViewHolder) convertView.getTag();
		}

		Junk junk = children.get(groupPosition).get(childPosition);
		holder.title.setText(junk.getTitle());
		holder.icon.setImageDrawable(junk.getIcon());
		holder.size.setText(AppUtils.formatSize(context, junk.getSize()));
		// setChecked does not fire the click listener, so rebinding a recycled row only shows the
		// model state; the new listener then ties the box to this row's junk and group.
		holder.checkBox.setChecked(junk.isChecked());
		holder.checkBox
				.setOnClickListener(new JunkChildClickListener(this, junk, groupPosition));

		// Animate a child only the first time it is shown
		if (!junk.isSelected()) {
			// The shown flag lives on the model, not the row, so scrolling back or redrawing after
			// a click does not replay the slide-in; clearAnimation stops any animation left on a
			// recycled row.
			junk.setSelected(true);
			convertView.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.slide_left_in));
		} else {
			convertView.clearAnimation();
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		JunkGroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_junk_group, parent, false);
			holder = new JunkGroupViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.junk_group_title);
			holder.num = (TextView) convertView
					.findViewById(R.id.junk_group_num);
			holder.arrow = (ImageView) convertView
					.findViewById(R.id.junk_group_arrow);
			holder.checkBox = (CheckableTextView) convertView
					.findViewById(R.id.junk_group_checkbox);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.junk_group_progress_bar);
			holder.complete = (ImageView) convertView
					.findViewById(R.id.junk_group_complete);
			convertView.setTag(holder);
		} else {
			holder = (JunkGroupViewHolder) convertView.getTag();
		}

		JunkGroup group = groups.get(groupPosition);
		holder.title.setText(group.getTitle());

		// While scanning, only the title and progress bar are visible; count, arrow, checkbox and
		// done mark are all hidden.
		if (group.isScanning()) {
			holder.num.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
			holder.complete.setVisibility(View.GONE);
		} else {
			// A non-negative count is shown as text with a leading space, so 4 becomes " 4"; a
			// negative count shows the arrow instead, with its image picked by isExpanded.
			if (group.getNum() >= 0) {
				holder.num.setText(" " + group.getNum());
				holder.num.setVisibility(View.VISIBLE);
				holder.arrow.setVisibility(View.GONE);
			} else {
				holder.num.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.VISIBLE);
				if (isExpanded) {
					holder.arrow
							.setImageResource(R.drawable.btn_junkfiles_dropdownmenu_on);
				} else {
					holder.arrow
							.setImageResource(R.drawable.btn_junkfiles_dropdownmenu_off);
				}
			}
			// The empty-children check runs after the count step so that it can hide an arrow the
			// count step made visible.
			holder.progressBar.setVisibility(View.GONE);
			// If child is empty, hide checkBox, arrow; show complete image
			if (children.get(groupPosition).size() == 0) {
				holder.complete.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.GONE);
			} else {
				holder.complete.setVisibility(View.GONE);
				holder.checkBox
						.setText(AppUtils.formatSize(context, group.getSize()));
				holder.checkBox.setVisibility(View.VISIBLE);
				// The group checkbox shows the group's stored size and check state; its listener
				// applies a toggle to every child of this group.
				holder.checkBox.setChecked(group.isChecked());
				holder.checkBox
						.setOnClickListener(new JunkGroupClickListener(this,
								group, groupPosition));
			}

		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
