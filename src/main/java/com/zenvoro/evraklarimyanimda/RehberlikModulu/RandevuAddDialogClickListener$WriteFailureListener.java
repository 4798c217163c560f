/*
 * Handles a failed appointment write started by RandevuAddDialogClickListener$CountListener. It
 * shows an error Toast and dismisses the loading dialog, and it leaves the form fields untouched.
 * The activity is reached through five outer links.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class RandevuAddDialogClickListener$WriteFailureListener implements OnFailureListener {
    final RandevuAddDialogClickListener$CountListener outer;

    RandevuAddDialogClickListener$WriteFailureListener(RandevuAddDialogClickListener$CountListener countListener) {
        this.outer = countListener;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(this.outer.outer.outer.outer.outer.activity, "Bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
        GorusmeKayitActivity.getLoadingDialog(this.outer.outer.outer.outer.outer.activity).dismiss();
    }
}
