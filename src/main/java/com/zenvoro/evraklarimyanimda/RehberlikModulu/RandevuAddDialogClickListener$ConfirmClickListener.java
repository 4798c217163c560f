package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.content.DialogInterface;

/**
 * Positive button of the save confirmation. It starts the loading dialog and reads the student's
 * node to find the next key.
 */
class RandevuAddDialogClickListener$ConfirmClickListener implements DialogInterface.OnClickListener {
    final RandevuAddDialogClickListener$SaveClickListener this$3;
    final String val$dateInput;
    final String val$timeInput;
    final String val$subjectInput;

    RandevuAddDialogClickListener$ConfirmClickListener(RandevuAddDialogClickListener$SaveClickListener saveClickListener, String str, String str2, String str3) {
        this.this$3 = saveClickListener;
        this.val$dateInput = str;
        this.val$timeInput = str2;
        this.val$subjectInput = str3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first keeps a single loading dialog state even if one is already showing.
        if (GorusmeKayitActivity.getLoadingDialog(this.this$3.this$2.this$1.this$0).isShowing()) {
            GorusmeKayitActivity.getLoadingDialog(this.this$3.this$2.this$1.this$0).dismiss();
        }
        GorusmeKayitActivity.getLoadingDialog(this.this$3.this$2.this$1.this$0).show();
        // This is a one-time read, not a live listener, so the count reflects the moment the user
        // confirmed.
        GorusmeKayitActivity.getDatabaseRef(this.this$3.this$2.this$1.this$0).h(String.valueOf(GorusmeKayitActivity.getStudentId(this.this$3.this$2.this$1.this$0))).b(new RandevuAddDialogClickListener$CountListener(this));
    }
}
