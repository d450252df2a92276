/*
 * Keeps image rows in an in-memory SQLite table whatever collection the Uri names; a Uri ending in
 * a numeric segment narrows each query, update and delete to that _id, and openFile opens the path
 * stored in _data.
 */
package com.telreno.photoeditor.shop.studio;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for Android's media provider (authority "media"), which Robolectric lacks. Not part of
 * the app: register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 * Image rows live in an SQLite table and their files on external storage; a row inserted without
 * _data gets a new file of its own under Pictures.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " _display_name TEXT, description TEXT, bucket_display_name TEXT,"
                + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT,"
                + " orientation INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        long id = db.insert("images", null, row);
        if (!row.containsKey("_data")) {
            File folder = new File(Environment.getExternalStorageDirectory(), "Pictures");
            folder.mkdirs();
            ContentValues data = new ContentValues();
            data.put("_data", new File(folder, id + ".jpg").getAbsolutePath());
            db.update("images", data, "_id = ?", new String[] {String.valueOf(id)});
        }
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return db.query("images", projection, where(uri, selection), args(uri, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", where(uri, selection), args(uri, selectionArgs));
    }

    /**
     * "scan_file": the row of the file named by arg, made if it has none, as Intent uses it to
     * hand a camera app a content Uri in place of a file: output.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return super.call(method, arg, extras);
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri row;
        try (Cursor cursor = query(images, new String[] {"_id"}, "_data = ?", new String[] {arg}, null)) {
            if (cursor.moveToFirst()) {
                row = Uri.withAppendedPath(images, cursor.getString(0));
            } else {
                ContentValues values = new ContentValues();
                values.put("_data", arg);
                row = insert(images, values);
            }
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, row);
        return out;
    }

    @Override
    public String getType(Uri uri) {
        // Gives the mime_type of the first matching row, so a collection Uri yields the first
        // image's type, or null on an empty table, where Android's media provider answers a
        // collection Uri with a fixed directory type.
        try (Cursor cursor = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)),
                    ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * .../images/media/<id> names one row.
     */
    private static boolean isRow(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    private static String where(Uri uri, String selection) {
        return isRow(uri) ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        return isRow(uri) ? DatabaseUtils.appendSelectionArgs(selectionArgs,
                new String[] {uri.getLastPathSegment()}) : selectionArgs;
    }
}
