/*
 * Opens the notes dialog for the student currently selected in GorusmeKayitActivity, or warns
 * through the helper when the student id is 0. The dialog shows the student info header and a
 * fixed title, and starts with the progress bar visible and the empty-state layout hidden. It then
 * requests the student's child of the notes reference, handing BelgeListLoadCallback the views it
 * must update, and wires the close and edit buttons before showing.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import com.zenvoro.evraklarimyanimda.R;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NotesDialogClickListener implements View.OnClickListener {
    final GorusmeKayitActivity activity;

    NotesDialogClickListener(GorusmeKayitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A student id of 0 means nothing is selected. The return after show() limits the warning
        // to that case.
        if (GorusmeKayitActivity.getStudentId(this.activity).intValue() != 0) {
            final Dialog dialog = new Dialog(activity);
            View dialogLayout = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.notlar_goruntule, null);
            LinearLayout dialogLayoutLinear = (LinearLayout) dialogLayout;

            // Set student info in header
            TextView studentName = (TextView) dialogLayoutLinear.findViewById(R.id.ogrenci_huviyet_bilgisi_notlar);
            studentName.setText(GorusmeKayitActivity.getStudentInfo(activity));

            // Prepare loading state for list
            RelativeLayout emptyLayout = (RelativeLayout) dialogLayoutLinear.findViewById(R.id.belge_bilgisi_yok);
            // The loading state is set before the request starts, so the list area shows the
            // spinner rather than the empty message until the callback changes them.
            emptyLayout.setVisibility(RelativeLayout.GONE);
            final ProgressBar progressBar = (ProgressBar) dialogLayoutLinear.findViewById(R.id.belge_ilerleme_durumu);
            progressBar.setVisibility(ProgressBar.VISIBLE);

            // Set title
            TextView dialogTitle = (TextView) dialogLayoutLinear.findViewById(R.id.notlar_baslik);
            dialogTitle.setText("ÖĞRENCİ HAKKINDA TUTULAN NOTLAR");

            // Initialize list view
            final ListView notesListView = (ListView) dialogLayoutLinear.findViewById(R.id.belge_listesi);

            // Load notes of the selected student
            GorusmeKayitActivity.getNotesRef(activity)
                    .h(String.valueOf(GorusmeKayitActivity.getStudentId(activity)))
                    .c(new BelgeListLoadCallback(this, progressBar, emptyLayout, notesListView));

            // Set up buttons
            Button closeButton = (Button)dialogLayoutLinear.findViewById(R.id.notlar_pencere_kapat);
            closeButton.setOnClickListener(new DismissDialogClickListener(this, dialog));

            Button editButton = (Button)dialogLayoutLinear.findViewById(R.id.ogrenci_notlari_duzenle);
            // The edit listener keeps this listener to reach the activity; the note form it opens
            // is a separate dialog from this one.
            editButton.setOnClickListener(new NoteEditClickListener(this));

            dialog.setContentView(dialogLayout);
            dialog.show();
            return;
        }
        GorusmeKayitActivity.getHelper(this.activity).warnNoStudentSelected();
    }
}
