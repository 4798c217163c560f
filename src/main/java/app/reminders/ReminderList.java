/*
 * Converts a list of ReminderRecord objects into ReminderItem entries held in a Vector, keeping
 * their order.
 */
package app.reminders;

import java.util.ArrayList;
import java.util.Vector;

public class ReminderList {

    private Vector items = new Vector<ReminderItem>();

    public ReminderList(ArrayList records) {
        int i;
        for (i = 0; i <= records.size() - 1; i++) {
            // Every element must be a ReminderRecord or the cast throws. Each item gets the fixed
            // id 36.
            items.add(new ReminderItem(((ReminderRecord) records.get(i)).title, ((ReminderRecord) records.get(i)).type, ((ReminderRecord) records.get(i)).key, ((ReminderRecord) records.get(i)).hour, ((ReminderRecord) records.get(i)).minute, 36));
        }
    }

    public Vector getItems() {
        return items;
    }
}
