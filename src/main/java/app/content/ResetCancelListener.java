package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Cancel of the reset prompt; the item dialog stays open.
 */
class ResetCancelListener implements DialogInterface.OnClickListener {
    final ResetClickListener resetListener;

    ResetCancelListener(ResetClickListener resetClickListener) {
        this.resetListener = resetClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(CourseFileAdapter.getContext(this.resetListener.formListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
