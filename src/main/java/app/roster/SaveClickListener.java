/*
 * Validates the student detail form and asks for confirmation before the class update. Task place,
 * grade and section must all be chosen, and a guardian phone, when given, must fill the mask and
 * pass helper.isValid(tel, 2). The confirmation dialog is built from the unsavemsg layout, and its
 * "Güncelle" choice carries the trimmed phone to ConfirmUpdateListener, which starts the save
 * chain.
 */
package app.roster;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvoro.evraklarimyanimda.R;

/**
 * Listener for the main save/update button of the student detail dialog.
 */
class SaveClickListener implements View.OnClickListener {

    final StudentDialogClickListener outer;
    /**
     * The phone field is the one StudentDialogClickListener looked up as etbirthdate and fitted
     * with the "#(###) ### ## ##" mask.
     */
    final EditText phoneField;
    /**
     * Guardian name field, the one looked up as dialogtv_Section.
     */
    final EditText guardianField;
    /**
     * Free text note, prefilled from getOther().
     */
    final EditText otherField;
    final CheckBox checkBox;
    final Dialog dialog;

    SaveClickListener(StudentDialogClickListener owner, EditText phoneField, EditText guardianField,
                      EditText otherField, CheckBox checkBox, Dialog dialog) {
        this.outer = owner;
        this.phoneField = phoneField;
        this.guardianField = guardianField;
        this.otherField = otherField;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // "Görev Yeri Ekle" is the add-place entry at spinner position 1, not a real place, so it
        // cannot be saved as one.
        if (outer.adapter.selectedPlace.equals("Görev Yeri Ekle")) {
            Toast.makeText(outer.adapter.context, "Okul Adı ve Sınıf Bilgilerini Girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        } else if (outer.adapter.selectedPlace.equals("") || outer.adapter.grade.equals("") || outer.adapter.section.equals("")) {
            Toast.makeText(outer.adapter.context, "Okul Adı ve Sınıf Bilgilerini Girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        } else if (outer.adapter.selectedPlace.equals("Seçiniz...") || outer.adapter.grade.equals("Seçiniz...") || outer.adapter.section.equals("Seçiniz...")) {
            Toast.makeText(outer.adapter.context, "Okul Adı ve Sınıf Bilgilerini Girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        }


        // The trimmed text keeps the mask characters, so the length check below counts them too.
        String tel = phoneField.getText().toString().trim();

        // An empty phone skips both checks and is later saved as an empty string.
        if (!TextUtils.isEmpty(tel)) {
            // The masked field "#(###) ### ## ##" is 16 characters for 11 digits.
            if (tel.length() < 16) {

                Toast.makeText(outer.adapter.context, "Telefon alanı 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                return;

            } else {

                if (!outer.adapter.helper.isValid(tel, 2)) {

                    Toast.makeText(outer.adapter.context, "Geçersiz telefon numarası girişi", Toast.LENGTH_SHORT).show();

                    return;
                }


            }
        }

        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(outer.adapter.context);
        LayoutInflater layoutInflater = (LayoutInflater) outer.adapter.context
                .getSystemService(outer.adapter.context.LAYOUT_INFLATER_SERVICE);
        View alertDialogContentView = layoutInflater.inflate(R.layout.unsavemsg,
                null);

        {
            final LinearLayout mainLayout = (LinearLayout) alertDialogContentView;

            final TextView tvTitle = mainLayout.findViewById(R.id.dialoglabel);
            final TextView tvMsg = mainLayout.findViewById(R.id.dialogmsg);
            tvTitle.setText("Dikkat");
            tvMsg.setText("Öğrenci bilgisi güncellenecek olup ,bazı bilgileriniz değiştirilebilir. İşlemi onaylıyor musunuz?");

            alertDialogBuilder.o(alertDialogContentView);

            alertDialogBuilder
                    .l("Güncelle",
                            new ConfirmUpdateListener(this, tel));

            alertDialogBuilder
                    .h("İptal Et",
                            new CancelUpdateListener(this));

            alertDialogBuilder.p();

        }
    }
}
