/*
 * Shortens an entry title to the label a study-timetable cell has room for.
 */
package formatting;

public class LabelFormatter {
    /** Longest label a cell shows; longer titles are cut and end in "…". */
    static final int MAX_LENGTH = 14;

    public static String format(String title) {
        String label = title == null ? "" : title.trim();
        if (label.length() > MAX_LENGTH) {
            label = label.substring(0, MAX_LENGTH - 1).trim() + "…";
        }
        return label;
    }
}
