/*
 * Starts the save once the user confirms: it shows the activity's shared progress dialog and
 * requests one read of the selected student's document records, whose callback writes the new
 * record. It holds the validated date, name and issuer for that callback.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.content.DialogInterface;

class BelgeSaveConfirmListener implements DialogInterface.OnClickListener {
    final BelgeSaveClickListener outer;
    final String date;
    final String name;
    final String issuer;

    BelgeSaveConfirmListener(BelgeSaveClickListener saveListener, String date, String name, String issuer) {
        outer = saveListener;
        this.date = date;
        this.name = name;
        this.issuer = issuer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismissing before showing resets the shared dialog if an earlier operation left it open.
        if (GorusmeKayitActivity.getProgressDialog(outer.outer.outer.activity).isShowing()) {
            GorusmeKayitActivity.getProgressDialog(outer.outer.outer.activity).dismiss();
        }
        GorusmeKayitActivity.getProgressDialog(outer.outer.outer.activity).show();
        // A single-value read makes the callback fire once, so each confirmation writes one
        // record.
        GorusmeKayitActivity.getBelgeDatabaseRef(outer.outer.outer.activity).child(String.valueOf(GorusmeKayitActivity.getSelectedId(outer.outer.outer.activity))).addListenerForSingleValueEvent(new BelgeSaveCallback(this));
    }
}
