/*
 * Dismisses the list Dialog handed to its constructor when the attached view is clicked. The
 * enclosing BelgeListDialogClickListener is kept beside it as a final field.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

class BelgeListDialogClickListener$CloseClickListener implements View.OnClickListener {
    final BelgeListDialogClickListener outer;
    final Dialog listDialog;

    BelgeListDialogClickListener$CloseClickListener(BelgeListDialogClickListener belgeListDialogClickListener, Dialog dialog) {
        this.outer = belgeListDialogClickListener;
        this.listDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.listDialog.dismiss();
    }
}
