/*
 * Keeps one device calendar per subscribed tournament or group in step with match data fetched by
 * TorneiParser and GironeParser. onPerformSync picks a mode from the sync extras: add one
 * calendar, delete one, or reconcile every calendar with the comma-separated selection kept in
 * shared preferences and then fill them with events. Calendar and event writes go through the
 * content resolver. updateSubscription records selected, synced and pending lists in preferences
 * and joins or leaves the matching Firebase messaging topic. Start, end and error are broadcast as
 * SYNC_BROADCAST intents that echo the caller's extras.
 */
package com.tcc.android.common.calendar;

import android.Manifest.permission;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tcc.android.common.Util;
import com.tcc.android.common.tccdb.data.Giornata;
import com.tcc.android.common.tccdb.data.Girone;
import com.tcc.android.common.tccdb.data.Gruppo;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.data.Torneo;
import com.tcc.android.common.tccdb.parser.GironeParser;
import com.tcc.android.common.tccdb.parser.TorneiParser;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import subscription.SubscribeCompleteListener;
import subscription.UnsubscribeCompleteListener;

public class CalendarSyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Resolver used for every Calendars and Events query and batch; set once in the constructor.
     */
    public ContentResolver contentResolver;
    /**
     * Default shared preferences holding the selected, synced and pending calendar lists.
     */
    public SharedPreferences preferences;
    /**
     * Taken from R.string.package_name; it is written into created calendars and scopes
     * deleteCalendarByName.
     */
    public String accountType;

    public static final String GA_CATEGORY = "calendar";
    public static final String GA_ACTION_SUBSCRIBE = "subscribe";
    public static final String GA_ACTION_UNSUBSCRIBE = "unsubscribe";
    public static final String GA_ACTION_UPDATE = "update";

    /**
     * Taken from R.string.title; calendars are created under this name and listed by it.
     */
    public String accountName;

    /**
     * Action of the intents sent by broadcastAction; receivers read KEY_ACTION to tell start, end
     * or error apart.
     */
    public static final String SYNC_BROADCAST = "SyncBroadCast";

    public final static String KEY_POSITION="position";
    public final static String KEY_TYPE="type";
    public final static String KEY_ACTION="action";
    public final static String KEY_ID="id";

    /**
     * Values of KEY_TYPE in the sync extras; a missing value, or any value other than add or
     * delete, runs the full reconcile.
     */
    public final static int TYPE_SYNC_ALL=0;
    public final static int TYPE_DEL_CALENDAR=1;
    public final static int TYPE_ADD_CALENDAR=2;

    public final static int ACTION_START = 1;
    public final static int ACTION_END = 2;
    public final static int ACTION_ERROR = 3;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    /**
     * Reads the account name and type from the same resources getOrCreateAccount uses, so created
     * calendars line up with the sync account.
     */
    public CalendarSyncAdapter( Context context, boolean autoInitialize ) {
        super(context, autoInitialize);
        this.contentResolver = context.getContentResolver();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.accountName=context.getResources().getString(R.string.title);
        this.accountType =context.getResources().getString(R.string.package_name);
    }


    /**
     * Builds the sync account from resources and adds it with an empty password when getPassword
     * returns null, which is taken to mean it was not yet added. Returns null only when that add
     * fails; an account that already has a password is returned without adding.
     */
    public static Account getOrCreateAccount( Context context ) {
        AccountManager am = (AccountManager) context.getSystemService( Context.ACCOUNT_SERVICE );
        Account account = new Account( context.getString( R.string.title ), context.getString( R.string.package_name ));
        String password = am.getPassword( account );
        if( password == null ) {
            if( !am.addAccountExplicitly( account, "", null )) return null;
        }
        return account;
    }

    /**
     * Requests a sync with no extras, which onPerformSync runs as TYPE_SYNC_ALL.
     */
    public static void syncAllCalendar(Context context) {
        ContentResolver.requestSync(CalendarSyncAdapter.getOrCreateAccount(context), "com.android.calendar", Bundle.EMPTY);
    }

    /**
     * Requests an expedited manual sync. type picks the mode, id is the calendar name such as
     * "c12-g34", and position is only echoed back in the broadcasts.
     */
    public static void syncCalendar(Context context,int type,int position,String id) {
        Account account=CalendarSyncAdapter.getOrCreateAccount(context);
        Bundle bundle = new Bundle();
        bundle.putBoolean( ContentResolver.SYNC_EXTRAS_EXPEDITED, true );
        bundle.putBoolean( ContentResolver.SYNC_EXTRAS_MANUAL, true );
        bundle.putInt(KEY_POSITION, position);
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_ID, id);
        // Turns on syncable and auto-sync for the calendar authority; the sync-all branch of
        // onPerformSync returns early unless auto-sync is on.
        ContentResolver.setIsSyncable(account, "com.android.calendar", 1);
        ContentResolver.setSyncAutomatically(account, "com.android.calendar", true);
        ContentResolver.requestSync( account, "com.android.calendar", bundle );
    }

    /**
     * Brings the events of calendar row id in line with the matches named by names, which is
     * "c<tournament>" or "c<tournament>-g<group>". For example, "c12-g34" fetches tournament 12
     * and keeps only group 34, while "c12" keeps every group. For each tournament it builds the
     * wanted events keyed by match id and diffs them against the rows already in the calendar. It
     * then applies the inserts, updates and deletes in batches and counts each one in syncResult.
     */
    public final void syncEvents(SyncResult syncResult, String id,String names) throws RuntimeException, RemoteException, OperationApplicationException  {
            // R.string.idteam is an optional comma-separated list of team ids. When it is empty
            // every match is kept; otherwise only matches where either side is listed, so "5,9"
            // keeps 5 vs 2 and drops 3 vs 4.
            String idTeam=getContext().getResources().getString(R.string.idteam).trim();
            String[] teamIds = new String[0];
            if(!idTeam.equals("")) {
                teamIds = idTeam.split(",");
            }
            List<String> teams = Arrays.asList(teamIds);
            String[] nameParts=names.split("-");
            if(nameParts.length>0) {
                List<Torneo> torneoCalendar = new TorneiParser(null, getContext().getResources().getString(R.string.url_code), nameParts[0].replace("c", "")).parse();
                String liveOn = getContext().getResources().getString(R.string.i18n_calendar_liveon);
                for (Torneo torneo : torneoCalendar) {
                    Map<String, TCCEvent> events = new HashMap<String, TCCEvent>();
                    for (Gruppo gruppo : torneo.getGruppi()) {
                        for (Girone girone : gruppo.getGironi()) {
                            // Each group is parsed again by its id, and the rounds and matches are
                            // read from this full parse.
                            Girone gironeCompleto = new GironeParser(null, getContext().getResources().getString(R.string.url_code), girone.getIdGirone()).parse();

                            String idgirone="";
                            if(nameParts.length>1) {
                                idgirone = nameParts[1].replace("g", "");
                            }
                            if(idgirone.equals("") || idgirone.equals(girone.getIdGirone())) {
                                for (Giornata giornata : gironeCompleto.getGiornate()) {
                                    for (Partita partita : giornata.getPartite()) {
                                        if (idTeam.equals("") || teams.contains(partita.getSquadra1().getId()) || teams.contains(partita.getSquadra2().getId())) {
                                            // Title is "Home-Away", then the score once stato is
                                            // "2", then retiInfo in brackets, e.g. "A-B 2-1 (x)".
                                            String title = partita.getSquadra1().getNome() + "-" + partita.getSquadra2().getNome();
                                            if (partita.getStato().equals("2"))
                                                title += " " + partita.getReti1() + "-" + partita.getReti2() + "";

                                            if (partita.getRetiInfo().length() > 0)
                                                title += " (" + partita.getRetiInfo() + ")";

                                            // Description is the live-on label followed by the
                                            // channels, e.g. "<liveOn> ch1, ch2", then the match
                                            // note on a new line when both exist.
                                            String note = "";
                                            if (partita.getCanali() != null && partita.getCanali().size() > 0)
                                                note += liveOn + " " + TextUtils.join(", ", partita.getCanali());

                                            if (partita.getNote() != null && partita.getNote().length() > 0) {
                                                if (note.length() > 0)
                                                    note += "\n";

                                                note += partita.getNote();
                                            }
                                            // Keyed by match id, so a match seen twice keeps only
                                            // its last event.
                                            events.put(partita.getIdPartita(), new TCCEvent(partita.getData(), partita.getIdPartita(), title, note));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Operations are split into lists of at most 500, and each list is applied by
                    // its own applyBatch call.
                    ArrayList<ArrayList<ContentProviderOperation>> batchArray = new ArrayList<>();
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    String[] queryArgs = new String[]{id};

                        String[] projection = new String[]{"_id", "dtstart", "dtend", "original_id", "title", "description"};
                        // Reads every event of this calendar; original_id holds the match id
                        // written at insert time.
                        Cursor cursor = contentResolver.query(CalendarContract.Events.CONTENT_URI, projection, "calendar_id = ?", queryArgs, null);

                        cursor.moveToFirst();
                        for (int i = 0; i < cursor.getCount(); i++) {
                            String eventId = cursor.getString(cursor.getColumnIndex("_id"));
                            String original_id = cursor.getString(cursor.getColumnIndex("original_id"));
                            String title = cursor.getString(cursor.getColumnIndex("title"));
                            String description = cursor.getString(cursor.getColumnIndex("description"));
                            long dtstart = cursor.getLong(cursor.getColumnIndex("dtstart"));
                            TCCEvent item = events.get(original_id);

                            // Removing each paired entry from the map means that, after the loop,
                            // the map holds only matches with no existing row, and those are
                            // inserted.
                            if (item != null) {
                                events.remove(original_id);
                                // Only title, description and start time are compared; a changed
                                // row is rewritten with the new start and end.
                                if (!title.equals(item.geTitle()) || !description.equals(item.getNote()) || dtstart != item .getStartDate().getTimeInMillis()) {
                                    // Flushing before the add keeps each list at 500 at most: 1200
                                    // operations give batches of 500, 500 and 200.
                                    if (operations.size() >= 500) addBatch(batchArray, operations);
                                    operations.add(ContentProviderOperation.newUpdate(CalendarContract.Events.CONTENT_URI).withSelection("_id='" + eventId + "'", null)
                                            .withValue("dtstart", item.getStartDate().getTimeInMillis())
                                            .withValue("dtend", item.getEndDate().getTimeInMillis())
                                            .withValue("title", item.geTitle())
                                            .withValue("description", item.getNote())
                                            .build());
                                    syncResult.stats.numUpdates++;
                                    syncResult.stats.numEntries++;
                                } else {
                                    syncResult.stats.numSkippedEntries++;
                                }
                            } else {
                                // Rows whose original_id matches no wanted match are deleted.
                                if (operations.size() >= 500) addBatch(batchArray, operations);
                                operations.add(ContentProviderOperation.newDelete(CalendarContract.Events.CONTENT_URI).withSelection("_id='" + eventId + "'", null).build());
                                syncResult.stats.numDeletes++;
                                syncResult.stats.numEntries++;
                            }
                            cursor.moveToNext();
                        }
                        cursor.close();

                        for (TCCEvent maEvent : events.values()) {
                            if (operations.size() >= 500) addBatch(batchArray, operations);
                            // New rows store the match id as original_id so the next sync can pair
                            // them, and they use the Europe/Rome time zone.
                            operations.add(ContentProviderOperation.newInsert(CalendarContract.Events.CONTENT_URI)
                                    .withValue("original_id", maEvent.getId())
                                    .withValue("dtstart", maEvent.getStartDate().getTimeInMillis())
                                    .withValue("dtend", maEvent.getEndDate().getTimeInMillis())
                                    .withValue("title", maEvent.geTitle())
                                    .withValue("description", maEvent.getNote())
                                    .withValue("calendar_id", id)
                                    .withValue("eventTimezone", "Europe/Rome")
                                    .build());
                            syncResult.stats.numInserts++;
                            syncResult.stats.numEntries++;
                        }

                    // Flushes the last partial list; when operations is empty this adds an empty
                    // batch.
                    addBatch(batchArray, operations);
                    for (ArrayList<ContentProviderOperation> ops : batchArray) {
                        contentResolver.applyBatch("com.android.calendar", ops);
                    }
                    // Notifies Events observers once per tournament, after all of its batches are
                    // applied.
                    contentResolver.notifyChange(CalendarContract.Events.CONTENT_URI, null, false);
                }
            }
    }

    /**
     * Moves a copy of operations into batchArray and clears operations, so the caller can keep
     * filling the same list.
     */
    public final void addBatch(List<ArrayList<ContentProviderOperation>> batchArray,ArrayList<ContentProviderOperation> operations) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.addAll(operations);
        batchArray.add(ops);
        operations.clear();
    }


    /**
     * Inserts one calendar row for each tournament returned for the "c" part of names, stored with
     * NAME equal to names so later lookups by name find it. The display name is the tournament
     * name and season, plus " - " and the group name when the "g" part matches a group, e.g. "Cup
     * S1 - Group A".
     */
    public final void createCalendar(String names) throws RemoteException, OperationApplicationException {
            String[] nameParts=names.split("-");
            if(nameParts.length>0) {
                List<Torneo> torneoCalendar = new TorneiParser(null, getContext().getResources().getString(R.string.url_code), nameParts[0].replace("c", "")).parse();
                for (Torneo torneo : torneoCalendar) {
                    StringBuilder calendarName= new StringBuilder(torneo.getNome() + " " + torneo.getStagione());
                    if(nameParts.length>1) {
                        for (Gruppo gruppo : torneo.getGruppi()) {
                            for (Girone girone : gruppo.getGironi()) {
                                String girName=nameParts[1].replace("g", "");
                                if(girName.equals(girone.getIdGirone())) {
                                    calendarName.append(" - ").append(girone.getNome());
                                }

                            }
                        }
                    }

                    // The insert URI carries CALLER_IS_SYNCADAPTER with an account name and type;
                    // the URI's type is "LOCAL", while the row itself stores accountType.
                    Uri.Builder builder = CalendarContract.Calendars.CONTENT_URI.buildUpon();
                    builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
                    builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
                    builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
                    Uri uri = builder.build();

                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
                    values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
                    values.put(CalendarContract.Calendars.NAME, names);
                    values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName.toString());
                    // colore is hex without '#', e.g. "ff0000". Color.parseColor throws
                    // IllegalArgumentException on bad input, and onPerformSync catches that as a
                    // RuntimeException.
                    values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#" + torneo.getColore()));
                    // Read access level, so the events are shown but not editable.
                    values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ);
                    values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
                    values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
                    values.put(CalendarContract.Calendars.VISIBLE, 1);

                    contentResolver.insert(uri, values);
                }
                contentResolver.notifyChange(CalendarContract.Calendars.CONTENT_URI, null, false);
            }
    }

    /**
     * Deletes one calendar by its row id, then notifies Calendars observers.
     */
    public final void deleteCalendar(String id) throws RemoteException, OperationApplicationException {
            List<ContentProviderOperation> operations = new ArrayList<>();
            operations.add(ContentProviderOperation.newDelete(CalendarContract.Calendars.CONTENT_URI).withSelection("_id='" + id + "'", null).build());
            contentResolver.applyBatch("com.android.calendar", new ArrayList<ContentProviderOperation>(operations));
            contentResolver.notifyChange(CalendarContract.Calendars.CONTENT_URI, null, false);
    }

    /**
     * Deletes every calendar of this account type whose NAME equals names; a name with no calendar
     * deletes nothing.
     */
    public final void deleteCalendarByName(String names) throws RemoteException, OperationApplicationException {
            List<ContentProviderOperation> operations = new ArrayList<>();
            operations.add(ContentProviderOperation.newDelete(CalendarContract.Calendars.CONTENT_URI).withSelection(CalendarContract.Calendars.NAME + "=?" +
                    " AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?", new String[]{names, accountType}).build());
            contentResolver.applyBatch("com.android.calendar", new ArrayList<ContentProviderOperation>(operations));
            contentResolver.notifyChange(CalendarContract.Calendars.CONTENT_URI, null, false);
    }

    /**
     * Scans getCalendars for a NAME equal to names. Returns null when there is none, and the last
     * match when several share the name.
     */
    public final TCCCalendar findCalendarByName(String names) {
        TCCCalendar calendarToFind=null;
        for(TCCCalendar calendar: getCalendars()) {
            if(calendar.getName().equals(names)) {
                calendarToFind=calendar;
            }
        }
        return calendarToFind;
    }

    /**
     * Lists every calendar whose ACCOUNT_NAME is accountName, whatever its type; a null cursor
     * gives an empty list.
     */
    public final List<TCCCalendar> getCalendars() {
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String[] selectionArgs = new String[] { accountName};
        String[] projection = new String[] { CalendarContract.Calendars._ID, CalendarContract.Calendars.NAME, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.VISIBLE };
        List<TCCCalendar> calendars = new ArrayList<>();
            Cursor calCursor = this.contentResolver.query(uri, projection, CalendarContract.Calendars.ACCOUNT_NAME + " = ? ", selectionArgs, null);
            if (calCursor != null) {
                while (calCursor.moveToNext())  {
                    TCCCalendar calendar=new TCCCalendar(
                            calCursor.getString(calCursor.getColumnIndex(CalendarContract.Calendars._ID)),
                            calCursor.getString(calCursor.getColumnIndex(CalendarContract.Calendars.NAME)),
                            calCursor.getString(calCursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)),
                            calCursor.getString(calCursor.getColumnIndex(CalendarContract.Calendars.VISIBLE))
                    );
                    calendars.add(calendar);
                }
                calCursor.close();
            }
        return calendars;
    }

    /**
     * Splits the selected-calendars preference on commas; an empty value gives an empty list
     * rather than a list holding "".
     */
    public final List<String> getSelectedCalendars() {
        String calendars = preferences.getString("tccPreferenceCalendarSelelected","");
        if(calendars!= null && calendars.equals("") ) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(Arrays.asList(calendars.split(",")));
        }
    }

    /**
     * Copies position, type and id from the extras when present and adds the action code, so a
     * receiver can tell which request started, ended or failed.
     */
    public final void broadcastAction(Bundle syncExtras,int action) {
        Intent intent = new Intent(SYNC_BROADCAST);
        if (syncExtras.containsKey(KEY_POSITION)) {
            int position = syncExtras.getInt(KEY_POSITION);
            intent.putExtra(KEY_POSITION, position);
        }
        if (syncExtras.containsKey(KEY_TYPE)) {
            int type = syncExtras.getInt(KEY_TYPE);
            intent.putExtra(KEY_TYPE, type);
        }
        if (syncExtras.containsKey(KEY_ID)) {
            String id = syncExtras.getString(KEY_ID);
            intent.putExtra(KEY_ID, id);
        }
        intent.putExtra(KEY_ACTION,action);
        getContext().sendBroadcast(intent);
    }

    /**
     * Updates three comma-separated preference lists for calendar id: selected, pending and
     * synced. An add puts id in synced and subscribes to its topic only when id is not already
     * synced, so repeated adds subscribe once. A delete removes id from synced and selected and
     * always unsubscribes. In both cases id leaves pending.
     */
    public final void updateSubscription(int type,String id){
        String cal = preferences.getString("tccPreferenceCalendarSelelected", "");
        String pend = preferences.getString("tccPreferenceCalendarPending", "");
        String sync = preferences.getString("tccPreferenceCalendarSynced", "");
        List<String> calendars = new ArrayList<>();
        List<String> pendings = new ArrayList<>();
        List<String> synced = new ArrayList<>();
        if (cal.trim().length() > 0)
            calendars = new ArrayList<String>(Arrays.asList(cal.split(",")));

        if (pend.trim().length() > 0)
            pendings = new ArrayList<String>(Arrays.asList(pend.split(",")));

        if (sync.trim().length() > 0)
            synced = new ArrayList<String>(Arrays.asList(sync.split(",")));

        if(type==TYPE_ADD_CALENDAR && !synced.contains(id)){
            synced.add(id);
            Util.sendGAEvent(getContext(), GA_CATEGORY, GA_ACTION_SUBSCRIBE, id);
            // A trailing "-" is added when id has no group part: "c12" gives "calendar-c12-" and
            // "c12-g34" gives "calendar-c12-g34".
            String topicToSubscribe="calendar-"+id+(id.contains("-")?"":"-");
            FirebaseMessaging.getInstance().subscribeToTopic(topicToSubscribe).addOnCompleteListener(new SubscribeCompleteListener(this));
        }

        if(type==TYPE_DEL_CALENDAR) {
            // List.remove(Object) drops only the first copy of id.
            synced.remove(id);
            calendars.remove(id);
            Util.sendGAEvent(getContext(), GA_CATEGORY, GA_ACTION_UNSUBSCRIBE, id);
            String topicToUnsubscribe="calendar-"+id+(id.contains("-")?"":"-");
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicToUnsubscribe).addOnCompleteListener(new UnsubscribeCompleteListener(this));
        }
        pendings.remove(id);

        // Each list is rebuilt as a comma-joined string; an empty list is stored as "".
        String calendarsStore="";
        for (String tag : calendars) {
            if(!calendarsStore.equals("")) calendarsStore+=",";
            calendarsStore+=tag;
        }
        String syncedStore="";
        for (String tag : synced) {
            if(!syncedStore.equals("")) syncedStore+=",";
            syncedStore+=tag;
        }

        String pendingsStore="";
        for (String tag : pendings) {
            if(!pendingsStore.equals("")) pendingsStore+=",";
            pendingsStore+=tag;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tccPreferenceCalendarSelelected", calendarsStore);
        editor.putString("tccPreferenceCalendarSynced", syncedStore);
        editor.putString("tccPreferenceCalendarPending", pendingsStore);
        // apply writes to disk asynchronously, but later reads of preferences in this process
        // already see the new values.
        editor.apply();
    }

    /**
     * Runs on the sync thread. Without both calendar permissions it does nothing, not even a
     * broadcast. Otherwise it broadcasts start, runs the mode chosen by KEY_TYPE, then broadcasts
     * end. A failure broadcasts error instead, and for an add it also deletes that calendar and
     * drops its subscription.
     */
    @Override
    public void onPerformSync(
            Account account,
            Bundle syncExtras,
            String authority,
            ContentProviderClient provider,
            SyncResult syncResult
    ) {
        int type = TYPE_SYNC_ALL;
        if (ContextCompat.checkSelfPermission(getContext(), permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(getContext(), permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            if (syncExtras != null && syncExtras.containsKey(KEY_TYPE)) {
                type = syncExtras.getInt(KEY_TYPE);
            }
            try {
                broadcastAction(syncExtras, ACTION_START);
                if (type == TYPE_ADD_CALENDAR && syncExtras.containsKey(KEY_ID)) {
                    String names = syncExtras.getString(KEY_ID);
                    // Looks up again after createCalendar because the insert returns no
                    // TCCCalendar; if nothing was created, no events are synced and no
                    // subscription is made.
                    TCCCalendar calendar = findCalendarByName(names);
                    if (calendar == null) createCalendar(names);
                    calendar = findCalendarByName(names);
                    if (calendar != null) {
                        syncEvents(syncResult, calendar.getId(), calendar.getName());
                        updateSubscription(TYPE_ADD_CALENDAR, names);
                    }
                } else if (type == TYPE_DEL_CALENDAR && syncExtras.containsKey(KEY_ID)) {
                    String names = syncExtras.getString(KEY_ID);
                    deleteCalendarByName(names);
                    updateSubscription(TYPE_DEL_CALENDAR, names);
                } else {
                    // The full reconcile runs only with auto-sync on; otherwise the method returns
                    // after the start broadcast and sends no end broadcast.
                    if (ContentResolver.getSyncAutomatically(account, "com.android.calendar")) {
                        List<String> usersCalendars = getSelectedCalendars();
                        // Without premium only the first selected calendar is kept: a selection of
                        // "c1,c2,c3" is cut to "c1" and stored before reconciling.
                        if (!Util.isPremium(getContext()) && usersCalendars.size() > 1) {
                            String calendarName = usersCalendars.get(0);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("tccPreferenceCalendarSelelected", calendarName);
                            editor.apply();
                            usersCalendars = getSelectedCalendars();
                        }
                        List<TCCCalendar> calendars = getCalendars();
                        List<String> accountCalendars = new ArrayList<>();
                        //delete missing calendars
                        for (TCCCalendar calendar : calendars) {
                            // Calendars no longer selected are deleted and unsubscribed; the rest
                            // are remembered so the create loop skips them.
                            if (!usersCalendars.contains(calendar.getName())) {
                                deleteCalendar(calendar.getId());
                                updateSubscription(TYPE_DEL_CALENDAR, calendar.getName());
                            } else {
                                accountCalendars.add(calendar.getName());
                            }
                        }
                        //create new calendars
                        for (String calendarName : usersCalendars) {
                            if (!accountCalendars.contains(calendarName)) {
                                createCalendar(calendarName);
                                updateSubscription(TYPE_ADD_CALENDAR, calendarName);
                            }
                        }
                        //populate calendar with events
                        calendars = getCalendars();
                        for (TCCCalendar calendar : calendars) {
                            Util.sendGAEvent(getContext(), GA_CATEGORY, GA_ACTION_UPDATE, calendar.getName());
                            syncEvents(syncResult, calendar.getId(), calendar.getName());
                            // Names already in synced are not resubscribed here; for them the call
                            // only clears pending.
                            updateSubscription(TYPE_ADD_CALENDAR, calendar.getName());
                        }
                    } else {
                        return;
                    }
                }
                broadcastAction(syncExtras, ACTION_END);
            } catch (RuntimeException e) {
                if (type == TYPE_ADD_CALENDAR) {
                    String id = syncExtras.getString(KEY_ID);
                    try {
                        deleteCalendarByName(id);
                        updateSubscription(TYPE_DEL_CALENDAR, id);
                    } catch (Exception e2) {
                    }
                }
                syncResult.stats.numParseExceptions++;
                broadcastAction(syncExtras, ACTION_ERROR);
            } catch (RemoteException | OperationApplicationException e) {
                if (type == TYPE_ADD_CALENDAR) {
                    String id = syncExtras.getString(KEY_ID);
                    try {
                        deleteCalendarByName(id);
                        updateSubscription(TYPE_DEL_CALENDAR, id);
                    } catch (Exception e2) {
                    }
                }
                // Provider and batch failures are counted under numAuthExceptions.
                syncResult.stats.numAuthExceptions++;
                broadcastAction(syncExtras, ACTION_ERROR);
            }
        }
    }
}
