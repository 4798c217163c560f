/*
 * Fills a list view from a snapshot of one student's numbered meeting records, switching the
 * progress bar and empty-state layout around it. Records are read from key totalRecords down to 1,
 * so the highest number comes first. Only records whose goster equals "1" become GuidanceRecord
 * items of type 4. When none qualify, the list gets an ArrayAdapter over the activity's empty-list
 * items; otherwise the records are stored on the activity as a RecordProvider and shown through
 * GuidanceAdapter.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import com.zenvoro.evraklarimyanimda.R;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import app.guidance.GuidanceAdapter;
import guidance.GuidanceRecord;
import app.guidance.RecordProvider;

import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

class NotesLoadListener implements ValueEventListener {
    final ViewRecordsListener viewListener;
    final ProgressBar progressBar;
    final RelativeLayout emptyLayout;
    final ListView listView;

    NotesLoadListener(ViewRecordsListener listener, ProgressBar progressBar, RelativeLayout emptyLayout, ListView listView) {
        this.viewListener = listener;
        this.progressBar = progressBar;
        this.emptyLayout = emptyLayout;
        this.listView = listView;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read ends the loading state and shows the empty layout, leaving the list's
        // adapter unchanged.
        this.progressBar.setVisibility(ProgressBar.GONE);
        this.emptyLayout.setVisibility(RelativeLayout.VISIBLE);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        int totalRecords = 0;
        int visibleIndex = 0;
        List<GuidanceRecord> records = new ArrayList<>();
        records.clear();

        // When c() is false, the loop is skipped, records stays empty and the empty-state branch
        // below runs.
        if (snapshot.c()) {
            totalRecords = (int) snapshot.e();

            // Newest records first
            for (int i = totalRecords; i >= 1; i--) {
                // Get record fields
                String date = (String) snapshot.b(String.valueOf(i)).b("tarih").h();
                String time = (String) snapshot.b(String.valueOf(i)).b("saat").h();
                String person = (String) snapshot.b(String.valueOf(i)).b("kisi").h();
                String place = (String) snapshot.b(String.valueOf(i)).b("yer").h();
                String topic = (String) snapshot.b(String.valueOf(i)).b("konu").h();
                String content = (String) snapshot.b(String.valueOf(i)).b("aciklama").h();
                String visible = (String) snapshot.b(String.valueOf(i)).b("goster").h();

                // Calling equals on the "1" literal means a null visible value simply fails the
                // check instead of throwing.
                if ("1".equals(visible)) {
                    visibleIndex++;

                    // Create record object
                    GuidanceRecord record = new GuidanceRecord();
                    record.date = date;
                    record.time = time;
                    record.description = content;
                    record.studentId = GorusmeKayitActivity.getStudentId(this.viewListener.activity);
                    record.topic = topic;
                    record.extraText = "";
                    record.extraDetail = "";
                    record.person = person;
                    record.place = place;
                    record.type = 4;
                    // recordNo keeps the storage key, while displayOrder counts only shown
                    // records. For example, with keys 3, 2, 1 and key 2 hidden, key 3 gets order 1
                    // and key 1 gets order 2.
                    record.recordNo = i;
                    record.displayOrder = visibleIndex;

                    records.add(record);
                }
            }
        }

        // Hide progress
        this.progressBar.setVisibility(ProgressBar.GONE);

        if (records.size() == 0) {
            // Show empty state
            this.emptyLayout.setVisibility(RelativeLayout.VISIBLE);
            ArrayAdapter<String> emptyAdapter = new ArrayAdapter<>(
                    this.viewListener.activity,
                    R.layout.id_kayit_listesi_liste_gorunumu,
                    R.id.id_kayit_listesi_liste_metin,
                    GorusmeKayitActivity.getEmptyListItems(this.viewListener.activity)
            );
            this.listView.setAdapter(emptyAdapter);
        } else {
            // Show records
            this.emptyLayout.setVisibility(RelativeLayout.GONE);
            // The provider is stored on the activity first, because the adapter on the next line
            // reads it back from there.
            GorusmeKayitActivity.setRecordProvider(this.viewListener.activity, new RecordProvider(records));
            GuidanceAdapter adapter = new GuidanceAdapter(this.viewListener.activity, GorusmeKayitActivity.getRecordProvider(this.viewListener.activity));
            this.listView.setAdapter(adapter);
        }
    }
}
