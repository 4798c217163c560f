/*
 * Finishes an appointment save once the student's records have been read. onDataChange builds a
 * map from the date, time and subject carried by ConfirmClickListener, plus the student name and a
 * goster value of "1". It passes the map to n on the child numbered count + 1. Success, failure
 * and completion go to the WriteSuccessListener, WriteFailureListener and WriteCompleteListener,
 * each built around this object.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;

class RandevuAddDialogClickListener$CountListener implements ValueEventListener {
    final RandevuAddDialogClickListener$ConfirmClickListener outer;

    RandevuAddDialogClickListener$CountListener(RandevuAddDialogClickListener$ConfirmClickListener confirmClickListener) {
        this.outer = confirmClickListener;
    }

    // The new record is stored under the key following the current child count
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Example: a snapshot with 4 children gives count 4, so the map goes under key "5". An
        // empty snapshot gives 0 and key "1", which matches the 1-based keys the list listeners
        // read.
        int count = (int) snapshot.getChildrenCount();
        Map hashMap = new HashMap();
        hashMap.put("randevutarihi", this.outer.dateInput);
        hashMap.put("randevusaati", this.outer.timeInput);
        hashMap.put("randevukonusu", this.outer.subjectInput);
        hashMap.put("ogrenci", GorusmeKayitActivity.getStudentName(this.outer.outer.outer.outer.activity));
        hashMap.put("goster", "1");
        GorusmeKayitActivity.getDatabaseRef(this.outer.outer.outer.outer.activity).h(String.valueOf(GorusmeKayitActivity.getStudentId(this.outer.outer.outer.outer.activity))).h(String.valueOf(count + 1)).n(hashMap).addOnSuccessListener(new RandevuAddDialogClickListener$WriteSuccessListener(this)).addOnFailureListener(new RandevuAddDialogClickListener$WriteFailureListener(this)).addOnCompleteListener(new RandevuAddDialogClickListener$WriteCompleteListener(this));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // On a read error nothing is written; the loading dialog is closed and the user is told.
        GorusmeKayitActivity.getLoadingDialog(this.outer.outer.outer.outer.activity).dismiss();
        Toast.makeText(this.outer.outer.outer.outer.activity, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
