/*
 * Runs when the user confirms a validated appointment. It holds the trimmed date, time and subject
 * from SaveClickListener and shows the activity's loading dialog. It then passes a new
 * RandevuAddDialogClickListener$CountListener to b on the object that h returns for String.valueOf
 * of the student id, and that listener continues the save.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.content.DialogInterface;

class RandevuAddDialogClickListener$ConfirmClickListener implements DialogInterface.OnClickListener {
    final RandevuAddDialogClickListener$SaveClickListener outer;
    final String dateInput;
    final String timeInput;
    final String subjectInput;

    RandevuAddDialogClickListener$ConfirmClickListener(RandevuAddDialogClickListener$SaveClickListener saveClickListener, String str, String str2, String str3) {
        this.outer = saveClickListener;
        this.dateInput = str;
        this.timeInput = str2;
        this.subjectInput = str3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A loading dialog that is still showing is dismissed before show is called again, so show
        // always starts from a closed dialog.
        if (GorusmeKayitActivity.getLoadingDialog(this.outer.outer.outer.activity).isShowing()) {
            GorusmeKayitActivity.getLoadingDialog(this.outer.outer.outer.activity).dismiss();
        }
        GorusmeKayitActivity.getLoadingDialog(this.outer.outer.outer.activity).show();
        GorusmeKayitActivity.getDatabaseRef(this.outer.outer.outer.activity).h(String.valueOf(GorusmeKayitActivity.getStudentId(this.outer.outer.outer.activity))).b(new RandevuAddDialogClickListener$CountListener(this));
    }
}
