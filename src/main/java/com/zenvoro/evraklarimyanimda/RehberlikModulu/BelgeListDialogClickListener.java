package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Opens the selected student's document list; if no student is selected, it shows a prompt
 * instead.
 */
class BelgeListDialogClickListener implements View.OnClickListener {
    final GorusmeKayitActivity activity;

    BelgeListDialogClickListener(GorusmeKayitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An id of 0 means no student is selected; the database path depends on this id.
        if (GorusmeKayitActivity.getSelectedId(activity).intValue() != 0) {
            Dialog dialog = new Dialog(activity);
            View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(2131493045, null);
            LinearLayout linearLayout = (LinearLayout) inflate;
            TextView tvDialogTitle = linearLayout.findViewById(2131297810);
            tvDialogTitle.setText(GorusmeKayitActivity.getDialogTitle(activity));
            RelativeLayout relativeLayout = linearLayout.findViewById(2131297354);
            // The empty-state view stays hidden and the progress bar stays shown until the first
            // load result arrives.
            relativeLayout.setVisibility(View.GONE);
            ProgressBar progressBar = linearLayout.findViewById(2131297355);
            progressBar.setVisibility(View.VISIBLE);
            TextView textViewDialog = linearLayout.findViewById(2131297807);
            textViewDialog.setText("ÖĞRENCİNİN ALDIĞI BELGELER");
            ListView listView = linearLayout.findViewById(2131297038);
            // This is a persistent listener, so the list refreshes after each save; it is
            // removed when the dialog is dismissed.
            final String selectedKey = String.valueOf(GorusmeKayitActivity.getSelectedId(activity));
            final BelgeListDialogClickListener$RecordsListener recordsListener = new BelgeListDialogClickListener$RecordsListener(this, progressBar, relativeLayout, listView);
            GorusmeKayitActivity.getBelgeDatabaseRef(activity).child(selectedKey).addValueEventListener(recordsListener);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    GorusmeKayitActivity.getBelgeDatabaseRef(activity).child(selectedKey).removeEventListener(recordsListener);
                }
            });
            Button btnDismiss = linearLayout.findViewById(2131297809);
            btnDismiss.setOnClickListener(new BelgeListDialogClickListener$CloseClickListener(this, dialog));
            Button btnAdd = linearLayout.findViewById(2131297808);
            btnAdd.setOnClickListener(new BelgeAddDialogClickListener(this));
            dialog.setContentView(inflate);
            dialog.show();
        } else {
            GorusmeKayitActivity.getController(activity).warnNoStudentSelected();
        }
    }
}
