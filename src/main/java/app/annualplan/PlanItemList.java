/*
 * Turns a list of RemotePlan records into PlanItem objects, in the same order, kept in a Vector
 * that getItems hands out.
 */
package app.annualplan;

import java.util.ArrayList;
import java.util.Vector;

public class PlanItemList
{

    private Vector items = new Vector();

    public PlanItemList(ArrayList arrayList)
    {
        // Every element must be a RemotePlan or the cast throws; an empty list leaves items empty.
        for(int i = 0; i <= arrayList.size() - 1; i++)
        {
            // planId goes in twice, once as its string form and once as is; a null planId,
            // classLevel or lessonName throws on toString.
            items.add(
                    new PlanItem(
                            ((RemotePlan)arrayList.get(i)).planId.toString(),
                            36,
                            ((RemotePlan)arrayList.get(i)).classLevel.toString(),
                            ((RemotePlan)arrayList.get(i)).viewType,
                            ((RemotePlan)arrayList.get(i)).planId,
                            ((RemotePlan)arrayList.get(i)).isDefault,
                            ((RemotePlan)arrayList.get(i)).lessonName.toString(),
                            ((RemotePlan)arrayList.get(i)).outcomeCode,
                            ((RemotePlan)arrayList.get(i)).planName,
                            ((RemotePlan)arrayList.get(i)).shareCode,
                            ((RemotePlan)arrayList.get(i)).planTime,
                            ((RemotePlan)arrayList.get(i)).administrator
                    )
            );
        }
    }

    /**
     * Returns the Vector itself, so caller changes show here.
     */
    public Vector getItems()
    {
        return items;
    }

}
