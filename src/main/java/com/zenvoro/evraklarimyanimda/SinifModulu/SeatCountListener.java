/*
 * Reacts to the students node once a new seat count is accepted. For child keys "1" up to the
 * child count, it hands each child a map setting oturmaYeri to "0", the value SeatLoadListener
 * reads as unseated. Each returned task gets the three SeatUpdate listeners. A cancelled read
 * dismisses the progress dialog.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;

class SeatCountListener implements ValueEventListener {
    SeatCountListener(SeatCountClickListener seatCountClickListener, String seatCount) {
        this.clickListener = seatCountClickListener;
        this.seatCount = seatCount;
    }

    public void onCancelled(DatabaseError databaseError) {
        OturmaPlaniActivity.getProgressDialog(this.clickListener.activity).dismiss();
    }

    public void onDataChange(DataSnapshot dataSnapshot) {
        // If the node has no children, nothing is written, no success listener fires and the
        // progress dialog is dismissed here.
        if (!dataSnapshot.c()) {
            OturmaPlaniActivity.getProgressDialog(this.clickListener.activity).dismiss();
        }
        if (dataSnapshot.c()) {
            // Example: with 3 children, keys "1", "2" and "3" each get the map, and only the
            // success listener built with i equal to 3 finishes the update.
            int count = (int) dataSnapshot.e();
            int i = 1;
            while (i <= count) {
                HashMap hashMap = new HashMap();
                hashMap.put("oturmaYeri", "0");
                OturmaPlaniActivity.getStudentsRef(this.clickListener.activity).h(String.valueOf(i)).n(hashMap)
                        .addOnSuccessListener(new SeatUpdateSuccessListener(this, i, count))
                        .addOnFailureListener(new SeatUpdateFailureListener(this))
                        .addOnCompleteListener(new SeatUpdateCompleteListener(this));
                i++;
            }
        }
    }

    final String seatCount;
    final SeatCountClickListener clickListener;
}
