/*
 * Opens the dialog where a user enters a plan sharing code. It inflates the join layout, gives one
 * button a DismissClickListener for the dialog and the other a JoinPlanSubmitListener, which
 * receives the layout's EditText and the same dialog. The content view is set after wiring, and
 * the dialog is then shown.
 */
package app.annualplan;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.zenvoro.evraklarimyanimda.R;

class JoinPlanDialogListener implements View.OnClickListener {
    final PlanItemClickListener planItemClickListener;
    final PlanItemClickListener planItemClick;

    JoinPlanDialogListener(PlanItemClickListener planItemClickListener) {
        this.planItemClickListener = planItemClickListener;
        this.planItemClick = planItemClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Dialog dialog = new Dialog(AnnualPlanAdapter.getContext(this.planItemClickListener.annualPlanAdapter));
        View inflate = ((LayoutInflater) AnnualPlanAdapter.getContext(this.planItemClickListener.annualPlanAdapter).getSystemService("layout_inflater")).inflate(R.layout.ydp_join_dialog, (ViewGroup) null);
        LinearLayout linearLayout = (LinearLayout) inflate;
        EditText editText = (EditText) linearLayout.findViewById(R.id.editText_68a);
        Button button = (Button) linearLayout.findViewById(R.id.button_0da);
        Button button2 = (Button) linearLayout.findViewById(R.id.dialogButon_0ec);
        // With cancelling turned off, back presses and outside taps do not close the dialog, so it
        // ends through its buttons' handlers.
        dialog.setCancelable(false);
        button.setOnClickListener(new DismissClickListener(this, dialog));
        button2.setOnClickListener(new JoinPlanSubmitListener(this, editText, dialog));
        dialog.setContentView(inflate);
        dialog.show();
    }
}
