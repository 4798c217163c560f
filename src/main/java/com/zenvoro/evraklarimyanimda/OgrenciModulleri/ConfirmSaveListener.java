/*
 * Writes one confirmed entry under the key derived from the cell id, then redraws the timetable.
 * Header cells write 'begin,finish,0,yok' under '0,n'. Day cells write '00:00,00:00,0,text' under
 * 'day,slot,row', where row is entryCount + 1.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class ConfirmSaveListener implements DialogInterface.OnClickListener {
    private SaveClickListener s;
    private String beginTime;
    private String finishTime;
    private String process;

    public ConfirmSaveListener(SaveClickListener s, String beginTime, String finishTime,String process) {
        this.s=s;
        this.beginTime=beginTime;
        this.finishTime=finishTime;
        this.process=process;
    }

    public void onClick(DialogInterface dialog, int id) {
        String selectedTimeZone = "";
        int slotNumberD = this.s.id % s.s.owner.getColumnCount();
        if (slotNumberD == 0) {
            slotNumberD = s.s.owner.getColumnCount();
        }
        if (s.s.ind == 2) {
            // Header id 0 becomes key '0,1', matching the keys loadSchedule reads for d = 1 to
            // columnCount.
            selectedTimeZone = "0," + (s.id + 1);
        } else {
            if (s.id <= s.s.owner.getColumnCount()) {
                selectedTimeZone = "1," + slotNumberD;
            } else if (s.id > s.s.owner.getColumnCount() && s.id <= s.s.owner.getColumnCount() * 2) {
                selectedTimeZone = "2," + slotNumberD;
            } else if (s.id > s.s.owner.getColumnCount() * 2 && s.id <= s.s.owner.getColumnCount() * 3) {
                selectedTimeZone = "3," + slotNumberD;
            } else if (s.id > s.s.owner.getColumnCount() * 3 && s.id <= s.s.owner.getColumnCount() * 4) {
                selectedTimeZone = "4," + slotNumberD;
            } else if (s.id > s.s.owner.getColumnCount() * 4 && s.id <= s.s.owner.getColumnCount() * 5) {
                selectedTimeZone = "5," + slotNumberD;
            } else if (s.id > s.s.owner.getColumnCount() * 5 && s.id <= s.s.owner.getColumnCount() * 6) {
                selectedTimeZone = "6," + slotNumberD;
            } else if (s.id > s.s.owner.getColumnCount() * 6 && s.id <= s.s.owner.getColumnCount() * 7) {
                selectedTimeZone = "7," + slotNumberD;
            }
        }
        String[] parts = selectedTimeZone.split(",");
        final String day = parts[0];
        final String slotNumber = parts[1];
        // Incrementing first makes the new row one past the rows PlanLoadCallback counted, e.g.
        // two stored rows under '1,3' give key '1,3,3'. If that count has not arrived, entryCount
        // is still 0 from SlotClickListener and the key ends in ',1'.
        s.s.owner.setEntryCount(s.s.owner.getEntryCount()+1);
        String finalCode = "";
        if (s.s.ind == 2) {
            finalCode = day + "," + Integer.valueOf(slotNumber) ;
        } else {
            //yollama de s.id ile row yapiyoruz column row position olacak sekilde
            finalCode = day + "," + Integer.valueOf(slotNumber)  + "," + s.s.owner.getEntryCount();
        }
        Map<String, Object> map = new HashMap<>();
        // The third field is always '0' here; the text may contain commas, which parseSubjectName
        // joins back.
        map.put(finalCode, beginTime + "," + finishTime + "," + "0" + "," + process);
        s.s.owner.getScheduleRef().h(s.s.owner.getFirebaseAuth().f().s()).n(map);
        // Redraws at once; loadSchedule reads the data again and rebuilds every cell.
        s.s.owner.refreshSchedule();



    }
}
