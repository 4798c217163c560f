/*
 * Dismisses the dialog given to its constructor when the bound view is clicked; no other state
 * changes.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final NotesDialogClickListener outer;
    final Dialog dialog;

    DismissDialogClickListener(NotesDialogClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
