/*
 * Robolectric tests of the subscriptions screen's matches tab against ContentServer. open()
 * optionally hands a Firebase token to TCCFirebaseMessagingService.onNewToken, opens
 * SubscriptionsActivity on tab "attuale" 2 and waits for the LiveSubscriptionsFragment's load to
 * finish. choose() taps a row, sets the dialog's ticks to the wanted states, confirms and waits
 * for the save. Reopening with open(null) builds a new screen, so the tests check that saved
 * choices come back from the server. The server's failing flag is reset after each test.
 */
package com.tcc.android.common.subscriptions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tcc.android.common.TCCFirebaseMessagingService;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.LiveSubscriptionsFragment;
import com.tcc.android.tmw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import host.Host;
import server.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentServer.start();
        Host.installProviders();
    }

    @After
    public void stop() {
        // Tests turn failing on part-way through, so it is turned off again here.
        server.setFailing(false);
    }

    /** Firebase hands the token in, then the matches tab opens (attuale 2) and its list loads. */
    SubscriptionsFragment open(String token) throws Exception {
        // A null token skips the Firebase service; it is used when reopening after a first open.
        if (token != null)
            Robolectric.buildService(TCCFirebaseMessagingService.class).create().get().onNewToken(token);
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriptionsActivity.class).putExtra("attuale", 2)).setup().get();
        SubscriptionsFragment[] live = new SubscriptionsFragment[1];
        // The loop keeps the last matching fragment whose async task is neither pending nor
        // running.
        assertTrue(Host.runUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof LiveSubscriptionsFragment && !((SubscriptionsFragment) f).isAsyncTaskPendingOrRunning())
                    live[0] = (SubscriptionsFragment) f;
            return live[0] != null;
        }));
        // Runs the loop for a fixed span with a never-true condition so the rows get bound; the
        // result is ignored.
        Host.runUntil(() -> false, 300);
        return live[0];
    }

    /** Ticks the dialog's items for the row named name (checked: the wanted state of each item) and confirms. */
    Subscription choose(SubscriptionsFragment fragment, String name, boolean... checked) throws Exception {
        int row = 0;
        // Skips header items, which are not Subscription, until the named row. A missing name runs
        // off the end of items.
        while (!(fragment.items.get(row) instanceof Subscription) || !name.equals(((Subscription) fragment.items.get(row)).getName()))
            row++;
        fragment.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        // One pass of the loop lets the dialog's list be laid out with its ticks.
        Host.runUntil(() -> true); // the dialog's list is laid out with its ticks
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        boolean[] now = ((Subscription) fragment.items.get(row)).getBooleanForDialog();
        // Only items whose current tick differs from the wanted one are clicked, because each
        // click toggles. With now {true, false} and wanted {false, true}, both 0 and 1 are
        // clicked.
        for (int i = 0; i < checked.length; i++)
            if (now[i] != checked[i])
                shadowOf(dialog).clickOnItem(i);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the save task to finish, then runs a fixed span so the row is redrawn.
        Host.runUntil(() -> !fragment.isAsyncTaskPendingOrRunning());
        Host.runUntil(() -> false, 200);
        return (Subscription) fragment.items.get(row);
    }

    static String names(SubscriptionsFragment fragment) {
        StringBuilder b = new StringBuilder();
        // A Subscription adds its name and any other item adds "|", each followed by a comma; a
        // header, Inter and Milan give "|,Inter,Milan,".
        for (TCCData d : fragment.items)
            b.append(d instanceof Subscription ? ((Subscription) d).getName() : "|").append(',');
        return b.toString();
    }

    @Test
    public void chosenSubscriptionsAreSentAndShownTickedAgain() throws Exception {
        SubscriptionsFragment fragment = open("token-choose");
        // Milan offers an unknown type (match-halftime), Amichevoli none the app knows.
        assertEquals("|,Inter,Milan,|,Champions League,", names(fragment));
        assertTrue(Host.texts(fragment.recyclerView).containsAll(Arrays.asList("Serie A", "Inter", "Milan", "Coppe")));

        // Milan's dialog has two items; ticking only the second saves the selection
        // "match-goal-13".
        Subscription milan = choose(fragment, "Milan", false, true);
        assertEquals("match-goal-13", milan.getTypesSelected());
        assertFalse(milan.isLoading());

        fragment = open(null);
        // Position 2 is Milan in the list "|,Inter,Milan,...".
        milan = (Subscription) fragment.items.get(2);
        assertEquals("match-goal-13", milan.getTypesSelected());
        assertArrayEquals(new boolean[]{false, true}, milan.getBooleanForDialog());
        SubscriptionItem.SubscriptionItemViewHolder row = (SubscriptionItem.SubscriptionItemViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(2);
        // Milan, with only its second type ticked, shows the icons with icon1 invisible and icon2
        // visible. Inter, at position 1 with nothing ticked, shows no icons.
        assertEquals(View.VISIBLE, row.icons.getVisibility());
        assertEquals(View.INVISIBLE, row.icon1View.getVisibility());
        assertEquals(View.VISIBLE, row.icon2View.getVisibility());
        assertEquals(View.GONE, ((SubscriptionItem.SubscriptionItemViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1)).icons.getVisibility());

        // Unticking everything unsubscribes.
        assertEquals("", choose(fragment, "Milan", false, false).getTypesSelected());
        // The empty selection also comes back on reopening.
        assertEquals("", ((Subscription) open(null).items.get(2)).getTypesSelected());
    }

    @Test
    public void failedLoadSaysSoAndFailedChoiceKeepsTheRow() throws Exception {
        SubscriptionsFragment fragment = open("token-fail");
        // Failing is set after the list loaded, so only the save fails. The row must go back to no
        // selection and stop loading.
        server.setFailing(true);
        Subscription inter = choose(fragment, "Inter", true, true, false);
        assertEquals("", inter.getTypesSelected());
        assertFalse(inter.isLoading());

        fragment = open(null);
        // Reopened while the server still fails, the fragment has no items and shows the
        // connection error.
        assertNull(fragment.items);
        assertTrue(Host.texts(fragment.recyclerView).contains(RuntimeEnvironment.getApplication().getString(R.string.error_connection)));
    }
}
