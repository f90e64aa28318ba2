// Stand-in for the phone's MediaStore provider (authority "media"), which the phone's system
// holds, not the app: Robolectric's own refuses the delete by selection that RingList makes on a
// collection URI. Rows are kept in memory, in an SQLite table; only delete, insert and getType do
// work. Tests register it for authority "media".
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " mime_type TEXT, artist TEXT, is_ringtone INTEGER, is_notification INTEGER,"
                + " is_alarm INTEGER, is_music INTEGER)");
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // uri is ignored: every collection shares one table, so the selection alone decides what
        // is deleted, whereas the system provider also limits it to the URI's collection.
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public String getType(Uri uri) {
        Cursor c = db.query("files", new String[] {"mime_type"}, "_id=?",
                new String[] {String.valueOf(ContentUris.parseId(uri))}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
