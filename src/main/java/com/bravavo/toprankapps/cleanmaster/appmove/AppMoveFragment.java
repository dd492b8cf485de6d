/*
 * Shows one expandable group of apps that can be moved to the SD card. The user can sort the group
 * by date, name or size from a popup and open the system app-details screen for a tapped app or
 * for every checked app. onCreateView sets up the sort spinner, the bottom bar and the list, then
 * posts LoadAppsTask one second later. That load fills allApps through AppLoadCallback, and
 * refreshList rebuilds groups and childLists from a sorted copy. Leaving for settings sets
 * returnFromSettings so that onResume reloads the list, while onStop sets stopped so that late
 * load results are ignored.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.bravavo.toprankapps.cleanmaster.UI.EmptyView;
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

public class AppMoveFragment extends Fragment implements OnClickListener{
    private Handler handler;
    private FloatingGroupExpandableListView listView;
    /**
     * groups and childLists are parallel: groups[i] heads childLists[i]. The adapter is built on
     * these same list objects, so later refreshes clear and refill them in place.
     */
    private ArrayList<JunkGroup> groups;
    ArrayList<ArrayList<Junk>> childLists;
    private AppExpandableAdapter adapter;
    /**
     * Stays true until onPageSelected, and while it is true refreshBottomFlow leaves the bottom
     * button text alone.
     */
    private boolean firstLoad;
    private View emptyView;
    ArrayList<AppJunk> allApps;
    PackageManager packageManager;
    Button spinnerButton;
    private TextView bottomFlowButton, bottomFlowText;
    ArrayList<Sort> sortOptions;
    PopupWindow sortPopup;
    /**
     * 0 means date, 1 means name and 2 means size, matching the order of sortOptions and the cases
     * in sortApps.
     */
    int sortMode;
    /**
     * stopped gates AppLoadCallback; returnFromSettings is set before launching settings and is
     * consumed by onResume.
     */
    boolean stopped, returnFromSettings;
    
    /**
     * Scales by display density and truncates toward zero; for example, 102 dp at density 2.0
     * gives 204 px.
     */
    private int dpToPx(float dp) {
	return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public static AppMoveFragment newInstance() {
	return new AppMoveFragment();
    }
    
    private void setupListView(LayoutInflater inflater, ViewGroup container) {
	listView = (FloatingGroupExpandableListView) inflater.inflate(
	        R.layout.frag_app, container, false);
	listView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
	listView.setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));
	// Must run before the adapter is created, because it allocates the groups and childLists the
	// adapter is given, and it needs handler to exist already.
	loadMovableApps();
	adapter = new AppExpandableAdapter(getActivity(), groups,
	        childLists, new RefreshCallback(AppMoveFragment.this));
	WrapperExpandableListAdapter expandableListAdapter = new WrapperExpandableListAdapter(adapter);
	listView.setAdapter(expandableListAdapter);
	
	listView.setOnChildClickListener(new MoveChildClickListener(AppMoveFragment.this));
    }
    
    void showAppDialog(AppJunk junk){
	String date = DateFormatter.formatDate(junk.getDate());
	Dialogs.showMoveAppDialog(getActivity(), junk.getIcon(), junk.getTitle(), 
		date, new OpenAppCallback(AppMoveFragment.this, junk));
    }
    
    /**
     * Replaces all three lists, leaving one checked group marked as scanning with an empty child
     * list, until the first load replaces it.
     */
    private void addMovableGroup(String title){
	allApps = new ArrayList<AppJunk>();
	groups = new ArrayList<JunkGroup>();
	childLists = new ArrayList<ArrayList<Junk>>();
	JunkGroup junk = new JunkGroup();
	junk.setChecked(true);
	junk.setScanning(true);
	junk.setTitle(title);
	groups.add(junk);
	childLists.add(new ArrayList<Junk>());
    }
    
    /**
     * Any mode other than 0, 1 or 2 leaves the list in load order.
     */
    private void sortApps(ArrayList<AppJunk> apps, int mode){
	switch(mode){
	case 0:
	    Collections.sort(apps, new DateComparator(AppMoveFragment.this));
	    break;
	case 1:
	    Collections.sort(apps, new MoveNameComparator(AppMoveFragment.this));
	    break;
	case 2:
	    Collections.sort(apps, new SizeComparator(AppMoveFragment.this));
	    break;
	}
    }
    
    private void findBottomViews(){
	bottomFlowButton = (TextView) getActivity().findViewById(R.id.bottom_flow_button);
	bottomFlowText = (TextView) getActivity().findViewById(R.id.bottom_flow_text);
    }
    
    /**
     * Does nothing while allApps is null. If the fragment has lost its activity, groups and
     * childLists stay cleared and the view is not refreshed.
     */
    final void refreshList(int mode){
	if(allApps != null){
	    ArrayList<AppJunk> appsCopy = new ArrayList<AppJunk>(allApps);
	    sortApps(appsCopy, mode);
	    groups.clear();
	    childLists.clear();
	    JunkGroup junk = new JunkGroup();
	    if(getActivity() != null){
		junk.setTitle(getActivity().getString(R.string.activity_app_manager_movable));
		groups.add(junk);
		childLists.add(new ArrayList<Junk>());
		for(AppJunk child : appsCopy){
		    childLists.get(0).add(child);
		}
		refreshAll();
	    }
	}
    }
    
    private void setupSpinner(){
	setupSortPopup();
	spinnerButton = (Button) getActivity().findViewById(R.id.title_move_spinner);
	spinnerButton.setOnClickListener(this);
    }
    
    private void setupSortPopup(){
	sortOptions = new ArrayList<Sort>();
	sortOptions.add(new Sort(getActivity().getString(R.string.activity_app_manager_date), true));
	sortOptions.add(new Sort(getActivity().getString(R.string.activity_app_manager_name), false));
	sortOptions.add(new Sort(getActivity().getString(R.string.activity_app_manager_size), false));
	SortOptionAdapter sortOptionAdapter = new SortOptionAdapter(getActivity(), sortOptions);
	LayoutInflater inflater = LayoutInflater.from(getActivity());
	ListView popupView = (ListView) inflater.inflate(R.layout.pop_window_sort, null);
	popupView.setAdapter(sortOptionAdapter);
	popupView.setOnItemClickListener(new MoveSortItemClickListener(AppMoveFragment.this));
	// The popup is a fixed 102 dp wide and as tall as its three rows.
	int width = dpToPx(102);
	int height = ViewGroup.LayoutParams.WRAP_CONTENT;
	sortPopup = new PopupWindow(popupView, width, height);
	sortPopup.setOutsideTouchable(true);
	// Being outside-touchable, focusable and given a background drawable lets a tap outside the
	// popup close it.
	sortPopup.setBackgroundDrawable(new ColorDrawable());
	sortPopup.setFocusable(true);
    }
    
    private void showSpinner(){
	spinnerButton.setVisibility(View.VISIBLE);
    }
    
    final void refreshBottomFlow(){
	DebugLog.log("========= MoveFragment refreshBottomFlowBtn ============");
	((ViewGroup)listView.getParent()).removeView(emptyView);
	if(ListAnimationUtils.isAllEmpty(childLists)){
	    ((ViewGroup)listView.getParent()).addView(emptyView);
	}
	// Sums only checked items; for example, checked apps of 3 MB and 5 MB show a count of 2 and 8
	// MB.
	int totalCount = 0;
	long totalSize = 0;
	for(ArrayList<Junk> childList : childLists){
	    for(Junk junk : childList){
		if(junk.isChecked()){
		    ++totalCount;
		    totalSize += junk.getSize();
		}
	    }
	}
	if(!firstLoad){
	    bottomFlowButton.setText(getActivity().getString(R.string.activity_app_manager_move_to_sd));
	}
	// With nothing checked, the summary text is hidden rather than showing zero.
	if(totalCount == 0){
	    bottomFlowText.setVisibility(View.GONE);
	}else{
	    bottomFlowText.setVisibility(View.VISIBLE);
	    bottomFlowText.setText(getActivity().getString(R.string.activity_app_manager_apps) + totalCount + 
		    "\t\t\t" + getActivity().getString(R.string.activity_app_manager_occupied) +
		    AppUtils.formatSize(getActivity(), totalSize));
	}
    }
    
    private void loadMovableApps(){
	String movable = getActivity().getString(R.string.activity_app_manager_movable);
	addMovableGroup(movable);
	// Delays the load by 1000 ms on the main looper.
	handler.postDelayed(new LoadAppsTask(AppMoveFragment.this), 1000);
    }
    
    final void loadApps(){
	// With no external SD card, allApps is still the empty list from addMovableGroup, so
	// refreshList builds an empty group, refreshAll drops it and the empty view appears.
	if(!AppMaster.hasExternalSdCard()){
	    refreshList(sortMode);
	}else{
	    FragmentActivity activity = getActivity();
	    if(activity != null){
		AppMaster appMaster = AppMaster.createInstance(activity);
		appMaster.loadApps(new AppLoadCallback(AppMoveFragment.this));
	    }
	}
    }
    
    private void refreshAll(){
	// Empty groups are dropped first so that each index used by expandGroup and setSize refers to
	// a group that remains.
	removeEmptyGroups();
	for(int groupPosition = 0; groupPosition < groups.size(); ++groupPosition){
	    long groupSize = 0;
	    for(Junk junk : childLists.get(groupPosition)){
		groupSize += junk.getSize();
	    }
	    groups.get(groupPosition).setSize(groupSize);
	    listView.expandGroup(groupPosition);
	}
	adapter.notifyDataSetChanged();
	refreshBottomFlow();
    }
    
    private void removeEmptyGroups() {
	// Walks backward so that removing an entry does not shift the indices still to be visited.
	for (int groupPosition = childLists.size() - 1; groupPosition > -1; --groupPosition) {
	    if (childLists.get(groupPosition).size() == 0) {
		groups.remove(groupPosition);
		childLists.remove(groupPosition);
	    }
	}
    }
    
    /**
     * Starts one settings screen for each checked app, in list order. returnFromSettings is set
     * even when no matching activity exists and only a toast is shown.
     */
    final void openAppSettings(){
	Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	for(ArrayList<Junk> childs : childLists){
	    for(Junk child : childs){
		if(child.isChecked()){
		    intent.setData(Uri.parse("package:" + child.getPackageName()));
		    returnFromSettings = true;
		    if(IntentUtil.isIntentAvailable(getActivity(), intent)){
			startActivity(intent);
		    }else{
			String toast = getActivity().getString(R.string.toast_no_setting_can_find)
				+ " " + child.getPackageName();
			DebugLog.showToast(getActivity(), toast);
		    }
		}
	    }
	}
    }
    
    public void onPageSelected(int position) {
	DebugLog.log("====== move onPageSelected ======" + position);
	// Clearing firstLoad here lets refreshBottomFlow set the move button text from now on.
	firstLoad = false;
	showSpinner();
	refreshBottomFlow();
    }

    @Override
    public void onClick(View v) {
	switch(v.getId()){
	case R.id.title_move_spinner:
	    // Drops the popup 32 dp to the left of the spinner and 8 dp below it.
	    sortPopup.showAsDropDown(v, - dpToPx(32), dpToPx(8));
	    break;
	case R.id.bottom_flow_layout:
	    // The confirmation dialog is shown only if at least one app is checked.
	    if(!ListAnimationUtils.hasAnyChecked(childLists)){
		Toast.makeText(getActivity(), R.string.toast_select_first, Toast.LENGTH_SHORT).show();
		return;
	    }
	    Dialogs.showDeleteConfirmDialog(getActivity(),getString(R.string.dialog_confirm_move),
		    new OpenSelectedCallback(AppMoveFragment.this));
	    break;
	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	packageManager = getActivity().getPackageManager();
	sortMode = 0;
	firstLoad = true;
	emptyView = new EmptyView(getActivity(), R.string.activity_app_manager_empty_move);
	handler = new Handler(Looper.getMainLooper());
	// setupSpinner and findBottomViews look up views in the activity layout, so that layout must
	// already hold them. handler must exist before setupListView posts the load.
	setupSpinner();
	findBottomViews();
	setupListView(inflater, container);
	return listView;
    }
    
    @Override
    public void onResume() {
	super.onResume();
	DebugLog.log("===== Move onResume ======" + returnFromSettings);
	// Reloads only after a settings visit, since the user may have moved an app there.
	if(returnFromSettings){
	    stopped = false;
	    returnFromSettings = false;
	    loadApps();
	}
    }
    
    @Override
    public void onStop(){
	super.onStop();
	stopped = true;
    }
}
