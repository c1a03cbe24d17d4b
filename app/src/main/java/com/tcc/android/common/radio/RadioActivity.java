package com.tcc.android.common.radio;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.Player;
import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCFragmentStatePagerAdapter;
import com.tcc.android.common.Util;
import com.tcc.android.tmw.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Radio screen: one programme page per weekday, Monday to Sunday, opening on today's, and a
 * play/stop action that starts and stops RadioService and follows its state broadcasts.
 */
public class RadioActivity extends TCCActionBarActivity {

    /**
     * Today's page index, 0 = Monday ... 6 = Sunday; its idg is the ISO weekday, index + 1.
     */
    public int today;
    /**
     * Mirrors the service state and decides whether the menu action reads play or stop.
     */
    public boolean playing = false;

    /**
     * Bound without BIND_AUTO_CREATE, so it connects only while the service runs and stopService
     * still ends it.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            setPlaying(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            setPlaying(false);
        }
    };

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Buffering and ready keep the radio on; idle, ended, "-1" (every URL failed) and
            // "-2" (service destroyed) turn it off.
            String state = intent.getStringExtra(RadioService.SERIVE_MESSAGE);
            // The service sends the player state as text, so it is compared with the state
            // constants turned into strings.
            setPlaying(state.equals(String.valueOf(Player.STATE_BUFFERING)) || state.equals(String.valueOf(Player.STATE_READY)));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);

        initToolbar(savedInstanceState);

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Monday gives (2 + 5) % 7 = 0 and
        // Sunday gives (1 + 5) % 7 = 6.
        today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        initPager(new RadioPagerAdapter(getSupportFragmentManager()), today);

        setTitle(getResources().getString(R.string.radio_name));

        loadBanner320x50("radio", null);

        Util.sendGAScreenName(getApplication(), "/radio/");
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(RadioService.SERIVE_RESULT));
        bindService(new Intent(this, RadioService.class), connection, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Undoes the receiver registration and binding made in onStart, so no state broadcast
        // reaches a stopped activity.
        unbindService(connection);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        // Invalidating the menu makes onPrepareOptionsMenu run again and update the play/stop
        // title.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.radio, menu);
        // The notification item is shown only when the 4 bit of R.integer.notif is set.
        menu.findItem(R.id.menu_notif).setVisible((getResources().getInteger(R.integer.notif) & 4) == 4);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The drawer may have cleared the menu, leaving no item to update.
        MenuItem item = menu.findItem(R.id.menu_radio_play);
        if (item != null) {
            item.setTitle(playing ? R.string.i18n_radio_stop : R.string.i18n_radio_play);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_radio_play) {
            Intent intent = new Intent(this, RadioService.class);
            if (playing) {
                stopService(intent);
                // The state is cleared at once rather than waiting for the service to report it.
                setPlaying(false);
            } else {
                // The binding made in onStart connects once the service is created.
                startService(intent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One RadioFragment per weekday, built on demand by the state pager adapter.
     */
    public class RadioPagerAdapter extends TCCFragmentStatePagerAdapter {
        public RadioPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return 7;
        }

        @Override
        public Fragment getItem(int position) {
            RadioFragment fragment = new RadioFragment();
            Bundle args = new Bundle();
            // idg runs from "1" for Monday to "7" for Sunday.
            args.putString("idg", String.valueOf(position + 1));
            // Only today's page caches the playlist and marks the programme on air.
            args.putBoolean("isToday", position == today);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == today) {
                return getResources().getString(R.string.i18n_tccdb_today).toUpperCase();
            }
            // Calendar counts Sunday as 1, so Monday (position 0) is 2 and Sunday (6) is 1.
            Calendar day = Calendar.getInstance();
            // Setting DAY_OF_WEEK stays within the current week; only the day name is used.
            day.set(Calendar.DAY_OF_WEEK, (position + 1) % 7 + 1);
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(day.getTime()).toUpperCase();
        }
    }
}
