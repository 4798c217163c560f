package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the document list dialog captured at construction.
 */
class BelgeListDialogClickListener$CloseClickListener implements View.OnClickListener {
    final BelgeListDialogClickListener this$1;
    final Dialog val$listDialog;

    BelgeListDialogClickListener$CloseClickListener(BelgeListDialogClickListener belgeListDialogClickListener, Dialog dialog) {
        this.this$1 = belgeListDialogClickListener;
        this.val$listDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.val$listDialog.dismiss();
    }
}
