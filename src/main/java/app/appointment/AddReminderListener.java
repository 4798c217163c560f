/*
 * Opens the add-reminder dialog when its view is clicked. It inflates the dialog layout and seeds
 * a spinner with a placeholder row. SlotSpinnerListener later adds more rows after a b() call on
 * the slots reference. The date field is preset to tomorrow through DateHelper. Three click
 * targets are wired to dismiss, date-picking and save listeners, and each shares this object's
 * helper and the dialog's fields.
 */
package app.appointment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import com.zenvoro.evraklarimyanimda.R;

class AddReminderListener implements View.OnClickListener {


    /**
     * Source of the context, the database references and the selected-date state used by this
     * listener and the listeners it creates.
     */
    final DateHelper helper;

    AddReminderListener(DateHelper helper) {
        this.helper = helper;

    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(DateHelper.getContext(helper));
        View dialogView = ((LayoutInflater) DateHelper.getContext(helper).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_reminder_dialog, (ViewGroup) null);
        LinearLayout root = (LinearLayout) dialogView;
        EditText editText = root.findViewById(R.id.edtTitle);
        TextView txtDate = root.findViewById(R.id.bntDatePicker);
        Spinner spinner = root.findViewById(R.id.spinner);
        // The dropdown height can only be set through the spinner's private popup field
        try {
            // If any of the caught failures occurs, the spinner keeps its default dropdown height
            // and the dialog still opens.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ((ListPopupWindow) popup.get(spinner)).setHeight(400);
        } catch (NoClassDefFoundError e) {
        } catch (ClassCastException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        // Parallel lists shared with SlotSpinnerListener and SlotSelectionListener, where one
        // index means the same spinner row in all three.
        ArrayList slotNumbers = new ArrayList();
        ArrayList slotDates = new ArrayList();
        ArrayList titles = new ArrayList();
        titles.clear();
        slotNumbers.clear();
        slotDates.clear();
        // Index 0 is a placeholder row, and SlotSelectionListener treats position 0 as "no slot
        // chosen".
        titles.add("Seçiniz...");
        slotNumbers.add(0);
        slotDates.add("01-01-1900");
        // The spinner shows only the placeholder until the listener's onDataChange appends rows
        // and sets the adapter.
        DateHelper.getSlotsRef(helper).b(new SlotSpinnerListener(this, titles, slotNumbers, slotDates, spinner, editText, txtDate));
        Calendar calendar = Calendar.getInstance();
        // The default date is tomorrow, matching the minimum date allowed by
        // DatePickerClickListener.
        calendar.add(Calendar.DATE, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String[] timeData = sdf.format(calendar.getTime()).split("-");
        // Splitting on "-" and rejoining gives back the same dd-MM-yyyy string.
        String date = timeData[0] + "-" + timeData[1] + "-" + timeData[2];
        // The field shows the helper's text for the date rather than the raw string.
        DateHelper.setSelectedDate(this.helper, date);
        txtDate.setText(DateHelper.getSelectedDateText(this.helper));
        ((RelativeLayout) root.findViewById(R.id.rel1)).setOnClickListener(new DismissClickListener(this, dialog));
        ((ImageView) root.findViewById(R.id.btnDatePicker)).setOnClickListener(new DatePickerClickListener(this, txtDate));
        ((RelativeLayout) root.findViewById(R.id.rel2)).setOnClickListener(new SaveReminderClickListener(this, editText, txtDate, dialog));
        // The content must be set before show() so the dialog opens with the inflated layout.
        dialog.setContentView(dialogView);
        dialog.show();
    }


}
