/*
 * One stored row of a study-timetable slot, as PlanLoadCallback builds it: name is the entry text,
 * text the row's key ("day,slot,row"), code the third stored field. A "yok" entry is the
 * "Kayıt Bulunamadı!" placeholder of an empty slot.
 */
package schedule;

public class ScheduleEntry {
    public String name;
    public String text;
    public String flag;
    public String code;
    public int type;
    public int position;
}
