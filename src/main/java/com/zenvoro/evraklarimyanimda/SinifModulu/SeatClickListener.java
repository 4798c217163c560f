/*
 * Toggles a seat on click. When it turns a seat on, it opens an options dialog whose three buttons
 * and cancel listener all hold this object to reach the activity, the seat's index and its layout.
 * The seat's state is read from its background colour, and any colour other than dolu counts as
 * off.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvoro.evraklarimyanimda.R;

class SeatClickListener implements View.OnClickListener {
    SeatClickListener(OturmaPlaniActivity oturmaPlaniActivity, int position, LinearLayout linearLayout, int index, TextView textView) {
        this.activity = oturmaPlaniActivity;
        this.position = position;
        this.seatLayout = linearLayout;
        this.index = index;
        this.nameView = textView;
    }

    public void onClick(View view) {
        OturmaPlaniActivity.setSelectedSeat(this.activity, this.position);
        // The background must be a ColorDrawable or this cast throws ClassCastException. The
        // selected position is recorded before the check, on both paths.
        if (((ColorDrawable) this.seatLayout.getBackground()).getColor() != this.activity.getResources().getColor(R.color.dolu)) {
            // clearSelection gets this seat's index and runs before the seat is painted dolu. The
            // name shown in nameView then becomes the selected student.
            OturmaPlaniActivity.clearSelection(this.activity, this.index);
            OturmaPlaniActivity.setSelectedStudent(this.activity, String.valueOf(this.nameView.getText()));
            this.seatLayout.setBackgroundResource(R.color.dolu);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            View inflate = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.oneri_selection_window, null);
            LinearLayout linearLayout = (LinearLayout) inflate;
            TextView titleView = linearLayout.findViewById(R.id.title);
            TextView messageView = linearLayout.findViewById(R.id.ileti);
            titleView.setText("Oturma Planı Modülü");
            messageView.setText("Lütfen yapmak istediğiniz işlemi seçiniz");
            builder.setOnCancelListener(new SeatOptionCancelListener(this));
            builder.o(linearLayout);
            builder.l("Öğrenci Sil", new DeleteStudentClickListener(this));
            builder.h("Öğrenci Ekle", new AddStudentClickListener(this));
            builder.i("İptal", new CancelClickListener(this));
            builder.p();
            return;
        }
        // Clicking a seat that is already dolu sets the selected student to the empty string and
        // repaints the seat bos, with no dialog.
        OturmaPlaniActivity.setSelectedStudent(this.activity, "");
        this.seatLayout.setBackgroundResource(R.color.bos);
    }

    final LinearLayout seatLayout;
    final OturmaPlaniActivity activity;
    final int position;
    final int index;
    final TextView nameView;
}
