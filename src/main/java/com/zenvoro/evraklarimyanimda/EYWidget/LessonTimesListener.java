/*
 * Third step of the widget chain: it turns the lesson-time snapshot into exactly twelve entries in
 * EYAppWidget's hourTimes list. It then passes a TimetableListener on with "dersprogrami" and the
 * account's s() value.
 */
package com.zenvoro.evraklarimyanimda.EYWidget;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class LessonTimesListener implements ValueEventListener {
    final WeeklySettingsListener weeklySettingsListener;
    /**
     * Lesson count from WeeklySettingsListener; TimetableListener reads hourTimes up to this
     * index, so the count has to stay at or below 12.
     */
    final int slotCount;

    LessonTimesListener(WeeklySettingsListener weeklySettingsListener, int slotCount) {
        this.weeklySettingsListener = weeklySettingsListener;
        this.slotCount = slotCount;
    }

    @Override
    public void onCancelled(DatabaseError e) {

    }

    @Override
    public void onDataChange(DataSnapshot s6) {
        // Clearing first keeps the list at twelve entries, one for each key "1" to "12". "00:00"
        // fills any key whose h() value is null, and all twelve entries when s6 fails its c()
        // check.
        EYAppWidget.getHourTimes().clear();

        if (s6.c()) {
            for (int i1 = 1; i1 <= 12; i1++) {
                if (s6.b(String.valueOf(i1)).h() != null) {
                    String saat = (String) s6.b(String.valueOf(i1)).h();
                    EYAppWidget.getHourTimes().add(saat);
                } else {
                    EYAppWidget.getHourTimes().add("00:00");
                }
            }
        } else {
            for (int i1 = 1; i1 <= 12; i1++) {
                EYAppWidget.getHourTimes().add("00:00");
            }
        }

        TimetableListener timetableListener = new TimetableListener(this);
        weeklySettingsListener.calendarListener.client.f("dersprogrami")
                .h(weeklySettingsListener.calendarListener.account.s())
                .b(timetableListener);

    }
}
