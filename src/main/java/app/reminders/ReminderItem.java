/*
 * Value for one reminder row: title, type code, database key, hour, minute and numeric id. Hour
 * and minute are stored but have no getters.
 */
package app.reminders;

public class ReminderItem {

    private long id;
    private String title;
    private String type;
    private String key;
    private int hour;
    private int minute;

    public ReminderItem(String title, String type, String key, int hour, int minute, long id) {
        this.title = title;
        this.type = type;
        this.key = key;
        this.hour = hour;
        this.minute = minute;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public long getId() {
        return id;
    }

}
