/*
 * Handles the "Hayır" button of the delete confirmation. It only closes the activity's side menu
 * if it is open and leaves the student data untouched, while the alert closes itself on the press.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.content.DialogInterface;

class DeleteConfirmNoListener implements DialogInterface.OnClickListener {
    final DeleteStudentsListener deleteListener;

    DeleteConfirmNoListener(DeleteStudentsListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SinifimActivity.isMenuOpen(deleteListener.actionMenu.activity))
            SinifimActivity.closeMenu(deleteListener.actionMenu.activity);
    }
}
