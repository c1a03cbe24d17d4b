// Stand-in for the phone's calendar provider (authority com.android.calendar): keeps calendars and their
// events in an in-memory SQLite database and answers the queries, inserts, updates, deletes and batches
// made on content://com.android.calendar/calendars and /events. Host.installCalendar() registers it.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

public class CalendarProviderStandIn extends ContentProvider {

    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, name TEXT,"
                + " calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER, ownerAccount TEXT,"
                + " sync_events INTEGER, visible INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER NOT NULL, dtstart INTEGER NOT NULL,"
                + " dtend INTEGER, original_id TEXT, title TEXT, description TEXT, eventTimezone TEXT NOT NULL)");
        // A calendar's events go with it.
        db.execSQL("CREATE TRIGGER calendar_deleted AFTER DELETE ON calendars BEGIN DELETE FROM events WHERE calendar_id = old._id; END");
        return true;
    }

    /** The table of a calendars or events URI. */
    static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        // A URI with an appended id, such as events/5, is rejected here, unlike the Android
        // calendar provider, which takes it as that one row.
        if (uri.getPathSegments().size() != 1 || !(table.equals("calendars") || table.equals("events")))
            throw new IllegalArgumentException("Unknown URL " + uri);
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        // Only a sync adapter, naming its account in the URI, adds calendars.
        if (table.equals("calendars") && !("true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))
                && uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME) != null
                && uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE) != null))
            throw new IllegalArgumentException("Only sync adapters may write to calendars: " + uri);
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
