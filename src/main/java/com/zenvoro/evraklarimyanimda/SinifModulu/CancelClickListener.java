/*
 * Handles the cancel button of a seat's options dialog: it cancels the dialog, which also fires
 * the dialog's SeatOptionCancelListener, and passes the seat's index to clearSelection.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(SeatClickListener seatClickListener) {
        this.seatClickListener = seatClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        OturmaPlaniActivity.clearSelection(this.seatClickListener.activity, this.seatClickListener.index);
    }

    final SeatClickListener seatClickListener;
}
