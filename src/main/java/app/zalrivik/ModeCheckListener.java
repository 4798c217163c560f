package app.zalrivik;

import android.view.View;
import android.widget.CheckBox;

/**
 * Keeps two checkboxes exclusive and records the mode: checked gives 1, unchecked gives 2, and the
 * other box flips to match.
 */
class ModeCheckListener implements View.OnClickListener {
    final CheckBox checkBox;
    final EditZalriVikListener editZalriVikListener;
    final CheckBox otherCheckBox;

    ModeCheckListener(EditZalriVikListener editZalriVikListener, CheckBox checkBox, CheckBox otherCheckBox) {
        this.editZalriVikListener = editZalriVikListener;
        this.checkBox = checkBox;
        this.otherCheckBox = otherCheckBox;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The state read is the one after the click, so a tap that unchecks this box selects mode
        // 2.
        if (this.checkBox.isChecked()) {
            ZalriVikAdapter.setPendingIndex(this.editZalriVikListener.planItemClickListener.zalriVikAdapter, 1);
            this.otherCheckBox.setChecked(false);
            return;
        }
        ZalriVikAdapter.setPendingIndex(this.editZalriVikListener.planItemClickListener.zalriVikAdapter, 2);
        this.otherCheckBox.setChecked(true);
    }
}
