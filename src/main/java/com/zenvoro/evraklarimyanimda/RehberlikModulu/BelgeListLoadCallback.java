/*
 * Turns a snapshot of numbered records into list rows, newest first, and shows either the rows or
 * an empty-state placeholder. Only records whose "goster" field equals "1" become rows; each row
 * keeps its database key as index and its 1-based rank among shown rows as position. A non-empty
 * result is stored in the activity through setBelgeProvider and read back through getBelgeItems
 * for the adapter. The progress bar is hidden on both data and cancellation.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import app.guidance.GuidanceAdapter;
import guidance.GuidanceItem;
import app.guidance.RecordProvider;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import com.zenvoro.evraklarimyanimda.R;

class BelgeListLoadCallback implements ValueEventListener {
    final NotesDialogClickListener outer;
    /**
     * Shown by the opening dialog and hidden here once data or an error arrives.
     */
    final ProgressBar progressBar;
    /**
     * Empty-state layout, made visible only when no record is shown.
     */
    final RelativeLayout layout;
    final ListView listView;

    BelgeListLoadCallback(NotesDialogClickListener outer, ProgressBar progressBar, RelativeLayout relativeLayout, ListView listView) {
        this.outer = outer;
        this.progressBar = progressBar;
        this.layout = relativeLayout;
        this.listView = listView;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // On cancellation only the spinner is hidden and a toast is shown; the list and the
        // empty-state layout keep their current state.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(outer.activity, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        ArrayList<GuidanceItem> arrayList = new ArrayList<>();
        arrayList.clear();
        if (snapshot.exists()) {
            int shown = 0;
            // Records are keyed 1..n; walk them newest first
            for (int i = (int) snapshot.getChildrenCount(); i >= 1; i--) {
                String show = (String) snapshot.child(String.valueOf(i)).child("goster").getValue();
                String tarih = (String) snapshot.child(String.valueOf(i)).child("tarih").getValue();
                String aciklama = (String) snapshot.child(String.valueOf(i)).child("aciklama").getValue();
                // Example: with three children where key 2 is hidden, key 3 gets position 1 and
                // key 1 gets position 2; "1".equals(show) also skips a null flag without throwing.
                if ("1".equals(show)) {
                    shown++;
                    GuidanceItem item = new GuidanceItem();
                    item.date = tarih;
                    item.title = "";
                    item.description = aciklama;
                    item.studentId = GorusmeKayitActivity.getSelectedId(outer.activity);
                    item.school = "";
                    item.className = "";
                    item.teacher = "";
                    item.phone = "";
                    item.note = "";
                    item.type = 2;
                    item.index = i;
                    item.position = shown;
                    arrayList.add(item);
                }
            }
        }
        progressBar.setVisibility(View.GONE);
        // Covers both a missing snapshot and one in which every record is hidden.
        if (arrayList.size() == 0) {
            layout.setVisibility(View.VISIBLE);
            // In the empty case the list shows the activity's placeholder strings through a plain
            // ArrayAdapter using the spinner_item row layout.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(outer.activity, R.layout.spinner_item, R.id.view_499, GorusmeKayitActivity.getPlaceholderItems(outer.activity));
            listView.setAdapter(adapter);
            return;
        }
        layout.setVisibility(View.GONE);
        GorusmeKayitActivity.setBelgeProvider(outer.activity, new RecordProvider(arrayList));
        GuidanceAdapter adapter = new GuidanceAdapter(outer.activity, GorusmeKayitActivity.getBelgeItems(outer.activity));
        listView.setAdapter(adapter);
    }
}
