/*
 * The rows of one study-timetable slot, in list order; ScheduleAdapter moves and removes them here.
 */
package schedule;

import java.util.ArrayList;

public class ScheduleItems {
    private final ArrayList<ScheduleEntry> entries;

    public ScheduleItems(ArrayList<ScheduleEntry> entries) {
        this.entries = entries;
    }

    public ArrayList<ScheduleEntry> getEntries() {
        return entries;
    }
}
