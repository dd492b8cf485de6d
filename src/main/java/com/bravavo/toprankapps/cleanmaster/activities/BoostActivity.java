/*
 * Lists running apps whose process importance is lower than visible in a single expandable group,
 * then kills the checked ones with killBackgroundProcesses while their rows animate away. A
 * BoostScanTask thread is started in initData, and loadRunningApps fills the group and clears its
 * scanning state. While boosting is true every touch is swallowed; onBoostFinished clears it, and
 * then either opens CelebrateActivity with type 33 once nothing is left, or refreshes sizes, the
 * button and the list. The header shows a RAM percentage and an animated CPU temperature read once
 * at start.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alinaapps.cleanmaster.R;
import com.qualevex.fgelv.lib.FloatingGroupExpandableListView;
import com.qualevex.fgelv.lib.WrapperExpandableListAdapter;
import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.RunningAppEntry;
import com.bravavo.ilsalib.appmaster.SystemInfo;
import com.bravavo.toprankapps.cleanmaster.UI.Dashboard;
import com.bravavo.toprankapps.cleanmaster.UI.RightUpperCornerText;
import com.bravavo.toprankapps.cleanmaster.UI.Title;
import com.bravavo.toprankapps.cleanmaster.adapter.AppExpandableAdapter;
import com.bravavo.toprankapps.cleanmaster.model.Junk;
import com.bravavo.toprankapps.cleanmaster.model.JunkGroup;
import com.bravavo.toprankapps.cleanmaster.widgets.ListAnimationUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 一键加速
 */
public class BoostActivity extends AnalyticsActivity {

