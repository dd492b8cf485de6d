/*
 * Holds a fake media store in memory, registered under the authority "media", with lists of rows
 * keyed by table name. Tests fill it through add and read or clear it through rows. The app's
 * queries return every row of a table, with the requested columns in the order asked for. Deletes
 * remove the rows whose _data equals the first argument.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The phone's media store in tests: rows per table ("audio", "images") that the app queries
 * (every row, columns as asked) and deletes by "_data=?".
 */
public class TestMedia extends ContentProvider {
	/**
	 * Tables are created on first use through rows.
	 */
	final Map<String, List<ContentValues>> tables = new HashMap<String, List<ContentValues>>();

	static TestMedia register() {
		// Installs the provider under "media", so resolver calls on that authority reach it.
		return Robolectric.setupContentProvider(TestMedia.class, "media");
	}

	/** Adds a row of column, value pairs. */
	void add(String table, Object... pairs) {
		ContentValues row = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2)
			row.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		rows(table).add(row);
	}

	List<ContentValues> rows(String table) {
		// An unknown table is created empty, so a query on it returns no rows.
		if (!tables.containsKey(table))
			tables.put(table, new ArrayList<ContentValues>());
		return tables.get(table);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows(uri.getPathSegments().get(1))) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				values[i] = row.get(projection[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		List<ContentValues> rows = rows(uri.getPathSegments().get(1));
		int before = rows.size();
		// The selection text is ignored; the row is matched on args[0] alone, so one call removes
		// every row with that path.
		rows.removeIf(row -> args[0].equals(row.getAsString("_data")));
		// Returns how many rows were removed: 0 when the path is not found.
		return before - rows.size();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
