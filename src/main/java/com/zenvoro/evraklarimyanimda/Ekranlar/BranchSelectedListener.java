/*
 * Stores the branch picked in the move dialog's branch spinner as the activity's selected branch,
 * keeping the item text as is. The placeholder "Seçiniz..." is therefore stored too, and
 * MoveConfirmListener refuses it later.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;
import android.widget.AdapterView;

class BranchSelectedListener implements AdapterView.OnItemSelectedListener {
    final MoveStudentsListener moveListener;

    BranchSelectedListener(MoveStudentsListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        SinifimActivity.setSelectedBranch(moveListener.actionMenu.activity, item.toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
