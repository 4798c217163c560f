/*
 * Holds one roster record copied field by field from a StudentItem when constructed. The sid, full
 * name, photo, photo name, seat, guidance status, card style and info status are fixed from then
 * on. Number, names, class, club, BEP status, guardian and notes can be changed through setters,
 * and those changes affect only this object, not the item it came from.
 */
package app.roster;

import android.graphics.drawable.Drawable;

/**
 * A roster card's student. The roster adapter and its dialogs read it by the record's meaning
 * (getSid is the student's key under sinifim/<uid>, getPhotoName the stored photo's name); the
 * class screen's draw and menu listeners read the same values as getId, getClassId, getNumber and
 * getName.
 */
public class Student {
    private final int sid;
    private String studentNo;
    private final String fullName;
    private String firstName;
    private String lastName;
    private String classInfo;
    private String club;
    private int bepStatus;
    private String guardianName;
    private String guardianPhone;
    private String other;
    private final Drawable photo;
    private final String photoName;
    private final String seat;
    private final int guidanceStatus;
    private final int cardStyle;
    private final int infoStatus;

    /**
     * Several fields are renamed on the way in: index becomes sid, surname becomes lastName,
     * classKey becomes classInfo, parentName and parentPhone become the guardian fields, photoCode
     * becomes photoName, guidanceFlag becomes guidanceStatus, viewType becomes cardStyle and
     * selected becomes infoStatus. The photo Drawable reference is shared with the item, not
     * copied.
     */
    public Student(StudentItem item) {
        sid = item.index;
        studentNo = item.studentNo;
        fullName = item.fullName;
        firstName = item.firstName;
        lastName = item.surname;
        classInfo = item.classKey;
        club = item.club;
        bepStatus = item.bepStatus;
        guardianName = item.parentName;
        guardianPhone = item.parentPhone;
        other = item.other;
        photo = item.photo;
        photoName = item.photoCode;
        seat = item.seat;
        guidanceStatus = item.guidanceFlag;
        cardStyle = item.viewType;
        infoStatus = item.selected;
    }

    public int getSid() { return sid; }
    public String getStudentNo() { return studentNo; }
    public String getFullName() { return fullName; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getClassInfo() { return classInfo; }
    public String getClub() { return club; }
    public int getBepStatus() { return bepStatus; }
    public String getGuardianName() { return guardianName; }
    public String getGuardianPhone() { return guardianPhone; }
    public String getOther() { return other; }
    public Drawable getPhoto() { return photo; }
    public String getPhotoName() { return photoName; }
    /**
     * Returns the seat value taken from the item.
     */
    public String getCardSection() { return seat; }
    public int getGuidanceStatus() { return guidanceStatus; }
    public int getCardStyle() { return cardStyle; }
    public int getInfoStatus() { return infoStatus; }

    public void setStudentNo(String value) { studentNo = value; }
    /**
     * Changing the first or last name leaves fullName unchanged, so getFullName and getName keep
     * returning the value read at construction.
     */
    public void setFirstName(String value) { firstName = value; }
    public void setLastName(String value) { lastName = value; }
    public void setClassInfo(String value) { classInfo = value; }
    public void setClub(String value) { club = value; }
    public void setBepStatus(int value) { bepStatus = value; }
    public void setGuardianName(String value) { guardianName = value; }
    public void setGuardianPhone(String value) { guardianPhone = value; }
    public void setOther(String value) { other = value; }

    // The same values under the names the class screen's listeners use.
    public int getId() { return sid; }
    /**
     * Returns sid, the same value as getId and getSid, not classInfo.
     */
    public int getClassId() { return sid; }
    public String getName() { return fullName; }
    /**
     * Returns photoName, not studentNo, so a caller that asks for the number gets the stored
     * photo's name.
     */
    public String getNumber() { return photoName; }
}
