/*
 * Reacts to the category radio group in the edit form. Each recognised button records a type
 * number from 1 to 4 on the adapter, shows the loading dialog and starts a read whose listener
 * fills the spinner with choices. Buttons 1 and 3 both read the reference from getCourseListRef
 * but pass the result to different loaders; button 2 reads getClubListRef and button 4 reads
 * getAreaListRef. The shown loaders dismiss the loading dialog when data arrives or the read is
 * cancelled, and the stored type later goes into the "tur" field of the update map.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.ArrayList;

class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ItemFormClickListener formListener;
    /**
     * Holds the same object as formListener; the loaders reach the adapter through formListener.
     */
    final ItemFormClickListener itemListener;
    final Spinner spinner;

    RadioChangeListener(ItemFormClickListener itemFormClickListener, Spinner spinner) {
        this.formListener = itemFormClickListener;
        this.itemListener = itemFormClickListener;
        this.spinner = spinner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // An id that matches none of the four buttons falls through with no type change and no
        // read.
        if (i == R.id.radioButton1) {
            // Dismiss-then-show restarts a loading dialog left open by an earlier selection.
            if (CourseFileAdapter.getLoadingDialog(this.formListener.adapter).isShowing()) {
                CourseFileAdapter.getLoadingDialog(this.formListener.adapter).dismiss();
            }
            CourseFileAdapter.getLoadingDialog(this.formListener.adapter).show();
            CourseFileAdapter.setType(this.formListener.adapter, 1);
            // Fresh lists on every change keep values from an earlier read out of the new spinner
            // contents; each loader gets its own pair.
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            arrayList.clear();
            arrayList2.clear();
            arrayList.clear();
            arrayList2.clear();
            CourseFileAdapter.getCourseListRef(this.formListener.adapter).b(new CourseCodeSpinnerLoader(this, arrayList, arrayList2));
        } else if (i == R.id.radioButton2) {
            if (CourseFileAdapter.getLoadingDialog(this.formListener.adapter).isShowing()) {
                CourseFileAdapter.getLoadingDialog(this.formListener.adapter).dismiss();
            }
            CourseFileAdapter.getLoadingDialog(this.formListener.adapter).show();
            CourseFileAdapter.setType(this.formListener.adapter, 2);
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            arrayList3.clear();
            arrayList4.clear();
            arrayList3.clear();
            arrayList4.clear();
            CourseFileAdapter.getClubListRef(this.formListener.adapter).b(new ClubSpinnerLoader(this, arrayList3, arrayList4));
        } else if (i == R.id.radioButton3) {
            if (CourseFileAdapter.getLoadingDialog(this.formListener.adapter).isShowing()) {
                CourseFileAdapter.getLoadingDialog(this.formListener.adapter).dismiss();
            }
            CourseFileAdapter.getLoadingDialog(this.formListener.adapter).show();
            CourseFileAdapter.setType(this.formListener.adapter, 3);
            ArrayList arrayList5 = new ArrayList();
            ArrayList arrayList6 = new ArrayList();
            arrayList5.clear();
            arrayList6.clear();
            arrayList5.clear();
            arrayList6.clear();
            CourseFileAdapter.getCourseListRef(this.formListener.adapter).b(new SpinnerLoadListener(this, arrayList5, arrayList6));
        } else if (i == R.id.radioButton4) {
            if (CourseFileAdapter.getLoadingDialog(this.formListener.adapter).isShowing()) {
                CourseFileAdapter.getLoadingDialog(this.formListener.adapter).dismiss();
            }
            CourseFileAdapter.getLoadingDialog(this.formListener.adapter).show();
            CourseFileAdapter.setType(this.formListener.adapter, 4);
            ArrayList arrayList7 = new ArrayList();
            ArrayList arrayList8 = new ArrayList();
            arrayList7.clear();
            arrayList8.clear();
            arrayList7.clear();
            arrayList8.clear();
            CourseFileAdapter.getAreaListRef(this.formListener.adapter).b(new TitleLoadListener(this, arrayList7, arrayList8));
        }
    }
}
