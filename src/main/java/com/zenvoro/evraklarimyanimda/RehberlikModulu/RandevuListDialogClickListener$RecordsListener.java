/*
 * Fills the appointment list dialog from a snapshot of numbered appointment entries. onDataChange
 * reads keys from the child count down to 1 and keeps those whose goster value is "1". Each kept
 * entry becomes a GuidanceItem of kind 3 with a date, time and subject. The items are stored on
 * the activity as a RecordProvider and shown through a GuidanceAdapter. With no visible entries,
 * or on a cancelled read, the message container appears and the list shows getEmptyListItems.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import app.guidance.GuidanceAdapter;
import guidance.GuidanceItem;
import app.guidance.RecordProvider;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.view.View;

import java.util.ArrayList;
import com.zenvoro.evraklarimyanimda.R;

class RandevuListDialogClickListener$RecordsListener implements ValueEventListener {
    final RandevuListDialogClickListener outer;
    final ProgressBar progressBar;
    final RelativeLayout messageContainer;
    final ListView listView;

    RandevuListDialogClickListener$RecordsListener(RandevuListDialogClickListener randevuListDialogClickListener, ProgressBar progressBar, RelativeLayout relativeLayout, ListView listView) {
        this.outer = randevuListDialogClickListener;
        this.progressBar = progressBar;
        this.messageContainer = relativeLayout;
        this.listView = listView;
    }

    // Lists the visible appointment records, newest first
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // i numbers only the rows actually added, giving each a 1-based rowNumber in display
        // order.
        int i = 0;
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        if (snapshot.exists()) {
            // Keys are read as String.valueOf(index) from the count downward. A key with no goster
            // value is passed over, and a key above the count is never reached.
            int index = (int) snapshot.getChildrenCount();
            while (index >= 1) {
                String show = (String) snapshot.child(String.valueOf(index)).child("goster").getValue();
                String date = (String) snapshot.child(String.valueOf(index)).child("randevutarihi").getValue();
                String time = (String) snapshot.child(String.valueOf(index)).child("randevusaati").getValue();
                String subject = (String) snapshot.child(String.valueOf(index)).child("randevukonusu").getValue();
                // Example: keys 1 to 4 with goster "1", "1", "0" and "1" produce three rows: key 4
                // as row 1, key 2 as row 2 and key 1 as row 3. A null goster fails this check
                // without throwing.
                if ("1".equals(show)) {
                    i += 1;
                    GuidanceItem guidanceItem = new GuidanceItem();
                    guidanceItem.date = date;
                    guidanceItem.time = time;
                    guidanceItem.place = "";
                    guidanceItem.studentId = GorusmeKayitActivity.getStudentId(this.outer.activity);
                    guidanceItem.subject = subject;
                    guidanceItem.title = "";
                    guidanceItem.institution = "";
                    guidanceItem.note = "";
                    guidanceItem.detail = "";
                    guidanceItem.kind = 3;
                    // sourceIndex points back to the database key, while rowNumber is the display
                    // position. As key 2 shows in the example above, they differ once an entry is
                    // hidden.
                    guidanceItem.sourceIndex = index;
                    guidanceItem.rowNumber = i;
                    arrayList.add(guidanceItem);
                }
                index--;
            }
        }
        this.progressBar.setVisibility(View.GONE);
        if (arrayList.size() == 0) {
            this.messageContainer.setVisibility(View.VISIBLE);
            this.listView.setAdapter(new ArrayAdapter(this.outer.activity, R.layout.spinner_item, R.id.view_499, GorusmeKayitActivity.getEmptyListItems(this.outer.activity)));
            return;
        }
        this.messageContainer.setVisibility(View.GONE);
        GorusmeKayitActivity.setRecordProvider(this.outer.activity, new RecordProvider(arrayList));
        this.listView.setAdapter(new GuidanceAdapter(this.outer.activity, GorusmeKayitActivity.getRecordProvider(this.outer.activity)));
    }

    /**
     * Read errors hide the progress bar and show the empty state.
     */
    @Override
    public void onCancelled(DatabaseError error) {
        this.progressBar.setVisibility(View.GONE);
        this.messageContainer.setVisibility(View.VISIBLE);
        // This is the same adapter as the no-rows branch, so a cancelled read and a student
        // without visible appointments look alike.
        this.listView.setAdapter(new ArrayAdapter(this.outer.activity, R.layout.spinner_item, R.id.view_499, GorusmeKayitActivity.getEmptyListItems(this.outer.activity)));
    }
}
