/*
 * Shows the documents list for the selected student, or asks the controller to warn when no
 * student is selected. The dialog opens with the progress bar visible and the empty-state layout
 * hidden. A RecordsListener attached to the student's child of the document database reference
 * fills the list and toggles those views. That listener is removed in the dismiss callback using
 * the same key and instance. The add button opens the add form through
 * BelgeAddDialogClickListener, which reaches the activity through this object.
 */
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
import com.zenvoro.evraklarimyanimda.R;

class BelgeListDialogClickListener implements View.OnClickListener {
    /**
     * Shared by every listener in the chain; nested listeners reach it through their outer
     * references.
     */
    final GorusmeKayitActivity activity;

    BelgeListDialogClickListener(GorusmeKayitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An id of 0 means no student is selected; any other value becomes the database child key.
        if (GorusmeKayitActivity.getSelectedId(activity).intValue() != 0) {
            Dialog dialog = new Dialog(activity);
            View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.rehberlik_liste_penceresi, null);
            LinearLayout linearLayout = (LinearLayout) inflate;
            TextView tvDialogTitle = linearLayout.findViewById(R.id.tvDialogTitle_612);
            tvDialogTitle.setText(GorusmeKayitActivity.getDialogTitle(activity));
            RelativeLayout relativeLayout = linearLayout.findViewById(R.id.relativeLayout_44a);
            // The empty-state layout stays hidden and the progress bar shown until the first data
            // callback decides which one to display.
            relativeLayout.setVisibility(View.GONE);
            ProgressBar progressBar = linearLayout.findViewById(R.id.progressBar_44b);
            progressBar.setVisibility(View.VISIBLE);
            TextView textViewDialog = linearLayout.findViewById(R.id.textViewDialog_60f);
            textViewDialog.setText("ÖĞRENCİNİN ALDIĞI BELGELER");
            ListView listView = linearLayout.findViewById(R.id.listView_30e);
            // This is a persistent listener, so the list refreshes after each save; it is
            // removed when the dialog is dismissed.
            final String selectedKey = String.valueOf(GorusmeKayitActivity.getSelectedId(activity));
            final BelgeListDialogClickListener$RecordsListener recordsListener = new BelgeListDialogClickListener$RecordsListener(this, progressBar, relativeLayout, listView);
            GorusmeKayitActivity.getBelgeDatabaseRef(activity).child(selectedKey).addValueEventListener(recordsListener);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // removeEventListener needs the same reference path and listener instance that
                    // were registered.
                    GorusmeKayitActivity.getBelgeDatabaseRef(activity).child(selectedKey).removeEventListener(recordsListener);
                }
            });
            Button btnDismiss = linearLayout.findViewById(R.id.btnDismiss_611);
            btnDismiss.setOnClickListener(new BelgeListDialogClickListener$CloseClickListener(this, dialog));
            Button btnAdd = linearLayout.findViewById(R.id.btnAdd_610);
            // Passing this lets the add form and its save chain reach the activity as
            // outer.activity.
            btnAdd.setOnClickListener(new BelgeAddDialogClickListener(this));
            dialog.setContentView(inflate);
            dialog.show();
        } else {
            GorusmeKayitActivity.getController(activity).warnNoStudentSelected();
        }
    }
}
