package app.tracking;

import android.graphics.drawable.Drawable;

/**
 * One student's record for the grade-entry list, as NotGirisiActivity and its load listeners fill
 * it: the stored counters (as strings), the student's list key and the lesson key they live under.
 * rowType 3 with studentNo "yok" is the trailing placeholder row.
 */
public class StudentRow {
    public int rowType;
    public String studentNo;
    public String fullName;
    public String lessonKey;
    public int index;
    public String arti;
    public String eksi;
    public String yarim;
    public String bos;
    public String imageCode;
    public Drawable icon;
    public String classKey;
    public int studentFlag;
}
