/*
 * Handles the delete option of the action menu. It dismisses the menu dialog and then shows a
 * confirmation that names the selected class, sending the answer to DeleteConfirmYesListener or
 * DeleteConfirmNoListener.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DeleteStudentsListener implements View.OnClickListener {
    final ActionMenuListener actionMenu;
    final Dialog parentDialog;

    DeleteStudentsListener(ActionMenuListener actionMenu, Dialog parentDialog) {
        this.actionMenu = actionMenu;
        this.parentDialog = parentDialog;
    }

    @Override
    public void onClick(View v) {
        parentDialog.dismiss();
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(actionMenu.activity);
        adBuilder.setMessage(SinifimActivity.getSelectedClassName(actionMenu.activity) + " sınıfındaki tüm öğrenci kayıtları silinecek olup, işlemin geri dönüşü yoktur. Onaylamak ister misin?");
        // The alert is not cancelable, so back or an outside touch cannot close it and one of the
        // two buttons must be chosen.
        adBuilder.setCancelable(false);
        adBuilder.setPositiveButton("Evet", new DeleteConfirmYesListener(this));
        adBuilder.setNegativeButton("Hayır", new DeleteConfirmNoListener(this));
        adBuilder.create().show();
    }
}
