/*
 * Clears the data behind one grid cell after the user confirms, then redraws the timetable. A
 * header cell's time key '0,n' is overwritten with '0,0'. For a day cell every row 1 to entryCount
 * under 'day,slot' is overwritten with '0,0'; loadSchedule and PlanLoadCallback treat such rows as
 * empty but still count their keys.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    private DeleteClickListener s;

    public ConfirmDeleteListener(DeleteClickListener s) {
        this.s = s;
    }

    public void onClick(DialogInterface dialog, int id) {
        if (s.s.owner.getAppHelper().isOnline()) {
            String selectedTimeZone = "";
            if (s.s.ind == 2) {
                // Header ids start at 0 but their keys at 1, so header cell 2 maps to '0,3'.
                selectedTimeZone = "0," + (s.id + 1);
            } else {
                // Same id-to-slot mapping as SlotClickListener, e.g. id 16 gives 16 % 8 = 0, so
                // slot 8 and key '2,8'.
                int slotNumberD = s.id % s.s.owner.getColumnCount();
                if (slotNumberD == 0) {
                    slotNumberD = s.s.owner.getColumnCount();
                }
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
            Map<String, Object> map = new HashMap<>();
            if (s.s.ind == 2) {
                map.put(selectedTimeZone, "0,0");
            } else {
                // Uses entryCount as counted by PlanLoadCallback for this slot. Rows are
                // overwritten, not removed, so later saves keep numbering after them.
                for (int i = 1; i <= s.s.owner.getEntryCount(); i++) {
                    map.put(selectedTimeZone + "," + i, "0,0");
                }
            }
            s.s.owner.getDatabase().e().h("dersCalismaProgrami").h(s.s.owner.getFirebaseAuth().f().s()).n(map);
            Toast.makeText(s.s.owner, "Kayıt Silindi", Toast.LENGTH_SHORT).show();
            // The grid is redrawn as soon as the write call returns, and loadSchedule reads the
            // data again.
            s.s.owner.refreshSchedule();
        } else {
            Toast.makeText(s.s.owner, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
