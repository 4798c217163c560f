/*
 * Fills the class spinner and starts the class-selection flow. Non-null names from numbered
 * entries 1 through the count read from the snapshot are appended to the shared name list. That
 * list is sorted and copied, after a leading placeholder, into the shared key list that backs the
 * spinner. It then attaches ClassSelectListener and selects the row matching the plan item's
 * lesson name, so the selection callback reaches ClassSelectListener.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.util.Collections;
import com.zenvoro.evraklarimyanimda.R;

class SpinnerLoadCallback implements ValueEventListener {
    final Spinner classSpinner;
    final Spinner courseSpinner;
    final EditAnnualPlanListener editAnnualPlanListener;

    SpinnerLoadCallback(EditAnnualPlanListener editAnnualPlanListener, Spinner classSpinner, Spinner courseSpinner) {
        this.editAnnualPlanListener = editAnnualPlanListener;
        this.classSpinner = classSpinner;
        this.courseSpinner = courseSpinner;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        int intValue = (int) dataSnapshot.e();
        if (dataSnapshot.c()) {
            for (int i = 1; i <= intValue; i++) {
                String name = (String) dataSnapshot.b(String.valueOf(i)).h();
                if (name != null) {
                    AnnualPlanAdapter.getItemNames(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).add(name);
                }
            }
        }
        // Collections.sort uses String natural order, which is case-sensitive: "b", "A", "a"
        // become "A", "a", "b".
        Collections.sort(AnnualPlanAdapter.getItemNames(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
        // The placeholder goes first, so every name sits one index higher in the spinner than in
        // the sorted list.
        AnnualPlanAdapter.getItemKeys(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).add("Seçiniz...");
        for (int i2 = 0; i2 <= AnnualPlanAdapter.getItemNames(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).size() - 1; i2++) {
            AnnualPlanAdapter.getItemKeys(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).add(AnnualPlanAdapter.getItemNames(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).get(i2));
        }
        // indexOf gives -1 when the lesson name is not among the rows.
        int indexOf = AnnualPlanAdapter.getItemKeys(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).indexOf(this.editAnnualPlanListener.planItemClickListener.planItem.getLessonName());
        ArrayAdapter arrayAdapter = new ArrayAdapter(AnnualPlanAdapter.getContext(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), R.layout.spinner_item, R.id.view_499, AnnualPlanAdapter.getItemKeys(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
        this.classSpinner.setAdapter(arrayAdapter);
        // limit the dropdown height through the spinner's private popup
        try {
            // Reflection reaches a private field of the platform Spinner; if that field is absent,
            // of another type or inaccessible, the catches below skip the height limit and the
            // spinner keeps its default dropdown.
            Field declaredField = Spinner.class.getDeclaredField("mPopup");
            declaredField.setAccessible(true);
            ((ListPopupWindow) declaredField.get(this.classSpinner)).setHeight(500);
        } catch (NoClassDefFoundError ignored) {
        } catch (ClassCastException ignored) {
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignored) {
        }
        this.classSpinner.setOnItemSelectedListener(new ClassSelectListener(this));
        this.classSpinner.setSelection(indexOf);
    }
}
