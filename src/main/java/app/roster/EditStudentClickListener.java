/*
 * Opens the edit dialog for a student's first name, last name and number, prefilled from the
 * Student object. It hands the three fields and the new dialog to SaveStudentClickListener, which
 * validates them and starts the confirmation. The student detail dialog stays open underneath and
 * is closed by UpdateConfirmListener or NumberCheckListener once an edit is saved.
 */
package app.roster;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvoro.evraklarimyanimda.R;

/**
 * Listener for the edit button inside the student detail dialog.
 * Shows a dialog to edit student's first name, last name, and number.
 */
class EditStudentClickListener implements View.OnClickListener {

    final StudentDialogClickListener outer;
    /**
     * The student detail dialog this button belongs to, passed down so a successful save can close
     * it along with the edit dialog.
     */
    final Dialog ownerDialog;

    EditStudentClickListener(StudentDialogClickListener owner, Dialog dialog) {
        this.outer = owner;
        this.ownerDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LinearLayout editLayout;
        LayoutInflater editInflater;

        Button btnSave;

        final Dialog editStudentDialog = new Dialog(outer.adapter.context);
        editInflater = (LayoutInflater) outer.adapter.context
                .getSystemService(outer.adapter.context.LAYOUT_INFLATER_SERVICE);

        View editContentView = editInflater.inflate(R.layout.editstudentdialog,
                null);


        {
            editLayout = (LinearLayout) editContentView;


            btnSave = editLayout.findViewById(R.id.usavebtn);
            final EditText et_FirstName = editLayout.findViewById(R.id.ueditfirst);
            final EditText et_LastName = editLayout.findViewById(R.id.ueditlast);
            final EditText et_Number = editLayout.findViewById(R.id.ueditno);

            // With the fields prefilled, an untouched number equals originalNo in
            // SaveStudentClickListener, which lets UpdateConfirmListener skip the duplicate check.
            et_FirstName.setText(outer.student.getFirstName());
            et_LastName.setText(outer.student.getLastName());
            et_Number.setText(outer.student.getStudentNo());

            btnSave.setOnClickListener(new SaveStudentClickListener(this, et_FirstName, et_LastName, et_Number, editStudentDialog));


            editStudentDialog.setContentView(editLayout);
            editStudentDialog.show();
        }
    }
}
