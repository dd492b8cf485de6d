/*
 * Lists either the device's music or a set of scanned document files, selected by the boolean
 * "music" intent extra, and lets the user open, check and delete entries. onCreate builds the
 * title bar, loads mData and hands that list to a FileAdapter; selection changes then come back
 * through selectAll and updateBottomButton, which refresh the select-all icon, the empty view and
 * the size shown on the bottom delete button. Deletion starts from the bottom button, passes
 * through a confirm dialog and ends in deleteSelected, which removes files and entries and
 * staggers row animations. Touches are blocked from the start of deleteSelected until
 * onDeleteFinished clears the flag.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.DocumentScanner;
import com.bravavo.ilsalib.appmaster.MusicEntry;
import com.bravavo.ilsalib.appmaster.SystemInfo;
import com.bravavo.toprankapps.cleanmaster.UI.EmptyView;
import com.bravavo.toprankapps.cleanmaster.UI.Title;
import com.bravavo.toprankapps.cleanmaster.adapter.FileAdapter;
import com.bravavo.toprankapps.cleanmaster.widgets.Dialogs;
import com.bravavo.toprankapps.cleanmaster.widgets.ListAnimationUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class FileManagerActivity extends AnalyticsActivity implements AdapterView.OnItemClickListener {
    private boolean mIsMusicMode;
    private FileAdapter mAdapter;
    private ArrayList<MusicEntry> mData;
    private ListView mListView;
    private TextView mBottomFlowBtn;
    private Title mTitleBar;
    /**
     * True from the start of deleteSelected until onDeleteFinished, and read by
     * dispatchTouchEvent.
     */
    private boolean mDeleting;
    int runningAnimations;

    // Touches are swallowed while delete animations are running.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mDeleting || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_manager);
        initViews();
    }

    private void initViews() {
        // Must be read before initTitleBar and loadFiles, since both branch on it.
        mIsMusicMode = getIntent().getBooleanExtra("music",false);
        mBottomFlowBtn = (TextView) findViewById(R.id.bottom_flow_button);
        initTitleBar();
        mListView = (ListView) findViewById(R.id.music_manager_list_view);
        mListView.setOnItemClickListener(this);
        // Fills mData before the adapter is built, because that list is handed to the adapter.
        loadFiles();
        mAdapter = new FileAdapter(this, mData, new FileManagerRefreshListener(this));
        mListView.setAdapter(mAdapter);
        // On an empty list a placeholder is added beside the ListView, in its parent, with a
        // message for the current mode.
        if (mData.isEmpty()) {
if (mIsMusicMode) {((ViewGroup) mListView.getParent()).addView(new EmptyView(this, R.string.activity_file_manager_no_music));}
else {((ViewGroup) mListView.getParent()).addView(new EmptyView(this, R.string.activity_file_manager_no_docs));}
        }
    }
	

    /**
     * Changes the flag on every entry, then redraws the list once.
     */
    final void selectAll(boolean isChecked) {
        for (MusicEntry entry : mData) {
            entry.setChecked(isChecked);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initTitleBar() {
        mTitleBar = (Title) findViewById(R.id.titleBar);
        mTitleBar.setAction1View(R.drawable.btn_actionbar_selectall);
        mTitleBar.setActionListener(new FileManagerToggleListener(this));
        TextView title = (TextView) findViewById(R.id.title_name);
       	

        if (mIsMusicMode) {
       
        title.setText(R.string.activity_file_manager_music_manager);		
        }	
        else 
        {
       
        title.setText(R.string.activity_file_manager_docs_manager);		
        }
    }
	

    /**
     * Returns true for an empty list, so after everything is deleted the action icon switches to
     * the unselect-all image.
     */
    final boolean isAllSelected() {

        for (MusicEntry entry : mData) {
            if (!entry.isChecked()) {
                return false;
            }
        }

        return true;
    }
	
	

    private boolean hasSelection() {
        for (MusicEntry entry : mData) {
            if (entry.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes the selection state after each change: the action icon, the empty placeholder and
     * the delete label with the total size of the checked entries.
     */
    final void updateBottomButton() {

    	

        if (isAllSelected()) {
            mTitleBar.setAction1View(R.drawable.btn_actionbar_unselectall);
        } else {
            mTitleBar.setAction1View(R.drawable.btn_actionbar_selectall);
        }
        
     // The empty view is added once, while the list is empty and none is shown yet.
     if (mData.isEmpty() && ((ViewGroup) mListView.getParent()).findViewById(R.id.empty_text) == null) {
    	 if (mIsMusicMode) {((ViewGroup) mListView.getParent()).addView(new EmptyView(this, R.string.activity_file_manager_no_music));}
	     else {((ViewGroup) mListView.getParent()).addView(new EmptyView(this, R.string.activity_file_manager_no_docs));}
     }
    	
        long totalSize = 0;
        for (MusicEntry entry : mData) {
            if (entry.isChecked()) {
                // Music entries carry a size, but document entries built in loadFiles have none,
                // so their size is read from disk. For example, checked documents of 1,500 and
                // 2,500 bytes give a total of 4,000, formatted by AppUtils.
                if (mIsMusicMode) {
                    totalSize += entry.getSize();
                } else {
                    totalSize += new File(entry.getData()).length();
                }
            }
        }
        // Nothing checked, or only zero-length files, leaves the plain delete label with no size.
        if (totalSize > 0) {
            mBottomFlowBtn.setText(getString
                    (R.string.activity_file_manager_bottom_btn_delete) + " " + AppUtils.formatSize(this, totalSize));
		} else {
            mBottomFlowBtn.setText(getString(R.string.activity_file_manager_bottom_btn_delete));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        File musicFile = new File(mData.get(position).getData());
        if (mIsMusicMode) {
            intent.setDataAndType(Uri.fromFile(musicFile),"audio/*");
        }
        else
        {
        intent.setDataAndType(Uri.fromFile(musicFile),"text/*");	
        }	
        	
        
       
        // Opens the file only if some app can handle the intent, so startActivity never receives
        // an intent with no handler.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }


    }

    private void loadFiles() {
        if (mIsMusicMode) {

            mData = SystemInfo.queryMusicFiles(this);

        } else {

            // Documents reuse the MusicEntry type: the title holds the file name and the artist
            // field holds the last-modified date. File.lastModified returns 0 for a missing file,
            // which shows as the epoch date.
            mData = new ArrayList<MusicEntry>();
            ArrayList<String> docPaths = DocumentScanner.getInstance(this).getFilePaths();
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

            for (String path : docPaths) {
                MusicEntry docEntry = new MusicEntry();
                File file = new File(path);
                docEntry.setTitle(file.getName());
                docEntry.setArtist(dateFormat.format(new Date(file.lastModified())));
                docEntry.setData(path);
                mData.add(docEntry);
            }
         }
    }

    /**
     * Deletes every checked entry from disk, from its store and from mData, and animates each
     * matching row if it is on screen.
     */
    final void deleteSelected() {
        runningAnimations = 0;
        mDeleting = true;
        boolean hasAnimation = false;
        int index = -1;
        long delay = 0;
        for (Iterator<MusicEntry> iterator = mData.iterator(); iterator.hasNext(); ) {
            // Incremented before any removal, so index stays the entry's position in the list as
            // it was before the loop, which is also the row position still shown on screen.
            ++index;
            MusicEntry entry = iterator.next();
            if (entry.isChecked()) {
                // Removal goes through the iterator, because removing directly from mData during
                // the for-each loop would throw ConcurrentModificationException.
                iterator.remove();

                if (mIsMusicMode) {
                	 new File(entry.getData()).delete();
                SystemInfo.deleteAudioByPath(this, entry.getData());                
                } else {
                	 new File(entry.getData()).delete();
                DocumentScanner.getInstance(this).removeFilePath(entry.getData());
                }
                View child = ListAnimationUtils.getAnimatedChildView(this, mListView, index);
                if (child != null) {
                    hasAnimation = true;
                    ((Animation) child.getTag(R.id.anim)).setAnimationListener(new FileManagerAnimationListener(this));
                    ((Animation) child.getTag(R.id.anim)).setStartOffset(delay);
                    // Each animated row starts 100 ms after the previous one: checked rows 1 and 3
                    // get offsets of 0 and 100 ms.
                    delay += 100;
                    child.startAnimation(((Animation) child.getTag(R.id.anim)));
                }
            }
        }
        // When no checked row had an animated view, nothing is pending, so the cleanup runs at
        // once and touches are allowed again.
        if (!hasAnimation) {
            onDeleteFinished();
        }
    }

    /**
     * Clears the touch block, refreshes the button and empty view, then redraws the list without
     * the removed entries and clears the row animations.
     */
    final void onDeleteFinished() {
        mDeleting = false;
        updateBottomButton();
        mAdapter.notifyDataSetChanged();
        ListAnimationUtils.clearListAnimations(this, mListView);
        // Sets a static flag on StorageActivity after each completed delete.
        StorageActivity.returningFromDetail = true;
    }

    /**
     * With nothing checked only a toast is shown; otherwise a confirm dialog is shown, and the
     * actual delete is left to the listener passed to it.
     */
    public void clickBottomFlowBtn(View view) {
        if (!hasSelection()) {
            Toast.makeText(this, R.string.toast_select_first, Toast.LENGTH_SHORT).show();
        } else {
            Dialogs.showDeleteConfirmDialog(this, 
                    getString(R.string.dialog_confirm_delete), new FileManagerActionListener(this));
        }		
    }
}
