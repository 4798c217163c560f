/*
 * Validates the add-document form and asks the user to confirm before saving. It checks
 * connectivity first, then the trimmed date, name and issuer in that order, stopping with a toast
 * at the first failure. Only when every check passes does it open a non-cancelable confirmation
 * dialog whose positive button hands the trimmed values to BelgeSaveConfirmListener.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class BelgeSaveClickListener implements View.OnClickListener {
    final BelgeAddDialogClickListener outer;
    /**
     * The field references are kept so the success listener can reset the form after a write.
     */
    final EditText dateField;
    final EditText nameField;
    final EditText issuerField;
    /**
     * The date the form opened with; the success listener writes it back into dateField after a
     * save.
     */
    final String originalDate;

    BelgeSaveClickListener(BelgeAddDialogClickListener addListener, EditText dateField, EditText nameField, EditText issuerField, String originalDate) {
        outer = addListener;
        this.dateField = dateField;
        this.nameField = nameField;
        this.issuerField = issuerField;
        this.originalDate = originalDate;
    }

    @Override
    public void onClick(View view) {
        if (GorusmeKayitActivity.getController(outer.outer.activity).isOnline()) {
            String date = dateField.getText().toString().trim();
            String name = nameField.getText().toString().trim();
            String issuer = issuerField.getText().toString().trim();
            if (TextUtils.isEmpty(date)) {
                Toast.makeText(outer.outer.activity, "Belge tarihini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }
            // Ten characters is the length of the "##-##-####" mask, so a partly typed date stops
            // here before the controller's isValid check.
            if (date.length() < 10) {
                Toast.makeText(outer.outer.activity, "Belge tarihi alanı 10 karakter olmalıdır", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!GorusmeKayitActivity.getController(outer.outer.activity).isValid(date, 1)) {
                Toast.makeText(outer.outer.activity, "Geçersiz tarih girişi", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(outer.outer.activity, "Belge adını girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(issuer)) {
                Toast.makeText(outer.outer.activity, "Belgeyi veren kurumu girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(outer.outer.activity);
            builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
            // Non-cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            // The values are captured now, so edits made while the confirmation is open are not
            // saved.
            builder.setPositiveButton("Onayla", new BelgeSaveConfirmListener(this, date, name, issuer));
            builder.setNegativeButton("İptal Et", new BelgeSaveCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Toast.makeText(outer.outer.activity, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }
}
