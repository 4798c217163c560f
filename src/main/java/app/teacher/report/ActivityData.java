package app.teacher.report;

import java.util.ArrayList;
import java.util.Vector;

public class ActivityData {
    private Vector items;

    /**
     * Builds one ActivityItem per ActivityDetail, in list order; an empty list gives an empty
     * Vector.
     */
    public ActivityData(ArrayList activityDetails) {
        items = new Vector();

        for(int i=0; i<=activityDetails.size()-1; i++) {
            // Arguments are positional and must match the ActivityItem constructor order. The
            // fixed 36L sits between u and v, so every later field is one slot further on.
            items.add(new ActivityItem(((ActivityDetail) activityDetails.get(i)).a,((ActivityDetail) activityDetails.get(i)).b,((ActivityDetail) activityDetails.get(i)).c,((ActivityDetail) activityDetails.get(i)).d,
                    ((ActivityDetail) activityDetails.get(i)).e,((ActivityDetail) activityDetails.get(i)).f,((ActivityDetail) activityDetails.get(i)).g,((ActivityDetail) activityDetails.get(i)).h,
                    ((ActivityDetail) activityDetails.get(i)).i,((ActivityDetail) activityDetails.get(i)).j,((ActivityDetail) activityDetails.get(i)).k,((ActivityDetail) activityDetails.get(i)).l,
                    ((ActivityDetail) activityDetails.get(i)).m,((ActivityDetail) activityDetails.get(i)).n,((ActivityDetail) activityDetails.get(i)).o,((ActivityDetail) activityDetails.get(i)).p,
                    ((ActivityDetail) activityDetails.get(i)).q,((ActivityDetail) activityDetails.get(i)).r,((ActivityDetail) activityDetails.get(i)).s,((ActivityDetail) activityDetails.get(i)).t,
                    ((ActivityDetail) activityDetails.get(i)).u,36L,((ActivityDetail) activityDetails.get(i)).v,((ActivityDetail) activityDetails.get(i)).w,((ActivityDetail) activityDetails.get(i)).x,
                    ((ActivityDetail) activityDetails.get(i)).y,((ActivityDetail) activityDetails.get(i)).z,((ActivityDetail) activityDetails.get(i)).A,((ActivityDetail) activityDetails.get(i)).B,
                    ((ActivityDetail) activityDetails.get(i)).C,((ActivityDetail) activityDetails.get(i)).D,((ActivityDetail) activityDetails.get(i)).E));
        }

    }

    /**
     * Returns the internal Vector itself, so changes made by the caller show up here.
     */
    public Vector getItems() {
        return items;
    }

}
