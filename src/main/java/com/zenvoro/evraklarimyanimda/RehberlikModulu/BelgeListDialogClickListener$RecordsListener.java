/*
 * Turns a database snapshot of numbered document entries into the rows of a list dialog.
 * onDataChange walks the child keys from the child count down to 1 and keeps the entries whose
 * goster value is "1". Each kept entry becomes a GuidanceItem of kind 1, and the rows are
 * installed through a RecordProvider stored on the activity and a GuidanceAdapter. When there are
 * no rows, or when onCancelled runs, the message container is shown and the list gets an
 * ArrayAdapter over getEmptyListItems.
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

class BelgeListDialogClickListener$RecordsListener implements ValueEventListener {
    final BelgeListDialogClickListener outer;
    final ProgressBar progressBar;
    final RelativeLayout messageContainer;
    final ListView listView;

    BelgeListDialogClickListener$RecordsListener(BelgeListDialogClickListener belgeListDialogClickListener, ProgressBar progressBar, RelativeLayout relativeLayout, ListView listView) {
        this.outer = belgeListDialogClickListener;
        this.progressBar = progressBar;
        this.messageContainer = relativeLayout;
        this.listView = listView;
    }

    // Lists the visible document records, newest first
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // i counts only the entries that pass the goster check, so rowNumber is a 1-based position
        // in the displayed list, not in the database.
        int i = 0;
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        if (snapshot.exists()) {
            // The count serves as the highest key, and keys are read as String.valueOf(index), so
            // entries are expected under consecutive keys 1..N. A key with no goster value yields
            // null and is skipped, and a key above N is never read.
            int index = (int) snapshot.getChildrenCount();
            while (index >= 1) {
                String show = (String) snapshot.child(String.valueOf(index)).child("goster").getValue();
                String title = (String) snapshot.child(String.valueOf(index)).child("belgeadi").getValue();
                String date = (String) snapshot.child(String.valueOf(index)).child("belgetarihi").getValue();
                String institution = (String) snapshot.child(String.valueOf(index)).child("belgekurum").getValue();
                // Example: children 1, 2 and 3 with goster "1", "0" and "1" give index 3 as row 1
                // and index 1 as row 2, while index 2 is left out. Putting the literal first also
                // keeps a null goster from throwing.
                if ("1".equals(show)) {
                    i += 1;
                    GuidanceItem guidanceItem = new GuidanceItem();
                    guidanceItem.date = date;
                    guidanceItem.time = "";
                    guidanceItem.place = "";
                    guidanceItem.studentId = GorusmeKayitActivity.getStudentId(this.outer.activity);
                    guidanceItem.subject = "";
                    guidanceItem.title = title;
                    guidanceItem.institution = institution;
                    guidanceItem.note = "";
                    guidanceItem.detail = "";
                    guidanceItem.kind = 1;
                    // sourceIndex keeps the database key of the entry, while rowNumber keeps its
                    // on-screen position, so the two differ once any entry is hidden.
                    guidanceItem.sourceIndex = index;
                    guidanceItem.rowNumber = i;
                    arrayList.add(guidanceItem);
                }
                index--;
            }
        }
        // The progress bar is hidden on both paths below, whether or not any rows were found.
        this.progressBar.setVisibility(View.GONE);
        if (arrayList.size() == 0) {
            this.messageContainer.setVisibility(View.VISIBLE);
            this.listView.setAdapter(new ArrayAdapter(this.outer.activity, R.layout.spinner_item, R.id.view_499, GorusmeKayitActivity.getEmptyListItems(this.outer.activity)));
            return;
        }
        this.messageContainer.setVisibility(View.GONE);
        // The provider is first stored on the activity, and the adapter is then built from what
        // getRecordProvider returns.
        GorusmeKayitActivity.setRecordProvider(this.outer.activity, new RecordProvider(arrayList));
        this.listView.setAdapter(new GuidanceAdapter(this.outer.activity, GorusmeKayitActivity.getRecordProvider(this.outer.activity)));
    }

    /**
     * Read errors hide the progress bar and show the empty-state message.
     */
    @Override
    public void onCancelled(DatabaseError error) {
        this.progressBar.setVisibility(View.GONE);
        this.messageContainer.setVisibility(View.VISIBLE);
        // This uses the same layout, text view id and getEmptyListItems source as the no-rows
        // branch of onDataChange, so a read error looks the same as having no records.
        this.listView.setAdapter(new ArrayAdapter(this.outer.activity, R.layout.spinner_item, R.id.view_499, GorusmeKayitActivity.getEmptyListItems(this.outer.activity)));
    }
}
