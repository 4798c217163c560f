/*
 * Dismisses the appointment-entry Dialog passed in by RandevuAddDialogClickListener when the close
 * button it is attached to is clicked. This handler does not read the form fields.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

class RandevuAddDialogClickListener$CloseClickListener implements View.OnClickListener {
    final RandevuAddDialogClickListener outer;
    final Dialog listDialog;

    RandevuAddDialogClickListener$CloseClickListener(RandevuAddDialogClickListener randevuAddDialogClickListener, Dialog dialog) {
        this.outer = randevuAddDialogClickListener;
        this.listDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.listDialog.dismiss();
    }
}
