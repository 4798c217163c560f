package guidance;

/**
 * A raw meeting row as NotesLoadListener reads it from rehberlikgorusmekayitlari; turned into the
 * adapter's item by app.guidance.RecordProvider.
 */
public class GuidanceRecord {
    public String date;
    public String time;
    public String description;
    public Integer studentId;
    public String topic;
    public String extraText;
    public String extraDetail;
    public String person;
    public String place;
    public int type;
    public int recordNo;
    public int displayOrder;
}
