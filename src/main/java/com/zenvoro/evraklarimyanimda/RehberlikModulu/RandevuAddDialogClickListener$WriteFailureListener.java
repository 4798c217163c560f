package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Reports a failed appointment write and closes the loading dialog so the form can be used again.
 */
class RandevuAddDialogClickListener$WriteFailureListener implements OnFailureListener {
    final RandevuAddDialogClickListener$CountListener this$5;

    RandevuAddDialogClickListener$WriteFailureListener(RandevuAddDialogClickListener$CountListener countListener) {
        this.this$5 = countListener;
    }

    @Override
    public void onFailure(Exception e) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.this$5.this$4.this$3.this$2.this$1.this$0, "Bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
        GorusmeKayitActivity.getLoadingDialog(this.this$5.this$4.this$3.this$2.this$1.this$0).dismiss();
    }
}
