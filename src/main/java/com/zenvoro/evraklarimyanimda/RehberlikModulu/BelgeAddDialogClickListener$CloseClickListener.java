package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses only the add-document dialog.
 */
class BelgeAddDialogClickListener$CloseClickListener implements View.OnClickListener {
    final BelgeAddDialogClickListener this$2;
    final Dialog val$listDialog;

    BelgeAddDialogClickListener$CloseClickListener(BelgeAddDialogClickListener belgeAddDialogClickListener, Dialog dialog) {
        this.this$2 = belgeAddDialogClickListener;
        this.val$listDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.val$listDialog.dismiss();
    }
}
