/*
 * Writes a new document record for the selected student once a single read of that student's
 * records returns. The record takes the next numeric key and holds the date, name and issuer from
 * the confirm listener, plus a "goster" flag of "1". Success, failure and completion listeners
 * handle the result of the write. On a cancelled read only the shared progress dialog is
 * dismissed.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

class BelgeSaveCallback implements ValueEventListener {
    final BelgeSaveConfirmListener outer;

    BelgeSaveCallback(BelgeSaveConfirmListener confirm) {
        outer = confirm;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        GorusmeKayitActivity.getProgressDialog(outer.outer.outer.outer.activity).dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The new record is stored under the next numeric key after the existing children
        int count = (int) snapshot.getChildrenCount();
        Map map = new HashMap();
        map.put("belgetarihi", outer.date);
        map.put("belgeadi", outer.name);
        map.put("belgekurum", outer.issuer);
        // "1" marks the record visible, the value the list loader checks before showing a row.
        map.put("goster", "1");
        // Example: three existing children give a count of 3, so the map is written under key "4"
        // beneath the selected student's id in the document reference.
        GorusmeKayitActivity.getBelgeDatabaseRef(outer.outer.outer.outer.activity).child(String.valueOf(GorusmeKayitActivity.getSelectedId(outer.outer.outer.outer.activity))).child(String.valueOf(count + 1)).setValue(map).addOnSuccessListener(new BelgeSaveSuccessListener(this)).addOnFailureListener(new BelgeSaveFailureListener(this)).addOnCompleteListener(new BelgeSaveCompleteListener(this));
    }
}
