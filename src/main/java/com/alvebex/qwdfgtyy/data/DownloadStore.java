/*
 * Keeps download jobs in a SQLite table so they outlive the process. save flattens a
 * ProgressUpdate through a Parcel into a blob and replaces any row with the same key; loadAll
 * rebuilds every row into a ProgressUpdate; delete removes a row by key. The public methods are
 * synchronized per instance, and getInstance hands out the shared one.
 */
package com.alvebex.qwdfgtyy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import com.media.download.model.ProgressUpdate;

import java.util.ArrayList;

/**
 * The saved downloads, one row per job keyed by video id + output name (the key the Downloads
 * list de-duplicates on), holding the job as written by its writeToParcel.
 */
public final class DownloadStore extends SQLiteOpenHelper {
    private static DownloadStore instance;
    private final Context context;

    DownloadStore(Context context) {
        super(context, "downloads.db", null, 1);
        this.context = context;
    }

    public static synchronized DownloadStore getInstance(Context context) {
        // A new helper is built when the passed context's application context differs from the one
        // the current instance holds.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // job is the primary key holding keyOf's value, which is what lets save's replace
        // overwrite an earlier row for the same job.
        db.execSQL("CREATE TABLE downloads (job TEXT PRIMARY KEY, data BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Video id followed directly by output name with no separator, e.g. id 42 and name clip.mp4
     * give 42clip.mp4.
     */
    private static String keyOf(ProgressUpdate update) {
        return String.valueOf(update.getVideoId()) + update.getVideo().getOutputName();
    }

    /** Inserts the job or replaces the row with its key. */
    public synchronized void save(ProgressUpdate update) {
        Parcel parcel = Parcel.obtain();
        try {
            update.writeToParcel(parcel, 0);
            ContentValues values = new ContentValues();
            values.put("job", keyOf(update));
            values.put("data", parcel.marshall());
            // replaceOrThrow throws an SQLException on failure; the finally block still recycles
            // the parcel.
            getWritableDatabase().replaceOrThrow("downloads", null, values);
        } finally {
            parcel.recycle();
        }
    }

    public synchronized void delete(ProgressUpdate update) {
        getWritableDatabase().delete("downloads", "job = ?", new String[] { keyOf(update) });
    }

    public synchronized ArrayList loadAll() {
        ArrayList updates = new ArrayList();
        Cursor cursor = getReadableDatabase().query("downloads", new String[] { "data" }, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                byte[] data = cursor.getBlob(0);
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(data, 0, data.length);
                // unmarshall leaves the read position at the end, so it is reset to 0 before the
                // ProgressUpdate constructor reads its fields.
                parcel.setDataPosition(0);
                updates.add(new ProgressUpdate(parcel));
                parcel.recycle();
            }
        } finally {
            cursor.close();
        }
        return updates;
    }
}
