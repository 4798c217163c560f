/*
 * Validates the seat count typed into a dialog and, when it is accepted, starts resetting every
 * student's seat through SeatCountListener. Being offline, an empty entry, zero or a negative
 * number, or a number above 30 each stop with a toast and leave the dialog open. An accepted entry
 * hides the keyboard, shows a fresh progress dialog and attaches the listener to the students
 * reference along with the trimmed text.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class SeatCountClickListener implements View.OnClickListener {
    SeatCountClickListener(OturmaPlaniActivity oturmaPlaniActivity, EditText editText, Dialog dialog, int mode) {
        this.activity = oturmaPlaniActivity;
        this.input = editText;
        this.dialog = dialog;
        this.mode = mode;
    }

    public void onClick(View view) {
        if (OturmaPlaniActivity.getUtils(this.activity).isOnline()) {
            String countText = this.input.getText().toString().trim();
            if (TextUtils.isEmpty(countText)) {
                Toast.makeText(this.activity.getApplicationContext(), "Sıra Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(countText).intValue() <= 0) {
                Toast.makeText(this.activity.getApplicationContext(), "Lütfen geçerli bir sayı giriniz", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(countText).intValue() > 30) {
                Toast.makeText(this.activity.getApplicationContext(), "Lütfen geçerli bir sayı giriniz", Toast.LENGTH_SHORT).show();
            } else {
                ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.input.getWindowToken(), 0);
                // A showing dialog is dismissed first, so show always starts from a closed dialog.
                if (OturmaPlaniActivity.getProgressDialog(this.activity).isShowing()) {
                    OturmaPlaniActivity.getProgressDialog(this.activity).dismiss();
                }
                OturmaPlaniActivity.getProgressDialog(this.activity).show();
                OturmaPlaniActivity.getStudentsRef(this.activity).b(new SeatCountListener(this, countText));
            }
        } else {
            Toast.makeText(this.activity, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }

    final int mode;
    final EditText input;
    final Dialog dialog;
    final OturmaPlaniActivity activity;
}
