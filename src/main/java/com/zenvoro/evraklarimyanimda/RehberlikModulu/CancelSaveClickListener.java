/*
 * Handles the negative button of the save confirmation built in MeetingFormSaveClickListener: it
 * only shows a cancellation toast, reaching the activity through the form listener's chain, and
 * writes nothing.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelSaveClickListener implements DialogInterface.OnClickListener {
    final MeetingFormSaveClickListener formListener;

    CancelSaveClickListener(MeetingFormSaveClickListener listener) {
        this.formListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.formListener.editListener.viewListener.activity, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
