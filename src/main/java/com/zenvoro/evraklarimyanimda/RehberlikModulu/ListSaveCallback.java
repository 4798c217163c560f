/*
 * Writes a new note for the selected student after a single read of that student's notes returns.
 * The note takes the next numeric key and stores the date and description from the confirm
 * listener with a "goster" flag of "1", the same fields the list loader reads. A cancelled read
 * only dismisses the shared progress dialog.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

class ListSaveCallback implements ValueEventListener {
    final ListSaveConfirmListener outer;

    ListSaveCallback(ListSaveConfirmListener confirm) {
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
        map.put("tarih", outer.date);
        map.put("aciklama", outer.description);
        map.put("goster", "1");
        // Example: notes under keys 1 and 2 give a count of 2, so this note is written under "3"
        // beneath the selected id.
        GorusmeKayitActivity.getNoteDatabaseRef(outer.outer.outer.outer.activity).child(String.valueOf(GorusmeKayitActivity.getSelectedId(outer.outer.outer.outer.activity))).child(String.valueOf(count + 1)).setValue(map).addOnSuccessListener(new ListSaveSuccessListener(this)).addOnFailureListener(new ListSaveFailureListener(this)).addOnCompleteListener(new ListSaveCompleteListener(this));
    }
}
