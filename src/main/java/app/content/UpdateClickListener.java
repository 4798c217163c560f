/*
 * Checks the edit form before an update. A section code must already be set on the adapter and the
 * trimmed title must not be empty; each failed check shows a toast and stops. When both pass, an
 * alert that cannot be cancelled hands the choice to ConfirmClickListener or CancelClickListener.
 * Those listeners and the Task listeners use this listener's dialog, radio button and title field.
 */
package app.content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

class UpdateClickListener implements View.OnClickListener {
    final ItemFormClickListener formListener;
    final EditText titleText;
    final Dialog dialog;
    final RadioButton radioButton;

    UpdateClickListener(ItemFormClickListener itemFormClickListener, EditText editText, Dialog dialog, RadioButton radioButton) {
        this.formListener = itemFormClickListener;
        this.titleText = editText;
        this.dialog = dialog;
        this.radioButton = radioButton;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (TextUtils.isEmpty(CourseFileAdapter.getSectionCode(this.formListener.adapter))) {
            Toast.makeText(CourseFileAdapter.getContext(this.formListener.adapter), "Bölüm seçimini yapınız", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed title is stored on the adapter before the check, so a title of only spaces
        // is saved as "" and rejected; ConfirmClickListener later reads this stored value.
        CourseFileAdapter.setTitle(this.formListener.adapter, this.titleText.getText().toString().trim());
        if (TextUtils.isEmpty(CourseFileAdapter.getTitle(this.formListener.adapter))) {
            Toast.makeText(CourseFileAdapter.getContext(this.formListener.adapter), "Güncelleme için başlık ve konu alanı boş bırakılamaz", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(CourseFileAdapter.getContext(this.formListener.adapter));
        builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
        builder.setCancelable(false);
        builder.setPositiveButton("Onayla", new ConfirmClickListener(this));
        builder.setNegativeButton("İptal Et", new CancelClickListener(this));
        builder.create().show();
    }
}
