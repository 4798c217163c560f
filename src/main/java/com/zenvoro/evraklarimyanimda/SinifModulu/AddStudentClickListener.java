/*
 * Handles the add button of a seat's options dialog. When the activity's utils report a
 * connection, it cancels the dialog, which also fires that dialog's SeatOptionCancelListener, and
 * then calls addStudent. Offline, it shows a connection toast and passes the seat's index to
 * clearSelection.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import android.content.DialogInterface;
import android.widget.Toast;

class AddStudentClickListener implements DialogInterface.OnClickListener {
    AddStudentClickListener(SeatClickListener seatClickListener) {
        this.seatClickListener = seatClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (OturmaPlaniActivity.getUtils(this.seatClickListener.activity).isOnline()) {
            dialogInterface.cancel();
            OturmaPlaniActivity.addStudent(this.seatClickListener.activity);
            return;
        }
        Toast.makeText(this.seatClickListener.activity, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
        OturmaPlaniActivity.clearSelection(this.seatClickListener.activity, this.seatClickListener.index);
    }

    final SeatClickListener seatClickListener;
}
