/*
 * Maps the four category radio buttons to codes 1 to 4 and stores the chosen code in the panel's
 * DateHelper through setCategory. Any other checked id leaves the stored category unchanged.
 */
package app.appointment;

import android.widget.RadioGroup;
import com.zenvoro.evraklarimyanimda.R;

class CategoryChangeListener implements RadioGroup.OnCheckedChangeListener {

    final RegistrationPanel panel;

    CategoryChangeListener(RegistrationPanel registrationPanel) {
        this.panel = registrationPanel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are compared one after another, and only the first match sets a value.
        if (checkedId == R.id.rbAkademik) {
            DateHelper.setCategory(panel.helper, 1);
        } else if (checkedId == R.id.rbInsani) {
            DateHelper.setCategory(panel.helper, 2);
        } else if (checkedId == R.id.rbEvlilik) {
            DateHelper.setCategory(panel.helper, 3);
        } else if (checkedId == R.id.rbDiger) {
            DateHelper.setCategory(panel.helper, 4);
        }
    }
}
