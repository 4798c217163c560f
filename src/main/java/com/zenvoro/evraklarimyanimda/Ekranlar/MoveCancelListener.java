/*
 * Negative button of the move confirmation. It does nothing, so the alert closes while the move
 * dialog and its selections stay as they were.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.content.DialogInterface;

class MoveCancelListener implements DialogInterface.OnClickListener {
    final MoveConfirmListener confirmListener;

    MoveCancelListener(MoveConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
