/*
 * Validates the note form opened by NoteEditClickListener and asks for confirmation before saving.
 * The checks stop at the first failure with a toast: connectivity, date present, date at least 10
 * characters, date accepted by isValid(date, 1), then non-empty content. When all checks pass,
 * ListSaveConfirmListener receives the trimmed date and content, and ListSaveCancelListener
 * handles the negative button.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class NoteFormSaveClickListener implements View.OnClickListener {
    final NoteEditClickListener editListener;
    final NoteEditClickListener outer;
    final EditText dateField;
    final EditText contentField;
    final String originalDate;

    NoteFormSaveClickListener(NoteEditClickListener listener, EditText dateField, EditText contentField, String date) {
        this.editListener = listener;
        this.outer = listener;
        this.dateField = dateField;
        this.contentField = contentField;
        this.originalDate = date;
    }

    @Override
    public void onClick(View v) {
        final String date;
        final String content;

        // Connectivity is checked first, so an offline user sees only that message whatever the
        // fields contain.
        if (!GorusmeKayitActivity.getHelper(this.editListener.dialogListener.activity).isOnline()) {
            Toast.makeText(this.editListener.dialogListener.activity, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            return;
        }

        date = this.dateField.getText().toString().trim();
        content = this.contentField.getText().toString().trim();

        // Validate inputs
        if (TextUtils.isEmpty(date)) {
            Toast.makeText(this.editListener.dialogListener.activity, "Not giriş tarihini girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, a 9-character entry stops here with the length toast, before isValid is
        // ever called.
        if (date.length() < 10) {
            Toast.makeText(this.editListener.dialogListener.activity, "Not giriş tarihi alanı 10 karakter olmalıdır", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!GorusmeKayitActivity.getHelper(this.editListener.dialogListener.activity).isValid(date, 1)) {
            Toast.makeText(this.editListener.dialogListener.activity, "Geçersiz tarih girişi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this.editListener.dialogListener.activity, "Not içeriğini girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        }

        // Show confirmation dialog
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this.editListener.dialogListener.activity);
        confirmBuilder.setMessage("Devam edebilmek için onayınız gerekmektedir");
        // Because the dialog is not cancelable, it can only be closed through one of its two
        // buttons.
        confirmBuilder.setCancelable(false);
        // The date and content read at click time are what the confirm listener gets; later edits
        // to the fields do not reach it.
        confirmBuilder.setPositiveButton("Onayla", new ListSaveConfirmListener(this, date, content));
        confirmBuilder.setNegativeButton("İptal Et", new ListSaveCancelListener(this));
        confirmBuilder.create().show();
    }
}
