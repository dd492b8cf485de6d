/*
 * Scans for junk, lists it in an expandable list and deletes the items the user has checked.
 * onCreate runs init, which builds the header and groups and then starts the scanner with a
 * listener. organizeData turns a map of keys to paths into Junk rows. cleanSelected and cleanItem
 * take rows out of junkChildren, animate the on-screen rows and start background deletion.
 * finishClean then either opens the celebration screen or refreshes the list, header and button.
 * groups and junkChildren must stay index-aligned, and the cleaning flag blocks all touch input
 * while a clean runs.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alinaapps.cleanmaster.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.qualevex.fgelv.lib.FloatingGroupExpandableListView;
import com.qualevex.fgelv.lib.WrapperExpandableListAdapter;
import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.DocumentScanner;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.toprankapps.cleanmaster.UI.Title;
import com.bravavo.toprankapps.cleanmaster.adapter.AppExpandableAdapter;
import com.bravavo.toprankapps.cleanmaster.model.Junk;
import com.bravavo.toprankapps.cleanmaster.model.JunkGroup;
import com.bravavo.toprankapps.cleanmaster.model.JunkType;
import com.bravavo.toprankapps.cleanmaster.widgets.Dialogs;
import com.bravavo.toprankapps.cleanmaster.widgets.JunkSizeStore;
import com.bravavo.toprankapps.cleanmaster.widgets.ListAnimationUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class JunkCleanActivity extends Activity {
	/**
	 * groups.get(i) holds the title, checked state and total size for the rows in
	 * junkChildren.get(i). Index 0 always exists; index 1 (APK files) exists only when showApks is
	 * true.
	 */
	ArrayList<JunkGroup> groups; // 垃圾包数据
    ArrayList<ArrayList<Junk>> junkChildren; // 垃圾包中数据
    FloatingGroupExpandableListView junkListView; // 可展开的listviewlayout
    AppExpandableAdapter adapter; // 展开listview的通用适配器
    FrameLayout scanningLayout;
    /**
     * Reset to 0 at the start of cleanSelected, before any row animation is started.
     */
    int runningAnimations;
    ProgressBar scanProgress;
    /**
     * Starts at 6000 and is replaced by the document scanner's file count whenever that count is
     * non-zero.
     */
    int sizeThreshold;
    long scannedSize;
    ArrayList<Junk> selectedItems; // 已选项
    private TextView scannedSizeView;
    private TextView scannedUnitView;
    TextView scanningFileView;
    private boolean showApks;
    private RelativeLayout scanningHead;
    private RelativeLayout cleanedHead;
    private JunkScanner scanManager;
    private TextView bottomButton;
    /**
     * True from the start of a clean until finishClean ends; dispatchTouchEvent drops every touch
     * while it is set.
     */
    private boolean cleaning;
    /**
     * Byte total of the items in the current clean; finishClean adds it to the stored lifetime
     * total.
     */
    private long cleanedBytes;
    /**
     * Posted by clickBottomFlowBtn on the clicked view.
     */
    private Runnable cleanTask =  new JunkCleanRefreshTask(JunkCleanActivity.this);// 清理任务
   
	/**
	 * Adds the length of every entry under folder, directories included, then recurses into
	 * subdirectories. For a folder holding a.txt (100 bytes) and sub/ holding b (50 bytes), it
	 * adds 100, then the length reported for sub, then 50. listFiles returns null for a
	 * non-directory or an unreadable one, which ends that branch.
	 */
	private void accumulateFolderSize(Junk junk, File folder)
	  {
	    File[] files = folder.listFiles();
	    if (files == null)
	      return;
	    for (File file : files){
	    	junk.setSize(junk.getSize() + file.length());
	        if (file.isDirectory())
	          accumulateFolderSize(junk, file);
	    }
	    
	  }
	/**
	 * getPackageArchiveInfo parses the uninstalled archive; null means it could not be read, so
	 * placeholder icon and text are used.
	 */
	private Junk createApkItem(String apkPath)
	  {
	    Junk junk = new Junk();
	    PackageManager packageManager = getPackageManager();
	    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
	    if (packageInfo == null)
	    {
	      junk.setIcon(getResources().getDrawable(R.drawable.ic_docsmanager_defaultimg));
	      junk.setTitle(getString(R.string.junk_files_app_unknowing));
	      junk.setPackageName(getString(R.string.junk_files_app_unknowing));
	      junk.setVersion(getString(R.string.junk_files_app_unknowing));
	    }
	    else
	    {
	      // Pointing both source paths at the archive lets loadIcon and loadLabel read resources
	      // from the uninstalled file.
	      packageInfo.applicationInfo.sourceDir = apkPath;
	      packageInfo.applicationInfo.publicSourceDir = apkPath;
	      junk.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
	      junk.setTitle(packageInfo.applicationInfo.loadLabel(packageManager).toString());
	      junk.setPackageName(packageInfo.packageName);
	      junk.setVersion(packageInfo.versionName);
	    }
	    // organizeData calls this only when showApks is true, so new APK rows start checked there.
	    junk.setChecked(showApks);
	    junk.setSize(new File(apkPath).length());
	    ArrayList<String> paths = new ArrayList<String>();
	    paths.add(apkPath);
	    junk.setPaths(paths);
	    junk.setType(JunkType.APK);
	    return junk;
	  }
	/**
	 * Builds a checked CACHE row whose size is each path's own length plus, for directories, the
	 * recursive total of their contents. The caller sets key, title and icon.
	 */
	private Junk createCacheItem(ArrayList<String> paths)
	  {
	    Junk junk = new Junk();
	    junk.setChecked(true);
	    junk.setPaths(paths);
	    for (String path : paths)
	    {
	      File file = new File(path);
	      junk.setSize(junk.getSize() + file.length());
	      if (file.isDirectory())
	    	  accumulateFolderSize(junk, file);
	    }
	    junk.setType(JunkType.CACHE);
	    return junk;
	  }
	/**
	 * showApks is the inverse of the exclude-APK setting and must be set before initListView,
	 * because initGroups reads it to decide whether group 1 exists.
	 */
	private void init(){
		showApks = !SettingJunkFilesActivity.isExcludeApkEnabled(this);
	    sizeThreshold = 6000;
	    int fileCount = DocumentScanner.getInstance(this).getFileCount();
	    if (fileCount != 0)
	    	sizeThreshold = fileCount;
	    initTitleBar();
	    initListView();
	    // Looked up after initListView, because updateBottomButton reads groups.get(0), which
	    // initGroups creates.
	    bottomButton = (TextView)findViewById(R.id.bottom_flow_button);
	    updateBottomButton();
	}
	 /**
	  * Both indexes must be valid positions in junkChildren. APK and CACHE dialogs show the
	  * last-modified date of the row's first path; SYSTEM rows have no paths, so their dialog
	  * shows no date. Each dialog gets an action bound to the same indexes.
	  */
	 void showItemDialog(int groupIndex, int childIndex)
	  {
	    Junk junk = junkChildren.get(groupIndex).get(childIndex);
	    String size = AppUtils.formatSize(this, junk.getSize());
	    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
		switch(junk.getType()){
		case APK:
			String apkDate = dateFormat.format(new Date(new File(junk.getPaths().get(0)).lastModified()));
			Dialogs.showApkJunkDialog(this, junk.getIcon(), junk.getTitle(), size, junk.getVersion(), apkDate, junk.getPaths().get(0), new JunkCleanItemAction(this, groupIndex, childIndex));
			break;
		case CACHE:
			String cacheDate = dateFormat.format(new Date(new File(junk.getPaths().get(0)).lastModified()));
			Dialogs.showCacheJunkDialog(this, junk.getIcon(), junk.getTitle(), size, cacheDate, junk.getPaths().get(0), new JunkCleanItemAction(this, groupIndex, childIndex));
			break;
		case SYSTEM:	
	        Dialogs.showSystemJunkDialog(this, junk.getIcon(), junk.getTitle(), size, new JunkCleanItemAction(this, groupIndex, childIndex));
	        break;
		default:
			break;
		}
	  }
	/**
	 * Splits one formatted size into number and unit: for a text such as "12.5 MB", stripping
	 * letters gives the number part and stripping digits and dots gives the unit part.
	 */
	void updateScannedSize(long size)
	  {
	    String formattedSize = AppUtils.formatSize(this, size);
	    scannedSizeView.setText(formattedSize.replaceAll("[A-Za-z]", ""));
	    scannedUnitView.setText(formattedSize.replaceAll("[.]|\\d", ""));
	  }
	/**
	 * Records the delete time, then calls PackageManager's hidden freeStorageAndNotify through
	 * reflection. It asks for Long.MAX_VALUE bytes so the system frees as much cache as it can,
	 * and passes no observer. Any reflection failure is printed and ignored.
	 */
	public static void freeStorage(Context context)
	  {
	    AppMaster.getInstance(context).markSystemDeleteTime();
	    PackageManager packageManager = context.getPackageManager();
	    try
	    {
	      Method freeStorageMethod = packageManager.getClass().getMethod("freeStorageAndNotify", new Class[] { Long.TYPE, IPackageDataObserver.class });
	      freeStorageMethod.setAccessible(true);
	      freeStorageMethod.invoke(packageManager, new Object[] { Long.MAX_VALUE, null });
	      return;
	    }
	    catch (NoSuchMethodException e)
	    {
	      e.printStackTrace();
	      return;
	    }
	    catch (InvocationTargetException e)
	    {
	      e.printStackTrace();
	      return;
	    }
	    catch (IllegalAccessException e)
	    {
	      e.printStackTrace();
	    }
	  }
	/**
	 * APK and CACHE rows delete every path recursively, then drop their key from the scanner's
	 * stored map and subtract their size from its stored total. SYSTEM rows have no paths and
	 * instead trigger freeStorage. Other types do nothing.
	 */
	void deleteItem(Junk junk){
		switch(junk.getType()){
		case APK:
		case CACHE:
			String key = junk.getKey();
			for (String path : junk.getPaths())
		    {
				JunkScanner.deleteRecursive(new File(path));
			}
			DebugLog.log("====== deleteFromLocal key =======" + key);
			JunkScanner.removeFromJunkMap(this, key);
			JunkScanner.subtractCleanedSize(this, junk.getSize());
			break;
		case SYSTEM:
			freeStorage(this);
			break;
		default:
			break;
		}
	}
	 //数据的更新	
	void organizeData(Map<String, ArrayList<String>> junkMap){
		// Keys ending in ".apk" become APK rows, and "cache", "log" and "temp" are held back for
		// after the loop. Every other key is treated as a package name, so app rows come before
		// the three folder rows in group 0.
		Iterator<String> keyIterator = junkMap.keySet().iterator();
		while(keyIterator.hasNext()){
			String key = keyIterator.next();
			DebugLog.log("======= organizeData key ======" + key);
			if(key.endsWith(".apk")){
				if(showApks){
					// Only the first path of an APK key is used. Group 1 exists exactly when
					// showApks is true, so get(1) is valid here.
					Junk apkJunk = createApkItem(junkMap.get(key).get(0));
					apkJunk.setKey(key);
					junkChildren.get(1).add(apkJunk);
				}
				continue;
			}
			if(key.equalsIgnoreCase("cache")){
				continue;
			}
			if(key.equalsIgnoreCase("log")){
				continue;
			}
			if(key.equalsIgnoreCase("temp")){
				continue;
			}
			Junk appJunk = createCacheItem(junkMap.get(key));
			// Rows whose recursive size is zero are dropped.
			if(appJunk.getSize()!=0)
			{
				appJunk.setKey(key);
				appJunk.setPackageName(key);
				PackageManager packageManager = getPackageManager();
				try
				{
					// Throws NameNotFoundException when no installed package has this name; the
					// row is then kept with a default icon and an unknown title.
					PackageInfo packageInfo = packageManager.getPackageInfo(key, 0);
					appJunk.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
					appJunk.setTitle(packageInfo.applicationInfo.loadLabel(packageManager).toString());
				}
				catch (PackageManager.NameNotFoundException e)
				{
					appJunk.setIcon(getResources().getDrawable(R.drawable.ic_app_defaultimg));
					appJunk.setTitle(getString(R.string.junk_files_app_unknowing));
					e.printStackTrace();
				}
				junkChildren.get(0).add(appJunk);
			}
		}
		//初始化不同类型的数据
		Drawable folderIcon = getResources().getDrawable(R.drawable.ic_docsmanager_defaultimg);
		if(junkMap.containsKey("cache"))
		{
			Junk cacheJunk = createCacheItem(junkMap.get("cache"));
			cacheJunk.setKey("cache");
			cacheJunk.setTitle(getString(R.string.junk_files_type_cache));
			cacheJunk.setIcon(folderIcon);
			if(cacheJunk.getSize()!=0)
			{
				junkChildren.get(0).add(cacheJunk);
			}
		}
		if(junkMap.containsKey("log"))
		{
			Junk logJunk = createCacheItem(junkMap.get("log"));
			logJunk.setKey("log");
			logJunk.setTitle(getString(R.string.junk_files_type_log));
			logJunk.setIcon(folderIcon);
			if(logJunk.getSize()!=0)
			{
				junkChildren.get(0).add(logJunk);
			}
		}
		if(junkMap.containsKey("temp"))
		{
			Junk tempJunk = createCacheItem(junkMap.get("temp"));
			tempJunk.setKey("temp");
			tempJunk.setTitle(getString(R.string.junk_files_type_temp));
			tempJunk.setIcon(folderIcon);
			if(tempJunk.getSize()!=0)
			{
				junkChildren.get(0).add(tempJunk);
			}
		}
		// Group totals must be recomputed after rows are added, because the adapter and the clean
		// paths read JunkGroup sizes.
		updateGroupSizes();
	}     
	
	/**
	 * The header holds both the scanning head and the cleaned head; their views are kept in fields
	 * for updateHeadView and updateScannedSize.
	 */
	private void initListView() {
		  junkListView = (FloatingGroupExpandableListView)findViewById(R.id.junk_clean_listview);      
		  junkListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
		  junkListView.setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));
		  View head = LayoutInflater.from(this).inflate(R.layout.item_junk_head, junkListView, false);
		  scanningHead = (RelativeLayout)head.findViewById(R.id.junk_head_scanning);
		  cleanedHead = (RelativeLayout)head.findViewById(R.id.junk_head_cleaned);
		  scanningLayout = (FrameLayout)head.findViewById(R.id.junk_head_scanning_layout);
		  scanningFileView = (TextView)head.findViewById(R.id.junk_head_scanning_file);
		  scannedSizeView = (TextView)head.findViewById(R.id.junk_head_scanned_size);
		  scannedUnitView = (TextView)head.findViewById(R.id.junk_head_scanned_unit);
		  scanProgress = (ProgressBar)head.findViewById(R.id.junk_head_scanning_progressbar);
		  // The header is added before setAdapter; older ListView versions refuse addHeaderView
		  // once an adapter is set.
		  junkListView.addHeaderView(head);
		  // initGroups must run before the adapter is built, so the adapter receives the populated
		  // group and row lists.
		  initGroups();
		  adapter = new AppExpandableAdapter(this, groups, junkChildren, new JunkCleanRefreshListener(this));
		  junkListView.setAdapter(new WrapperExpandableListAdapter(adapter));
		  // 设置子项的监听
		  junkListView.setOnChildClickListener(new JunkChildClickListener(this));
	  
	  }
	/**
	 * Cleans a single row. The deletion thread receives the Junk object itself, so removing it
	 * from the list next does not affect the deletion.
	 */
	final void cleanItem(int groupIndex, int childIndex)
	{
	    Junk item = junkChildren.get(groupIndex).get(childIndex);
	    cleaning = true;
	    cleanedBytes = item.getSize();
	    new Thread(new JunkCleanResultRunnable(this, item)).start();
	    // The animated view is looked up before the row is removed, while childIndex still matches
	    // what is on screen.
	    View animatedView = ListAnimationUtils.getAnimatedGroupChildView(this, junkListView, groupIndex, childIndex);
	    

	      junkChildren.get(groupIndex).remove(childIndex);
	      if (animatedView != null)
	      {
	    	  ((Animation)animatedView.getTag(R.id.anim)).setAnimationListener(new JunkCleanAnimationListener(this));
	    	  animatedView.startAnimation((Animation)animatedView.getTag(R.id.anim));
	      }
	    // Once the removed row is gone, the group's checked flag is raised if the remaining rows
	    // are all checked.
	    if (ListAnimationUtils.areAllChecked(junkChildren.get(groupIndex)))
	      groups.get(groupIndex).setChecked(true);
	    // With no on-screen row to animate, the clean finishes at once; otherwise finishing is
	    // left to the animation listener.
	    if (animatedView == null)
	      finishClean();
	     
	}
	
	/**
	 * Group 0 is created in the scanning state with the system cache row as its first child, so it
	 * is never empty before a clean. The scanner starts last because its results are added to
	 * these lists.
	 */
	private void initGroups() {
		  groups = new ArrayList<JunkGroup>();
		  // 初始化数据包
		  JunkGroup groupItem = new JunkGroup();
		  groupItem.setChecked(true);
		  groupItem.setScanning(true);
		  groupItem.setTitle(getString(R.string.junk_files_group_title1));
		  groups.add(groupItem);
		  // 垃圾包中数据
		  junkChildren = new ArrayList<ArrayList<Junk>>();
		  // 得到数据对应的子项
		  junkChildren.add(new ArrayList<Junk>());
		  if (showApks)
		  {
		    JunkGroup apkGroup = new JunkGroup();
		    apkGroup.setChecked(showApks);
		    apkGroup.setScanning(true);
		    apkGroup.setTitle(getString(R.string.junk_files_group_title2));
		    groups.add(apkGroup);
		    junkChildren.add(new ArrayList<Junk>());
		  }
		  Junk systemJunk = new Junk();
		  systemJunk.setChecked(true);
		  systemJunk.setIcon(getResources().getDrawable(R.drawable.ic_app_defaultimg));
		  systemJunk.setTitle(getString(R.string.junk_files_system_cache));
		  systemJunk.setType(JunkType.SYSTEM);
		  junkChildren.get(0).add(systemJunk);
		  //　初始化扫描文件的类
		  initScanner();		
	}
	// 初始化标题
	private void initTitleBar() {
		Title titleBar = (Title)findViewById(R.id.titleBar);
		titleBar.setTitle(R.string.junk_files_title);
	}
	// 初始化扫描文件的类
	 private void initScanner()
	  {
		 scanManager = JunkScanner.getInstance();
		 boolean excludeApk = !showApks;
	     
	     scanManager.startScan(this, excludeApk, new JunkScanListener(this));
	  }
	 // 更新组的大小
	private void updateGroupSizes() {
		int groupIndex = 0;
		for(groupIndex=0;groupIndex<junkChildren.size();groupIndex++){
			  long groupSize = 0;
			  Iterator<Junk> junkIterator = junkChildren.get(groupIndex).iterator();
			  while(true){
				  if(!junkIterator.hasNext())
				  {
					  JunkGroup group = groups.get(groupIndex);
					  group.setSize(groupSize);
					  break;
				  }
				  Junk junk = junkIterator.next();
				  groupSize += junk.getSize();
				  
			  }
			  
		}
	  
	}
	/**
	 * While group 0 is scanning, the scanning head is shown. When every group is empty, the
	 * cleaned head replaces it. The rest of the time the scanning head stays.
	 */
	final void updateHeadView()
	  {
		if(groups.get(0).isScanning())
	    {
		  scanningHead.setVisibility(View.VISIBLE);
	      cleanedHead.setVisibility(View.GONE);
	      return;
	    }
		if(allGroupsEmpty()){
	      scanningHead.setVisibility(View.GONE);
	      cleanedHead.setVisibility(View.VISIBLE);
	      View cleanedImage = cleanedHead.findViewById(R.id.junk_head_cleaned_image);
	      // The two play calls make all three animators start together: a 720° spin of the image
	      // on the Y axis, a fade-out of the scanning head, and the cleaned head sliding in from
	      // 400 px to the right, each over 1000 ms.
	      ValueAnimator rotate = ObjectAnimator.ofFloat(cleanedImage, "rotationY", new float[]{0.0f, 720.0f});
	      rotate.setInterpolator(new AccelerateInterpolator(1.0f));
	      rotate.setDuration(1000L);
	      ValueAnimator fadeOut = ObjectAnimator.ofFloat(scanningHead, "alpha", new float[]{1.0f, 0.0f});
	      fadeOut.setDuration(1000L);
	      ValueAnimator slideIn = ObjectAnimator.ofFloat(cleanedHead, "translationX", new float[]{400.0F, 0.0F});
	      slideIn.setInterpolator(new AccelerateInterpolator(1.0F));
	      slideIn.setDuration(1000L);
	      AnimatorSet animatorSet = new AnimatorSet();
	      animatorSet.play(rotate).with(fadeOut);
	      animatorSet.play(fadeOut).with(slideIn);
	      animatorSet.start();
	      return;
	    }
	    scanningHead.setVisibility(View.VISIBLE);
	    cleanedHead.setVisibility(View.GONE);
	  }
	  // 是否所有的组都空
	 private boolean allGroupsEmpty()
	  {
	    Iterator<ArrayList<Junk>> junksList = junkChildren.iterator();
	    while (junksList.hasNext())
	    {
	      if (!junksList.next().isEmpty())
	        return false;
	    }
	    return true;
	  }
	  /**
	   * getChildCount counts the list's visible views, header and group rows included. Without
	   * APKs it returns false only when group 0 is expanded and at most 2 views show (header plus
	   * group row, no items). With APKs it returns false only when both groups are expanded and at
	   * most 3 views show. In every other case it returns true.
	   */
	  private boolean hasCollapsedGroups()
	  {
		boolean ret=false;
	    int[] ids={0,1};
	    boolean b=showApks;
	    if (b)
	    {
	    	ret = junkListView.isGroupExpanded(ids[0]);
	    	if(!ret){
	    		ret = junkListView.isGroupExpanded(ids[1]);
	    	}
	    	b = ret && junkListView.getChildCount() > 3;
	    	// 任一组未展开
	    	ret = b || !junkListView.isGroupExpanded(ids[0]) || !junkListView.isGroupExpanded(ids[1]);
	    }
	    else{
	    	b = junkListView.isGroupExpanded(ids[0]);
	    	ret = b;
	    	// 如果已展开
	    	if (b&&junkListView.getChildCount() > 2){
	    		ret = true;
	    		return ret;
	    	}
	    	b =!junkListView.isGroupExpanded(ids[0]);
	    	ret = b;
	    	return ret;
	    }
	      
	    return ret;
	  }
	// 清理垃圾项目的处理程序
	final void cleanSelected()
	  {
	    int groupIndex = -1;
	    selectedItems = new ArrayList<Junk>();
	    cleanedBytes = 0L;
	    cleaning = true;
	    runningAnimations = 0;
	    Iterator<ArrayList<Junk>> junkIterator = junkChildren.iterator();
	    boolean animationStarted = false;
	    long startOffset = 0;
	    while (junkIterator.hasNext())
	    {
	      ++groupIndex;
	      int childIndex = -1;
	      Iterator<Junk> junkItemIterator = junkIterator.next().iterator();
	      while(junkItemIterator.hasNext()){
	    	  // childIndex counts positions before removal, which still match the rows on screen
	    	  // because the adapter has not been notified yet.
	    	  ++childIndex;
	    	  Junk junkItem = junkItemIterator.next();
	    	  // 判断如果选中就排队
		      if (junkItem.isChecked())
		      {
			      selectedItems.add(junkItem);
			      cleanedBytes += junkItem.getSize();
			      junkItemIterator.remove();
			      // 获取有延时的动画
			      View animatedGroupChildView = ListAnimationUtils.getAnimatedGroupChildView(this,junkListView, groupIndex, childIndex);
			      if (animatedGroupChildView != null)
			      {
			    	  Animation animation = (Animation)animatedGroupChildView.getTag(R.id.anim);
			    	  animation.setAnimationListener(new JunkCleanAnimationCounter(this));
			    	  // Staggers the row animations by 100 ms each: the first starts at 0, the
			    	  // second at 100, the third at 200.
			    	  animation.setStartOffset(startOffset);
			    	  startOffset+=100;
			    	  animatedGroupChildView.startAnimation(animation);
			    	  animationStarted = true;
			      }
		      }
	      }
	    }
	    // With no visible row animated, nothing will report the end of the animations, so the
	    // clean finishes here.
	    if (!animationStarted)
	    	finishClean();
	    new Thread(new JunkCleanRunnable(this)).start();
	  }
	final void finishClean(){
		long cleaned = 0;
		// The stored lifetime total changes only when a clean actually happened (deleteItem takes
		// each cleaned item off the scanner's total). A call with cleaning false just refreshes the UI.
		if(cleaning){
			JunkSizeStore.addTotalJunkSize(this, cleanedBytes);
		}
		// The celebration screen receives type 22 and two formatted sizes: the total of the group
		// sizes, and the stored lifetime total. Group sizes are still the values from the last
		// updateGroupSizes call, because the clean paths remove rows without recomputing them.
		// This screen then finishes.
		if(allGroupsEmpty()&&cleaning){
			Intent intent = new Intent(this, CelebrateActivity.class);
			intent.putExtra("type", 22);
			ArrayList<String> sizes = new ArrayList<String>();
			Iterator<JunkGroup> groupsIterator = groups.iterator();
			while (groupsIterator.hasNext())
		      {
		        JunkGroup group = groupsIterator.next();
		        cleaned += group.getSize();
		      }
			sizes.add(AppUtils.formatSize(this, cleaned));
			sizes.add(AppUtils.formatSize(this, JunkSizeStore.getTotalJunkSize(this)));
			intent.putExtra("data", sizes);
			startActivity(intent);
			finish();
		}
		else{
			updateGroupSizes();   
		    adapter.notifyDataSetChanged();   
		    ListAnimationUtils.clearListAnimations(this,junkListView);   
		    updateHeadView();
		    updateBottomButton();
		}
		// Touch input is accepted again from here on.
		cleaning = false;
	}
    /**
     * The button shows cancel while scanning and back once everything is cleaned. Otherwise it
     * shows the clean label followed by the formatted total of the checked rows; for example,
     * checked rows of 3 MB and 2 MB give the label plus 5 MB. With no checked size it shows the
     * label alone.
     */
    final void updateBottomButton()
	  {
    	if(groups.get(0).isScanning())
    		bottomButton.setText(getString(R.string.junk_files_flow_btn_cancel));
    	else{
    		if(allGroupsEmpty())
    			bottomButton.setText(getString(R.string.junk_files_flow_btn_back));
    		else{
    			Iterator<ArrayList<Junk>> itemsList = junkChildren.iterator();
    			long cleaned = 0;
    			while (itemsList.hasNext()){
    				Iterator<Junk> junkItems=itemsList.next().iterator();
    				while(junkItems.hasNext()){
    					Junk junk = junkItems.next();
    					if(junk.isChecked()){
    						cleaned=junk.getSize()+cleaned;
    					}
    				}
    			}
    			if(cleaned>0){
    				bottomButton.setText(getString(R.string.junk_files_flow_btn_clean_junk) + " " + AppUtils.formatSize(this, cleaned));
    			}
    			else{
    				bottomButton.setText(getString(R.string.junk_files_flow_btn_clean_junk));
    			}
    		}
    	}
    	
	  }
	 // 底部按钮：扫描中则停止扫描，已清空则返回，否则开始清理
	public void clickBottomFlowBtn(View view) {
	    // Sending MotionEvent.ACTION_CANCEL to the list first ends any touch
	    // gesture still in progress there before the button changes state.
	    junkListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
	    if (groups.get(0).isScanning())
	    {
	    	// Stops the running scan; onStop calls the same method with true.
	    	scanManager.stopScan(false);
	    }
	    else
	    {
	      if(allGroupsEmpty())
	    	  finish();
	      else
	      { 
	    	  if(!ListAnimationUtils.hasAnyChecked(junkChildren)){
	    		  Toast.makeText(this, R.string.toast_select_first, Toast.LENGTH_SHORT).show();
	    	  }
	    	  else
	    	  {
	    		  if(hasCollapsedGroups()){
		    			  cleaning = true;
		    			  // Removing before posting keeps repeated taps from queuing cleanTask
		    			  // twice. cleaning is set first so touches are blocked until the task
		    			  // runs.
		    			  view.removeCallbacks(cleanTask);
		    			  view.post(cleanTask);
	    		  }
	    	  }
	      }
	    }
	  }
	/**
	 * Returning true marks the event as handled without passing it on, so no view receives touches
	 * during a clean.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(cleaning){
			return true;
		}
		else{
			return super.dispatchTouchEvent(ev);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, which finds all its views by id.
		setContentView(R.layout.activity_junk_clean);
		init();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Stops the scan whenever the screen is no longer visible.
		scanManager.stopScan(true);
	}

}
