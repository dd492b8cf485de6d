/*
 * Lists installed apps in an expandable list, lets the user search, sort and check them, and opens
 * each checked app's system settings details page for uninstalling. Loaded apps are kept in
 * allApps; refreshListView copies, sorts and groups them into the parallel lists groups and
 * childItems, and filterApps narrows those by the search text. updateGroups then drops empty
 * groups, totals sizes, expands every group and refreshes the adapter and the bottom bar.
 * Title-bar and bottom-bar views are looked up on the host activity, so its layout must contain
 * them before onCreateView runs.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alinaapps.cleanmaster.R;
import com.qualevex.fgelv.lib.FloatingGroupExpandableListView;
import com.qualevex.fgelv.lib.WrapperExpandableListAdapter;
import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.toprankapps.cleanmaster.activities.StorageActivity;
import com.bravavo.toprankapps.cleanmaster.adapter.AppExpandableAdapter;
import com.bravavo.toprankapps.cleanmaster.adapter.SortOptionAdapter;
import com.bravavo.toprankapps.cleanmaster.model.AppJunk;
import com.bravavo.toprankapps.cleanmaster.model.Junk;
import com.bravavo.toprankapps.cleanmaster.model.JunkGroup;
import com.bravavo.toprankapps.cleanmaster.model.Sort;
import com.bravavo.toprankapps.cleanmaster.widgets.DateFormatter;
import com.bravavo.toprankapps.cleanmaster.widgets.Dialogs;
import com.bravavo.toprankapps.cleanmaster.widgets.IntentUtil;
import com.bravavo.toprankapps.cleanmaster.widgets.ListAnimationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener; onClick dispatches on view id for the title-bar buttons, the
 * clear button and the bottom bar layout.
 */
public class UninstallFragment extends Fragment implements View.OnClickListener {

	private FloatingGroupExpandableListView listView;

	/**
	 * groups and childItems are parallel: group i's children are childItems.get(i), so every add
	 * or remove must touch both at the same index.
	 */
	private ArrayList<JunkGroup> groups;
	ArrayList<ArrayList<Junk>> childItems;
	String searchText;
	ArrayList<Sort> sortOptions;

	private LinearLayout searchLayout;
	private ImageButton searchCancelButton;
	private ImageButton searchButton;
	private ImageButton moreButton;

	private TextView bottomFlowButton;
	private TextView bottomFlowText;
	private EditText searchEdit;
	ImageButton searchClearButton;
	private TextWatcher searchWatcher;
	private AppExpandableAdapter adapter;

	AppMaster appManager;
	/**
	 * Master list of loaded apps; refreshListView sorts a copy, so sorting and filtering never
	 * drop or reorder entries here.
	 */
	ArrayList<AppJunk> allApps;
	PackageManager packageManager;
	/**
	 * Sort key that filterApps passes to refreshListView; reset to 0 on each onCreateView, which
	 * also selects the usage grouping.
	 */
	int sortMode;
	PopupWindow sortPopup;

	private boolean searchMode;

	/**
	 * Set when a settings details page is launched, so the next onResume reloads the app list.
	 */
	boolean awaitingSettingsResult;
	boolean stopped;

