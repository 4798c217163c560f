/*
 * A failed seat reset task dismisses the progress dialog. The other tasks carry on, and the count
 * is still stored if the task for the highest key succeeds.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class SeatUpdateFailureListener implements OnFailureListener {
    SeatUpdateFailureListener(SeatCountListener seatCountListener) {
        this.seatCountListener = seatCountListener;
    }

    public void onFailure(@NonNull Exception exc) {
        OturmaPlaniActivity.getProgressDialog(this.seatCountListener.clickListener.activity).dismiss();
    }

    final SeatCountListener seatCountListener;
}
