/*
 * Third step of the report chain. It collects the distinct subjects from the weekly schedule
 * snapshot, builds the category list from fixed labels plus those subjects, resets the report
 * lists and total, then starts one SubjectLoadListener per category. It writes subjects,
 * categories, keys, the value lists and total on the shared adapter, so ReportConfirmListener must
 * have emptied subjects and categories before this runs. The loop bound is the weeklyHours that
 * ScheduleLoadListener set just before.
 */
package app.tracking;

import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

import java.util.Collections;

final class WeeklyRowsListener implements ValueEventListener {
    final ScheduleLoadListener scheduleListener;

    WeeklyRowsListener(ScheduleLoadListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            dataSnapshot.e();

            // Reads seven days by weeklyHours slots, with keys "day,slot". With weeklyHours 8 that
            // is 56 keys, from "1,1" to "7,8". Each value must contain a comma, because part 1 is
            // read.
            for (int i = 1; i <= 7; i++) {
                for (int r = 1; r <= scheduleListener.confirmListener.clickListener.adapter.weeklyHours; r++) {
                    String slot = (String) dataSnapshot.b(String.valueOf(i) + "," + String.valueOf(r)).h();
                    String[] slotParts = slot.split(",");
                    // A slot whose part 1 is "0" adds nothing.
                    if (!slotParts[1].equals("0")) {
                        boolean match = false;
                        // A linear duplicate check, so a subject named in three slots is still
                        // added once.
                        for (int x = 0; x <= scheduleListener.confirmListener.clickListener.adapter.subjects.size() - 1; x++) {
                            if (scheduleListener.confirmListener.clickListener.adapter.subjects.get(x).equals(slotParts[1])) {
                                match = true;
                            }
                        }
                        if (!match) {
                            scheduleListener.confirmListener.clickListener.adapter.subjects.add(slotParts[1]);
                        }
                    }
                }
            }

            // Six fixed categories come first, then the sorted subjects. The report is written when
            // each of them has answered.
            Collections.sort(scheduleListener.confirmListener.clickListener.adapter.subjects);
            scheduleListener.confirmListener.clickListener.adapter.categories.add("Takip Alanını Seçiniz");
            scheduleListener.confirmListener.clickListener.adapter.categories.add("Ödev Kontrolü");
            scheduleListener.confirmListener.clickListener.adapter.categories.add("Genel");
            scheduleListener.confirmListener.clickListener.adapter.categories.add("Davranış Değerlendirme");
            scheduleListener.confirmListener.clickListener.adapter.categories.add("Derse Katılım");
            scheduleListener.confirmListener.clickListener.adapter.categories.add("Kılık Kıyafet");

            for (int i = 0; i <= scheduleListener.confirmListener.clickListener.adapter.subjects.size() - 1; i++) {
                scheduleListener.confirmListener.clickListener.adapter.categories.add(scheduleListener.confirmListener.clickListener.adapter.subjects.get(i));
            }

            scheduleListener.confirmListener.clickListener.adapter.context.getResources();

            // Reset before any lookup starts. Every SubjectLoadListener answer appends, and
            // ReportBuildListener compares keys.size() with categories.size(), so leftovers from
            // an earlier report would throw that count off.
            scheduleListener.confirmListener.clickListener.adapter.total = 0;
            scheduleListener.confirmListener.clickListener.adapter.keys.clear();
            scheduleListener.confirmListener.clickListener.adapter.artiValues.clear();
            scheduleListener.confirmListener.clickListener.adapter.eksiValues.clear();
            scheduleListener.confirmListener.clickListener.adapter.yarimValues.clear();
            scheduleListener.confirmListener.clickListener.adapter.totalValues.clear();

            // Index i travels with each lookup.
            for (int i = 0; i <= scheduleListener.confirmListener.clickListener.adapter.categories.size() - 1; i++) {

                final String name = scheduleListener.confirmListener.clickListener.adapter.categories.get(i);

                // Each category name is passed to classCodeRef.h, and nothing here waits for one
                // answer before starting the next lookup.
                scheduleListener.confirmListener.clickListener.adapter.classCodeRef
                        .h(scheduleListener.confirmListener.clickListener.adapter.categories.get(i))
                        .b(new SubjectLoadListener(this, name, i));

            }

        } else {
            // When c() is false the chain ends with the progress dialog dismissed. A cancelled
            // read below does the same.
            scheduleListener.confirmListener.clickListener.adapter.progressDialog.dismiss();
        }

    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        scheduleListener.confirmListener.clickListener.adapter.progressDialog.dismiss();
    }
}
