/*
 * Hosts an Authenticator and returns its binder when the system binds. On creation it also
 * registers an account-change listener that gets callbacks on the main thread and removes itself
 * on its first callback without looking at the accounts.
 */
package com.tcc.android.common.calendar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    public Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);

        final AccountManager accountManager = AccountManager.get(this);
        // the listener only unregisters itself when invoked
        accountManager.addOnAccountsUpdatedListener(new OnAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                accountManager.removeOnAccountsUpdatedListener(this);
            }
        }, null, false);
    }

    @Override
    public IBinder onBind( Intent intent ) {
        // Depends on onCreate having set authenticator; the system runs onCreate before onBind.
        return authenticator.getIBinder();
    }

}
