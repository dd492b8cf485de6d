/*
 * Scans the sdcard roots for document files on a background thread and stores, in the "DocManager"
 * preferences, the number of entries seen and the matching paths as JSON. startScan resets state
 * and starts DocumentScanTask, which sets pendingRoots and calls scanFile for each root. Each
 * return from scanFile calls saveResults, which writes only once every root has finished.
 * getFilePaths, getFileCount and removeFilePath then work only on the stored values.
 */
package com.bravavo.ilsalib.appmaster;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;

public class DocumentScanner {

	private static DocumentScanner instance;

	private int fileCount;
	private ArrayList<String> filePaths;
	private Context context;
	private int depth;
	
	/**
	 * Roots still being scanned. saveResults decrements it when a root's scan returns at depth 0
	 * and writes when it reaches 0; for example, two roots give 2, then 1, then 0 and a save.
	 */
	int pendingRoots;

	private DocumentScanner(Context context) {
		// Keeps the application context so the singleton does not hold on to a shorter-lived one.
		this.context = context.getApplicationContext();
	}

	public static DocumentScanner getInstance(Context context) {
		if (instance == null) {
			instance = new DocumentScanner(context);
		}
		return instance;
	}

	void scanFile(File parentFile) {
		depth++;
		// The root is depth 1, so recursion stops at depth 14, below 13 visited levels.
		if (!parentFile.exists() || depth > 13) {
			depth--;
			saveResults();
			return;
		}
		// fileCount counts every directory entered here plus each plain file met inside one.
		fileCount++;
		if (parentFile.isDirectory()) {
			File[] children = parentFile.listFiles();
			if (children == null) {
				depth--;
				saveResults();
				return;
			}
			for (int i = 0; i < children.length; i++) {
				File childFile = children[i];
				if (childFile.isDirectory()) {
					scanFile(childFile);
				} else {
					fileCount++;
					if (isDocumentFile(childFile)) {
						filePaths.add(childFile.getPath());
					}
				}
			}
		} else {
			if (isDocumentFile(parentFile)) {
				filePaths.add(parentFile.getPath());
			}
		}
		depth--;
		saveResults();
	}

	private boolean isDocumentFile(File file) {
		String fileName = file.getName();
		// The suffix match is case-sensitive, so "a.PDF" is not taken as a document.
		return fileName.endsWith(".txt") || fileName.endsWith(".html") || fileName.endsWith(".xml") || fileName.endsWith(".pdf")
				|| fileName.endsWith(".epub");
	}

	private void saveResults() {
		if(depth==0){
			pendingRoots--;
		}
		if(pendingRoots==0){
			SharedPreferences prefs = context.getSharedPreferences("DocManager", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("fileCount", fileCount);
			com.google.gson.Gson gson = new com.google.gson.Gson();
			String jsonString = gson.toJson(filePaths, new SaveDocPathsToken(DocumentScanner.this).getType());
			editor.putString("filePaths", jsonString);
			editor.commit();
			AppUtils.log("===== finally filePaths ====" + jsonString);
		}
	}

	public void startScan() {
		AppUtils.log("====== start scanAllDocumentsAndSave =======");
		fileCount = 0;
		pendingRoots = 0;
		depth = 0;
		filePaths = new ArrayList<String>();
		Thread scanTask = new Thread(new DocumentScanTask(DocumentScanner.this));
		scanTask.setPriority(Thread.MAX_PRIORITY);
		scanTask.start();
	}

	public void removeFilePath(String path) {
		ArrayList<String> pathList = getFilePaths();
		// Removes only the first matching path; the stored fileCount is left unchanged.
		pathList.remove(path);
		SharedPreferences prefs = context.getSharedPreferences("DocManager", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		editor.putString("filePaths", gson.toJson(pathList, new RemoveDocPathsToken(DocumentScanner.this).getType()));
		editor.commit();
	}

	public int getFileCount() {
		SharedPreferences prefs = context.getSharedPreferences("DocManager", Context.MODE_PRIVATE);
		return prefs.getInt("fileCount", 0);
	}

	public ArrayList<String> getFilePaths() {
		SharedPreferences prefs = context.getSharedPreferences("DocManager", Context.MODE_PRIVATE);
		String jsonString = prefs.getString("filePaths", "");
		if (jsonString.isEmpty()) {
			return new ArrayList<String>();
		} else {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			return (ArrayList<String>) gson.fromJson(jsonString, new LoadDocPathsToken(DocumentScanner.this).getType());
		}
	}

}
