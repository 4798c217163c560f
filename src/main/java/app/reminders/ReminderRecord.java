/*
 * Mutable holder for one reminder's raw fields before ReminderList converts them.
 */
package app.reminders;

public class ReminderRecord {
    public String title;
    public String type;
    public String key;
    public int hour;
    public int minute;
}
