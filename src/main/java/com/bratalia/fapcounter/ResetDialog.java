/*
 * Dialog fragment that shows an inflated text field under a confirm and a cancel button and passes
 * the typed reason to the hosting activity. Only the confirm button reaches the listener; cancel
 * just closes the dialog.
 */
package com.bratalia.fapcounter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Confirms a reset and asks for its reason.
 */
public class ResetDialog extends DialogFragment {

    public interface ResetDialogListener {
        void recordReset(String condition);
    }

    public ResetDialogListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ResetDialogListener, or attaching throws ClassCastException.
        listener = (ResetDialogListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout's root view must itself be an EditText for this cast to succeed; with no
        // parent given, the root's layout parameters from the XML are not applied.
        final EditText reasonText = (EditText) requireActivity().getLayoutInflater().inflate(R.layout.dialog_reset, null);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dialog_reset_title)
                .setView(reasonText)
                .setPositiveButton(R.string.dialog_reset_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text goes through unchanged, so an untouched field records an empty
                        // reason rather than null.
                        listener.recordReset(reasonText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
