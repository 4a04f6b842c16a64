/*
 * Builds an AlertDialog in onCreateDialog from the constructor's message, with one OK button.
 * Pressing the button passes this fragment's tag to the DialogInterfaceClick given at
 * construction, so the listener can tell alerts apart by the tag each was shown with. The dialog's
 * own button handling closes the alert.
 */
package com.raltenix.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.raltenix.Interface.DialogInterfaceClick;

/**
 * Shows a message with one button; the button closes the alert and reports the dialog's tag.
 */
public class SingleButtonAlert extends DialogFragment {

    private String message;
    private DialogInterfaceClick dialogInterfaceClick;

    public SingleButtonAlert(String message, DialogInterfaceClick dialogInterfaceClick) {
        this.message = message;
        this.dialogInterfaceClick = dialogInterfaceClick;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogInterfaceClick.dialogClick(getTag());
                    }
                })
                .create();
    }
}
