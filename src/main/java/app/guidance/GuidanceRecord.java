/*
 * Holds one guidance entry: its kind, list number and node keys are set only by the constructor,
 * while its text fields can be changed afterwards through the setters.
 */
package app.guidance;

/**
 * One row of GuidanceAdapter: a document (type 1), note (2), appointment (3) or meeting (other)
 * of a student, with the keys of its node (studentKey/recordKey) and its number in the list.
 */
public class GuidanceRecord {
    private int type;
    private int number;
    /**
     * Kept as Object, so any key type the caller uses is stored as given; the getters hand the
     * same reference back.
     */
    private Object studentKey;
    private Object recordKey;
    private String date;
    private String time;
    private String person;
    private String place;
    private String subject;
    private String content;
    private String documentName;
    private String issuer;

    /**
     * Arguments are stored as given, with no null or range checks, so a null text field stays null
     * until a setter replaces it.
     */
    public GuidanceRecord(int type, int number, Object studentKey, Object recordKey, String date, String time,
                          String person, String place, String subject, String content, String documentName, String issuer) {
        this.type = type;
        this.number = number;
        this.studentKey = studentKey;
        this.recordKey = recordKey;
        this.date = date;
        this.time = time;
        this.person = person;
        this.place = place;
        this.subject = subject;
        this.content = content;
        this.documentName = documentName;
        this.issuer = issuer;
    }

    /**
     * The list number widened to long, so two entries with the same number report the same id; for
     * example, number 7 gives id 7.
     */
    public long getId() { return number; }
    public int getType() { return type; }
    public int getNumber() { return number; }
    public Object getStudentKey() { return studentKey; }
    public Object getRecordKey() { return recordKey; }
    public String getDate() { return date; }
    public String getTime() { return time; }
    public String getPerson() { return person; }
    public String getPlace() { return place; }
    public String getSubject() { return subject; }
    public String getContent() { return content; }
    public String getDocumentName() { return documentName; }
    public String getIssuer() { return issuer; }

    /**
     * Only the descriptive strings have setters, so editing an entry in place never changes its
     * type, number or keys.
     */
    public void setDate(String date) { this.date = date; }
    public void setTime(String time) { this.time = time; }
    public void setPerson(String person) { this.person = person; }
    public void setPlace(String place) { this.place = place; }
    public void setSubject(String subject) { this.subject = subject; }
    public void setContent(String content) { this.content = content; }
    public void setDocumentName(String documentName) { this.documentName = documentName; }
    public void setIssuer(String issuer) { this.issuer = issuer; }
}
