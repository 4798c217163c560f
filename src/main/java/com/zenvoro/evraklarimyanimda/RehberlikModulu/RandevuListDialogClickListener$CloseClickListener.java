package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the appointment list dialog that this listener was built with.
 */
class RandevuListDialogClickListener$CloseClickListener implements View.OnClickListener {
    final RandevuListDialogClickListener this$1;
    final Dialog val$listDialog;

    RandevuListDialogClickListener$CloseClickListener(RandevuListDialogClickListener randevuListDialogClickListener, Dialog dialog) {
        this.this$1 = randevuListDialogClickListener;
        this.val$listDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.val$listDialog.dismiss();
    }
}
