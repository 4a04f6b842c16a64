/*
 * Wraps an indeterminate ProgressDialog in a DialogFragment; onCreateDialog builds it with the
 * message given to the constructor, so there is no progress value to update.
 */
package com.raltenix.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Shows a spinner with a message.
 */
public class ProgressDialogFragment extends DialogFragment {

    private String message;

    public ProgressDialogFragment(String message) {
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        return progressDialog;
    }
}
