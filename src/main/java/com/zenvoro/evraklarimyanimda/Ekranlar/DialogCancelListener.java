/*
 * Dialog button handler whose click only cancels the dialog it belongs to; it stores the enclosing
 * GuidanceAssignListener but onClick does not use it.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.content.DialogInterface;

    class DialogCancelListener implements DialogInterface.OnClickListener {
        final GuidanceAssignListener outer;

        DialogCancelListener(final GuidanceAssignListener listener) {
            this.outer = listener;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }
