/*
 * Click handler that closes the meeting form dialog it was given when built.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.View;

class MeetingFormCloseClickListener implements View.OnClickListener {
    final EditRecordListener editListener;
    final Dialog dialog;

    MeetingFormCloseClickListener(EditRecordListener listener, Dialog dialog) {
        this.editListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the dialog; nothing entered in the form is read or saved here.
        this.dialog.dismiss();
    }
}
