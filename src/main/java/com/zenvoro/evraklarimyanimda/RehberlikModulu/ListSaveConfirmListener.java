/*
 * On confirmation, shows the shared progress dialog and requests one read of the selected
 * student's notes; ListSaveCallback then writes the note using the date and description held here.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.content.DialogInterface;

class ListSaveConfirmListener implements DialogInterface.OnClickListener {
    final NoteFormSaveClickListener outer;
    final String date;
    final String description;

    ListSaveConfirmListener(NoteFormSaveClickListener saveListener, String date, String description) {
        outer = saveListener;
        this.date = date;
        this.description = description;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // If an earlier operation left the shared progress dialog open, it is dismissed before
        // being shown again.
        if (GorusmeKayitActivity.getProgressDialog(outer.outer.outer.activity).isShowing()) {
            GorusmeKayitActivity.getProgressDialog(outer.outer.outer.activity).dismiss();
        }
        GorusmeKayitActivity.getProgressDialog(outer.outer.outer.activity).show();
        // A single-value read means the callback runs once, so each confirmation writes at most
        // one note.
        GorusmeKayitActivity.getNoteDatabaseRef(outer.outer.outer.activity).child(String.valueOf(GorusmeKayitActivity.getSelectedId(outer.outer.outer.activity))).addListenerForSingleValueEvent(new ListSaveCallback(this));
    }
}
