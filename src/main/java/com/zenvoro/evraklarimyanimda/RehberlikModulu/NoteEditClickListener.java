/*
 * Opens the note entry form from the dialog built by NotesDialogClickListener. It inflates
 * notlar_duzenle and pre-fills the date with the first entry of the helper's getDateInfo() list,
 * using a ##-##-#### mask. It then wires the cancel, clear and save buttons, handing each listener
 * this object so they can reach the activity.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import com.zenvoro.evraklarimyanimda.R;

import app.appointment.MaskTextWatcher;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

class NoteEditClickListener implements View.OnClickListener {
    final NotesDialogClickListener dialogListener;
    final NotesDialogClickListener outer;

    NoteEditClickListener(NotesDialogClickListener listener) {
        this.dialogListener = listener;
        this.outer = listener;
    }

    @Override
    public void onClick(View v) {
        // The date is read once per click. The clear and save listeners receive this same string,
        // so the form's starting date stays fixed while the form is open.
        String originalDate = (String)GorusmeKayitActivity.getHelper(this.dialogListener.activity).getDateInfo().get(0);
        Dialog form = new Dialog(this.dialogListener.activity);
        View layout = ((LayoutInflater)this.dialogListener.activity.getSystemService("layout_inflater")).inflate(R.layout.notlar_duzenle, null);
        LinearLayout linearLayoutForm = (LinearLayout)layout;

        EditText dateField = (EditText)linearLayoutForm.findViewById(R.id.notlar_not_giris_tarihi);
        // The mask is attached before setText, so the pre-filled date goes through the same
        // formatting as typed input.
        dateField.addTextChangedListener(new MaskTextWatcher("##-##-####"));
        dateField.setText(originalDate);

        EditText contentField = (EditText)linearLayoutForm.findViewById(R.id.notlar_icerik);

        Button cancelButton = (Button)linearLayoutForm.findViewById(R.id.notlar_iptal);
        cancelButton.setOnClickListener(new CancelDialogClickListener(this, form));

        Button clearButton = (Button)linearLayoutForm.findViewById(R.id.notlar_temizle);
        clearButton.setOnClickListener(new ClearFieldsClickListener(this, contentField, dateField, originalDate));

        Button saveButton = (Button)linearLayoutForm.findViewById(R.id.notlar_kaydet);
        saveButton.setOnClickListener(new NoteFormSaveClickListener(this, dateField, contentField, originalDate));

        form.setContentView(layout);
        form.show();
    }
}