    /** 当前清理的进度进度 */
    int runningAnimations;
    AppExpandableAdapter adapter;
	/**
	 * Holds one group at index 0; its position matches the inner list at the same index of
	 * childItems.
	 */
	private ArrayList<JunkGroup> groups;
	/**
	 * Outer list parallel to groups; each inner list holds the entries shown under that group.
	 */
	ArrayList<ArrayList<Junk>> childItems;
	private ActivityManager activityManager;
	private TextView bottomButton;
	/**
	 * Set by removeChildItem and killSelectedProcesses and cleared only at the end of
	 * onBoostFinished; while true dispatchTouchEvent consumes every event.
	 */
	private boolean boosting;// 是否在清理
	/**
	 * CPU temperature read when the screen opens, used as the baseline in getTemperatureDrop.
	 */
	private int initialTemperature;
	FloatingGroupExpandableListView listView;
	Handler handler;
	/**
	 * Comes from the intent extra "autoBoost", false when absent; when true the bottom button
	 * layout is hidden.
	 */
	boolean autoBoost;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (boosting) {
			// Returning true marks the event handled, so no view under this window sees it.
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boost);
		initState();
	}

    /** 初始化各种View和数据 */
	private void initState() {
		handler = new Handler();
		autoBoost = getIntent().getBooleanExtra("autoBoost", false);
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		initTitleBar();
		initListView();
		initTemperatureView();
		initRamDashboard();
		initBottomButton();
	}

    /**
     * 收拾掉一个列表元素
     * @param indexOfGroup
     * @param indexOfChild
     */
	final void removeChildItem(int indexOfGroup, int indexOfChild) {
		boosting = true;
		Junk temp = childItems.get(indexOfGroup).get(indexOfChild);
		// The process is killed at once; only the row removal waits for the animation.
		activityManager.killBackgroundProcesses(temp.getPackageName());
		// The row view is looked up by position before the entry leaves the data list, while
		// positions still match what is on screen.
		View child = ListAnimationUtils.getAnimatedGroupChildView(this,
				listView, indexOfGroup, indexOfChild);
		childItems.get(indexOfGroup).remove(indexOfChild);
		if (child != null) {
			Animation anim = (Animation) child.getTag(R.id.anim);
			anim.setAnimationListener(new BoostAnimationEndListener(this));
			child.startAnimation((Animation) child.getTag(R.id.anim));
		}
		// After the removal, the group's check box is set if the remaining children are all
		// checked.
		if (ListAnimationUtils.areAllChecked(childItems.get(indexOfGroup))) {
			groups.get(indexOfGroup).setChecked(true);
		}
	}

    /** 初始化底部按钮的文字 */
	private void initBottomButton() {
		bottomButton = (TextView) findViewById(R.id.bottom_flow_button);
		if (autoBoost) {
			findViewById(R.id.bottom_flow_button_layout).setVisibility(
					View.GONE);
		} else {
			updateBottomButton();
		}
	}

    /** 初始化内存占用百分比 */
	private void initRamDashboard() {
		Dashboard ramDashboard = (Dashboard) findViewById(R.id.boost_head_dashboard_ram);
		// Multiplying by 100L first keeps the arithmetic in long and gives a truncated whole
		// percent, e.g. 1,500,000 used of 2,000,000 total gives 75.
		int ramPercentage = (int) (100L * SystemInfo
				.getUsedMemory(BoostActivity.this) / SystemInfo
				.readMemTotal(BoostActivity.this));
		ramDashboard.setTextSize(40);
		ramDashboard.setPercentage(ramPercentage, "%");
		ramDashboard.setName(getString(R.string.main_dashboard_ram));
	}

    /**
     * 初始化CPU温度图案和数字等变形
     */
	private void initTemperatureView() {
		final FrameLayout temperatureImageLayout = (FrameLayout) findViewById(R.id.boost_head_temperature_iamge_layout);
		final LinearLayout temperatureNumLayout = (LinearLayout) findViewById(R.id.boost_head_temperature_num_layout);
		ImageView temperatureCircle = (ImageView) findViewById(R.id.boost_head_temperature_circle);
		RightUpperCornerText temperatureText = (RightUpperCornerText) findViewById(R.id.boost_head_temperature_num);
		// Read only once here; the later drop compares a fresh reading against this value.
		initialTemperature = SystemInfo.readCpuTemperature();
		temperatureText.setText(initialTemperature + "");
		temperatureText.setCornertext("°C");

		// circle rotate
		com.nineoldandroids.animation.ValueAnimator rotate = com.nineoldandroids.animation.ObjectAnimator.ofFloat(temperatureCircle, "rotation",
				new float[]{0f, 720f});
		rotate.setInterpolator(new AccelerateInterpolator(1f));
		rotate.setDuration(1000L);

		// image alpha
		com.nineoldandroids.animation.ValueAnimator alpha = com.nineoldandroids.animation.ObjectAnimator.ofFloat(temperatureImageLayout,
				"alpha", new float[]{1f, 0f});
		alpha.setDuration(1000L);

		// image move away ,text show
		com.nineoldandroids.animation.ValueAnimator move = com.nineoldandroids.animation.ObjectAnimator.ofFloat(temperatureNumLayout,
				"translationX", new float[]{200f, 0f});
		move.setDuration(1000L);
		move.setStartDelay(500L);// defer
		move.addListener(new BoostLayoutRevealListener(this, temperatureNumLayout));

		com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
		// The fade comes after the rotation, and the move starts together with the fade, held
		// back by its own delay.
		set.play(rotate).before(alpha);
		set.play(alpha).with(move);
		// With these settings the circle spins until 1000 ms, the image fades from 1000 to 2000
		// ms, and the number slides from 200 px to 0 between 1500 and 2500 ms.
		set.start();
	}

    /** 初始化顶部标题栏 */
	private void initTitleBar() {
		Title titlebar = (Title) findViewById(R.id.titleBar);
		titlebar.setTitle(R.string.title_activity_boost);
	}

	private void initListView() {
		listView = (FloatingGroupExpandableListView) findViewById(R.id.boost_listview);
		listView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));

		View head = LayoutInflater.from(this).inflate(R.layout.item_boost_head,
				listView, false);
		// The header is added before setAdapter, which older platform versions require for
		// addHeaderView.
		listView.addHeaderView(head);

		// initData must run here because it creates the groups and childItems lists the adapter is
		// built from.
		initData();
        /** AppExpandableAdapter */
        adapter = new AppExpandableAdapter(this, groups, childItems, new BoostCompleteListener(this));
		WrapperExpandableListAdapter scaleAdapter = new WrapperExpandableListAdapter(adapter);
		listView.setAdapter(scaleAdapter);
		listView.setOnChildClickListener(new BoostChildClickListener(this));
		// 点击父
		listView.setOnGroupClickListener(new BoostGroupClickListener(this));
	}

    /** 初始化正在运行的软件进程列表 */
	private void initData() {
		groups = new ArrayList<JunkGroup>();
		// The placeholder group starts checked, scanning and with a count of 0, so the bottom
		// button shows the cancel text until the scan completes.
		JunkGroup defaultCate = new JunkGroup();
		defaultCate.setChecked(true);
		defaultCate.setScanning(true);
		defaultCate.setNum(0);
		defaultCate.setTitle(getString(R.string.activity_boost_running_apps));
		groups.add(defaultCate);

		childItems = new ArrayList<ArrayList<Junk>>();
		childItems.add(new ArrayList<Junk>());
		// The scan runs off the main thread; BoostScanTask receives this activity.
		new Thread(new BoostScanTask(this)).start();
	}

    /** 加载正在运行的Apps */
	final void loadRunningApps() {
		ArrayList<Junk> childItemList = childItems.get(0);
		for (RunningAppEntry app : AppMaster.getInstance(this).getRunningApps()) {
			// Importance values grow as priority falls, so this keeps only processes less
			// important than visible ones and leaves foreground and visible apps out of the list.
			if (app.getImportance() > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
				Junk temp = new Junk();
				temp.setIcon(app.getIcon());
				temp.setSize(app.getMemory());
				// Every found app starts checked, so a plain press of the boost button kills them
				// all.
				temp.setChecked(true);
				temp.setTitle(app.getAppName());
				temp.setPackageName(app.getPackageName());
				childItemList.add(temp);
			}
		}
		// Clearing the scanning flag switches updateBottomButton away from the cancel text; the
		// count and summed sizes are refreshed with it.
		groups.get(0).setScanning(false);
		groups.get(0).setNum(childItems.get(0).size());
		updateGroupSizes();
	}

    /** 更新父视图中的内存大小信息 */
	private void updateGroupSizes() {
		// Each group's size is the sum of its children's sizes, e.g. 10 MB and 25 MB give 35 MB;
		// an empty group gets 0.
		for (int j = 0; j < childItems.size(); j++) {
			long toatalSize = 0;
			for (Junk item : childItems.get(j)) {
				toatalSize = toatalSize + item.getSize();
			}
			groups.get(j).setSize(toatalSize);
		}
	}

    /** 更新底部按钮的文字 */
	final void updateBottomButton() {
		// Scanning shows cancel, an emptied list shows back, and otherwise the boost text is
		// followed by the checked total when that total is above zero.
		if (groups.get(0).isScanning()) {
            // 扫描进行中
			bottomButton.setText(getString(R.string.junk_files_flow_btn_cancel));
		} else if (ListAnimationUtils.isAllEmpty(childItems)) {
			// 清理完毕
            bottomButton.setText(getString(R.string.junk_files_flow_btn_back));
		} else {
			// 正常状态
			long selectedSize = 0;
			for (ArrayList<Junk> childList : childItems) {
				for (Junk info : childList) {
					if (info.isChecked()) {
						selectedSize += info.getSize();
					}
				}
			}
			if (selectedSize > 0) {
				bottomButton.setText(getString(R.string.activity_boost_flow_btn_boost)
						+ " " + AppUtils.formatSize(this, selectedSize));
			} else {
				bottomButton.setText(getString(R.string.activity_boost_flow_btn_boost));
			}
		}
	}

    /** 处理选中的进程 */
	final void killSelectedProcesses() {
        // 是否正在处理
		boosting = true;

		// Reset before the loop; BoostAnimationCounter receives this activity for each started row
		// animation.
		runningAnimations = 0;
		boolean anyAnimation = false;
		long startOffsetCounter = 0;
		int indexOfGroup = -1;
		int indexOfChild = -1;
		for (ArrayList<Junk> childList : childItems) {
			indexOfGroup++;
			Iterator<Junk> iterator = childList.iterator();
			while (iterator.hasNext()) {
				// The index advances for every visited entry, removed or not, so it stays the row
				// position as it was before the loop started, which is what the list still shows
				// because the adapter has not been notified yet.
				indexOfChild++;
				Junk child = iterator.next();
				if (child.isChecked()) {
					activityManager.killBackgroundProcesses(child
							.getPackageName());
					// Removing through the iterator avoids the ConcurrentModificationException a
					// direct list remove would cause in the middle of the for-each loop.
					iterator.remove();
					View animatedView = ListAnimationUtils
							.getAnimatedGroupChildView(this, listView,
									indexOfGroup, indexOfChild);
					if (animatedView != null) {
						Animation anim = (Animation) animatedView
								.getTag(R.id.anim);
						anim.setAnimationListener(new BoostAnimationCounter(this));
						// Each animated row starts 100 ms after the previous one, so the third
						// animated row starts at 200 ms.
						anim.setStartOffset(startOffsetCounter);
						startOffsetCounter += 100;
						animatedView.startAnimation(anim);
						anyAnimation = true;
					}
				}
			}
		}
		// When no row view was found to animate, nothing else would call onBoostFinished, so it is
		// called directly.
		if (!anyAnimation) {
			onBoostFinished();
		}
	}

    /** 清理完毕 */
	final void onBoostFinished() {
		groups.get(0).setNum(childItems.get(0).size());
		// The celebration screen opens only when every child list is empty and a boost is in
		// progress.
		if (ListAnimationUtils.isAllEmpty(childItems) && boosting) {
			Intent intent = new Intent(BoostActivity.this,
					CelebrateActivity.class);
			intent.putExtra("type", 33);
			ArrayList<String> data = new ArrayList<String>();
			// The group size is not recomputed on this path, so it still holds the total from
			// before the kills, which is reported as memory released.
			data.add(AppUtils.formatSize(this, groups.get(0).getSize()));
			data.add(getTemperatureDrop());
			intent.putExtra("data", data);
			startActivity(intent);
			// Finishing keeps the back button from returning to an empty boost list.
			finish();
		} else {
			updateGroupSizes();
			updateBottomButton();
			adapter.notifyDataSetChanged();
			ListAnimationUtils.clearListAnimations(this, listView);
		}
		boosting = false;
	}

    /** 显示温度的变化 */
	private String getTemperatureDrop() {
		int drop = initialTemperature - SystemInfo.readCpuTemperature();
		// A drop of zero or less is reported as 1, e.g. 45 °C at start and 46 °C now gives "1°C".
		if (drop <= 0) {
			drop = 1;
		}
		return drop + "°C";
	}

    /** 点击底部按钮 */
	public void clickBottomFlowBtn(View v) {
		// A synthetic ACTION_CANCEL ends any touch or press the list is still tracking before the
		// button acts.
		listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock
				.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_CANCEL, 0, 0, 0));

		// During a scan or after everything is cleared the button works as cancel or back,
		// matching the labels set in updateBottomButton.
		if (groups.get(0).isScanning() || ListAnimationUtils.isAllEmpty(childItems)) {
			this.finish();
		} else if (!ListAnimationUtils.hasAnyChecked(childItems)) {
			Toast.makeText(this, R.string.toast_select_first, Toast.LENGTH_SHORT)
					.show();
		} else {
			killSelectedProcesses();
		}
	}

}
