package app.guidance;

import guidance.GuidanceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows GuidanceAdapter shows, built from the raw rows the RehberlikModulu loaders read
 * (guidance.GuidanceItem for documents, notes and appointments, guidance.GuidanceRecord for
 * meetings).
 */
public class RecordProvider {
    private final ArrayList<GuidanceRecord> records = new ArrayList<>();

    public RecordProvider(List<?> items) {
        for (Object o : items) {
            if (o instanceof GuidanceItem) {
                GuidanceItem i = (GuidanceItem) o;
                // document/appointment loaders fill kind/sourceIndex/rowNumber, the note loader type/index/position
                records.add(new GuidanceRecord(i.kind != 0 ? i.kind : i.type, i.rowNumber != 0 ? i.rowNumber : i.position,
                        i.studentId, i.sourceIndex != 0 ? i.sourceIndex : i.index, i.date, i.time, i.detail, i.place,
                        i.subject, i.description != null ? i.description : i.note, i.title, i.institution));
            } else if (o instanceof guidance.GuidanceRecord) {
                guidance.GuidanceRecord r = (guidance.GuidanceRecord) o;
                records.add(new GuidanceRecord(r.type, r.displayOrder, r.studentId, r.recordNo, r.date, r.time,
                        r.person, r.place, r.topic, r.description, r.extraText, r.extraDetail));
            } else {
                records.add((GuidanceRecord) o);
            }
        }
    }

    public ArrayList<GuidanceRecord> getRecords() {
        return records;
    }
}
