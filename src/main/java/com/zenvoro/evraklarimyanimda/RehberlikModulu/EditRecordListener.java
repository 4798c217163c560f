/*
 * Opens a blank meeting-entry form in a dialog. On each click it reads the current date and time
 * from the activity's date helper and prefills the masked date and time fields. It then gives the
 * form's views to the cancel, clear and save button listeners. Each click builds a new Dialog and
 * view, so no form state carries over from one opening to the next.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import app.appointment.MaskTextWatcher;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvoro.evraklarimyanimda.R;

class EditRecordListener implements View.OnClickListener {
    /**
     * Records listener that opened this form. Its activity is the Dialog context and the source of
     * the date helper.
     */
    final ViewRecordsListener viewRecordsListener;
    final ViewRecordsListener viewListener;

    EditRecordListener(ViewRecordsListener viewRecordsListener) {
        this.viewRecordsListener = viewRecordsListener;
        this.viewListener = viewRecordsListener;
    }

    @Override
    public void onClick(View v) {

        // Element 0 of each helper list becomes the initial value. Both lists are read once per
        // click, so the form shows the moment the dialog was opened.
        String recordDate = (String) GorusmeKayitActivity.getDateHelper(viewRecordsListener.activity).getDateInfo().get(0);
        String time = (String) GorusmeKayitActivity.getDateHelper(viewRecordsListener.activity).getCurrentTime().get(0);

        final Dialog dialog = new Dialog(viewRecordsListener.activity);
        LinearLayout llView = (LinearLayout) ((LayoutInflater) viewRecordsListener.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_yeni_gorusme_dashboard, null);

        //Tarih
        final EditText txtDateEdit = llView.findViewById(R.id.txtRehberlikGorusmeTarih2);
        // The mask watcher is attached before setText, so the prefilled date also passes through
        // it. The time field below keeps the same order.
        txtDateEdit.addTextChangedListener(new MaskTextWatcher("##-##-####"));
        txtDateEdit.setText(recordDate);

        //Saat
        final EditText txtTimeEdit = llView.findViewById(R.id.txtRehberlikGorusmeSaat2);
        txtTimeEdit.addTextChangedListener(new MaskTextWatcher("##:##"));
        txtTimeEdit.setText(time);

        //Diğer Bileşenler
        final EditText txtMeetingSubjectEdit = llView.findViewById(R.id.txtRehberlikGorusmeKonu2);
        final EditText txtParticipantEdit = llView.findViewById(R.id.txtRehberlikGorusmeKatilimcilar2);
        final EditText txtMeetingSummaryEdit = llView.findViewById(R.id.txtRehberlikGorusmeOzeti2);
        final EditText txtMeetingActionsEdit = llView.findViewById(R.id.txtRehberlikGorusmeSonuc2);

        //Butonlar
        Button buttonCancelForm = llView.findViewById(R.id.btnRehberlikKayitIptal2);
        Button buttonClearForm = llView.findViewById(R.id.btnRehberlikKayitTemizle2);
        Button buttonSaveToDB = llView.findViewById(R.id.btnRehberlikKayitEkle2);

        //Buton İşlemleri
        buttonCancelForm.setOnClickListener(new MeetingFormCloseClickListener(this, dialog));
        // The clear and save listeners receive the live EditText views and also the date and time
        // read when the form opened. The cancel listener only receives the dialog.
        buttonClearForm.setOnClickListener(new ClearFormClickListener(this, txtDateEdit, recordDate, txtTimeEdit, time, txtMeetingSubjectEdit, txtParticipantEdit, txtMeetingSummaryEdit, txtMeetingActionsEdit));
        buttonSaveToDB.setOnClickListener(new MeetingFormSaveClickListener(this, txtDateEdit, txtTimeEdit, txtMeetingSubjectEdit, txtParticipantEdit, txtMeetingSummaryEdit, txtMeetingActionsEdit, recordDate, time));

        dialog.setContentView(llView);
        dialog.show();


    }
}
