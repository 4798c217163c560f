package app.zalrivik;

import android.view.View;
import android.widget.CheckBox;

/**
 * Mirror of ModeCheckListener for the second box: checked gives 2, unchecked gives 1, and the
 * other box flips to match.
 */
class InverseModeCheckListener implements View.OnClickListener {
    final CheckBox checkBox;
    final EditZalriVikListener editZalriVikListener;
    final CheckBox otherCheckBox;

    InverseModeCheckListener(EditZalriVikListener editZalriVikListener, CheckBox checkBox, CheckBox otherCheckBox) {
        this.editZalriVikListener = editZalriVikListener;
        this.checkBox = checkBox;
        this.otherCheckBox = otherCheckBox;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The value written here must stay the opposite of ModeCheckListener, or both boxes could
        // map to the same mode.
        if (this.checkBox.isChecked()) {
            ZalriVikAdapter.setPendingIndex(this.editZalriVikListener.planItemClickListener.zalriVikAdapter, 2);
            this.otherCheckBox.setChecked(false);
            return;
        }
        ZalriVikAdapter.setPendingIndex(this.editZalriVikListener.planItemClickListener.zalriVikAdapter, 1);
        this.otherCheckBox.setChecked(true);
    }
}
