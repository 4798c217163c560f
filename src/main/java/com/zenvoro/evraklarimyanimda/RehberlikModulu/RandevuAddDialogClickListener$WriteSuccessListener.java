package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Runs after the appointment is stored. It confirms the save, resets the form to its opening
 * values and closes the loading dialog.
 */
class RandevuAddDialogClickListener$WriteSuccessListener implements OnSuccessListener<Void> {
    final RandevuAddDialogClickListener$CountListener this$5;

    RandevuAddDialogClickListener$WriteSuccessListener(RandevuAddDialogClickListener$CountListener countListener) {
        this.this$5 = countListener;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Toast.makeText(this.this$5.this$4.this$3.this$2.this$1.this$0, "\u0130\u015flem Tamamland\u0131", Toast.LENGTH_SHORT).show();
        // The form stays open after saving, so several appointments can be entered in a row.
        this.this$5.this$4.this$3.val$etDate.setText(this.this$5.this$4.this$3.val$initialDate);
        this.this$5.this$4.this$3.val$etTime.setText(this.this$5.this$4.this$3.val$initialTime);
        this.this$5.this$4.this$3.val$etSubject.setText("");
        GorusmeKayitActivity.getLoadingDialog(this.this$5.this$4.this$3.this$2.this$1.this$0).dismiss();
    }
}
