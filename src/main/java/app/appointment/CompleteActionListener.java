/*
 * Confirms the pending action of an ActionDialogHandler. It passes a one-entry map setting
 * "goster" to "0" to n() on the registration child named by the handler's key. It then closes both
 * dialogs, refreshes the panel through the helper and shows a toast.
 */
package app.appointment;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class CompleteActionListener implements DialogInterface.OnClickListener {

    final ActionDialogHandler actionDialog;

    CompleteActionListener(ActionDialogHandler actionDialogHandler) {
        this.actionDialog = actionDialogHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, Object> map = new HashMap<>();
        map.put("goster", "0");
        // The child name is the handler's key turned into a string.
        DateHelper.getRegistrationRef(this.actionDialog.panel.helper).h(String.valueOf(actionDialog.key)).n(map);

        // The clicked alert is cancelled first, then the handler's dialog is dismissed, and only
        // after both are closed is the panel refreshed.
        dialog.cancel();

        this.actionDialog.dialog.dismiss();
        this.actionDialog.panel.helper.refresh(this.actionDialog.panel.context);
        Toast.makeText(this.actionDialog.panel.context, "İşleminiz Gerçekleşti", Toast.LENGTH_SHORT).show();
    }
}
