/*
 * Cancel listener of a seat's options dialog. Whenever that dialog is cancelled, whether by a
 * button listener or by the user, it passes the seat's index to clearSelection.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import android.content.DialogInterface;

class SeatOptionCancelListener implements DialogInterface.OnCancelListener {
    SeatOptionCancelListener(SeatClickListener seatClickListener) {
        this.seatClickListener = seatClickListener;
    }

    public void onCancel(DialogInterface dialogInterface) {
        OturmaPlaniActivity.clearSelection(this.seatClickListener.activity, this.seatClickListener.index);
    }

    final SeatClickListener seatClickListener;
}
