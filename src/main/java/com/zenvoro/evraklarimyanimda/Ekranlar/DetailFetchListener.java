/*
 * Shows the description fetched after a tap on a plan row from PlanItemDetailListener. When c() on
 * the snapshot returns true, its h() string is shown after the row's planItemKey in a new dialog
 * built from the progressbar layout. The dialog's cancel area closes it through
 * DetailDialogDismissListener. Otherwise a short toast names the key.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/** Aciklama varsa pencerede gosterir, yoksa uyari verir. */
class DetailFetchListener implements ValueEventListener {
    final PlanItemClickListener outer;
    DetailFetchListener(PlanItemClickListener o) { outer = o; }
    /**
     * Seven outer steps reach BanaOzel, which owns progressBar and is the dialog's context. The
     * steps run through PlanItemClickListener, PlanItemDetailListener, YearPlanItemListener,
     * YearPlanListener, SubjectListener and LessonListener.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) { outer.outer.outer.outer.outer.outer.outer.progressBar.dismiss(); }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            String value = (String) dataSnapshot.h();
            final Dialog spinnerDialog = new Dialog(outer.outer.outer.outer.outer.outer.outer);
            LayoutInflater layout = (LayoutInflater) outer.outer.outer.outer.outer.outer.outer.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; its root must be a LinearLayout or the cast below fails.
            final View progresLayout = layout.inflate(R.layout.progressbar, null);
            LinearLayout linearLayout = (LinearLayout)progresLayout;
            TextView txtbar = (TextView) linearLayout.findViewById(R.id.txtPbar);
            // Example: key "K1" with text "abc" shows "K1 abc".
            txtbar.setText(outer.outer.planItemKey + " " + value);
            RelativeLayout btnForumCategoryCancel = (RelativeLayout) linearLayout.findViewById(R.id.rl_window_cancel_button);
            btnForumCategoryCancel.setOnClickListener(new DetailDialogDismissListener(this, spinnerDialog));
            spinnerDialog.setContentView(progresLayout);
            spinnerDialog.show();
        }else{
            Toast.makeText(outer.outer.outer.outer.outer.outer.outer, outer.outer.planItemKey+" Numaralı kazanıma ait açıklama bilgisine ulaşılamadı!", Toast.LENGTH_SHORT).show();
        }
    }
}
