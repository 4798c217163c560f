package app.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of StudentTrackingAdapter: one StudentEntry per StudentRow, in the given order.
 */
public class TrackingSource {
    private final ArrayList<StudentEntry> entries = new ArrayList<>();

    public TrackingSource(List<StudentRow> rows) {
        for (StudentRow row : rows) {
            entries.add(new StudentEntry(row));
        }
    }

    public ArrayList<StudentEntry> getEntries() {
        return entries;
    }
}
