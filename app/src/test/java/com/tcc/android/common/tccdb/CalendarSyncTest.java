/*
 * Robolectric tests of calendar sync started from the tournament screens, against ContentServer
 * and a calendar provider that Host installs. Tapping a row's calendar icon stores calendar ids in
 * three preferences, "tccPreferenceCalendar" plus Selelected, Pending and Synced, which prefs()
 * reads together. Host.runSyncs then runs the syncs queued for CalendarContract.AUTHORITY and
 * returns how many ran. After that, rows() reads back the calendars and events the sync wrote. The
 * tests cover granted and denied permission, a premium gate on a second calendar, switching off, a
 * calendar push that re-syncs every selected calendar, and a server that fails during a sync.
 */
package com.tcc.android.common.tccdb;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.tcc.android.common.TCCFirebaseMessagingService;
import com.tcc.android.common.calendar.CalendarService;
import com.tcc.android.common.premium.PremiumActivity;
import com.tcc.android.common.tccdb.data.Girone;
import com.tcc.android.common.tccdb.data.Torneo;
import com.tcc.android.tmw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import host.Host;
import server.ContentServer;

import static com.tcc.android.common.tccdb.TorneiTest.page;
import static com.tcc.android.common.tccdb.TorneiTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CalendarSyncTest {

    /**
     * Both permissions, in this order, as the permission request must carry them.
     */
    static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    ContentServer server;
    Application app;

    @Before
    public void start() throws Exception {
        server = ContentServer.start();
        Host.installProviders();
        Host.installCalendar();
        app = RuntimeEnvironment.getApplication();
        // syncAdapter is static, so it would otherwise carry over between tests run in the same
        // JVM.
        CalendarService.syncAdapter = null; // a new app process on a new phone
    }

    @After
    public void stop() {
        server.setFailing(false);
    }

    /**
     * idt "" opens the tournament list and "601" that tournament's groups. TorneiTest.page waits
     * until the fragment's adapter holds items of the given row class.
     */
    TorneiFragment open(String idt, Class<?> row) throws Exception {
        TorneiActivity activity = Robolectric.buildActivity(TorneiActivity.class, new Intent().putExtra("idt", idt)).setup().get();
        return page(activity, TorneiFragment.class, null, null, f -> f.adapter, row);
    }

    /** The calendars (name, display name, account type) or one calendar's events (original id, title, description), ordered by the first. */
    List<String> rows(String table, String... columns) {
        List<String> out = new ArrayList<>();
        // Any table name other than "events" reads the calendars. Rows are sorted by the first
        // column, and a column may be an expression such as "dtend - dtstart".
        try (Cursor c = app.getContentResolver().query(table.equals("events") ? CalendarContract.Events.CONTENT_URI : CalendarContract.Calendars.CONTENT_URI,
                columns, null, null, columns[0])) {
            while (c.moveToNext()) {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < columns.length; i++)
                    b.append(i > 0 ? "|" : "").append(c.getString(i));
                out.add(b.toString());
            }
        }
        return out;
    }

    List<String> calendars() {
        return rows("calendars", "name", "calendar_displayName", "account_type");
    }

    List<String> prefs() {
        List<String> out = new ArrayList<>();
        // The order is Selelected, Pending, Synced, and a missing key reads as "".
        for (String key : new String[]{"Selelected", "Pending", "Synced"})
            out.add(PreferenceManager.getDefaultSharedPreferences(app).getString("tccPreferenceCalendar" + key, ""));
        return out;
    }

    /** The SyncBroadCast actions sent so far, as "action id position". */
    List<String> broadcasts() {
        List<String> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if ("SyncBroadCast".equals(i.getAction()))
                out.add(i.getIntExtra("action", 0) + " " + i.getStringExtra("id") + " " + i.getIntExtra("position", -1));
        return out;
    }

    @Test
    public void tournamentCalendarOnPremiumGateAndOff() throws Exception {
        TorneiFragment tornei = open("", Torneo.class);
        TorneiActivity activity = (TorneiActivity) tornei.getActivity();
        row(tornei.recyclerView, "Serie A").findViewById(R.id.icon_calendar).performClick();

        // The phone asks for the calendar permission; the user allows it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(CALENDAR, request.requestedPermissions);
        shadowOf(app).grantPermissions(CALENDAR);
        // Calls the result callback by hand, as the system would after the user allows the
        // request.
        activity.onRequestPermissionsResult(request.requestCode, CALENDAR, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After the grant, c593 is both selected and pending, with nothing synced yet.
        assertEquals(Arrays.asList("c593", "c593", ""), prefs());
        View serieA = row(tornei.recyclerView, "Serie A");
        // The row shows its loading view while the sync is pending.
        assertTrue(Host.runUntil(() -> serieA.findViewById(R.id.loading).getVisibility() == View.VISIBLE));

        assertEquals(1, Host.runSyncs(CalendarContract.AUTHORITY));
        assertEquals(Arrays.asList("c593|Serie A 2024/25|com.tcc.android.tmw"), calendars());
        List<String> events = rows("events", "original_id", "title", "description", "eventTimezone", "dtend - dtstart");
        assertEquals(12, events.size());
        // 6300000 ms is 105 minutes, the length given to each match event. A description with a
        // second line joins its parts with a newline, as in event 9005.
        assertEquals("9001|Tirreno-Appennino 2-1|Live on DAZN|Europe/Rome|6300000", events.get(0));
        assertTrue(events.toString(), events.contains("9005|Brughiera-Tirreno 0-0|Live on DAZN\nGiocata a porte chiuse|Europe/Rome|6300000"));
        assertTrue(Host.runUntil(() -> serieA.findViewById(R.id.loading).getVisibility() == View.GONE
                && serieA.findViewById(R.id.icon_calendar).isSelected()));
        // After the sync, pending is cleared and c593 counts as synced.
        assertEquals(Arrays.asList("c593", "", "c593"), prefs());
        // The row's index in the adapter is the position the broadcasts must carry.
        int position = tornei.adapter.getItems().indexOf(tornei.adapter.getItems().stream().filter(t -> t instanceof Torneo && ((Torneo) t).getNome().equals("Serie A")).findFirst().get());
        // The same calendar and position are broadcast with action 1 and then action 2.
        assertEquals(Arrays.asList("1 c593 " + position, "2 c593 " + position), broadcasts());
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_calendar).isVisible());

        // A second calendar needs premium: unpaid, PremiumActivity opens and nothing syncs.
        row(tornei.recyclerView, "Champions League").findViewById(R.id.icon_calendar).performClick();
        ShadowActivity.IntentForResult premium = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PremiumActivity.class.getName(), premium.intent.getComponent().getClassName());
        // Premium opens for result with request code 10001, and no sync is queued.
        assertEquals(10001, premium.requestCode);
        assertEquals(0, Host.runSyncs(CalendarContract.AUTHORITY));

        // Switched off, the calendar goes with its events.
        row(tornei.recyclerView, "Serie A").findViewById(R.id.icon_calendar).performClick();
        // Turning off runs one sync that deletes the calendar and every one of its events, after
        // which all three preferences empty.
        assertEquals(1, Host.runSyncs(CalendarContract.AUTHORITY));
        assertEquals(List.of(), calendars());
        assertEquals(List.of(), rows("events", "_id"));
        assertTrue(Host.runUntil(() -> prefs().equals(Arrays.asList("", "", ""))));
    }

    @Test
    public void groupCalendarThenACalendarPushResyncsAll() throws Exception {
        // Granting up front means the tap syncs with no permission request.
        shadowOf(app).grantPermissions(CALENDAR);
        row(open("601", Girone.class).recyclerView, "Girone A").findViewById(R.id.icon_calendar).performClick();
        assertEquals(1, Host.runSyncs(CalendarContract.AUTHORITY));
        // A group calendar's id joins the tournament and group, here "c601-g81".
        assertEquals(List.of("c601-g81|Champions League 2024/25 - Girone A|com.tcc.android.tmw"), calendars());
        List<String> events = rows("events", "original_id", "title");
        // Only the first column is compared, checking the events' ids and order.
        assertEquals(List.of("9101", "9102", "9103", "9104", "9105", "9106"), events.stream().map(e -> e.split("\\|")[0]).collect(Collectors.toList()));

        // On the phone one match was edited and a stray event added; an unpaid user's second calendar is
        // left from a lapsed purchase. A calendar push re-syncs all: the match is restored, the stray
        // event and the second calendar go.
        ContentValues edit = new ContentValues();
        edit.put("title", "edited");
        // Exactly one event must match the edited id.
        assertEquals(1, app.getContentResolver().update(CalendarContract.Events.CONTENT_URI, edit, "original_id = ?", new String[]{"9101"}));
        // With the single column "_id", each row string is just the id.
        String calendar = rows("calendars", "_id").get(0);
        ContentValues stray = new ContentValues();
        stray.put("calendar_id", calendar);
        stray.put("original_id", "1");
        stray.put("dtstart", 0L);
        stray.put("eventTimezone", "UTC");
        stray.put("title", "stray");
        stray.put("description", "");
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, stray);
        // The selection now also names c593, which has no calendar synced here.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tccPreferenceCalendarSelelected", "c601-g81,c593").commit();
        TCCFirebaseMessagingService service = Robolectric.buildService(TCCFirebaseMessagingService.class).create().get();
        // onMessageReceived runs off the main thread, as Firebase delivers messages, and is joined
        // for at most 30 seconds.
        Thread push = new Thread(() -> service.onMessageReceived(new RemoteMessage.Builder("1234567890@fcm.googleapis.com")
                .addData("type", "calendar-c601-g81").addData("idcontent", "").addData("title", "").addData("description", "").build()));
        push.start();
        push.join(30000);
        assertEquals(1, Host.runSyncs(CalendarContract.AUTHORITY));
        // The one sync restores the edited title and drops the stray event, leaving exactly the
        // first sync's events; c593 leaves the selection.
        assertEquals(events, rows("events", "original_id", "title"));
        assertEquals(List.of("c601-g81|Champions League 2024/25 - Girone A|com.tcc.android.tmw"), calendars());
        assertEquals(Arrays.asList("c601-g81", "", "c601-g81"), prefs());
    }

    @Test
    public void otherTournamentsCalendarLeavesGroupsFree() throws Exception {
        // The whole calendar of tournament 6010 is on; tournament 601's groups can still be added.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tccPreferenceCalendarSelelected", "c6010").commit();
        assertTrue(row(open("601", Girone.class).recyclerView, "Girone A").findViewById(R.id.icon_calendar).isEnabled());
    }

    @Test
    public void deniedPermissionThenServerDown() throws Exception {
        TorneiFragment tornei = open("", Torneo.class);
        row(tornei.recyclerView, "Serie A").findViewById(R.id.icon_calendar).performClick();
        // Calls the result callback with request code 1 and both permissions denied. The toast
        // must appear, no sync may run and the preferences must stay empty.
        tornei.getActivity().onRequestPermissionsResult(1, CALENDAR, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Calendar permission needed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.runSyncs(CalendarContract.AUTHORITY));
        assertEquals(Arrays.asList("", "", ""), prefs());

        // Allowed, but the server is down while syncing: no calendar stays, the switch goes off and the screen tells.
        shadowOf(app).grantPermissions(CALENDAR);
        row(tornei.recyclerView, "Serie A").findViewById(R.id.icon_calendar).performClick();
        // Failing is set after the tap but before the sync runs, so the sync itself meets the
        // failing server.
        server.setFailing(true);
        assertEquals(1, Host.runSyncs(CalendarContract.AUTHORITY));
        assertEquals(List.of(), calendars());
        assertTrue(Host.runUntil(() -> "Calendar error".equals(ShadowToast.getTextOfLatestToast())));
        // The failed sync leaves no calendar, shows "Calendar error" and clears every preference.
        assertEquals(Arrays.asList("", "", ""), prefs());
    }
}
