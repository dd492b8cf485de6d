/*
 * Lists APK files recorded in JunkScanner's junk map in installed and not-installed groups, and
 * lets the user sort, inspect and delete them. onCreateView only builds the sort popup, the bottom
 * bar references and the list. Data is loaded in onPageSelected, which fills apkItems from the
 * junk map when the list is empty and rebuilds the groups through refreshApkList. groups and
 * children are parallel lists shared with AppExpandableAdapter, so index i of one must match index
 * i of the other. Deletes go through cleanSelected or deleteApk, and finishClean then updates
 * sizes, stored totals and the bottom bar.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alinaapps.cleanmaster.R;
import com.qualevex.fgelv.lib.FloatingGroupExpandableListView;
import com.qualevex.fgelv.lib.WrapperExpandableListAdapter;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.toprankapps.cleanmaster.UI.EmptyView;
import com.bravavo.toprankapps.cleanmaster.adapter.AppExpandableAdapter;
import com.bravavo.toprankapps.cleanmaster.adapter.SortOptionAdapter;
import com.bravavo.toprankapps.cleanmaster.model.AppJunk;
import com.bravavo.toprankapps.cleanmaster.model.Junk;
import com.bravavo.toprankapps.cleanmaster.model.JunkGroup;
import com.bravavo.toprankapps.cleanmaster.model.Sort;
import com.bravavo.toprankapps.cleanmaster.widgets.DateFormatter;
import com.bravavo.toprankapps.cleanmaster.widgets.Dialogs;
import com.bravavo.toprankapps.cleanmaster.widgets.JunkSizeStore;
import com.bravavo.toprankapps.cleanmaster.widgets.ListAnimationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AppManagerFragment extends Fragment implements View.OnClickListener {
	/**
	 * Returned as the fragment's root view; refreshBottomButton adds and removes the empty view in
	 * this list's parent.
	 */
	private FloatingGroupExpandableListView listView;
	private AppExpandableAdapter adapter;
	/**
	 * Group headers; groups.get(i) describes children.get(i), and both are held by the adapter.
	 */
	private ArrayList<JunkGroup> groups;
	private ArrayList<ArrayList<Junk>> children;
	/**
	 * Every parsed APK from the junk map, in load order. Deletes remove items here as well as from
	 * children, so a later rebuild does not bring them back.
	 */
	private ArrayList<AppJunk> apkItems;
	private TextView bottomButton;
	private TextView bottomText;
	private View emptyView;
	/**
	 * True from the start of a delete until finishClean ends; stored junk totals are adjusted only
	 * while it is set.
	 */
	public boolean cleaning;
	int deletedCount;
	/** apk类型的包管理器 */
	private PackageManager packageManager;
	/** 排序 */
	ArrayList<Sort> sortOptions;
	Button spinnerButton;
	/** 弹出窗口 */
	PopupWindow sortPopup;
	/**
	 * Index passed to sortApps: 0 uses ItemDateDescComparator, 1 ItemNameComparator and 2
	 * ItemSizeDescComparator. It is reset to 0 in onCreateView.
	 */
	int sortMode;
	/** 是否等待刷新*/
	private boolean refreshPending;

	/*dp to px*/
	private int dpToPx(float dpValue) {
		// Converts dp to pixels with the current display density and truncates the result; for
		// example, 102 dp at density 2.0 gives 204 px for the popup width.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
	}

	public static AppManagerFragment newInstance() {
		return new AppManagerFragment();
	}
	/**
	 * Bytes removed by the current delete: the sum over all checked rows in cleanSelected, or one
	 * row's size in deleteApk. finishClean reports this value to JunkScanner and JunkSizeStore.
	 */
	private long cleanedSize;

	/**
	 * Deletes every checked row in every group. For each row it deletes the file at paths[0],
	 * removes the junk-map entry keyed by paths[1], adds the row's size, and drops the row from
	 * apkItems and children. It then starts that row's animation 100 ms after the previous one,
	 * giving offsets of 0, 100, 200 ms and so on.
	 */
	final void cleanSelected() {
		cleanedSize = 0L;
		// Both indices start at -1 and are incremented before use, so the first group and first
		// child are 0.
		int childIndex = -1;
		int groupIndex =-1;
		boolean animPlayed = false;
		long startOffset = 0L;
		cleaning = true;
		deletedCount = 0;
		for (ArrayList<Junk> group : children){
			groupIndex++;
			childIndex = -1;
			// An explicit Iterator lets iterator.remove drop rows mid-loop; removing through the
			// list itself during a for-each would break the iteration.
			for(Iterator<Junk> iterator=group.iterator();iterator.hasNext();){
				Junk item=iterator.next();
				childIndex++;
				if (item.isChecked()) {
					new File(item.getPaths().get(0)).delete();
					JunkScanner.removeFromJunkMap(getActivity(),item.getPaths().get(1));
					cleanedSize += item.getSize();
					apkItems.remove(item);
					iterator.remove();
					// A null view means this row gets no animation, but the row has already been
					// removed from the data.
					View animateView = ListAnimationUtils.getAnimatedGroupChildView(getActivity(), listView, groupIndex, childIndex);
					if (animateView != null) {
						((Animation) animateView.getTag(R.id.anim)).setAnimationListener(new AnimationCounterListener(this));
						((Animation) animateView.getTag(R.id.anim)).setStartOffset(startOffset);
						startOffset += 100;
						animateView.startAnimation((Animation) animateView.getTag(R.id.anim));
						animPlayed = true;
					}
				}
			}
		}
		// With no animation started, no listener will ever finish the clean, so finishClean must
		// run here or the list and totals would stay stale.
		if(!animPlayed){
			finishClean();
		}
	}

	/**
	 * Recomputes group sizes, drops emptied groups, and refreshes the bottom bar, the list and the
	 * row animations. Because cleaning is cleared at the end, a second call without a new delete
	 * does not adjust the stored totals twice.
	 */
	final void finishClean() {
		updateGroupSizes();
		if (cleaning) {
			JunkScanner.subtractCleanedSize(getActivity(), cleanedSize);
			JunkSizeStore.addTotalJunkSize(getActivity(), cleanedSize);
		}
		removeEmptyGroups();
		refreshBottomButton();
		adapter.notifyDataSetChanged();
		ListAnimationUtils.clearListAnimations(getActivity(), listView);
		cleaning = false;
	}

	/** 初始化只含一个分组的列表数据 */
	private void initGroups(String name) {
		// Reassigns all three lists, so it must run before the adapter is built; later rebuilds
		// clear the lists instead, so the adapter keeps the same objects. The single placeholder
		// group starts checked and scanning.
		apkItems = new ArrayList<AppJunk>();
		groups = new ArrayList<JunkGroup>();
		children = new ArrayList<ArrayList<Junk>>();
		JunkGroup group = new JunkGroup();
		group.setChecked(true);
		group.setScanning(true);
		group.setTitle(name);
		groups.add(group);
		children.add(new ArrayList<Junk>());
	}

	private void initInstalledGroup() {
		initGroups(getActivity().getString(R.string.activity_app_manager_installed));
	}

	void showItemMenu(int groupPosition, int childPosition) {
		// The cast holds because children only ever receive AppJunk rows from apkItems. The dialog
		// gets the file date from the source path, DeferredCall gets the row's positions, and
		// ApkFileAction gets the path.
		AppJunk item = (AppJunk) children.get(groupPosition).get(childPosition);
		String sourcePath = item.getPaths().get(0);
		String dateString = DateFormatter.formatFileDate(sourcePath);
		Dialogs.showCleanApkDialog(getActivity(), item.getIcon(), item.getTitle(),
				dateString, sourcePath, item.isInstalled(), new DeferredCall(this,
						groupPosition, childPosition), new ApkFileAction(this,
						sourcePath));
	}

	/**
	 * Deletes one APK row: its file, its junk-map entry, its apkItems entry and its list row, with
	 * cleanedSize set to just this row's size.
	 */
	final void deleteApk(int groupPosition, int childPosition) {
		Junk item = children.get(groupPosition).get(childPosition);
		cleaning = true;
		this.cleanedSize = item.getSize();
		new File(item.getPaths().get(0)).delete();
		JunkScanner.removeFromJunkMap(getActivity(),item.getPaths().get(1));
		apkItems.remove(item);
		// The row view is looked up before the child is removed, so the positions still point at
		// this row.
		View animateView = ListAnimationUtils.getAnimatedGroupChildView(getActivity(), listView, groupPosition, childPosition);
		children.get(groupPosition).remove(childPosition);
		if (animateView != null) {
			((Animation) animateView.getTag(R.id.anim)).setAnimationListener(new AnimationEndListener(this));
			animateView.startAnimation((Animation) animateView.getTag(R.id.anim));
		}
		// After the removal, if the group's remaining rows are all checked, the header is marked
		// checked to match.
		if (ListAnimationUtils.areAllChecked(children.get(groupPosition))) {
			groups.get(groupPosition).setChecked(true);
		}
		// Without a row animation nothing else completes the delete, so finishClean runs
		// immediately.
		if (animateView == null) {
			finishClean();
		}
	}

	/**
	 * Reads package info straight from an APK file. It returns null when the archive cannot be
	 * parsed, and loadApkFiles then skips it.
	 */
	private AppJunk buildApkInfo(String apkSourcePath, String nameKey) {
		AppJunk apkInfo = new AppJunk();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkSourcePath, 0);
		if (packageInfo == null) {
			apkInfo = null;
		} else {
			// Pointing sourceDir and publicSourceDir at the archive lets loadIcon and loadLabel
			// read resources from the file itself.
			packageInfo.applicationInfo.sourceDir = apkSourcePath;
			packageInfo.applicationInfo.publicSourceDir = apkSourcePath;
			Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
			String name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
			// Size and date come from the file on disk; a file that is missing gives a length of 0
			// and a last-modified time of 0.
			long size = new File(apkSourcePath).length();
			apkInfo.setSize(size);
			apkInfo.setIcon(icon);
			apkInfo.setTitle(name);
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(apkSourcePath);
			paths.add(nameKey);
			// paths holds the file path at index 0 and the junk-map key at index 1, the layout
			// every delete relies on.
			apkInfo.setPaths(paths);
			apkInfo.setPackageName(packageInfo.packageName);
			apkInfo.setVersion(packageInfo.versionName);
			apkInfo.setInstalled(isPackageInstalled(packageInfo.packageName));
			apkInfo.setDate(new Date(new File(apkSourcePath).lastModified()));
		}
		return apkInfo;
	}

	/**
	 * 检测该程序是否安装的依据
	 */
	private boolean isPackageInstalled(String packageName) {
		// The package counts as installed when PackageManager resolves its name;
		// NameNotFoundException is the only sign that it is absent.
		boolean installed = true;
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		DebugLog.log("====== APKFragment onCreateView ======");
		// The spinner and bottom bar views are looked up on the host activity, not in this
		// fragment's layout, so the activity must already contain them.
		packageManager=getActivity().getPackageManager();
		sortMode=0;
		// Keeps refreshBottomButton from setting the clean label until onPageSelected has run.
		refreshPending=true;
		emptyView=new EmptyView(getActivity(),R.string.activity_app_manager_empty_apk);
		initSpinner();
		findBottomViews();
		initListView(inflater,container);
		return listView;
	}

	private void initListView(LayoutInflater inflater,ViewGroup container) {
		// Inflated with attachToRoot false because the list is returned from onCreateView and
		// attached by the framework.
		this.listView =(FloatingGroupExpandableListView) inflater.inflate(R.layout.frag_app, container, false);
		listView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));
		// A placeholder group exists before any data is loaded, so the adapter starts with
		// parallel lists of equal length.
		initInstalledGroup();
		adapter = new AppExpandableAdapter(getActivity(), groups, children,new RefreshBottomButtonCallback(this));
		WrapperExpandableListAdapter wrapper = new WrapperExpandableListAdapter(adapter);
		listView.setAdapter(wrapper);
		listView.setOnChildClickListener(new ChildClickListener(this));
	}

	private void initSpinner(){
		initSortPopup();
		spinnerButton=(Button)getActivity().findViewById(R.id.title_apk_spinner);
		spinnerButton.setOnClickListener(this);
	}

	private void initSortPopup(){
		// Options are date, name and size, in the same order as sortApps indices 0, 1 and 2; date
		// starts selected, matching sortMode 0.
		sortOptions=new ArrayList<>();
		sortOptions.add(new Sort(getActivity().getString(R.string.activity_app_manager_date),true));
		sortOptions.add(new Sort(getActivity().getString(R.string.activity_app_manager_name),false));
		sortOptions.add(new Sort(getActivity().getString(R.string.activity_app_manager_size),false));
		SortOptionAdapter adapter=new SortOptionAdapter(getActivity(),sortOptions);
		ListView listView=(ListView)LayoutInflater.from(getActivity()).inflate(R.layout.pop_window_sort,null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DropdownItemClickListener(this));
		// Width is fixed at 102 dp and height wraps the content. A background drawable together
		// with outside touch lets a tap outside the popup close it.
		sortPopup=new PopupWindow(listView,dpToPx(102),WindowManager.LayoutParams.WRAP_CONTENT);
		sortPopup.setOutsideTouchable(true);
		sortPopup.setBackgroundDrawable(new ColorDrawable());
		sortPopup.setFocusable(true);
	}

	private void findBottomViews() {
		bottomButton = (TextView)getActivity().findViewById(R.id.bottom_flow_button);
		bottomText = (TextView)getActivity().findViewById(R.id.bottom_flow_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bottom_flow_layout:
				// With no groups there is nothing to delete. Otherwise deletion needs at least one
				// checked row and then a confirmation that calls CleanSelectedCallback.
				if(children.size()==0){
					break;
				}
				if (!ListAnimationUtils.hasAnyChecked(children)) {
					Toast.makeText(getActivity(), R.string.toast_select_first,Toast.LENGTH_SHORT).show();
				} else {
					Dialogs.showDeleteConfirmDialog(getActivity(),getString(R.string.dialog_confirm_delete),new CleanSelectedCallback(this));
				}
				break;
			case R.id.title_apk_spinner:
				// Shows the popup below the spinner, shifted 40 dp left and 8 dp down.
				sortPopup.showAsDropDown(v,-dpToPx(40), dpToPx(8));
			default:
				break;
		}
	}

	public void onPageSelected(int num){
		// Data loads lazily when the page is shown. Only when every group is empty is the junk map
		// read again and the list rebuilt with the current sortMode. Clearing refreshPending lets
		// the bottom button show the clean label from then on.
		DebugLog.log("====== apk onPageSelected ======"+num);
		showSpinner();
		int count=0;
		for(ArrayList<Junk> list:children){
			count+=list.size();
		}
		if(count==0) {
			loadApkFiles();
			refreshApkList(sortMode);
		}
		refreshPending=false;
		refreshBottomButton();
	}
	
	/** 加载apk文件数据 */
	private void loadApkFiles() {
		// Only keys ending in .apk are used. Each entry's first path is the file to parse, and the
		// key itself is kept as paths[1] so the entry can later be removed from the map.
		Map<String, ArrayList<String>> junkMap =JunkScanner.getJunkMap(getActivity());
		Set<String> junkMapKeySet = junkMap.keySet();
		// Clearing first keeps repeated loads from duplicating rows.
		apkItems.clear();
		for (String key : junkMapKeySet) {
			if (key.endsWith(".apk")) {
				AppJunk apk = buildApkInfo(junkMap.get(key).get(0), key);
				if (apk != null) {
					apkItems.add(apk);
				}
			}
		}
	}

	/** 根据加载结果显示程序列表 */
	void refreshApkList(int sortType) {
		DebugLog.log("====== refreshAPKListView ======");
		// Sorts a copy, so apkItems keeps its load order. groups and children are cleared rather
		// than replaced, so the adapter keeps the same list objects.
		ArrayList<AppJunk> items=new ArrayList<>(apkItems);
		sortApps(items,sortType);
		groups.clear();
		children.clear();
		JunkGroup installedGroup=new JunkGroup();
		installedGroup.setTitle(getActivity().getString(R.string.activity_app_manager_installed));
		JunkGroup notInstalledGroup=new JunkGroup();
		notInstalledGroup.setTitle(getActivity().getString(R.string.activity_app_manager_not_installed));
		groups.add(installedGroup);
		groups.add(notInstalledGroup);
		children.add(new ArrayList<Junk>());
		children.add(new ArrayList<Junk>());
		// Installed apps go to group 0 and the rest to group 1, in sorted order. refreshAll then
		// drops whichever group is empty, so index 0 may end up being the not-installed group.
		for(AppJunk item:items){
			if(item.isInstalled()){
				children.get(0).add(item);
			}else{
				children.get(1).add(item);
			}
		}
		refreshAll();
	}

	private void updateGroupSizes() {
		// Each header's size is the sum of its rows, for example 2 MB and 3 MB give 5 MB. The same
		// index i is used in both lists, so they must stay parallel.
		for (int i = 0; i < children.size(); i++) {
			long size = 0;
			for (Junk junk : children.get(i)) {
				size += junk.getSize();
			}
			groups.get(i).setSize(size);
		}
	}

	private void removeEmptyGroups() {
		// Walks backwards so a removal does not shift indices still to be checked; going forward
		// over [empty A, B], removing A would move B to index 0, past the loop.
		for (int i = children.size()-1;i>-1;i--) {
			if (children.get(i).size()==0) {
				groups.remove(i);
				children.remove(i);
			}
		}
	}

	private void refreshAll() {
		// Empty groups are removed before expanding, so every index passed to expandGroup is
		// valid.
		removeEmptyGroups();
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
		updateGroupSizes();
		adapter.notifyDataSetChanged();
		refreshBottomButton();
	}

	private void showSpinner(){
		spinnerButton.setVisibility(View.VISIBLE);
	}

	/** 根据排序方式对数据重新排列 */
	private void sortApps(ArrayList<AppJunk> src,int sortType) {
		// Sorts in place; any other sortType leaves the order unchanged.
		switch (sortType) {
			case 0:
				Collections.sort(src,new ItemDateDescComparator(this));
				break;
			case 1:
				Collections.sort(src,new ItemNameComparator(this));
				break;
			case 2:
				Collections.sort(src,new ItemSizeDescComparator(this));
				break;
			default:
				break;
		}
	}

	final void refreshBottomButton() {
		DebugLog.log("========= APKFragment refreshBottomFlowBtn ============");
		((ViewGroup)listView.getParent()).removeView(emptyView);
		// The empty view is always removed first and re-added only when every group is empty, so
		// it never appears twice. This requires the list to already have a parent.
		if(ListAnimationUtils.isAllEmpty(children)){
			((ViewGroup)listView.getParent()).addView(emptyView);
		}
		// Counts and sums checked rows in all groups; for example, two checked APKs of 1.5 MB and
		// 2 MB give a count of 2 and a total of 3.5 MB, formatted by AppUtils.formatSize.
		int selectedCount=0;
		long selectedSize=0;
		for(ArrayList<Junk> group:children){
			for(Junk item:group){
				if(item.isChecked()){
					selectedCount++;
					selectedSize+=item.getSize();
				}
			}
		}
		// The clean label is set only after onPageSelected has run once.
		if(!refreshPending){
			bottomButton.setText(getString(R.string.dialog_apk_junk_clean));
		}
		if(selectedCount == 0){
			bottomText.setVisibility(View.GONE);
		}else{
			bottomText.setVisibility(View.VISIBLE);
			bottomText.setText(getActivity().getString(R.string.activity_app_manager_apps)+selectedCount+"\t\t\t"+getActivity().getString(R.string.activity_app_manager_occupied)+AppUtils.formatSize(getActivity(),selectedSize));
		}
	}
}
