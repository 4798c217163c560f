/*
 * One row of the student exam calendar (sinavTakvimi/<n>), as OgrenciSinavTakvimi fills it. An
 * item named "yok" is the closing spacer the screen appends after the listed exams.
 */
package model;

public class ExamItem {
    public String name;
    public String institution;
    public String examDate;
    public String lastApplyDate;
    public String visible;
    public String examType;
    public int viewType;
    public int sourceIndex;
}
