/*
 * Completion callback that SeatCountListener attaches to each seat reset task. Its handler is
 * empty, so the success and failure listeners alone carry the flow on.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SeatUpdateCompleteListener implements OnCompleteListener<Void> {
    SeatUpdateCompleteListener(SeatCountListener seatCountListener) {
        this.seatCountListener = seatCountListener;
    }

    public void onComplete(@NonNull Task<Void> task) {
    }

    final SeatCountListener seatCountListener;
}
