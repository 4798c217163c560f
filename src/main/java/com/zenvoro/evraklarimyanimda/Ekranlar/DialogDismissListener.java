/*
 * Click listener that dismisses the dialog it was built with and does nothing else.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final DrawStudentClickListener drawListener;
    final Dialog parentDialog;

    DialogDismissListener(DrawStudentClickListener drawListener, Dialog parentDialog) {
        this.drawListener = drawListener;
        this.parentDialog = parentDialog;
    }

    @Override
    public void onClick(View v) {
        parentDialog.dismiss();
    }
}
