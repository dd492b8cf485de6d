/*
 * Builds and shows the app's dialogs. Each public method inflates a layout, fills its title, icon
 * and detail text, shows the dialog, and then hands its buttons small listener objects that are
 * given the dialog and, for action buttons, the caller's ActionCallback, SecondaryActionCallback
 * or ProgressCallback. The system, cache and APK junk dialogs share one private builder that
 * switches on JunkType to decide what the detail lines show. Only the shortcut dialog returns its
 * Dialog; every other method returns nothing, so the caller cannot close those dialogs itself.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.toprankapps.cleanmaster.adapter.ReminderAdapter;
import com.bravavo.toprankapps.cleanmaster.model.JunkType;

/**
 * Dialog的样式 创建类
 */
public class Dialogs {
    /**
     * Uses a plain translucent Dialog with no title bar instead of an AlertDialog, and returns it
     * so the caller can keep or close it.
     */
    public static Dialog showShortcutDialog(Context context, String shortcutName, ActionCallback callback) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.dialog_shortcut, null);
        TextView title = (TextView) layout.findViewById(R.id.dialog_shortcut_title);
        title.setText(shortcutName);
        
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(layout);
        // show() throws BadTokenException when the context's window token is no longer valid, for
        // example a finishing Activity. The exception is caught and logged, so the button is still
        // wired and the dialog still returned.
        try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
        
        Button button = (Button) layout.findViewById(R.id.dialog_shortcut_btn);
        // Wired after show(); the listener only needs the dialog reference and the callback, which
        // exist whether or not show() succeeded.
        button.setOnClickListener(new ShortcutClickListener(dialog, callback));

        return dialog;
    }
    /**
     * 显示系统垃圾对话框
     */
    public static void showSystemJunkDialog(Context context, Drawable appIcon,
                                            String appName, String size,
                                            ActionCallback callback) {
        // Passes null version, date and path; the SYSTEM branch of showJunkDialog reads none of
        // them.
        Dialogs.showJunkDialog(context, JunkType.SYSTEM, appIcon, appName, size, null, null, null, callback);
    }
    
    /***
     * 停止应用
     */
    public static void showStopAppDialog(Context context, Drawable appIcon,
                                            String appName, String size,
                                            ActionCallback cleanCallback,
                                            SecondaryActionCallback stopCallback) {
    	// Shows a stop-app dialog with three buttons: clean calls cleanCallback, stop calls
    	// stopCallback, and cancel only closes it.
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	
        // Inflated with no parent view; the AlertDialog supplies the container when setView is
        // called.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_stop_app, null);
        
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        title.setText(appName);
        
        ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
        icon.setImageDrawable(appIcon);

        
        TextView sizeText = (TextView) dialogView.findViewById(R.id.dialog_size_version);
        // Label and size are joined directly, so size must already be display text; a size of "12
        // MB" appears right after the size label.
        sizeText.setText(context.getString(R.string.dialog_apk_junk_size) + size);
        
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        // The dialog must exist before the buttons are wired, because each listener is constructed
        // with it.
        dialog.show();
        //清理
        TextView cleanBtn = (TextView) dialogView.findViewById(R.id.dialog_clean);
        cleanBtn.setOnClickListener(new DialogDismissAndCallListener(dialog, cleanCallback));
        //取消
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_cancel);
        cancelBtn.setOnClickListener(new DialogDismissListener(dialog));
       //停止运行
        TextView stopBtn = (TextView) dialogView.findViewById(R.id.dialog_stop_btn);
        stopBtn.setOnClickListener(new StopAppClickListener(dialog, stopCallback));
      
    }
    /**
     *显示缓存垃圾对话框
     * Show CacheJunk detailed dialog.
     */
    public static void showCacheJunkDialog(Context context, Drawable appIcon,
                                           String appName, String size,
                                           String date, String path,
                                           ActionCallback callback) {
        // Only version is null here; the CACHE branch shows size, date and path but never reads
        // version.
        Dialogs.showJunkDialog(context, JunkType.CACHE, appIcon, appName, size, null, date, path, callback);
    }
    /**
     *显示apk垃圾对话框
     */
    public static void showApkJunkDialog(Context context, Drawable icon,
                                         String appName, String size, String version, String date,
                                         String path, ActionCallback callback) {
        // Passes every field; in the APK branch, size and version share one line.
        Dialogs.showJunkDialog(context, JunkType.APK, icon, appName, size, version, date, path, callback);
    }
    
    /***
     * 显示清理apk对话框
     */
    public static void showCleanApkDialog(Context context, Drawable appIcon,
            						   String appName, String date, String path, boolean isInstalled,
            						   ActionCallback cleanCallback, SecondaryActionCallback installCallback) {
    	// Builds the clean-APK dialog; the install button appears only when isInstalled is false.
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	
    	View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_clean_apk, null);
    	//应用名
    	TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
    	title.setText(appName);
    	//应用图标
    	ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
    	icon.setImageDrawable(appIcon);
    	//日期
    	TextView dateText = (TextView) dialogView.findViewById(R.id.dialog_time);
    	// The date and path are appended as given, after their resource labels.
    	dateText.setText(context.getString(R.string.dialog_apk_junk_time) + date);
    	//目录
    	TextView pathText = (TextView) dialogView.findViewById(R.id.dialog_path);
    	pathText.setText(context.getString(R.string.dialog_apk_junk_path) + path);
    	//安装
    	TextView installBtn = (TextView) dialogView.findViewById(R.id.dialog_install_btn);
    	if (isInstalled) {
    		// GONE instead of INVISIBLE, so the hidden button also takes up no space in the
    		// layout.
    		installBtn.setVisibility(View.GONE);
    	} else {
    		installBtn.setVisibility(View.VISIBLE);
    	}
    	
    	builder.setView(dialogView);
    	Dialog dialog = builder.create();
    	dialog.show();
    	
    	// Wired even when the button is hidden; a GONE view gets no clicks, so for an installed
    	// APK installCallback is never reached from this dialog.
    	installBtn.setOnClickListener(new DialogDismissAndRunListener(dialog, installCallback));
    	//清理
    	TextView cleanBtn = (TextView) dialogView.findViewById(R.id.dialog_clean);
    	cleanBtn.setOnClickListener(new DialogDismissAndActListener(dialog, cleanCallback));
    	//取消
    	TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_cancel);
    	cancelBtn.setOnClickListener(new DismissOnClickListener(dialog));
    	
    }
    /**
     * Shared body of the system, cache and APK junk dialogs. Every type uses the same layout with
     * size, time and path lines, and the switch only decides what those lines show or hides one of
     * them.
     */
    private static void showJunkDialog(Context context, JunkType type,
                                       Drawable appIcon, String appName, String size,
                                       String version, String date, String path,
                                       ActionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_apk_junk, null);

        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        title.setText(appName);
        ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
        icon.setImageDrawable(appIcon);

        TextView sizeVersion = (TextView) dialogView.findViewById(R.id.dialog_size_version);
        TextView time = (TextView) dialogView.findViewById(R.id.dialog_time);
        TextView pathText = (TextView) dialogView.findViewById(R.id.dialog_path);

        // type must not be null, since switching on a null enum throws NullPointerException before
        // any text is set.
        switch (type) {
            case APK:
                // For example, a size of "5 MB" and a version of "1.2" give the size label and "5
                // MB", a run of spaces and tabs, then the version label and "1.2" on one line.
                sizeVersion.setText(context.getString(
                		R.string.dialog_apk_junk_size) + size + "  \t\t\t  "
                        + context.getString(R.string.dialog_apk_junk_version) + version);
                time.setText(context.getString(R.string.dialog_apk_junk_time) + date);
                pathText.setText(context.getString(R.string.dialog_apk_junk_path) + path);
                break;
            case SYSTEM:
            	//清除系统垃圾
                sizeVersion.setText(context.getString(R.string.dialog_apk_junk_size) + size);
                // Callers pass no date for system junk, so the time line is hidden rather than
                // shown empty.
                time.setVisibility(View.GONE);
                // The path line shows a fixed resource string instead of a file path.
                pathText.setText(context.getString(R.string.dialog_apk_junk_system));
                break;
            case CACHE:
                sizeVersion.setText(context.getString(R.string.dialog_apk_junk_size) + size);
                time.setText(context.getString(R.string.dialog_apk_junk_time) + date);
                pathText.setText(context.getString(R.string.dialog_apk_junk_path) + path);
                break;
            // Every JunkType constant has its own case; this branch runs only if a constant is
            // added, and then leaves the three lines at their layout defaults.
            default:
                break;
        }

        builder.setView(dialogView);
        Dialog dialog = builder.create();
        dialog.show();
        //清理按钮
        TextView runBtn = (TextView) dialogView.findViewById(R.id.dialog_clean);
        // Clean closes the dialog first and then calls the callback, if there is one.
        runBtn.setOnClickListener(new PositiveClickListener(dialog, callback));
        //取消按钮
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_cancel);
        // Cancel only closes the dialog and calls nothing.
        cancelBtn.setOnClickListener(new DismissJunkListener(dialog));
    }
    
    /***
     * 显示Radio列表对话框
     */
    public static void showRadioListDialog(Context context, 
    										String title, 
    										ReminderAdapter adapter, 
					    					ProgressCallback progressCallback) {
    	// Shows a titled list filled by the caller's adapter; tapping a row reports the row's
    	// position and closes the dialog.
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	
    	LayoutInflater inflater = LayoutInflater.from(context);
    	View dialogView = inflater.inflate(R.layout.dialog_radio_common, null);
    	
    	TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
    	titleView.setText(title);
    	
    	ListView listView = (ListView) dialogView.findViewById(R.id.dialog_list_view);
    	// The adapter is used as given, so its rows and checked states come entirely from the
    	// caller.
    	listView.setAdapter(adapter);
    	
    	builder.setView(dialogView);
    	Dialog dialog = builder.create();
    	
    	// Set before show(); that is possible because create() has already returned the dialog
    	// that the listener needs.
    	listView.setOnItemClickListener(new ItemClickListener(progressCallback, dialog));
    	
    	dialog.show();
    }
    
    

    /**
     * 显示Radio风格对话框
     */

    public static void showRadioStyleDialog(Context context, boolean isWhiteTheme,
            				  					ProgressCallback listener) {
    	// Two-option theme picker: choosing white reports 0 and choosing black reports 1 to the
    	// ProgressCallback, and either choice closes the dialog.
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	
    	LayoutInflater inflater = LayoutInflater.from(context);
    	View dialogView = inflater.inflate(R.layout.dialog_radio_style, null);
    	
    	CheckBox wCheckBox = (CheckBox) dialogView.findViewById(R.id.dialog_check_white);
    	CheckBox bCheckBox = (CheckBox) dialogView.findViewById(R.id.dialog_check_black);
    	// The initial state follows isWhiteTheme, so exactly one of the two boxes starts checked.
    	if (isWhiteTheme) {
    		wCheckBox.setChecked(true);
    		bCheckBox.setChecked(false);
    	} else {
    		wCheckBox.setChecked(false);
    		bCheckBox.setChecked(true);
    	}
    	
    	builder.setView(dialogView);
    	Dialog dialog = builder.create();
    	
        dialog.show();
    	
    	// Each listener gets both boxes, so it can check its own box and clear the other.
    	wCheckBox.setOnClickListener(new WhiteCheckListener(wCheckBox, bCheckBox, listener, dialog));
    	
    	bCheckBox.setOnClickListener(new BlackCheckListener(wCheckBox, bCheckBox, listener, dialog));
    }    

    
    

    /**
     * 显示移动应用程序对话框
     * Show move app dialog.
     */
    public static void showMoveAppDialog(Context context, Drawable appIcon,
                                         String appName, String date,
                                         ActionCallback callback) {
        // Shows an app's name, icon and date; move closes the dialog and then calls back, and
        // cancel only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_move_app, null);

        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        title.setText(appName);
        ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
        icon.setImageDrawable(appIcon);

        TextView time = (TextView) dialogView.findViewById(R.id.dialog_time);
        // date is shown exactly as passed, so the caller formats it first, for instance with
        // DateFormatter.
        time.setText(context.getString(R.string.dialog_apk_junk_time) + date);

        builder.setView(dialogView);
        Dialog dialog = builder.create();
        dialog.show();

        TextView moveBtn = (TextView) dialogView.findViewById(R.id.dialog_move);
        moveBtn.setOnClickListener(new MoveClickListener(dialog, callback));

        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_cancel);
        cancelBtn.setOnClickListener(new DismissMoveListener(dialog));
    }
    
    /**
     * 显示卸载应用程序
     * Show uninstall app dialog.
     */
    public static void showUninstallDialog(Context context, Drawable appIcon,
                                           String appName, String version, String date,
                                           String appSize, String size, ActionCallback callback) {
        // Fills four detail lines from caller-supplied strings: version, date, appSize under the
        // uninstall size label and size under the general size label.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_uninstall_app, null);
        //应用名
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        title.setText(appName);
        //应用图标
        ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
        icon.setImageDrawable(appIcon);
        //应用版本
        TextView versionText = (TextView) dialogView.findViewById(R.id.dialog_version);
        //应用安装日期
        TextView time = (TextView) dialogView.findViewById(R.id.dialog_time);
        //应用占手机内存大小
        TextView appSizeText = (TextView) dialogView.findViewById(R.id.dialog_app_size);
        //应用占手机存储空间大小
        TextView sizeText = (TextView) dialogView.findViewById(R.id.dialog_size);

        // Every line is its resource label followed directly by the argument, so a null argument
        // shows as the text "null".
        versionText.setText(context.getString(R.string.dialog_apk_junk_version) + version);
        time.setText(context.getString(R.string.dialog_apk_junk_time) + date);
        appSizeText.setText(context.getString(R.string.dialog_uninstall_app_size) + appSize);
        sizeText.setText(context.getString(R.string.dialog_apk_junk_size) + size);

        builder.setView(dialogView);
        Dialog dialog = builder.create();
        dialog.show();

        TextView uninstallBtn = (TextView) dialogView.findViewById(R.id.dialog_uninstall);
        uninstallBtn.setOnClickListener(new DialogDismissAndNotifyListener(dialog, callback));

        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_cancel);
        cancelBtn.setOnClickListener(new DialogDismissOnlyListener(dialog));
    }
    
    /***
     * 删除弹出对话框
     */
    public static void showDeleteConfirmDialog(Context context, String packageName, ActionCallback callback) {
    	
    	// The title shows the packageName argument as given; confirm closes the dialog and then
    	// calls back, and cancel only closes it.
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_delete_confirm, null);
	
		TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        title.setText(packageName);
	
		builder.setView(dialogView);
		Dialog dialog = builder.create();
		dialog.show();

		TextView deleteBtn = (TextView) dialogView.findViewById(R.id.dialog_ok);
		// Works the same with or without a callback; with none, confirming only closes the dialog.
		deleteBtn.setOnClickListener(new DeleteClickListener(dialog, callback));
		
		TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_cancel);
		cancelBtn.setOnClickListener(new DismissDeleteListener(dialog));
    }
}
