/*
 * Reads the plan stored in slot 21, sets the title and keeps the week list current for the plan's
 * outcome node. weekListener's callback nests Reader callbacks for the calendar, outcome and entry
 * references, and only the innermost one calls showWeeks. showWeeks rebuilds every row from
 * scratch and swaps the rows into planSource, the source the adapter was built on.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;
import app.planweeks.PlanItem;
import app.planweeks.PlanSource;
import app.planweeks.PlanWeekAdapter;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvoro.evraklarimyanimda.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The weeks of the plan last opened from the plan list (slot 21): for every "takvim" week its
 * outcomes (yillikplanhafta/uid/planId: outcome key -> "period,week-period,week") and its entries
 * (yillikplanhaftaEtkinlikler/uid/planId/"period,week"), shown by app.planweeks.PlanWeekAdapter.
 */
public class YillikPlanHaftaActivity extends AppCompatActivity {

    private DateHelper dateHelper = new DateHelper(this);
    private LocalCacheHelper localCache = new LocalCacheHelper(this);
    private FirebaseDatabase database = FirebaseDatabase.b();
    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    private DatabaseReference weekRef = database.f("yillikplanhafta").h(currentUser.s());
    private DatabaseReference weekActivityRef = database.f("yillikplanhaftaEtkinlikler").h(currentUser.s());
    private DatabaseReference calendarRef = database.f("takvim");
    private DatabaseReference outcomesRef = database.f("kazanimlar");
    private PlanSource planSource = new PlanSource(new ArrayList());
    private PlanWeekAdapter weekAdapter;
    private String planId, achievementCode;

    // The adapter's writes ("etkinlik" flag included) change the plan node, so the weeks reload
    private ValueEventListener weekListener = new ValueEventListener() {
        @Override
        public void onDataChange(final DataSnapshot weeks) {
            // Each Reader is created inside the previous onDataChange, so showWeeks gets the
            // weeks, calendar, outcomes and entries snapshots of one pass together.
            calendarRef.b(new Reader() {
                @Override
                public void onDataChange(final DataSnapshot calendar) {
                    outcomesRef.b(new Reader() {
                        @Override
                        public void onDataChange(final DataSnapshot outcomes) {
                            weekActivityRef.h(planId).b(new Reader() {
                                @Override
                                public void onDataChange(DataSnapshot entries) {
                                    showWeeks(weeks, calendar, outcomes, entries);
                                }
                            });
                        }
                    });
                }
            });
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };

    /**
     * Each nested read needs to override only onDataChange.
     */
    private abstract static class Reader implements ValueEventListener {
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yillik_plan_hafta);
        // "achievementCode-lessonName-classLevel-planId", as PlanLaunchCallback stores it
        String entry = dateHelper.readEntry(this, 21, localCache.storeKey);
        // Without a stored plan nothing is registered and planId stays null, which is what
        // onDestroy checks.
        if (entry == null) {
            finish();
            return;
        }
        // For example, "A-Matematik-5-P7" gives achievementCode "A", the title "Matematik 5. Sınıf
        // Yıllık Planı" and planId "P7", the last part.
        String[] plan = entry.split("-");
        achievementCode = plan[0];
        planId = plan[plan.length - 1];
        ((TextView) findViewById(R.id.planHaftaBaslik)).setText(plan[1] + " " + plan[2] + ". Sınıf Yıllık Planı");
        weekAdapter = new PlanWeekAdapter(this, planSource);
        ((ListView) findViewById(R.id.planHaftaListesi)).setAdapter(weekAdapter);
        // Registered after weekAdapter exists, because every weekListener pass ends in showWeeks
        // calling notifyDataSetChanged on it.
        weekRef.h(planId).c(weekListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (planId != null) {
            weekRef.h(planId).f(weekListener);
        }
    }

    /** Per week: its outcome rows (the first one carries the week title and buttons), then its entries by type. */
    private void showWeeks(DataSnapshot weeks, DataSnapshot calendar, DataSnapshot outcomes, DataSnapshot entries) {
        ArrayList rows = new ArrayList();
        // A week is marked active (1, else 0) only when its calendar value equals this second
        // date-info value.
        String thisWeek = (String) dateHelper.getDateInfo().get(1);
        for (int d = 1; d <= 2; d++) {
            for (int w = 1; w <= calendar.b(String.valueOf(d)).e(); w++) {
                String weekCode = d + "," + w;
                String label = d + ". Dönem " + w + ". Hafta";
                int active = thisWeek.equals(calendar.b(String.valueOf(d)).b(String.valueOf(w)).h()) ? 1 : 0;
                int first = rows.size();
                for (DataSnapshot outcome : weeks.d()) {
                    // The outcome value is split on "-" and matched whole. "1,3-1,5" lists the
                    // outcome under weeks "1,3" and "1,5", but not under "1,4".
                    if (outcome.h() instanceof String && Arrays.asList(((String) outcome.h()).split("-")).contains(weekCode)) {
                        // found picks the row text (the key plus its outcome text, or empty) and
                        // the "1"/"0" flag.
                        boolean found = outcomes.b(outcome.f()).c();
                        rows.add(new PlanItem("", label, weekCode, rows.size(), found ? outcome.f() + " " + outcomes.b(outcome.f()).h() : "", outcome.f(), active, 1, rows.size() == first ? 1 : 2, found ? "1" : "0", planId));
                    }
                }
                // A week without outcomes still gets its title row, with the add buttons
                if (rows.size() == first) {
                    rows.add(new PlanItem("", label, weekCode, first, "", achievementCode, active, 1, 1, "0", planId));
                }
                for (int type = 1; type <= 3; type++) {
                    // heading is 1 only for the first shown entry of each type in a week, and 0
                    // for the rest.
                    int heading = 1;
                    for (DataSnapshot item : entries.b(weekCode).d()) {
                        String veri = String.valueOf(item.b("veri").h());
                        // The comma in the prefix keeps "1," from matching a veri that starts
                        // "10,".
                        if ("1".equals(item.b("goster").h()) && veri.startsWith(type + ",")) {
                            // For example, planId "P7", item key "k2" and veri "2,Okuma" give the
                            // id "P7,k2,2,Okuma".
                            rows.add(new PlanItem(planId + "," + item.f() + "," + veri, label, weekCode, rows.size(), "", achievementCode, active, heading, type, "1", planId));
                            heading = 0;
                        }
                    }
                }
            }
        }
        // Clearing first stops rows from an earlier pass from piling up when the listener fires
        // again.
        planSource.a().clear();
        planSource.a().addAll(rows);
        weekAdapter.notifyDataSetChanged();
    }
}
