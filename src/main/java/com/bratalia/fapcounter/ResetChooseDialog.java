/*
 * Dialog fragment with two choices and no negative button, whose buttons hand the choice back to
 * the hosting activity through the listener interface.
 */
package com.bratalia.fapcounter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asked on the first start: begin the counter now, or pick the start date.
 */
public class ResetChooseDialog extends DialogFragment {

    public interface ResetChooseDialogListener {
        void onResetRequested();

        void showStartDatePicker();
    }

    public ResetChooseDialogListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement ResetChooseDialogListener; any other host fails with
        // ClassCastException when the dialog attaches.
        listener = (ResetChooseDialogListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both click listeners receive this fragment, through which they can reach the public
        // listener field set in onAttach.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dialog_choose_title)
                .setPositiveButton(R.string.dialog_reset_now, new ResetClickListener(this))
                .setNeutralButton(R.string.dialog_set_date, new SetDateClickListener(this))
                .create();
    }
}
