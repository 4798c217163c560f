/*
 * Validates the edit dialog and asks for confirmation before saving. The trimmed first name, last
 * name and number must each be non-empty; they are checked in that order, and a toast names the
 * first one missing. The student's number and class info as they are now are captured here and
 * passed with the new values to UpdateConfirmListener, which decides whether a duplicate check is
 * needed.
 */
package app.roster;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Listener for the save button inside the edit dialog.
 * Validates all fields and triggers the update flow.
 */
class SaveStudentClickListener implements View.OnClickListener {

    final EditStudentClickListener outer;
    final EditText etFirstname;
    final EditText etLastname;
    final EditText etStudentNo;
    /**
     * The edit dialog; UpdateConfirmListener and NumberCheckListener dismiss it after a successful
     * save.
     */
    final Dialog dialog;

    SaveStudentClickListener(EditStudentClickListener owner, EditText etFName, EditText etLName, EditText etNo, Dialog dialog) {
        this.outer = owner;
        this.etFirstname = etFName;
        this.etLastname = etLName;
        this.etStudentNo = etNo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String firstName = etFirstname.getText().toString().trim();
        String lastName = etLastname.getText().toString().trim();
        String studentNo = etStudentNo.getText().toString().trim();


        // Read at click time, so originalNo reflects any earlier edit already saved through the
        // local Student's setters.
        String originalNo = outer.outer.student.getStudentNo();
        String classInfo = outer.outer.student.getClassInfo();

        if (TextUtils.isEmpty(firstName)) {
            Toast.makeText(outer.outer.adapter.context, "Öğrenci Adı Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(lastName)) {
            Toast.makeText(outer.outer.adapter.context, "Öğrenci Soyadı Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(studentNo)) {
            Toast.makeText(outer.outer.adapter.context, "Öğrenci No Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(outer.outer.adapter.context);
        dialogBuilder.g("Devam edebilmek için onayınız gerekmektedir");
        dialogBuilder.d(false);


        // The values reach the listener as captured now; later changes to the fields do not reach
        // this confirmation.
        dialogBuilder.l("Onayla", new UpdateConfirmListener(this, studentNo, originalNo, firstName, lastName, classInfo));
        dialogBuilder.h("İptal Et", new SaveCancelListener(this));
        final AlertDialog alertDialog = dialogBuilder.a();
        alertDialog.show();
    }
}
