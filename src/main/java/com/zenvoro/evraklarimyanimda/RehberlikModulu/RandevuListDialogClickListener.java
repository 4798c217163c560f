/*
 * Opens the appointment list for the selected student. For a non-zero id, onClick inflates
 * rehberlik_liste_penceresi into a new Dialog, titles it with the student name and shows the
 * progress bar. It then passes a RandevuListDialogClickListener$RecordsListener to c on the object
 * h returns for the student id, and that listener fills the list. The add button opens
 * RandevuAddDialogClickListener. With an id of 0, only warnNoStudentSelected is called.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvoro.evraklarimyanimda.R;

class RandevuListDialogClickListener implements View.OnClickListener {
    final GorusmeKayitActivity activity;

    RandevuListDialogClickListener(GorusmeKayitActivity gorusmeKayitActivity) {
        this.activity = gorusmeKayitActivity;
    }

    @Override
    public void onClick(View v) {
        if (GorusmeKayitActivity.getStudentId(this.activity).intValue() != 0) {
            Dialog dialog = new Dialog(this.activity);
            View layout = (LinearLayout) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.rehberlik_liste_penceresi, null);
            ((TextView) layout.findViewById(R.id.tvDialogTitle_612)).setText(GorusmeKayitActivity.getStudentName(this.activity));
            RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.relativeLayout_44a);
            // The message container starts hidden and the progress bar visible. RecordsListener
            // hides the bar and sets the container once data or an error arrives.
            relativeLayout.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar_44b);
            progressBar.setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(R.id.textViewDialog_60f)).setText("\u00d6\u011eRENC\u0130N\u0130N RANDEVU KAYITLARI");
            ListView listView = (ListView) layout.findViewById(R.id.listView_30e);
            GorusmeKayitActivity.getDatabaseRef(this.activity).h(String.valueOf(GorusmeKayitActivity.getStudentId(this.activity))).c(new RandevuListDialogClickListener$RecordsListener(this, progressBar, relativeLayout, listView));
            Button btnClose = (Button) layout.findViewById(R.id.btnDismiss_611);
            Button btnAdd = (Button) layout.findViewById(R.id.btnAdd_610);
            btnClose.setOnClickListener(new RandevuListDialogClickListener$CloseClickListener(this, dialog));
            // The add listener receives this object and reaches the activity through its outer
            // field.
            btnAdd.setOnClickListener(new RandevuAddDialogClickListener(this));
            dialog.setContentView(layout);
            dialog.show();
            return;
        }
        GorusmeKayitActivity.getHelper(this.activity).warnNoStudentSelected();
    }
}
