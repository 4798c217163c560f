/*
 * Handles the plan-list result for the screen. For every numbered entry whose "goster" value is
 * "1", it marks the screen as having rows and starts a lesson-code lookup with a
 * SubjectPlanListener. Afterwards it dismisses the loading dialog and shows or hides the loading
 * layout according to the row count.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.view.View;

import java.util.ArrayList;

class PlanListListener implements ValueEventListener {
    final BanaOzel screen;
    final ArrayList personalPlanLoadList;

    PlanListListener(BanaOzel screen, ArrayList personalPlanLoadList) {
        this.screen = screen;
        this.personalPlanLoadList = personalPlanLoadList;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        BanaOzel.getLoadingDialog(screen).dismiss();
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        try {
            int count = (int) snapshot.e();
            if (snapshot.c()) {
                // Entries are read under the keys "1" through count, and the loop index becomes
                // the row's index used later for deletion.
                for (int i = 1; i <= count; i++) {
                    String lessonInfo = (String) snapshot.b(String.valueOf(i))
                            .b("kazanim")
                            .h();
                    String[] parts = lessonInfo.split(",");
                    if ("1".equals((String) snapshot.b(String.valueOf(i))
                            .b("goster")
                            .h())) {
                        BanaOzel.setRowCount(screen, 1);
                        BanaOzel.getLessonCodeRef(screen).b(
                                new SubjectPlanListener(this, parts, i));
                    }
                }
                // This method only ever sets the row count to 1, so the empty-state branch depends
                // on the value the screen held before this call.
                if (BanaOzel.getRowCount(screen) == 0) {
                    BanaOzel.getLoadingDialog(screen).dismiss();
                    BanaOzel.getLoadingLayout(screen).setVisibility(View.VISIBLE);
                } else {
                    BanaOzel.getLoadingDialog(screen).dismiss();
                    BanaOzel.getLoadingLayout(screen).setVisibility(View.GONE);
                }
            } else {
                BanaOzel.getLoadingDialog(screen).dismiss();
                BanaOzel.getLoadingLayout(screen).setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            BanaOzel.getLoadingDialog(screen).dismiss();
        }
    }
}
