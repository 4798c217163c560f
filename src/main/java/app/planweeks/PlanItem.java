package app.planweeks;

/**
 * One row of a plan's week contents in PlanWeekAdapter: an outcome row of a week (eventData "")
 * or a week entry row (activity, description or assessment).
 */
public class PlanItem
{
    /**
     * Entry row: "planId,entryKey,type,text" (the stored "veri" is "type,text"); "" on outcome rows.
     */
    private String eventData;
    private String weekLabel;
    /**
     * The week as "period,week", for example "1,3"; also the key of the week's entries.
     */
    private String weekCode;
    private long id;
    /**
     * The outcome text, or "yok" for an empty placeholder row.
     */
    private String outcomeText;
    /**
     * The outcome key "lessonCode,classLevel,unit,number", whose stored value lists its weeks.
     */
    private String outcomeKey;
    private int activeWeek;
    private int showHeading;
    /**
     * Outcome rows: 1 first row of a week (week title and buttons), 2 a further row. Entry rows:
     * 1 activity, 2 description, 3 assessment.
     */
    private int rowType;
    /**
     * "1" when the outcome text was found.
     */
    private String outcomeFound;
    private String planId;

    public PlanItem(String eventData, String weekLabel, String weekCode, long id, String outcomeText, String outcomeKey, int activeWeek, int showHeading, int rowType, String outcomeFound, String planId)
    {
        this.eventData = eventData;
        this.weekLabel = weekLabel;
        this.weekCode = weekCode;
        this.id = id;
        this.outcomeText = outcomeText;
        this.outcomeKey = outcomeKey;
        this.activeWeek = activeWeek;
        this.showHeading = showHeading;
        this.rowType = rowType;
        this.outcomeFound = outcomeFound;
        this.planId = planId;
    }

    public String getEventData() { return eventData; }
    public String getWeekLabel() { return weekLabel; }
    public String getWeekCode() { return weekCode; }
    public long getId() { return id; }
    public String getOutcomeText() { return outcomeText; }
    public String getOutcomeKey() { return outcomeKey; }
    public int getActiveWeek() { return activeWeek; }
    public int getShowHeading() { return showHeading; }
    public int getRowType() { return rowType; }
    public String getOutcomeFound() { return outcomeFound; }
    public String getPlanId() { return planId; }

    // Short names the adapter calls
    public String a() { return getEventData(); }
    public String b() { return getWeekLabel(); }
    public String c() { return getWeekCode(); }
    public long d() { return getId(); }
    public String e() { return getOutcomeText(); }
    public String f() { return getOutcomeKey(); }
    public int g() { return getActiveWeek(); }
    public int h() { return getShowHeading(); }
    public int i() { return getRowType(); }
    public String j() { return getOutcomeFound(); }
    public String k() { return getPlanId(); }
}
