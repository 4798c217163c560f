/*
 * Handles the delete button of a seat's options dialog. When the activity's utils report a
 * connection, it cancels the dialog, which also fires its SeatOptionCancelListener, and calls
 * removeStudent with the fixed argument 1. Offline, it shows a connection toast and passes the
 * seat's index to clearSelection.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteStudentClickListener implements DialogInterface.OnClickListener {
    DeleteStudentClickListener(SeatClickListener seatClickListener) {
        this.seatClickListener = seatClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (OturmaPlaniActivity.getUtils(this.seatClickListener.activity).isOnline()) {
            dialogInterface.cancel();
            OturmaPlaniActivity.removeStudent(this.seatClickListener.activity, 1);
            return;
        }
        Toast.makeText(this.seatClickListener.activity, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
        OturmaPlaniActivity.clearSelection(this.seatClickListener.activity, this.seatClickListener.index);
    }

    final SeatClickListener seatClickListener;
}
