/*
 * Opens the weekly view of a plan after checking its week-plan record. If the snapshot check
 * passes, it goes straight in; otherwise it first passes a one-entry map keyed by the achievement
 * code with value "1" for the plan id, and then proceeds the same way. Both paths dismiss the
 * launch dialog, save a dash-joined code for the plan to the preference store with 21 and the
 * local store's key, and start YillikPlanHaftaActivity.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import android.content.Intent;
import android.widget.Toast;

import com.zenvoro.evraklarimyanimda.YillikPlanModulu.YillikPlanHaftaActivity;

import java.util.HashMap;

class PlanLaunchCallback implements ValueEventListener {
    final PlanLaunchListener planLaunchListener;

    PlanLaunchCallback(PlanLaunchListener planLaunchListener) {
        this.planLaunchListener = planLaunchListener;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read only shows the not-found toast; the launch dialog is not dismissed in
        // this branch.
        Toast.makeText(AnnualPlanAdapter.getContext(this.planLaunchListener.planItemClickListener.annualPlanAdapter), "Kayıt Bulunamadı!", Toast.LENGTH_SHORT).show();
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            Toast.makeText(AnnualPlanAdapter.getContext(this.planLaunchListener.planItemClickListener.annualPlanAdapter), "GİRİŞ YAPILIYOR", Toast.LENGTH_SHORT).show();
            this.planLaunchListener.dialog.dismiss();
            // Fields are joined with dashes in this order: achievement code "K1", lesson "Fen",
            // class "5" and id 7 give "K1-Fen-5-7".
            String planDetailCode = this.planLaunchListener.planItemClickListener.planItem.getAchievementCode() + "-" + this.planLaunchListener.planItemClickListener.planItem.getLessonName() + "-" + this.planLaunchListener.planItemClickListener.planItem.getClassLevel() + "-" + this.planLaunchListener.planItemClickListener.planItem.getPlanId();
            AnnualPlanAdapter.getPreferenceStore(this.planLaunchListener.planItemClickListener.annualPlanAdapter).saveEntry(AnnualPlanAdapter.getContext(this.planLaunchListener.planItemClickListener.annualPlanAdapter), 21, AnnualPlanAdapter.getLocalStore(this.planLaunchListener.planItemClickListener.annualPlanAdapter).storeKey, planDetailCode);
            AnnualPlanAdapter.getContext(this.planLaunchListener.planItemClickListener.annualPlanAdapter).startActivity(new Intent(AnnualPlanAdapter.getContext(this.planLaunchListener.planItemClickListener.annualPlanAdapter), YillikPlanHaftaActivity.class));
            return;
        }
        // When the check fails, a HashMap with the achievement code as its single key and "1" as
        // its value is built for the plan id.
        HashMap hashMap = new HashMap();
        // The call with the map gets no completion listener here, and the toast, dismissal and
        // activity start run right after it.
        hashMap.put(this.planLaunchListener.planItemClickListener.planItem.getAchievementCode(), "1");
        AnnualPlanAdapter.getWeekPlanQuery(this.planLaunchListener.planItemClickListener.annualPlanAdapter).h(String.valueOf(this.planLaunchListener.planItemClickListener.planItem.getPlanId())).l(hashMap);
        Toast.makeText(AnnualPlanAdapter.getContext(this.planLaunchListener.planItemClickListener.annualPlanAdapter), "SİSTEM HAZIRLANIYOR", Toast.LENGTH_SHORT).show();
        this.planLaunchListener.dialog.dismiss();
        String planDetailCode = this.planLaunchListener.planItemClickListener.planItem.getAchievementCode() + "-" + this.planLaunchListener.planItemClickListener.planItem.getLessonName() + "-" + this.planLaunchListener.planItemClickListener.planItem.getClassLevel() + "-" + this.planLaunchListener.planItemClickListener.planItem.getPlanId();
        // Same save as in the first branch, so both paths store an identical code for the same
        // plan item.
        AnnualPlanAdapter.getPreferenceStore(this.planLaunchListener.planItemClickListener.annualPlanAdapter).saveEntry(AnnualPlanAdapter.getContext(this.planLaunchListener.planItemClickListener.annualPlanAdapter), 21, AnnualPlanAdapter.getLocalStore(this.planLaunchListener.planItemClickListener.annualPlanAdapter).storeKey, planDetailCode);
        AnnualPlanAdapter.getContext(this.planLaunchListener.planItemClickListener.annualPlanAdapter).startActivity(new Intent(AnnualPlanAdapter.getContext(this.planLaunchListener.planItemClickListener.annualPlanAdapter), YillikPlanHaftaActivity.class));
    }
}
