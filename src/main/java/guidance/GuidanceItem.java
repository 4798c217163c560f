package guidance;

/**
 * A raw guidance row as the list loaders read it from a student's node (documents, appointments
 * and notes); app.guidance.RecordProvider turns it into the adapter's item.
 * The document and appointment loaders fill title/institution/kind/sourceIndex/rowNumber, the
 * note loader fills description/type/index/position.
 */
public class GuidanceItem {
    public String date;
    public String time;
    public String place;
    public Integer studentId;
    public String subject;
    public String title;
    public String institution;
    public String note;
    public String detail;
    public int kind;
    public int sourceIndex;
    public int rowNumber;
    public String description;
    public String school;
    public String className;
    public String teacher;
    public String phone;
    public int type;
    public int index;
    public int position;
}
