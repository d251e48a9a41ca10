/*
 * Dialog button handler that forwards a click to the owning ResetChooseDialog's listener as a
 * request to start counting, whichever button was pressed.
 */
package com.bratalia.fapcounter;

import android.content.DialogInterface;

public final class ResetClickListener implements DialogInterface.OnClickListener {
        public final ResetChooseDialog dialog;

        public ResetClickListener(ResetChooseDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            this.dialog.listener.onResetRequested();
        }
    }
