package app.planweeks;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The rows shown by PlanWeekAdapter, in the order given.
 */
public class PlanSource
{
    private Vector items = new Vector();

    public PlanSource(ArrayList planItems)
    {
        items.addAll(planItems);
    }

    /**
     * Returns the live Vector, so callers' changes affect this list.
     */
    public Vector getItems()
    {
        return items;
    }

    public Vector a()
    {
        return getItems();
    }
}
