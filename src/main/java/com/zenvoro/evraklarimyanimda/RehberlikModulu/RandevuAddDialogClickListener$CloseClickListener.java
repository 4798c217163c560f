package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses only the add-appointment dialog, leaving the list dialog underneath open.
 */
class RandevuAddDialogClickListener$CloseClickListener implements View.OnClickListener {
    final RandevuAddDialogClickListener this$2;
    final Dialog val$listDialog;

    RandevuAddDialogClickListener$CloseClickListener(RandevuAddDialogClickListener randevuAddDialogClickListener, Dialog dialog) {
        this.this$2 = randevuAddDialogClickListener;
        this.val$listDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.val$listDialog.dismiss();
    }
}
