/*
 * The exam rows handed to ExamAdapter, in the order the screen sorted them.
 */
package model;

import java.util.ArrayList;

public class ExamList {
    private final ArrayList<ExamItem> items;

    public ExamList(ArrayList<ExamItem> items) {
        this.items = items;
    }

    public ArrayList<ExamItem> getItems() {
        return items;
    }
}
