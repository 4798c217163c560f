/*
 * Handles the move dialog's confirm button. It checks that both a grade and a branch are chosen,
 * then asks for a non-cancelable confirmation naming the target class. It passes itself on so the
 * yes handler can dismiss the move dialog.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

class MoveConfirmListener implements View.OnClickListener {
    final MoveStudentsListener moveListener;
    final Dialog dialog;

    MoveConfirmListener(MoveStudentsListener moveListener, Dialog dialog) {
        this.moveListener = moveListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The empty strings are what MoveStudentsListener sets before the spinners report a
        // choice.
        if (!SinifimActivity.getSelectedGrade(moveListener.actionMenu.activity).equals("") && !SinifimActivity.getSelectedBranch(moveListener.actionMenu.activity).equals("")) {
            // The placeholder "Seçiniz..." is stored while a spinner sits on its first entry, so
            // it must be refused as well; both failures show the same toast.
            if (!SinifimActivity.getSelectedGrade(moveListener.actionMenu.activity).equals("Seçiniz...") && !SinifimActivity.getSelectedBranch(moveListener.actionMenu.activity).equals("Seçiniz...")) {
                AlertDialog.Builder adBuilder = new AlertDialog.Builder(moveListener.actionMenu.activity);
                // The message uses the grade name rather than the code, so code "0" with branch
                // "B" reads "Anasınıfı/B".
                adBuilder.setMessage("Öğrencileriniz Aynı Okulun " + SinifimActivity.getSelectedGradeName(moveListener.actionMenu.activity) + "/" + SinifimActivity.getSelectedBranch(moveListener.actionMenu.activity) + " Sınıfına Aktarılacaktır, Devam edebilmek için onayınız gerekmektedir");
                adBuilder.setCancelable(false);
                adBuilder.setPositiveButton("Onayla", new MoveConfirmYesListener(this));
                adBuilder.setNegativeButton("İptal Et", new MoveCancelListener(this));
                adBuilder.create().show();
            } else
                Toast.makeText(moveListener.actionMenu.activity, "Sınıf ve Şube Seçimlerini Yapınız", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(moveListener.actionMenu.activity, "Sınıf ve Şube Seçimlerini Yapınız", Toast.LENGTH_SHORT).show();
    }
}
