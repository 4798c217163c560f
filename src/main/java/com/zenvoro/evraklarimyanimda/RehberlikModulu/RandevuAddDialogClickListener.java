/*
 * Opens the appointment-entry dialog from the list dialog's add button. onClick inflates
 * rehberlik_randevu_ekle into a new Dialog and prefills the date and time with the first elements
 * from getDateInfo and getCurrentTime. It also attaches input masks and wires the close, reset and
 * save buttons to their listener classes. Those listeners share the same field references and
 * starting values.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import app.appointment.MaskTextWatcher;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.zenvoro.evraklarimyanimda.R;

class RandevuAddDialogClickListener implements View.OnClickListener {
    final RandevuListDialogClickListener outer;

    RandevuAddDialogClickListener(RandevuListDialogClickListener randevuListDialogClickListener) {
        this.outer = randevuListDialogClickListener;
    }

    @Override
    public void onClick(View v) {
        String initialDate = (String) GorusmeKayitActivity.getHelper(this.outer.activity).getDateInfo().get(0);
        String initialTime = (String) GorusmeKayitActivity.getHelper(this.outer.activity).getCurrentTime().get(0);
        Dialog dialog = new Dialog(this.outer.activity);
        View layout = (LinearLayout) ((LayoutInflater) this.outer.activity.getSystemService("layout_inflater")).inflate(R.layout.rehberlik_randevu_ekle, null);
        EditText etDate = (EditText) layout.findViewById(R.id.etDate_63c);
        // The watcher is attached before setText, so the prefilled value is also delivered to it.
        etDate.addTextChangedListener(new MaskTextWatcher("##-##-####"));
        etDate.setText(initialDate);
        EditText etTime = (EditText) layout.findViewById(R.id.etTime_63b);
        etTime.addTextChangedListener(new MaskTextWatcher("##:##"));
        etTime.setText(initialTime);
        EditText etSubject = (EditText) layout.findViewById(R.id.etSubject_63a);
        Button btnClose = (Button) layout.findViewById(R.id.btnClose_638);
        Button btnReset = (Button) layout.findViewById(R.id.btnReset_63d);
        Button btnSave = (Button) layout.findViewById(R.id.btnSave_639);
        btnClose.setOnClickListener(new RandevuAddDialogClickListener$CloseClickListener(this, dialog));
        // Reset and save receive the same initialDate and initialTime, captured once at the start
        // of onClick. Both therefore restore the values shown when this dialog opened, not values
        // taken at a later click.
        btnReset.setOnClickListener(new RandevuAddDialogClickListener$ResetClickListener(this, etDate, initialDate, etTime, initialTime, etSubject));
        btnSave.setOnClickListener(new RandevuAddDialogClickListener$SaveClickListener(this, etDate, etTime, etSubject, initialDate, initialTime));
        dialog.setContentView(layout);
        dialog.show();
    }
}
