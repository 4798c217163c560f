/*
 * Asks for confirmation before clearing a cell's stored data. ConfirmDeleteListener does the
 * clearing and CancelDeleteListener only reports the cancel.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DeleteClickListener implements View.OnClickListener {
    SlotClickListener s;
    /**
     * Raw cell id from createCell, decoded into a storage key only after confirmation.
     */
    int id;
    public DeleteClickListener(SlotClickListener s,int id) {
        this.s=s;
        this.id=id;
    }

    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(s.owner);
        dialogBuilder.g("Tüm kayıtlar silinecektir.İşlemi onaylıyor musunuz?");
        dialogBuilder.d(false);
        dialogBuilder.l("Onayla", new ConfirmDeleteListener(this));
        dialogBuilder.h("İptal Et", new CancelDeleteListener(this));
        AlertDialog alert = dialogBuilder.a();
        alert.show();
    }

}
