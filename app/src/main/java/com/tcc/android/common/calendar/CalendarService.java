/*
 * Gives the sync framework the binder of one CalendarSyncAdapter, which a static field shares
 * across all instances of this service. onCreate builds it lazily under a static lock, so
 * concurrent creations make only one adapter.
 */
package com.tcc.android.common.calendar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CalendarService extends Service {
    public static CalendarSyncAdapter syncAdapter = null;
    public static final Object lock = new Object();

    public CalendarService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new CalendarSyncAdapter(getApplicationContext(), true);
            }
        }
    }
}
