/*
 * Builds a Vector of FileItem objects from a list of SourceRow records, one per record and in list
 * order.
 */
package app.content;

import java.util.ArrayList;
import java.util.Vector;

public class RowCollection {
    private Vector rows = new Vector();

    public RowCollection(ArrayList list) {
        // An empty list leaves rows empty. Any element that is not a SourceRow throws
        // ClassCastException, and a null title, fileId, size, date, fileName, lessonCode, category
        // or sender throws NullPointerException from its toString call.
        for(int i = 0; i <= list.size() - 1; i++)
            rows.add(new FileItem(((SourceRow) list.get(i)).title.toString(), ((SourceRow) list.get(i)).fileId.toString(), 36L, false, ((SourceRow) list.get(i)).moderator, ((SourceRow) list.get(i)).editor, ((SourceRow) list.get(i)).size.toString(), ((SourceRow) list.get(i)).date.toString(), ((SourceRow) list.get(i)).fileName.toString(), ((SourceRow) list.get(i)).lessonCode.toString(), ((SourceRow) list.get(i)).category.toString(), ((SourceRow) list.get(i)).sender.toString(), ((SourceRow) list.get(i)).format, ((SourceRow) list.get(i)).lessonName, ((SourceRow) list.get(i)).rowType, ((SourceRow) list.get(i)).order, ((SourceRow) list.get(i)).fileNumber, ((SourceRow) list.get(i)).reported, ((SourceRow) list.get(i)).reportCount, ((SourceRow) list.get(i)).approval, ((SourceRow) list.get(i)).favorite, ((SourceRow) list.get(i)).favoriteCount, ((SourceRow) list.get(i)).shareType, ((SourceRow) list.get(i)).downloadCount));
    }

    public Vector getRows() {

        // Returns the live Vector itself, so changes made by callers change this collection.
        return this.rows;

    }

}
