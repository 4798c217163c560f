/*
 * Dismisses the dialog passed to the constructor whenever the attached view is clicked; the
 * ViewRecordsListener parent is held with it in a field.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final ViewRecordsListener viewListener;
    final Dialog dialog;

    CloseDialogClickListener(ViewRecordsListener listener, Dialog dialog) {
        this.viewListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
