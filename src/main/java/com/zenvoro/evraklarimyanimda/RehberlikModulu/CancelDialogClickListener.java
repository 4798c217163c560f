/*
 * Dismisses the dialog passed to its constructor when the bound view is clicked, with no other
 * effect.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final NoteEditClickListener outer;
    final Dialog dialog;

    CancelDialogClickListener(NoteEditClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
