/*
 * Success callback for one seat reset task, holding its key and the total passed in by
 * SeatCountListener. The listener whose key equals the total hands the class reference a map with
 * siraSayisi set to the typed count, shows a toast, cancels the count dialog, dismisses the
 * progress dialog and calls reloadPlan. All other successes do nothing.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;

class SeatUpdateSuccessListener implements OnSuccessListener<Void> {
    SeatUpdateSuccessListener(SeatCountListener seatCountListener, int seatIndex, int seatTotal) {
        this.seatCountListener = seatCountListener;
        this.seatIndex = seatIndex;
        this.seatTotal = seatTotal;
    }

    public void handleUpdate(Void result) {
        // only the last reset seat finishes the update
        if (this.seatIndex == this.seatTotal) {
            HashMap hashMap = new HashMap();
            // The count keeps its trimmed typed form, so an entry of "08" is stored as "08". The
            // toast does not wait on anything n returns.
            hashMap.put("siraSayisi", String.valueOf(this.seatCountListener.seatCount));
            OturmaPlaniActivity.getClassRef(this.seatCountListener.clickListener.activity).n(hashMap);
            Toast.makeText(this.seatCountListener.clickListener.activity, "Sınıf Sıra Sayısı Güncellendi ve Oturma Planınız Yenilendi", Toast.LENGTH_SHORT).show();
            this.seatCountListener.clickListener.dialog.cancel();
            OturmaPlaniActivity.getProgressDialog(this.seatCountListener.clickListener.activity).dismiss();
            OturmaPlaniActivity.reloadPlan(this.seatCountListener.clickListener.activity);
        }
    }

    @Override
    public void onSuccess(Void result) {
        handleUpdate(result);
    }

    final int seatIndex;
    final SeatCountListener seatCountListener;
    final int seatTotal;
}
