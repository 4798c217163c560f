/*
 * Cancel handler for the delete dialog; its onClick does nothing, so no update is built and the
 * entry stays listed.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteCancelListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
