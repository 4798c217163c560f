/*
 * Dismisses the dialog handed in by PlanFallbackDetailListener when its cancel area is tapped; any
 * exception thrown by the dismiss is swallowed.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.app.Dialog;
import android.view.View;

class PlanFallbackDialogDismissListener implements View.OnClickListener {
    final PlanFallbackDetailListener outer;
    final android.app.Dialog dialog;
    PlanFallbackDialogDismissListener(PlanFallbackDetailListener o, android.app.Dialog d) { outer = o; dialog = d; }
    @Override
    public void onClick(View v) { try{ dialog.dismiss(); }catch (Exception ignored) {} }
}
