/*
 * Dismisses the appointment list Dialog handed over by RandevuListDialogClickListener when its
 * close button is clicked. The creating listener is kept as a final field.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

class RandevuListDialogClickListener$CloseClickListener implements View.OnClickListener {
    final RandevuListDialogClickListener outer;
    final Dialog listDialog;

    RandevuListDialogClickListener$CloseClickListener(RandevuListDialogClickListener randevuListDialogClickListener, Dialog dialog) {
        this.outer = randevuListDialogClickListener;
        this.listDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.listDialog.dismiss();
    }
}
