/*
 * Dismisses the Dialog passed to its constructor whenever the view it is attached to is clicked.
 * It keeps that dialog and the creating BelgeAddDialogClickListener as final fields.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

class BelgeAddDialogClickListener$CloseClickListener implements View.OnClickListener {
    final BelgeAddDialogClickListener outer;
    final Dialog listDialog;

    BelgeAddDialogClickListener$CloseClickListener(BelgeAddDialogClickListener belgeAddDialogClickListener, Dialog dialog) {
        this.outer = belgeAddDialogClickListener;
        this.listDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.listDialog.dismiss();
    }
}
