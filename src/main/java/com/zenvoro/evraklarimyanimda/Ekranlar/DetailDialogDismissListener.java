/*
 * Closes the description dialog it was built with when its cancel area is tapped, ignoring any
 * exception the dismiss throws.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.app.Dialog;
import android.view.View;

class DetailDialogDismissListener implements View.OnClickListener {
    final DetailFetchListener outer;
    final android.app.Dialog dialog;
    DetailDialogDismissListener(DetailFetchListener o, android.app.Dialog d) { outer = o; dialog = d; }
    @Override
    public void onClick(View v) { try{ dialog.dismiss(); }catch (Exception ignored) {} }
}
