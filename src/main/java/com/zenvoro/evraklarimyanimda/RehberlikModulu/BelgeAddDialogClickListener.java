/*
 * Opens a form dialog for adding a document record for the selected student, prefilled with the
 * controller's first date entry. It wires three buttons: cancel closes the dialog, clear restores
 * the fields, and save passes the fields to BelgeSaveClickListener, which validates them and asks
 * for confirmation before writing. The listener reaches the activity through the list-dialog
 * listener that created it.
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

class BelgeAddDialogClickListener implements View.OnClickListener {
    /**
     * The list-dialog listener that created this one; its activity field supplies the context, the
     * controller and the dialog host.
     */
    final BelgeListDialogClickListener outer;

    BelgeAddDialogClickListener(BelgeListDialogClickListener listListener) {
        outer = listListener;
    }

    @Override
    public void onClick(View v) {
        // Read once, before the dialog is built, so the same value serves as the initial text, the
        // clear button's reset value and the date restored after a successful save.
        String defaultDate = (String) GorusmeKayitActivity.getController(outer.activity).getDateInfo().get(0);
        Dialog dialog = new Dialog(outer.activity);
        View inflate = ((LayoutInflater) outer.activity.getSystemService("layout_inflater")).inflate(R.layout.rehberlik_belge_ekle, null);
        LinearLayout linearLayout = (LinearLayout) inflate;
        EditText dateField = linearLayout.findViewById(R.id.dateField_5ff);
        EditText nameField = linearLayout.findViewById(R.id.nameField_5fb);
        EditText issuerField = linearLayout.findViewById(R.id.issuerField_601);
        Button cancelButton = linearLayout.findViewById(R.id.cancelButton_5fc);
        Button clearButton = linearLayout.findViewById(R.id.clearButton_600);
        Button saveButton = linearLayout.findViewById(R.id.saveButton_5fd);
        // Attached before setText so the watcher also sees the prefilled date.
        dateField.addTextChangedListener(new MaskTextWatcher("##-##-####"));
        dateField.setText(defaultDate);
        cancelButton.setOnClickListener(new BelgeAddDialogClickListener$CloseClickListener(this, dialog));
        clearButton.setOnClickListener(new BelgeAddDialogClickListener$ResetClickListener(this, dateField, defaultDate, nameField, issuerField));
        saveButton.setOnClickListener(new BelgeSaveClickListener(this, dateField, nameField, issuerField, defaultDate));
        dialog.setContentView(inflate);
        dialog.show();
    }
}
