package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
	ArrayList<JunkGroup> groups; // 垃圾包数据
    ArrayList<ArrayList<Junk>> junkChildren; // 垃圾包中数据
    FloatingGroupExpandableListView junkListView; // 可展开的listviewlayout
    AppExpandableAdapter adapter; // 展开listview的通用适配器
    FrameLayout scanningLayout;
    int selectedCount;
    ProgressBar scanProgress;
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
    private boolean cleaning;
    private long cleanedBytes;
    private Runnable cleanTask =  new JunkCleanRefreshTask(JunkCleanActivity.this);// 清理任务
   
	private void accumulateFolderSize(Junk paramJunk, File paramFile)
	  {
	    // listFiles returns null for a non-directory or an unreadable folder; such a folder adds
	    // nothing.
	    File[] arrayOfFile = paramFile.listFiles();
	    if (arrayOfFile == null)
	      return;
	    int i = arrayOfFile.length;
	    int j=0;
	    while (j<i){
	    	File localFile = arrayOfFile[j];
	    	// Every entry's own length is added, directories included, before recursing into them.
	    	// Sizes are therefore summed over the whole tree.
	    	paramJunk.setSize(paramJunk.getSize() + localFile.length());
	        if (localFile.isDirectory())
	          accumulateFolderSize(paramJunk, localFile);
	        j++;
	    }
	    
	  }
	private Junk createApkItem(String paramString)
	  {
	    Junk localJunk = new Junk();
	    PackageManager localPackageManager = getPackageManager();
	    PackageInfo localPackageInfo = localPackageManager.getPackageArchiveInfo(paramString, 0);
	    if (localPackageInfo == null)
	    {
	      localJunk.setIcon(getResources().getDrawable(R.drawable.ic_docsmanager_defaultimg));
	      String str1 = getString(R.string.junk_files_app_unknowing);
	      localJunk.setTitle(str1);
	      String str2 = getString(R.string.junk_files_app_unknowing);
	      localJunk.setPackageName(str2);
	      String str3 = getString(R.string.junk_files_app_unknowing);
	      localJunk.setVersion(str3);
	    }
	    else
	    {
	      // Both source paths are pointed at the archive so that loadIcon and loadLabel can read
	      // resources from the uninstalled APK file.
	      localPackageInfo.applicationInfo.sourceDir = paramString;
	      localPackageInfo.applicationInfo.publicSourceDir = paramString;
	      Drawable localDrawable = localPackageInfo.applicationInfo.loadIcon(localPackageManager);
	      String str4 = localPackageInfo.applicationInfo.loadLabel(localPackageManager).toString();
	      localJunk.setIcon(localDrawable);
	      localJunk.setTitle(str4);
	      String str5 = localPackageInfo.packageName;
	      localJunk.setPackageName(str5);
	      String str6 = localPackageInfo.versionName;
	      localJunk.setVersion(str6);
	    }
	    // APK items start checked only when APKs are not excluded in settings.
	    localJunk.setChecked(showApks);
	    long l = new File(paramString).length();
	    localJunk.setSize(l);
	    ArrayList<String> localArrayList = new ArrayList<String>();
	    localArrayList.add(paramString);
	    localJunk.setPaths(localArrayList);
	    JunkType localJunkType = JunkType.APK;
	    localJunk.setType(localJunkType);
	    return localJunk;
	  }
	/**
	 * Cache items always start checked. Size is the sum over every path, with directories expanded
	 * recursively.
	 */
	private Junk createCacheItem(ArrayList<String> paramArrayList)
	  {
	    Junk localJunk = new Junk();
	    localJunk.setChecked(true);
	    localJunk.setPaths(paramArrayList);
	    Iterator<String> localIterator = paramArrayList.iterator();
	    while (localIterator.hasNext())
	    {
	      File localFile = new File(localIterator.next());
	      long l = localJunk.getSize() + localFile.length();
	      localJunk.setSize(l);
	      if (localFile.isDirectory())
	    	  accumulateFolderSize(localJunk, localFile);
	    }
	    JunkType localJunkType = JunkType.CACHE;
	    localJunk.setType(localJunkType);
	    return localJunk;
	  }
	private void init(){
		showApks = !SettingJunkFilesActivity.isExcludeApkEnabled(this);
	    // 6000 is the default threshold. A non-zero file count from the document scanner replaces
	    // it.
	    sizeThreshold = 6000;
	    int i = DocumentScanner.getInstance(this).getFileCount();
	    if (i != 0)
	    	sizeThreshold = i;
	    initTitleBar();
	    initListView();
	    TextView localTextView =(TextView)findViewById(R.id.bottom_flow_button);
	    bottomButton = localTextView;
	    updateBottomButton();
	}
	 void showItemDialog(int paramInt1, int paramInt2)
	  {
	    ArrayList<Junk> localArrayList = junkChildren.get(paramInt1);
	    Junk localJunk = localArrayList.get(paramInt2);
	    String str1 = AppUtils.formatSize(this, localJunk.getSize());
	    // Style 2 is DateFormat.MEDIUM.
	    DateFormat localDateFormat = DateFormat.getDateInstance(2, Locale.getDefault());
		JunkType localJunkType = localJunk.getType();
		JunkCleanStepActionOne localJunkCleanStepActionOne;
		JunkCleanStepActionThree localJunkCleanStepActionThree;
		JunkCleanStepActionTwo localJunkCleanStepActionTwo;
		switch(localJunkType){
		case APK:
			ArrayList localArrayList2 = localJunk.getPaths();
			
			// APK and CACHE items must have at least one path, because the first path supplies the
			// date and location shown.
			String str2 = localDateFormat.format(new Date(new File((String)localArrayList2.get(0)).lastModified()));
			Drawable str3 = localJunk.getIcon();
			String str4 = localJunk.getTitle();
			String str5 = localJunk.getVersion();
			ArrayList localArrayList3 = localJunk.getPaths();
			String str6 = (String)localArrayList3.get(0);
			localJunkCleanStepActionOne = new JunkCleanStepActionOne(this, paramInt1, paramInt2);
			Dialogs.showApkJunkDialog(this, str3, str4, str1, str5, str2, str6, localJunkCleanStepActionOne);
			break;
		case CACHE:
			ArrayList localArrayList1 = localJunk.getPaths();
			String str7 = localDateFormat.format(new Date(new File((String)localArrayList1.get(0)).lastModified()));
			String str8 = localJunk.getTitle();
			Drawable str9 = localJunk.getIcon();
			ArrayList localArrayList4 = localJunk.getPaths();
			String str10 = (String)localArrayList4.get(0);
			localJunkCleanStepActionThree = new JunkCleanStepActionThree(this, paramInt1, paramInt2);
			Dialogs.showCacheJunkDialog(this, str9, str8, str1, str7, str10, localJunkCleanStepActionThree);
			break;
		// System items have no paths, so their dialog shows only icon, title and size.
		case SYSTEM:	
			Drawable str11 = localJunk.getIcon();
	        String str12 = localJunk.getTitle();
	        localJunkCleanStepActionTwo = new JunkCleanStepActionTwo(this, paramInt1, paramInt2);
	        Dialogs.showSystemJunkDialog(this, str11, str12, str1, localJunkCleanStepActionTwo);
	        break;
		default:
			break;
		}
	  }
	void updateScannedSize(long paramLong)
	  {
	    String str = AppUtils.formatSize(this, paramLong);
	    TextView localTextView1 = scannedSizeView;
	    // Formatted sizes come back as number plus unit, for example "12.5 MB". Removing every
	    // ASCII letter leaves "12.5 " for the big number view, spaces included.
	    String str1 = str.replaceAll("[A-Za-z]", "");
	    localTextView1.setText(str1);
	    TextView localTextView2 = scannedUnitView;
	    // Removing dots and digits from the same string leaves " MB" for the unit view. Any
	    // separator that is neither a dot nor a digit, such as a comma in some locales, ends up in
	    // the unit view.
	    String str2 = str.replaceAll("[.]|\\d", "");
	    localTextView2.setText(str2);
	  }
	public static void freeStorage(Context paramContext)
	  {
	    // The delete time is recorded before the reflective call, so it is stored even when the
	    // call below fails.
	    AppMaster.getInstance(paramContext).markSystemDeleteTime();
	    PackageManager localPackageManager = paramContext.getPackageManager();
	    try
	    {
	      // freeStorageAndNotify is looked up by reflection with a long and an
	      // IPackageDataObserver parameter. If the platform lacks it, the NoSuchMethodException
	      // branch below only prints the trace and nothing is freed.
	      Method localMethod1 = localPackageManager.getClass().getMethod("freeStorageAndNotify", new Class[] { Long.TYPE, IPackageDataObserver.class });
	      localMethod1.setAccessible(true);
	      Method localMethod2 = localMethod1;
	      PackageManager localPackageManager2 = localPackageManager;
	      Object[] arrayOfObject = new Object[2];
	      // Long.MAX_VALUE is passed as the amount to free, so the request asks for as much cache
	      // space as can be released. The null observer means no completion callback is received.
	      Long localLong = Long.valueOf(Long.MAX_VALUE);
	      arrayOfObject[0] = localLong;
	      arrayOfObject[1] = null;
	      localMethod2.invoke(localPackageManager2, arrayOfObject);
	      return;
	    }
	    catch (NoSuchMethodException localNoSuchMethodException)
	    {
	      localNoSuchMethodException.printStackTrace();
	      return;
	    }
	    catch (InvocationTargetException localInvocationTargetException)
	    {
	      localInvocationTargetException.printStackTrace();
	      return;
	    }
	    catch (IllegalAccessException localIllegalAccessException)
	    {
	      localIllegalAccessException.printStackTrace();
	    }
	  }
	void deleteItem(Junk paramJunk){
		JunkType localJunkType = paramJunk.getType();
		switch(localJunkType){
		case APK:
		case CACHE:
			String key = paramJunk.getKey();
			ArrayList localArrayList = paramJunk.getPaths();
			Iterator localIterator = localArrayList.iterator();
			while(localIterator.hasNext())
		    {
				String str = (String)localIterator.next();
				File localFile = new File(str);
				JunkScanner.deleteRecursive(localFile);
			}
			StringBuilder localStringBuilder = new StringBuilder().append("====== deleteFromLocal key =======");
			String str3 = localStringBuilder.append(key).toString();
			DebugLog.log(str3);
			// The key is removed from the scanner's map and its size subtracted, so later scans
			// and totals no longer count the item.
			JunkScanner.removeFromJunkMap(this, key);
			long cleaned = paramJunk.getSize();
			JunkScanner.subtractCleanedSize(this, cleaned);
			break;
		// System junk has no files of its own; cleaning it means asking the package manager to
		// free storage.
		case SYSTEM:
			freeStorage(this);
			break;
		default:
			break;
		}
	}
	 //数据的更新	
	void organizeData(Map<String, ArrayList<String>> paramMap){
		Iterator<String> keyIterator = paramMap.keySet().iterator();
		Map<String, ArrayList<String>>  map = paramMap;
		while(keyIterator.hasNext()){
			String str= keyIterator.next();
			StringBuilder localStringBuilder = new StringBuilder().append("======= organizeData key ======");
			DebugLog.log(localStringBuilder.append(str).toString());
			// Keys ending in ".apk" go to the APK list at index 1. That list exists only when
			// showApks is true, so APK keys are dropped otherwise.
			boolean b = str.endsWith(".apk");
			if(b){
				if(showApks){
					ArrayList<String> localObject1 = map.get(str);
					Junk localJunk1 = createApkItem(localObject1.get(0));
					localJunk1.setKey(str);
					ArrayList<Junk>  localArrayList1 = junkChildren.get(1);
					localArrayList1.add(localJunk1);
				}
				continue;
			}
			// The cache, log and temp keys are skipped here and added after the loop. This way
			// they always follow the per-package entries in group 0.
			b = str.equalsIgnoreCase("cache");
			if(b){
				continue;
			}
			b = str.equalsIgnoreCase("log");
			if(b){
				continue;
			}
			b = str.equalsIgnoreCase("temp");
			if(b){
				continue;
			}
			ArrayList<String> localObject2 = map.get(str);
			Junk  localJunk2 = createCacheItem(localObject2);
			long localObject3 = localJunk2.getSize();
			// Entries whose files total zero bytes are never shown.
			if(localObject3!=0)
			{
				localJunk2.setKey(str);
				// Any other key is treated as a package name. When it is not installed, a default
				// icon and the "unknown" title are used.
				localJunk2.setPackageName(str);
				PackageManager localPackageManager = getPackageManager();
				try
				{
					PackageInfo localPackageInfo = localPackageManager.getPackageInfo(str, 0);
					Drawable localDrawable = localPackageInfo.applicationInfo.loadIcon(localPackageManager);
					CharSequence charSequence = localPackageInfo.applicationInfo.loadLabel(localPackageManager);
					String str3 = charSequence.toString();
					localJunk2.setIcon(localDrawable);
					localJunk2.setTitle(str3);
				}
				catch (PackageManager.NameNotFoundException localNameNotFoundException1)
				{
					Drawable str5 = getResources().getDrawable(R.drawable.ic_app_defaultimg);
					localJunk2.setIcon(str5);
					String str6 = getString(R.string.junk_files_app_unknowing);
					localJunk2.setTitle(str6);
					localNameNotFoundException1.printStackTrace();
				}
				ArrayList<Junk> localArrayList = junkChildren.get(0);
				localArrayList.add(localJunk2);
			}
		}
		//初始化不同类型的数据
		Drawable localDrawable1 = getResources().getDrawable(R.drawable.ic_docsmanager_defaultimg);
		// Each shared-folder entry is added only if the map has its key and its files are
		// non-empty in size.
		if(map.containsKey("cache"))
		{
			Junk localJunk6 = createCacheItem(map.get("cache"));
			localJunk6.setKey("cache");
			String str19 = getString(R.string.junk_files_type_cache);
			localJunk6.setTitle(str19);
			localJunk6.setIcon(localDrawable1);
			long localObject7 = localJunk6.getSize();
			if(localObject7!=0)
			{
				ArrayList<Junk> localArrayList23 = junkChildren.get(0);
				localArrayList23.add(localJunk6);
			}
		}
		if(map.containsKey("log"))
		{
			Junk localJunk8 = createCacheItem(map.get("log"));
			localJunk8.setKey("log");
			String str20 = getString(R.string.junk_files_type_log);
			localJunk8.setTitle(str20);
			localJunk8.setIcon(localDrawable1);
			long localObject8 = localJunk8.getSize();
			if(localObject8!=0)
			{
				ArrayList<Junk> localArrayList24 = junkChildren.get(0);
				localArrayList24.add(localJunk8);
			}
		}
		if(map.containsKey("temp"))
		{
			Junk localJunk9 = createCacheItem(map.get("temp"));
			localJunk9.setKey("temp");
			String str21 = getString(R.string.junk_files_type_temp);
			localJunk9.setTitle(str21);
			localJunk9.setIcon(localDrawable1);
			long localObject9 = localJunk9.getSize();
			if(localObject9!=0)
			{
				ArrayList<Junk> localArrayList25 = junkChildren.get(0);
				localArrayList25.add(localJunk9);
			}
		}
		// Group totals are recalculated only after all entries are in place.
		updateGroupSizes();
	}     
	
	private void initListView() {
		  FloatingGroupExpandableListView localObject1 = (FloatingGroupExpandableListView)findViewById(R.id.junk_clean_listview);      
		  junkListView = localObject1;
		  junkListView.setChildDivider(new ColorDrawable(0));
		  junkListView.setGroupIndicator(new ColorDrawable(0));
		  LayoutInflater localLayoutInflater = LayoutInflater.from(this);
		  int id = R.layout.item_junk_head;
		  FloatingGroupExpandableListView localFloatingGroupExpandableListView = junkListView;
		  View localObject2 = localLayoutInflater.inflate(id, localFloatingGroupExpandableListView, false);
		  RelativeLayout localRelativeLayout1 = (RelativeLayout)localObject2.findViewById(R.id.junk_head_scanning);
		  scanningHead = localRelativeLayout1;
		  RelativeLayout localRelativeLayout2 = (RelativeLayout)localObject2.findViewById(R.id.junk_head_cleaned);
		  cleanedHead = localRelativeLayout2;
		  int id2 = R.id.junk_head_scanning_layout;
		  scanningLayout = (FrameLayout)localObject2.findViewById(id2);
		  int id3 = R.id.junk_head_scanning_file;
		  TextView localTextView1 = (TextView)localObject2.findViewById(id3);
		  scanningFileView = localTextView1;
		  int id4 = R.id.junk_head_scanned_size;
		  TextView localTextView2 = (TextView)localObject2.findViewById(id4);
		  scannedSizeView = localTextView2;
		  int id5 = R.id.junk_head_scanned_unit;
		  TextView localTextView3 = (TextView)localObject2.findViewById(id5);
		  scannedUnitView = localTextView3;
		  int id6 = R.id.junk_head_scanning_progressbar;
		  ProgressBar lprogressBar = (ProgressBar)localObject2.findViewById(id6);
		  scanProgress = lprogressBar;
		  FloatingGroupExpandableListView localFloatingGroupExpandableListView2 = junkListView;
		  localFloatingGroupExpandableListView2.addHeaderView(localObject2);
		  initGroups();
		  AppExpandableAdapter adapter = new AppExpandableAdapter(this, groups, junkChildren, new JunkCleanRefreshListener(this));
		  this.adapter = adapter;
		  WrapperExpandableListAdapter adapter2 = new WrapperExpandableListAdapter(adapter);
		  junkListView.setAdapter(adapter2);
		  // 设置子项的监听
		  JunkChildClickListener localJunkChildClickListener = new JunkChildClickListener(this);
		  junkListView.setOnChildClickListener(localJunkChildClickListener);
	  
	  }
	final void cleanItem(int groupIndex, int childIndex)
	{
	    Junk item = junkChildren.get(groupIndex).get(childIndex);
	    cleaning = true;
	    // A single-item clean replaces cleanedBytes with that item's size, not adding to earlier
	    // values.
	    cleanedBytes = item.getSize();
	    new Thread(new JunkCleanResultRunnable(this, item)).start();
	    // The animated view is looked up before the item is removed, while the list positions
	    // still match the data.
	    View localView = ListAnimationUtils.getAnimatedGroupChildView(this, junkListView, groupIndex, childIndex);
	    

	      junkChildren.get(groupIndex).remove(childIndex);
	      if (localView != null)
	      {
	    	  JunkCleanAnimationListener localJunkCleanAnimationListener1 = new JunkCleanAnimationListener(this);
	    	  ((Animation)localView.getTag(R.id.anim)).setAnimationListener(localJunkCleanAnimationListener1);
	    	  localView.startAnimation((Animation)localView.getTag(R.id.anim));
	      }
	    // Once only checked items remain, the group checkbox is set to match.
	    if (ListAnimationUtils.areAllChecked(junkChildren.get(groupIndex)))
	      groups.get(groupIndex).setChecked(true);
	    if (localView == null)
	      finishClean();
	     
	}
	
	private void initGroups() {
		  ArrayList<JunkGroup> localArrayList1 = new ArrayList<JunkGroup>();
		  groups = localArrayList1;
		  // 初始化数据包
		  JunkGroup localJunkGroup1 = new JunkGroup();
		  JunkGroup groupItem = localJunkGroup1;
		  // Group 0 always exists and carries the scanning flag that the head view and bottom
		  // button read.
		  groupItem.setChecked(true);
		  groupItem.setScanning(true);
		  String str1 = getString(R.string.junk_files_group_title1);
		  groupItem.setTitle(str1);
		  ArrayList<JunkGroup> arrayList = groups;
		  arrayList.add(groupItem);
		  // 垃圾包中数据
		  ArrayList<ArrayList<Junk>> localArrayList = new ArrayList<ArrayList<Junk>>();
		  junkChildren = localArrayList;
		  // 得到数据对应的子项
		  ArrayList<Junk> localArrayList2 = new ArrayList<Junk>();
		  ArrayList<Junk> localArrayList4 = localArrayList2;
		  junkChildren.add(localArrayList4);
		  if (showApks)
		  {
		    JunkGroup localJunkGroup2 = new JunkGroup();
		    JunkGroup localJunkGroup3 = localJunkGroup2;
		    localJunkGroup3.setChecked(showApks);
		    localJunkGroup3.setScanning(true);
		    String str2 = getString(R.string.junk_files_group_title2);
		    localJunkGroup3.setTitle(str2);
		    ArrayList<JunkGroup> localArrayList5 = groups;
		    localArrayList5.add(localJunkGroup3);
		    ArrayList<Junk> localArrayList6 = new ArrayList<Junk>();
		    junkChildren.add(localArrayList6);
		  }
		  Junk localJunk = new Junk();
		  localJunk.setChecked(true);
		  Drawable localDrawable = getResources().getDrawable(R.drawable.ic_app_defaultimg);
		  localJunk.setIcon(localDrawable);
		  String systemcache = getString(R.string.junk_files_system_cache);
		  localJunk.setTitle(systemcache);
		  JunkType jsystem = JunkType.SYSTEM;
		  localJunk.setType(jsystem);
		  // The system cache entry is always the first child of group 0, placed before any scan
		  // results arrive.
		  ArrayList<Junk> localArrayList7 = junkChildren.get(0);
		  Junk localJunk2 = localJunk;
		  localArrayList7.add(localJunk2);
		  //　初始化扫描文件的类
		  initScanner();		
	}
	// 初始化标题
	private void initTitleBar() {
		Title bar = (Title)findViewById(R.id.titleBar);
		int title = R.string.junk_files_title;
		Title titleBar=bar;
		titleBar.setTitle(title);
	}
	// 初始化扫描文件的类
	 private void initScanner()
	  {
		 JunkScanner localJunkScanner    = JunkScanner.getInstance();
		 scanManager = localJunkScanner;
		 JunkCleanActivity mActivity = this;
	     boolean showApk = showApks;
		 // The scanner takes the opposite flag: exclude APKs when they are not shown.
		 boolean excludeApk =      !showApk;
	     
		 JunkScanListener localJunkScanListener  =new  JunkScanListener(mActivity);
		 
	     scanManager.startScan(mActivity, excludeApk, localJunkScanListener);
	  }
	 // 更新组的大小
	private void updateGroupSizes() {
		int groupIndex = 0;
		// groups and junkChildren share indices, so each child list's total is written to the
		// group at the same position.
		for(groupIndex=0;groupIndex<junkChildren.size();groupIndex++){
			  long groupSize = 0;
			  Iterator localIterator = junkChildren.get(groupIndex).iterator();
			  while(true){
				  if(!localIterator.hasNext())
				  {
					  JunkGroup group = groups.get(groupIndex);
					  group.setSize(groupSize);
					  break;
				  }
				  Junk junk = (Junk)localIterator.next();
				  groupSize += junk.getSize();
				  
			  }
			  
		}
	  
	}
	final void updateHeadView()
	  {
	    boolean scan = groups.get(0).isScanning();
		if(scan)
	    {
		  // 0 is View.VISIBLE and 8 is View.GONE.
		  scanningHead.setVisibility(0);
	      cleanedHead.setVisibility(8);
	      return;
	    }
	    // When nothing is left, the cleaned header replaces the scanning header with a 1000 ms
	    // animation set.
	    boolean nomove = allGroupsEmpty();
		if(nomove){
	      scanningHead.setVisibility(8);
	      cleanedHead.setVisibility(0);
	      View localView1 = cleanedHead.findViewById(R.id.junk_head_cleaned_image);
	      float[] arrayOfFloat1 = new float[2];
	      arrayOfFloat1[0] = 0.0f;
	      arrayOfFloat1[1] = 720.0f;
	      ValueAnimator localak1 = ObjectAnimator.ofFloat(localView1, "rotationY", arrayOfFloat1);
	      AccelerateInterpolator localAccelerateInterpolator = new AccelerateInterpolator(1.0f);
	      localak1.setInterpolator(localAccelerateInterpolator);
	      localak1.setDuration(1000L);
	      RelativeLayout localRelativeLayout = scanningHead;
	      float[] arrayOfFloat2 = new float[2];
	      arrayOfFloat2[0] = 1.0f;
	      arrayOfFloat2[1] = 0.0f;
	      ValueAnimator localak2 = ObjectAnimator.ofFloat(localRelativeLayout, "alpha", arrayOfFloat2);
	      localak2.setDuration(1000L);
	      RelativeLayout localRelativeLayout2 = cleanedHead;
	      float[] arrayOfFloat3 = new float[2];
	      arrayOfFloat3[0] = 400.0F;
	      arrayOfFloat3[1] = 0.0F;
	      ValueAnimator localak3 = ObjectAnimator.ofFloat(localRelativeLayout2, "translationX", arrayOfFloat3);
	      AccelerateInterpolator localAccelerateInterpolator2 = new AccelerateInterpolator(1.0F);
	      localak3.setInterpolator(localAccelerateInterpolator2);
	      localak3.setDuration(1000L);
	      AnimatorSet localObject1 = new AnimatorSet();
	      localObject1.play(localak1).with(localak2);
	      localObject1.play(localak2).with(localak3);
	      localObject1.start();
	      return;
	    }
	    scanningHead.setVisibility(0);
	    cleanedHead.setVisibility(8);
	  }
	  // 是否所有的组都空
	 private boolean allGroupsEmpty()
	  {
	    ArrayList<ArrayList<Junk>> localArrayList = junkChildren;
	    Iterator<ArrayList<Junk>> junksList = localArrayList.iterator();
	    while (junksList.hasNext())
	    {
	      if (!junksList.next().isEmpty())
	        return false;
	    }
	    return true;
	  }
	  /**
	   * Returns true when any group is collapsed, or when an expanded group has more attached
	   * views than the group rows alone. Cleaning is started only when this is true.
	   */
	  private boolean hasCollapsedGroups()
	  {
		boolean ret=false;
	    // Index 0 is the cache group and index 1 the APK group. Group 1 exists only when showApks
	    // is true, so it is queried only in that branch.
	    int[] ids={0,1};
	    boolean b=showApks;
	    if (b)
	    {
	    	ret = junkListView.isGroupExpanded(ids[0]);
	    	if(!ret){
	    		ret = junkListView.isGroupExpanded(ids[1]);
	    	}
	    	// getChildCount counts the list's currently attached views, including the header. The
	    	// thresholds 3 and 2 therefore depend on how many groups are shown.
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
	    selectedCount = 0;
	    Iterator<ArrayList<Junk>> junkIterator = junkChildren.iterator();
	    boolean animationStarted = false;
	    long startOffset = 0;
	    boolean checked = false;
	    long cleaned = 0;
	    while (junkIterator.hasNext())
	    {
	      ++groupIndex;
	      int childIndex = -1;
	      Iterator<Junk> junkItemIterator = junkIterator.next().iterator();
	      while(junkItemIterator.hasNext()){
	    	  ++childIndex;
	    	  Junk junkItem = junkItemIterator.next();
	    	  checked = junkItem.isChecked();
	    	  // 判断如果选中就排队
		      if (checked)
		      {
		    	  ArrayList<Junk> selectedItem = selectedItems;
			      Junk junkItem2 = junkItem;
			      selectedItem.add(junkItem2);
			      Junk junkItem3 = junkItem;
			      cleaned = junkItem3.getSize();
			      cleanedBytes += cleaned;
			      // The item is removed from the backing list while iterating, through the
			      // iterator itself, so the loop keeps running without a
			      // ConcurrentModificationException.
			      junkItemIterator.remove();
			      // 获取有延时的动画
			      View animatedGroupChildView = ListAnimationUtils.getAnimatedGroupChildView(this,junkListView, groupIndex, childIndex);
			      if (animatedGroupChildView != null)
			      {
			    	  Animation animation = (Animation)animatedGroupChildView.getTag(R.id.anim);
			    	  JunkCleanAnimationListener2 animationListener = new JunkCleanAnimationListener2(this);
			    	  animation.setAnimationListener(animationListener);
			    	  Animation animation2 = (Animation)animatedGroupChildView.getTag(R.id.anim);
			    	  // Each started animation begins 100 ms after the previous one: 0, 100, 200
			    	  // ms and so on. The rows leave one after another.
			    	  long offset = startOffset;
			    	  animation2.setStartOffset(offset);
			    	  startOffset+=100;
			    	  Animation animation3 = (Animation)animatedGroupChildView.getTag(R.id.anim);
			    	  animatedGroupChildView.startAnimation(animation3);
			    	  animationStarted = true;
			      }
		      }
	      }
	    }
	    // finishClean is otherwise reached from the animation listener. When no row was visible to
	    // animate, it has to be called here, or the screen would stay in the cleaning state.
	    if (!animationStarted)
	    	finishClean();
	    // Deletion runs on a separate thread after the selected items are already out of the
	    // lists. selectedItems holds the only remaining references to them.
	    Thread cleanThread = new Thread(new JunkCleanRunnable(this));
	    cleanThread.start();
	  }
	final void finishClean(){
		long cleaned = 0;
		// The stored lifetime total changes only when a clean actually happened (deleteItem takes
		// each cleaned item off the scanner's total). A call with cleaning false just refreshes the UI.
		if(cleaning){
			long localObject1 = cleanedBytes;
			JunkSizeStore.addTotalJunkSize(this, localObject1);
		}
		boolean allGroupsEmpty = allGroupsEmpty();
		if(allGroupsEmpty&&cleaning){
			Intent localIntent = new Intent(this, CelebrateActivity.class);
			String str1 = "type";
			// The celebrate screen reads "type" 22 and a "data" list of two formatted sizes: the
			// sum of group sizes and the stored lifetime junk total.
			int type = 22;
			localIntent.putExtra(str1, type);
			ArrayList<String> localArrayList1 = new ArrayList<String>();
			Iterator<JunkGroup> groupsIterator = groups.iterator();
			while (groupsIterator.hasNext())
		      {
		        JunkGroup localJunkGroup = groupsIterator.next();
		        // Group sizes are the values stored by the last updateGroupSizes call. The list
		        // items themselves are already gone at this point.
		        long size = cleaned + localJunkGroup.getSize();
		        cleaned = size;
		      }
			localArrayList1.add(AppUtils.formatSize(this, cleaned));
			localArrayList1.add(AppUtils.formatSize(this, JunkSizeStore.getTotalJunkSize(this)));
			String datakey = "data";
			localIntent.putExtra(datakey, localArrayList1);
			startActivity(localIntent);
			finish();
		}
		else{
			updateGroupSizes();   
			AppExpandableAdapter adapter2 = adapter;   
		    adapter2.notifyDataSetChanged();   
		    FloatingGroupExpandableListView junklistView =junkListView;   
		    ListAnimationUtils.clearListAnimations(this,junklistView);   
		    updateHeadView();
		    updateBottomButton();
		}
		// cleaning is always cleared at the end, which re-enables touch input.
		cleaning = false;
	}
    final void updateBottomButton()
	  {
    	// Label order: cancel while scanning, back when all lists are empty, otherwise clean with
    	// the checked total when it is above zero.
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
    				String str1 = getString(R.string.junk_files_flow_btn_clean_junk)+" ";
    				long cleaned2=cleaned;
    				Context context = this;
    				String str2 = AppUtils.formatSize(context, cleaned2);
    				bottomButton.setText(str1 + str2);
    			}
    			else{
    				String str = getString(R.string.junk_files_flow_btn_clean_junk);
    				bottomButton.setText(str);
    			}
    		}
    	}
    	
	  }
	 // 底部按钮：扫描中则停止扫描，已清空则返回，否则开始清理
	public void clickBottomFlowBtn(View paramView) {
	    FloatingGroupExpandableListView localFloatingGroupExpandableListView1 = junkListView;
	    long l1 = SystemClock.uptimeMillis();
	    long l2 = SystemClock.uptimeMillis();
	    // Action 3 is MotionEvent.ACTION_CANCEL. Sending it to the list first ends any touch
	    // gesture still in progress there before the button changes state.
	    MotionEvent localMotionEvent = MotionEvent.obtain(l1, l2, 3, 0.0F, 0.0F, 0);
	    localFloatingGroupExpandableListView1.dispatchTouchEvent(localMotionEvent);
	    boolean scan = groups.get(0).isScanning();
	    if (scan)
	    {
	    	JunkScanner localJunkScanner = scanManager;
	    	localJunkScanner.stopScan(false);
	    }
	    else
	    {
	    	boolean nomove = allGroupsEmpty();
	      if(nomove)
	    	  finish();
	      else
	      { 
	    	  boolean pass = ListAnimationUtils.hasAnyChecked(junkChildren);
	    	  if(!pass){
	    		  // Duration 0 is Toast.LENGTH_SHORT.
	    		  Toast.makeText(this, R.string.toast_select_first, 0).show();
	    	  }
	    	  else
	    	  {
	    		  pass = hasCollapsedGroups();
	    		  if(pass){
		    			  // cleaning is set before the task runs, so dispatchTouchEvent starts
		    			  // swallowing input right away.
		    			  cleaning = true;
		    			  // Any queued clean task is removed before posting, so repeated taps
		    			  // queue only one run.
		    			  paramView.removeCallbacks(cleanTask);
		    			  Runnable localRunnable = cleanTask;
		    			  paramView.post(localRunnable);
	    		  }
	    	  }
	      }
	    }
	  }
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While cleaning is true, every touch on the activity is consumed and never reaches any
		// view. That keeps the lists stable while rows are being removed and animated.
		boolean clean = cleaning;
		if(clean==true){
			return true;
		}
		else{
			return super.dispatchTouchEvent(ev);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_junk_clean);
		init();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Scanning is stopped whenever the activity leaves the screen; stopScan(true) here differs
		// from stopScan(false) on the cancel button.
		scanManager.stopScan(true);
	}

}
