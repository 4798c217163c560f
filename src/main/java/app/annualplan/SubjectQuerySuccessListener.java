/*
 * Success step that runs after the week-plan call in ClassUpdateSuccessListener succeeds. It
 * passes a new ClassQueryCallback to the activity-query node for the plan item's id, and that
 * callback finishes the chain.
 */
package app.annualplan;

import com.google.android.gms.tasks.OnSuccessListener;

class SubjectQuerySuccessListener implements OnSuccessListener<Void> {
    final ClassUpdateSuccessListener classUpdateSuccessListener;

    SubjectQuerySuccessListener(ClassUpdateSuccessListener classUpdateSuccessListener) {
        this.classUpdateSuccessListener = classUpdateSuccessListener;
    }

    public void queryPlanClasses(Void aVoid) {
        // The node key is the plan item's id turned into a string, the same key the other steps of
        // the chain use.
        AnnualPlanAdapter.getActivityQuery(classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).h(String.valueOf(
                classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.getId())).b(new ClassQueryCallback(this));
    }

    @Override
    public void onSuccess(Void aVoid) {
        queryPlanClasses(aVoid);
    }
}
