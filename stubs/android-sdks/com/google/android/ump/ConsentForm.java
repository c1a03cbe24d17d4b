// Stand-in for Google UMP: the consent form, shown as a plain accept/decline dialog whose answer is stored.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class ConsentForm {
    ConsentForm() {
    }

    /**
     * This stub shows a two-button dialog that can't be cancelled and stores a plain boolean,
     * unlike UMP's hosted consent form.
     */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Consent to the use of your data for personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> answer(activity, true, listener))
                .setNegativeButton("Decline", (dialog, which) -> answer(activity, false, listener))
                .show();
    }

    private static void answer(Activity activity, boolean accepted, OnConsentFormDismissedListener listener) {
        activity.getApplicationContext().getSharedPreferences(ConsentInformation.PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(ConsentInformation.KEY_ANSWER, accepted).apply();
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
