package com.tcc.android.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.tcc.android.tmw.R;

/**
 * Privacy notice shown when the app's own consent dialog is used (R.bool.gdpr off). Accepting it
 * calls the host activity, which must implement DialogListener.
 */
public class TCCFragmentDialogGDPR extends DialogFragment {

    /**
     * The host activity must implement this, or the OK button throws ClassCastException.
     */
    public interface DialogListener {
        void onDialogPositiveClick();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The privacy url is formatted into the notice text. The dialog has no negative button.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.i18n_privacy)
                .setMessage(getString(R.string.i18n_gdpr_notice, getString(R.string.url_privacy)))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // The cast is done at click time, using whichever activity hosts the dialog
                    // then.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((DialogListener) getActivity()).onDialogPositiveClick();
                    }
                })
                .create();
    }
}
