/*
 * Holds one yearly plan entry as plain mutable fields, filled in one go by the constructor and
 * read back through getters. The alias accessors further down read and write these same fields
 * under other names, so a write through one name changes what every name for that field returns.
 * Timestamp, order and share code have no setters and keep their constructor values.
 */
package app.annualplan;

public class PlanItem
{
    private String planId;
    private String grade;
    private String lessonName;
    private String note;
    private String subject;
    private String shareCode;
    private String description;
    private String startTime;
    private int order;
    private int priority;
    private long timestamp;
    private boolean daily;
    /**
     * Not a constructor argument, so it stays null until setTeacherCode assigns it.
     */
    private String lessonCode;

    /**
     * Arguments come in a different order than the fields are declared, and eight of them are
     * Strings, several adjacent, so a swapped pair still compiles; check callers by position
     * against this list.
     */
    public PlanItem(String planId, long timestamp, String grade, int order, int priority, boolean daily, String lessonName, String startTime, String subject, String shareCode, String description, String note)
    {
        this.planId = planId;
        this.timestamp = timestamp;
        this.grade = grade;
        this.order = order;
        this.priority = priority;
        this.daily = daily;
        this.lessonName = lessonName;
        this.startTime = startTime;
        this.subject = subject;
        this.shareCode = shareCode;
        this.description = description;
        this.note = note;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public int getPriority()
    {
        return priority;
    }

    public String getShareCode()
    {
        return shareCode;
    }

    public String getNote()
    {
        return note;
    }

    public String getLessonName()
    {
        return lessonName;
    }

    public String getSubject()
    {
        return subject;
    }

    public String getPlanId()
    {
        return planId;
    }

    public String getGrade()
    {
        return grade;
    }

    public String getDescription()
    {
        return description;
    }

    public int getOrder()
    {
        return order;
    }

    public boolean isDaily()
    {
        return daily;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setLessonName(String lessonName)
    {
        this.lessonName = lessonName;
    }


    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public void setPlanId(String planId)
    {
        this.planId = planId;
    }

    public void setGrade(String grade)
    {
        this.grade = grade;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setDaily(boolean daily)
    {
        this.daily = daily;
    }

    // Names the option listeners use for the same fields: startTime holds the plan's outcome code
    // ("lessonCode,classLevel"), subject the plan name, grade the class level, lessonName the
    // lesson, description the weekly hours, note the administrator and priority the record key.
    public String getAchievementCode() { return startTime; }
    public String getPlanKey() { return startTime; }
    /**
     * Replaces startTime itself, so getStartTime, getAchievementCode and b() all return the new
     * key afterwards.
     */
    public void setPlanKey(String planKey) { this.startTime = planKey; }
    public String getClassLevel() { return grade; }
    public void setLevel(String level) { this.grade = level; }
    /**
     * Returns priority, the same value as getPriority and c().
     */
    public int getId() { return priority; }
    public void setPlanName(String planName) { this.subject = planName; }
    public void setTime(String time) { this.description = time; }
    public void setSupervisor(String supervisor) { this.note = supervisor; }
    /**
     * Writes lessonName, not lessonCode, so getLessonName and g() return the new value afterwards.
     */
    public void setTeacherName(String lessonName) { this.lessonName = lessonName; }
    public void setTeacherCode(String lessonCode) { this.lessonCode = lessonCode; }
    /**
     * b, c, d, g and i return startTime, priority, shareCode, lessonName and grade, the same
     * values as the named getters.
     */
    public String b() { return startTime; }
    public int c() { return priority; }
    public String d() { return shareCode; }
    public String g() { return lessonName; }
    public String i() { return grade; }

}
