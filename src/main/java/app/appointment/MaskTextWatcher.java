package app.appointment;

import android.text.Editable;
import android.text.TextWatcher;

/*
  IMPLEMENTATION OF THE MASK WHICH WORKS IN FORWARD DIRECTION
 */
public class MaskTextWatcher implements TextWatcher {
    private final String mask;
    private boolean isFormatting;
    private boolean isDeleting;

    public MaskTextWatcher(String mask) {
        this.isFormatting = false;
        this.isDeleting = false;
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
        isDeleting = before > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting || isDeleting) {
            return; // Already formatting or deleting, no need to reformat
        }

        isFormatting = true; // Mark as formatting

        int length = s.length();
        if (length > 0 && length < mask.length()) {
            if (mask.charAt(length) != '#') { // If next char is not '#', append it
                s.append(mask.charAt(length));
            } else if (mask.charAt(length - 1) != '#') { // If previous char is not '#', insert it here
                s.insert(length - 1, mask, length - 1, length);
            }
        }

        isFormatting = false; // Mark as finished formatting
    }
}
