package app.annualplan;

/**
 * One yearly plan record as read from "yillikplanbilgileri"; PlanItemList turns it into a PlanItem.
 */
public class RemotePlan
{
    public String lessonCode;
    public String planName;
    public String classLevel;
    public String shareCode;
    public boolean isDefault;
    public int viewType;
    /**
     * The record's numbered key under the user's node; boxed, since PlanItemList calls toString().
     */
    public Integer planId;
    public String outcomeCode;
    public String lessonName;
    public String planTime;
    public String administrator;
}
