/*
 * Dialog button handler that forwards a click to the owning ResetChooseDialog's listener to open
 * the start-date picker, whichever button was pressed.
 */
package com.bratalia.fapcounter;

import android.content.DialogInterface;

public final class SetDateClickListener implements DialogInterface.OnClickListener {
        public final ResetChooseDialog dialog;

        public SetDateClickListener(ResetChooseDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            this.dialog.listener.showStartDatePicker();
        }
    }
