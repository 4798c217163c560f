package app.roster;

import android.graphics.drawable.Drawable;

/**
 * One student's record of the class roster as SinifimActivity reads it from sinifim/<uid>/<index>:
 * number, names, class key ("place,grade,section"), photo code, guardian, seat, club, BEP status
 * and other notes. studentNo "yok" marks the trailing placeholder card.
 */
public class StudentItem {
    public int viewType;
    public String studentNo;
    public String fullName;
    public String surname;
    public String firstName;
    public int index;
    public String photoCode;
    public Drawable photo;
    public String parentName;
    public String parentPhone;
    public String seat;
    public String classKey;
    public int guidanceFlag;
    public String club;
    public int bepStatus;
    public String other;
    public int selected;
}
