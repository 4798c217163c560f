/*
 * Handles a successful appointment write. After a confirmation Toast it puts the form back to its
 * opening state, using the fields and initial values of SaveClickListener three outer links up. It
 * then dismisses the loading dialog.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class RandevuAddDialogClickListener$WriteSuccessListener implements OnSuccessListener<Void> {
    final RandevuAddDialogClickListener$CountListener outer;

    RandevuAddDialogClickListener$WriteSuccessListener(RandevuAddDialogClickListener$CountListener countListener) {
        this.outer = countListener;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Toast.makeText(this.outer.outer.outer.outer.outer.activity, "\u0130\u015flem Tamamland\u0131", Toast.LENGTH_SHORT).show();
        this.outer.outer.outer.etDate.setText(this.outer.outer.outer.initialDate);
        this.outer.outer.outer.etTime.setText(this.outer.outer.outer.initialTime);
        this.outer.outer.outer.etSubject.setText("");
        GorusmeKayitActivity.getLoadingDialog(this.outer.outer.outer.outer.outer.activity).dismiss();
    }
}