	/**
	 * Converts dp to pixels by screen density, truncating the fraction: 102dp at density 1.5 gives
	 * 153 px.
	 */
	private int dpToPx(float dpValue) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale);
	}

	/**
	 * Highest getFrequency among apps; 0 for an empty list or when no frequency is positive, since
	 * max starts at 0.
	 */
	private int maxScore(ArrayList<AppJunk> apps) {
		int max = 0;
		for (AppJunk app : apps) {
			if (app.getFrequency() > max) {
				max = app.getFrequency();
			}
		}
		return max;
	}
	
	public static UninstallFragment newInstance() {
		return new UninstallFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugLog.log("UninstallFragment", "======= onCreateView =========");

		appManager = AppMaster.getInstance(getActivity());
		packageManager = getActivity().getPackageManager();

		// Title-bar and bottom-bar views must be bound before the list loads, because refreshing
		// the list updates the bottom bar.
		sortMode = 0;
		initTitleBar();
		bindBottomFlowViews();

		initListView(inflater, container);

		// The inflated list itself is the fragment's root view.
		return listView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// initSearch adds a new watcher on each onCreateView to an EditText in the activity's
		// hierarchy, so removing it here keeps watchers from piling up when the view is recreated.
		searchEdit.removeTextChangedListener(searchWatcher);
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.log("===== Uninstall onResume ======" + awaitingSettingsResult);
		// Reloads only after openAppDetails sent the user to settings, and clears the flag so it
		// happens once per trip; it also sets StorageActivity.returningFromDetail.
		if (awaitingSettingsResult == true) {
			stopped = false;
			awaitingSettingsResult = false;
			loadAppList();
			StorageActivity.returningFromDetail = true;
		}
	}

	private void initListView(LayoutInflater inflater, ViewGroup container) {
		listView = (FloatingGroupExpandableListView) inflater.inflate(
				R.layout.frag_app, container, false);
		// Transparent drawables hide the default child dividers and the group expand indicators.
		listView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));

		// Groups and child lists must exist before the adapter below is built with them.
		loadInstalledApps();

		adapter = new AppExpandableAdapter(getActivity(),
				groups, childItems,
				new BottomFlowListener(UninstallFragment.this));
		WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(
				adapter);
		listView.setAdapter(wrapperAdapter);
		listView.setOnChildClickListener(new AppChildClickListener(
				UninstallFragment.this));
	}

	void uninstallApp(AppJunk app) {
		// Shows getAppSize as the app size and getSize as the cache size; the dialog's callback
		// carries this app.
		String sizeTextStr = AppUtils.formatSize(getActivity(),
				app.getAppSize());
		String cacheTextStr = AppUtils.formatSize(getActivity(),
				app.getSize());
		String timeTextStr = DateFormatter.formatDate(app
				.getDate());
		OpenAppDetailsCallback openAppDetailsCallback = new OpenAppDetailsCallback(
				UninstallFragment.this, app);
		Dialogs.showUninstallDialog(getActivity(), app.getIcon(),
				app.getTitle(), app.getVersion(), timeTextStr,
				sizeTextStr, cacheTextStr, openAppDetailsCallback);
	}

	private void sortApps(ArrayList<AppJunk> apps, int sortBy) {
		// sortBy 0 and 3 both sort by name through NameComparator, and refreshListView further
		// splits 0 into usage groups; any other value leaves the order unchanged.
		switch (sortBy) {
		case 0:
			Collections.sort(apps, new NameComparator(
					UninstallFragment.this));
			break;
		case 1:
			Collections.sort(apps, new DateDescComparator(
					UninstallFragment.this));

			break;
		case 2:
			Collections.sort(apps, new AppSizeDescComparator(
					UninstallFragment.this));
			break;
		case 3:
			Collections.sort(apps, new NameComparator(
					UninstallFragment.this));

			break;
		case 4:
			Collections.sort(apps, new SizeDescComparator(
					UninstallFragment.this));
			break;

		default:
			break;
		}
	}

	private void bindBottomFlowViews() {
		bottomFlowButton = (TextView) getActivity().findViewById(
				R.id.bottom_flow_button);
		bottomFlowText = (TextView) getActivity().findViewById(
				R.id.bottom_flow_text);
	}

	void refreshListView(int sortBy) {
		DebugLog.log("====== refreshUninstallListView ======" + sortBy);

		// Sorting a copy keeps allApps in its own order; groups and childItems are cleared and
		// refilled rather than replaced, so the list objects handed to the adapter stay the same.
		ArrayList<AppJunk> apps = new ArrayList<AppJunk>(allApps);
		sortApps(apps, sortBy);
		groups.clear();
		childItems.clear();

		if (sortBy == 0) {
			// refresh group items
			JunkGroup rarelyUsed = new JunkGroup();
			rarelyUsed.setTitle(getActivity().getString(
					R.string.activity_app_manager_rarely_used));
			JunkGroup occasionallyUsed = new JunkGroup();
			occasionallyUsed.setTitle(getActivity().getString(
					R.string.activity_app_manager_occasionally_used));
			JunkGroup oftenUsed = new JunkGroup();
			oftenUsed.setTitle(getActivity().getString(
					R.string.activity_app_manager_often_used));

			groups.add(rarelyUsed);
			groups.add(occasionallyUsed);
			groups.add(oftenUsed);
			childItems.add(new ArrayList<Junk>());
			childItems.add(new ArrayList<Junk>());
			childItems.add(new ArrayList<Junk>());

			// split apps into thirds of the highest usage count
			int max = maxScore(apps);
			for (AppJunk app : apps) {
				int score = app.getFrequency();
				if (score < max / 3) {
					childItems.get(0).add(app);
				} else if (score < max * 2 / 3) {
					childItems.get(1).add(app);
				} else {
					childItems.get(2).add(app);
				}
			}
		} else {
			// Every other sort mode shows one installed-apps group holding all apps in sorted
			// order.
			JunkGroup group = new JunkGroup();
			group.setTitle(getActivity().getString(
					R.string.activity_app_manager_installed_apps));
			groups.add(group);
			childItems.add(new ArrayList<Junk>());

			for (AppJunk app : apps) {
				childItems.get(0).add(app);
			}
		}
		// Any of the three usage groups left empty is dropped here.
		updateGroups();
	}

	/**
	 * Replaces all three lists with new ones, holding a single placeholder group marked scanning
	 * and checked; must run before the adapter is created with these lists.
	 */
	private void initGroups(String label) {
		allApps = new ArrayList<AppJunk>();
		groups = new ArrayList<JunkGroup>();
		childItems = new ArrayList<ArrayList<Junk>>();

		// init groups
		JunkGroup group = new JunkGroup();
		group.setScanning(true);
		group.setChecked(true);
		group.setTitle(label);
		groups.add(group);
		childItems.add(new ArrayList<Junk>());
	}

	private void initTitleBar() {
		searchLayout = (LinearLayout) getActivity().findViewById(
				R.id.title_search_layout);
		searchCancelButton = (ImageButton) getActivity().findViewById(
				R.id.title_search_cancel);
		searchButton = (ImageButton) getActivity().findViewById(
				R.id.title_search_btn);
		moreButton = (ImageButton) getActivity().findViewById(R.id.title_more);

		searchButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		searchCancelButton.setOnClickListener(this);

		// initSearch must come before collapseSearch, which hides the keyboard using the search
		// box's window token; the title bar starts collapsed.
		initSearch();
		initSortPopup();
		collapseSearch();
	}

	private void initSortPopup() {
		// Five options in the order frequency, date, app size, name, size; frequency is the only
		// one built with true.
		sortOptions = new ArrayList<Sort>();
		sortOptions.add(new Sort(getActivity().getString(
				R.string.activity_app_manager_frequency), true));
		sortOptions.add(new Sort(getActivity().getString(
				R.string.activity_app_manager_date), false));
		sortOptions.add(new Sort(getActivity().getString(
				R.string.activity_app_manager_app_size), false));
		sortOptions.add(new Sort(getActivity().getString(
				R.string.activity_app_manager_name), false));
		sortOptions.add(new Sort(getActivity().getString(
				R.string.activity_app_manager_size), false));

		SortOptionAdapter sortAdapter = new SortOptionAdapter(getActivity(),
				sortOptions);
		ListView sortList = (ListView) LayoutInflater.from(getActivity())
				.inflate(R.layout.pop_window_sort, null);
		sortList.setAdapter(sortAdapter);
		sortList.setOnItemClickListener(new SortItemClickListener(
				UninstallFragment.this));

		// The popup is 102dp wide and as tall as its list; it is outside-touchable with a
		// background set, so a tap outside can close it.
		sortPopup = new PopupWindow(sortList, dpToPx(102),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sortPopup.setOutsideTouchable(true);
		sortPopup.setBackgroundDrawable(new ColorDrawable());
		sortPopup.setFocusable(true);
	}

	private void initSearch() {
		searchEdit = (EditText) getActivity().findViewById(
				R.id.title_search_edit);
		searchClearButton = (ImageButton) getActivity().findViewById(
				R.id.title_search_clear);
		searchClearButton.setOnClickListener(this);
		// The clear button starts hidden when the box is empty.
		if (searchEdit.getText().length() == 0) {
			searchClearButton.setVisibility(View.GONE);
		}

		searchEdit
				.setOnEditorActionListener(new SearchEditorActionListener(
						UninstallFragment.this));

		searchWatcher = new SearchTextWatcher(UninstallFragment.this);
		searchEdit.addTextChangedListener(searchWatcher);
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEdit, 0);
	}

	/**
	 * The search bar and the search/more buttons are shown alternately: collapsing shows the
	 * buttons and hides the keyboard, and expandSearch does the reverse and focuses the box.
	 */
	private void collapseSearch() {
		searchLayout.setVisibility(View.GONE);
		searchCancelButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.VISIBLE);

		searchEdit.clearFocus();
		hideKeyboard();
	}

	private void expandSearch() {
		searchLayout.setVisibility(View.VISIBLE);
		searchCancelButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);

		searchEdit.requestFocus();
		showKeyboard();
	}

	final void refreshBottomFlowBtn() {
		DebugLog.log("========= UninstallFragment refreshBottomFlowBtn ============");
		// Counts checked children in every group and sums their getSize, not getAppSize: two
		// checked apps with sizes 1000 and 500 show the apps label followed by 2 and the occupied
		// label followed by 1500 formatted.
		int cnt = 0;
		long sum = 0;
		for (ArrayList<Junk> childItem : childItems) {

			for (Junk app : childItem) {
				if (app.isChecked()) {
					cnt++;
					sum += app.getSize();
				}
			}
		}
		bottomFlowButton.setText(getActivity().getString(
				R.string.activity_app_manager_uninstall));

		// The button text is reset on every call; the detail line is hidden when nothing is
		// checked.
		if (cnt == 0) {
			bottomFlowText.setVisibility(View.GONE);
		} else {
			bottomFlowText.setVisibility(View.VISIBLE);
			String appNumber = getActivity().getString(
					R.string.activity_app_manager_apps)
					+ cnt;
			String size = getActivity().getString(
					R.string.activity_app_manager_occupied)
					+ AppUtils.formatSize(getActivity(), sum);

			String bottomText = appNumber + "\t\t\t" + size;
			bottomFlowText.setText(bottomText);
		}
	}

	private void loadInstalledApps() {
		initGroups(getActivity().getString(
				R.string.activity_app_manager_installed_apps));
		loadAppList();
	}

	private void loadAppList() {

		// AppMaster.createInstance(...).loadApps reports its result to an AppListLoadedListener
		// bound to this fragment.
		AppMaster.createInstance(getActivity()).loadApps(
				new AppListLoadedListener(UninstallFragment.this));

	}

	private void updateGroups() {
		// Empty groups go first so the loop indexes only the remaining groups; each group's size
		// is the sum of its children's getSize, and every group is expanded.
		removeEmptyGroups();

		for (int i = 0; i < groups.size(); i++) {
			long size = 0;
			for (Junk app : childItems.get(i)) {
				size += app.getSize();
			}

			groups.get(i).setSize(size);
			listView.expandGroup(i);
		}

		adapter.notifyDataSetChanged();
		refreshBottomFlowBtn();
	}

	private void removeEmptyGroups() {
		// remove empty groups
		for (int i = childItems.size() - 1; i > -1; i--) {
			if (childItems.get(i).size() == 0) {
				groups.remove(i);
				childItems.remove(i);
			}
		}
	}

	final void openAppDetails() {
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		
		// Launches the app-details settings page once for each checked app in turn; the flag is
		// set even when no activity can handle the intent, and then a toast names the package
		// instead.
		for (ArrayList<Junk> childItem : childItems) {
			for (Junk app : childItem) {
				if (app.isChecked()) {
					intent.setData(Uri.parse("package:" + app.getPackageName()));
					awaitingSettingsResult = true;
					if (IntentUtil.isIntentAvailable(getActivity(), intent)) {
						startActivity(intent);
					} else {
						DebugLog.toast(
								getActivity(),
								getActivity().getString(
										R.string.toast_no_setting_can_find)
										+ " " + app.getPackageName());
					}
				}
			}
		}
	}

	public void onPageSelected(int position) {
		DebugLog.log("UninstallFragment", "====== onPageSelected ======"
				+ position);
		// Re-applies this fragment's search state to the title-bar views it found on the activity,
		// then refreshes the bottom bar.
		if (searchMode) {
			expandSearch();
		} else {
			collapseSearch();
		}
		refreshBottomFlowBtn();
	}

	protected void filterApps(String text) {
		// The list is rebuilt from allApps first, so both narrowing and widening a search start
		// from every app; empty text stops there with the full list shown, and text must not be
		// null.
		refreshListView(sortMode);
		if (text.length() == 0) {
			return;
		} else {
			// Non-word characters are stripped from the query and from each title, and case is
			// ignored, so the query acts as a substring test: "Goo gle!" becomes .*google.* and
			// matches the title "Google Maps". A query made only of symbols becomes .*.* and keeps
			// every app.
			String filter = ".*" + text.replaceAll("\\W", "").toLowerCase()
					+ ".*";
			Pattern filterPattern = Pattern.compile(filter);

			for (ArrayList<Junk> childList : childItems) {
				Iterator<Junk> iterator = childList.iterator();
				while (iterator.hasNext()) {
					Junk app = iterator.next();
					String label = app.getTitle().replaceAll("\\W", "")
							.toLowerCase();
					if (filterPattern.matcher(label).matches() == false) {
						iterator.remove();
					}
				}
			}
			// Groups emptied by the filter are dropped and the sizes recomputed.
			updateGroups();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_search_btn:
			searchMode = true;
			expandSearch();

			break;
		case R.id.title_more:
			// Drops the popup below the more button, shifted 72dp left and 8dp down.
			sortPopup.showAsDropDown(v, -dpToPx(72), dpToPx(8));
			break;
		case R.id.title_search_cancel:
			searchMode = false;
			collapseSearch();
			// Leaving search clears the query, which fires the text watcher added in initSearch.
			searchEdit.setText("");
			break;
		case R.id.title_search_clear:
			searchEdit.setText("");
			break;
		case R.id.bottom_flow_layout:
			// Uninstalling needs at least one checked app: with none a toast asks for a selection,
			// otherwise a confirmation dialog runs OpenSelectedDetailsCallback.
			if (!ListAnimationUtils.hasAnyChecked(childItems)) {
				Toast.makeText(getActivity(),
						R.string.toast_select_first,
						Toast.LENGTH_SHORT).show();
			} else {
				Dialogs.showDeleteConfirmDialog(getActivity(),
						getString(R.string.dialog_confirm_uninstall),
						new OpenSelectedDetailsCallback(UninstallFragment.this));
			}
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
	}
}
