/*
 * Click handler for a row's delete icon; deleting needs a network connection, so offline the user
 * only gets a toast and no dialog opens.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

class DeleteClickListener implements View.OnClickListener {
    final SubjectPlanListener subjectListener;

    DeleteClickListener(SubjectPlanListener subjectListener) {
        this.subjectListener = subjectListener;
    }

    @Override
    public void onClick(View v) {
        if (BanaOzel.getConnection(subjectListener.planList.screen).isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(subjectListener.planList.screen);
            builder.g("Silme işlemi için onayınız gerekmektedir");
            builder.d(false);
            // Both button handlers receive this listener so they can reach the row's index and the
            // screen through subjectListener.
            builder.l("Onayla", new DeleteConfirmListener(this));
            builder.h("İptal Et", new DeleteCancelListener(this));
            builder.a().show();
        } else {
            Toast.makeText(subjectListener.planList.screen, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }
}
