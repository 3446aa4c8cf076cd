/*
 * Relies on the system creating content providers before Application.onCreate, so RContext gets
 * its context without any call from the host app. The provider itself serves no data.
 */
package com.alrebex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** Started by the system before the app's activities; hands the application context to RContext. */
public final class RContextProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        RContext.getInstance().init(getContext());
        // True tells the system the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every data operation does nothing: queries and inserts return null, and delete and
        // update report zero rows.
        return null;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
