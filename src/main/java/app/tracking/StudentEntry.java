/*
 * Wraps one StudentRow as a list row: its stored values are copied once, and its mark selection
 * and count can then change per row. The constructor copies the thirteen record fields. The four
 * selection flags and the count are not in the row and always start with bos selected and a count
 * of 1. Two sets of getters read the same fields, so both readers see one state: a change made
 * through setOptionA is what isArtiSelected returns.
 */
package app.tracking;

import android.graphics.drawable.Drawable;

/**
 * A row of the grade-entry list: the student's record and the mark picked for the next save
 * (arti, eksi, yarim or bos, bos by default) with its count (1 to 5). NotGirisiActivity reads it
 * by the record's field names, StudentTrackingAdapter by its own (getSection is the student
 * number, getClassInfo the class key, options A-D the four marks); both name the same values.
 */
public class StudentEntry {
    private int rowType;
    private String studentNo;
    private String fullName;
    private String lessonKey;
    private int index;
    private String arti;
    private String eksi;
    private String yarim;
    private String bos;
    private String imageCode;
    private Drawable icon;
    private String classKey;
    private int studentFlag;
    private boolean artiSelected;
    private boolean eksiSelected;
    private boolean yarimSelected;
    /**
     * This starts true, so an untouched row reports the bos mark, which isOptionD also returns.
     */
    private boolean bosSelected = true;
    /**
     * This is the count carried with the mark; it stays 1 until a setter changes it.
     */
    private int noteCount = 1;

    public StudentEntry(StudentRow row) {
        rowType = row.rowType;
        studentNo = row.studentNo;
        fullName = row.fullName;
        lessonKey = row.lessonKey;
        index = row.index;
        arti = row.arti;
        eksi = row.eksi;
        yarim = row.yarim;
        bos = row.bos;
        imageCode = row.imageCode;
        icon = row.icon;
        classKey = row.classKey;
        studentFlag = row.studentFlag;
    }

    public int getRowType() { return rowType; }
    public String getStudentNo() { return studentNo; }
    public String getFullName() { return fullName; }
    public String getLessonKey() { return lessonKey; }
    public int getIndex() { return index; }
    public String getArti() { return arti; }
    public String getEksi() { return eksi; }
    public String getYarim() { return yarim; }
    public String getBos() { return bos; }
    public String getImageCode() { return imageCode; }
    public Drawable getIcon() { return icon; }
    public String getClassKey() { return classKey; }
    public int getNoteCount() { return noteCount; }
    public boolean isArtiSelected() { return artiSelected; }
    public boolean isEksiSelected() { return eksiSelected; }
    public boolean isYarimSelected() { return yarimSelected; }
    public boolean isBosSelected() { return bosSelected; }

    public void setArti(String value) { arti = value; }
    public void setEksi(String value) { eksi = value; }
    public void setYarim(String value) { yarim = value; }
    public void setBos(String value) { bos = value; }
    /**
     * Any int is stored as given, including 0 or a negative value; no clamping to 1 to 5 happens
     * here.
     */
    public void setNoteCount(int count) { noteCount = count; }
    /**
     * Each selection setter changes only its own flag and leaves the other three as they are, so
     * keeping a single mark selected is up to the caller that sets them.
     */
    public void setArtiSelected(boolean selected) { artiSelected = selected; }
    public void setEksiSelected(boolean selected) { eksiSelected = selected; }
    public void setYarimSelected(boolean selected) { yarimSelected = selected; }
    public void setBosSelected(boolean selected) { bosSelected = selected; }

    // The same values under the names StudentTrackingAdapter and its listeners use.
    public long getId() { return index; }
    /**
     * getId above widens index to long, and getYearId returns the same index, so a row with index
     * 7 reports 7 from both.
     */
    public int getYearId() { return index; }
    public String getKey() { return lessonKey; }
    public String getName() { return fullName; }
    public String getSection() { return studentNo; }
    public String getClassInfo() { return classKey; }
    public Drawable getPhoto() { return icon; }
    public String getPhotoName() { return imageCode; }
    public int getStatus() { return studentFlag; }
    /**
     * The score getters return the counter text copied from the row or last given to setArti,
     * setEksi or setYarim. There is no alias for bos, so getBos serves both readers.
     */
    public String getArtiScore() { return arti; }
    public String getEksiScore() { return eksi; }
    public String getYarimScore() { return yarim; }
    /**
     * This forwards to setNoteCount, so both readers share noteCount.
     */
    public void setQuantity(int count) { setNoteCount(count); }
    public boolean isOptionA() { return isArtiSelected(); }
    public boolean isOptionB() { return isEksiSelected(); }
    public boolean isOptionC() { return isYarimSelected(); }
    public boolean isOptionD() { return isBosSelected(); }
    public void setOptionA(boolean selected) { setArtiSelected(selected); }
    public void setOptionB(boolean selected) { setEksiSelected(selected); }
    public void setOptionC(boolean selected) { setYarimSelected(selected); }
    public void setOptionD(boolean selected) { setBosSelected(selected); }
}
