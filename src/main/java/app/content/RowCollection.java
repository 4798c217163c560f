package app.content;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Wraps a list of SourceRow entries as FileItem objects in a Vector, kept in the same order as the
 * input list.
 */
public class RowCollection {
    private Vector rows = new Vector();

    public RowCollection(ArrayList list) {
        // Each element must be a SourceRow, or the cast throws; fields passed through toString()
        // must be non-null. An empty list leaves rows empty.
        for(int i = 0; i <= list.size() - 1; i++)
            rows.add(new FileItem(((SourceRow) list.get(i)).a.toString(), ((SourceRow) list.get(i)).b.toString(), 36L, false, ((SourceRow) list.get(i)).c, ((SourceRow) list.get(i)).d, ((SourceRow) list.get(i)).e.toString(), ((SourceRow) list.get(i)).f.toString(), ((SourceRow) list.get(i)).g.toString(), ((SourceRow) list.get(i)).h.toString(), ((SourceRow) list.get(i)).i.toString(), ((SourceRow) list.get(i)).j.toString(), ((SourceRow) list.get(i)).k, ((SourceRow) list.get(i)).l, ((SourceRow) list.get(i)).m, ((SourceRow) list.get(i)).n, ((SourceRow) list.get(i)).o, ((SourceRow) list.get(i)).p, ((SourceRow) list.get(i)).q, ((SourceRow) list.get(i)).r, ((SourceRow) list.get(i)).s, ((SourceRow) list.get(i)).t, ((SourceRow) list.get(i)).u, ((SourceRow) list.get(i)).v));
    }

    /**
     * Returns the internal Vector itself, so callers' changes alter this collection.
     */
    public Vector getRows() {

        return this.rows;

    }

}
