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

/**
 * Opens a student's appointment list dialog, or warns when no student is selected.
 */
class RandevuListDialogClickListener implements View.OnClickListener {
    final GorusmeKayitActivity activity;

    RandevuListDialogClickListener(GorusmeKayitActivity gorusmeKayitActivity) {
        this.activity = gorusmeKayitActivity;
    }

    @Override
    public void onClick(View v) {
        // A student id of 0 means no student is selected, and in that case no dialog is built.
        if (GorusmeKayitActivity.getStudentId(this.activity).intValue() != 0) {
            Dialog dialog = new Dialog(this.activity);
            View layout = (LinearLayout) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(2131493045, null);
            ((TextView) layout.findViewById(2131297810)).setText(GorusmeKayitActivity.getStudentName(this.activity));
            RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(2131297354);
            // The empty message starts hidden and the progress bar starts visible until the
            // records listener swaps them.
            relativeLayout.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) layout.findViewById(2131297355);
            progressBar.setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(2131297807)).setText("\u00d6\u011eRENC\u0130N\u0130N RANDEVU KAYITLARI");
            ListView listView = (ListView) layout.findViewById(2131297038);
            // The read is started before the dialog is shown, and the listener updates these views
            // whenever it returns.
            GorusmeKayitActivity.getDatabaseRef(this.activity).h(String.valueOf(GorusmeKayitActivity.getStudentId(this.activity))).c(new RandevuListDialogClickListener$RecordsListener(this, progressBar, relativeLayout, listView));
            Button btnClose = (Button) layout.findViewById(2131297809);
            Button btnAdd = (Button) layout.findViewById(2131297808);
            btnClose.setOnClickListener(new RandevuListDialogClickListener$CloseClickListener(this, dialog));
            // The add form opens on top of this list, which is not reloaded after a save.
            btnAdd.setOnClickListener(new RandevuAddDialogClickListener(this));
            dialog.setContentView(layout);
            dialog.show();
            return;
        }
        GorusmeKayitActivity.getHelper(this.activity).warnNoStudentSelected();
    }
}
