/*
 * Shows the selected student's meeting records in a dialog. When a student is selected, it titles
 * the dialog with the student's name and starts loading that student's records through
 * NotesLoadListener. It wires a close button, plus an add button whose EditRecordListener opens
 * the entry form. Without a selection it only shows the date helper's no-student warning.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

class ViewRecordsListener implements View.OnClickListener {
    /**
     * Owning activity. It is the Dialog and inflater context, it is passed to the static
     * GorusmeKayitActivity accessors, and EditRecordListener reads it.
     */
    final GorusmeKayitActivity activity;

    ViewRecordsListener(GorusmeKayitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A selected student id of 0 takes the warning branch and opens no dialog.
        if (GorusmeKayitActivity.getSelectedStudentId(activity) != 0) {


            //Diyalog
            final Dialog dialog = new Dialog(activity);
            LinearLayout llView = (LinearLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_rehberlik_gorusme_kayitlari_dashboard, null);


            //Öğrenci Bilgileri
            TextView txtViewRecordTitle = llView.findViewById(R.id.txtRehberlikKayitlariOgrenciAdSoyad);
            txtViewRecordTitle.setText(GorusmeKayitActivity.getSelectedStudentName(activity));
            ((TextView) llView.findViewById(R.id.txtRehberlikKayıtlariTitle)).setText("ÖĞRENCİ GÖRÜŞME KAYITLARI");

            //Progresbar Görünürlüğü
            final RelativeLayout progressBarWrapper = llView.findViewById(R.id.progressBarWrapperRehberlikCallRecords);
            progressBarWrapper.setVisibility(View.GONE);
            final ProgressBar progressBar = llView.findViewById(R.id.progressBarRehberlikCallRecords);
            // The progress bar, its wrapper and the list view go to the NotesLoadListener attached
            // to the records query below. That query is keyed by the selected student id turned
            // into a string.
            progressBar.setVisibility(View.VISIBLE);

            //ListView
            final ListView lvRecordList = llView.findViewById(R.id.listviewRehberlikCallRecords);

            //Görüşme kayıtlarını Listele ve Göster
            GorusmeKayitActivity.getRecordsRef(activity).h(String.valueOf(GorusmeKayitActivity.getSelectedStudentId(activity))).c(new NotesLoadListener(this, progressBar, progressBarWrapper, lvRecordList));

            //Diğer Bileşenler
            Button closeDlgWindow = llView.findViewById(R.id.btnRehberlikKayitlariIptal);
            Button addNewRecord = llView.findViewById(R.id.btnRehberlikKayitlariEkle);


            // Both button listeners receive this instance, which is how the add form reaches the
            // activity.
            closeDlgWindow.setOnClickListener(new CloseDialogClickListener(this, dialog));

            //Yeni Kayıt Ekle
            addNewRecord.setOnClickListener(new EditRecordListener(this));

            dialog.setContentView(llView);
            dialog.show();


        } else {
            GorusmeKayitActivity.getDateHelper(activity).warnNoStudentSelected();
        }
    }
}
