/*
 * Shows a dialog for one workplace of the registration panel with its name. The remove button
 * first asks for confirmation, and both answers go to listeners that receive this handler, so they
 * can reach the panel, the key and this dialog.
 */
package app.appointment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

/**
 * The actions on one workplace of the panel: removing it asks for confirmation first
 * (CompleteActionListener / CancelActionListener).
 */
class ActionDialogHandler {

    final RegistrationPanel panel;

    /**
     * Not read here. It is kept for the confirmation listeners that get this handler.
     */
    final String key;

    final Dialog dialog;

    private final String place;

    ActionDialogHandler(RegistrationPanel panel, String key, String place) {
        this.panel = panel;
        this.key = key;
        this.place = place;
        // Built once in the constructor. Each show() call inflates a fresh view into this same
        // dialog.
        this.dialog = new Dialog(panel.context);
    }

    void show() {
        View view = LayoutInflater.from(panel.context).inflate(R.layout.place_action_dialog, null);
        ((TextView) view.findViewById(R.id.placeName)).setText(place);
        view.findViewById(R.id.btnRemovePlace).setOnClickListener(v -> new AlertDialog.Builder(panel.context)
                .setMessage(place + "\nGörev yeri kaydını kaldırmak istiyor musunuz?")
                .setPositiveButton("Onayla", new CompleteActionListener(this))
                .setNegativeButton("İptal", new CancelActionListener(this))
                .show());
        view.findViewById(R.id.btnCloseAction).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }
}
