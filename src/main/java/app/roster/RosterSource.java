package app.roster;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of StudentRosterAdapter: one Student per StudentItem, in the given order.
 */
public class RosterSource {
    private final ArrayList<Student> students = new ArrayList<>();

    public RosterSource(List<StudentItem> items) {
        for (StudentItem item : items) {
            students.add(new Student(item));
        }
    }

    public ArrayList<Student> getStudents() {
        return students;
    }
}
