/*
 * Shows the workplace panel as a dialog, fills its list from one read of the database reference
 * DateHelper supplies, and opens a form dialog to add an entry or an ActionDialogHandler for a
 * tapped row. show() creates the views that load() writes into, so load() must run only after
 * show(). The context and helper stay package-visible, and this panel is handed to each listener
 * object it creates.
 */
package app.appointment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.zenvoro.evraklarimyanimda.R;

import java.util.ArrayList;

/**
 * The workplace panel: the user's active workplaces, a tap on one offers to remove it
 * (ActionDialogHandler), and a form to add one with its category.
 */
class RegistrationPanel {

    final Context context;

    final DateHelper helper;

    private Dialog dialog;

    private ListView placeList;

    private TextView emptyText;

    RegistrationPanel(Context context, DateHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    void show() {
        dialog = new Dialog(context);
        View panel = LayoutInflater.from(context).inflate(R.layout.registration_panel, null);
        placeList = panel.findViewById(R.id.placeList);
        emptyText = panel.findViewById(R.id.placeEmpty);
        panel.findViewById(R.id.btnAddPlace).setOnClickListener(v -> showForm());
        panel.findViewById(R.id.btnClosePanel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(panel);
        dialog.show();
        // Runs after the views are found, so placeList and emptyText are set before the
        // asynchronous callback uses them.
        load();
    }

    /** The form to add one: name and category; saving closes it and reloads the list. */
    private void showForm() {
        Dialog form = new Dialog(context);
        // Resets the helper's category to 1 each time the form opens, so a category left over from
        // an earlier form does not carry over.
        DateHelper.setCategory(helper, 1);
        View view = LayoutInflater.from(context).inflate(R.layout.registration_form, null);
        EditText placeInput = view.findViewById(R.id.edtPlace);
        ((RadioGroup) view.findViewById(R.id.rgCategory)).setOnCheckedChangeListener(new CategoryChangeListener(this));
        view.findViewById(R.id.btnRegister).setOnClickListener(new RegisterClickListener(this, placeInput, form));
        view.findViewById(R.id.btnCloseForm).setOnClickListener(new CloseDialogClickListener(this, form));
        form.setContentView(view);
        form.show();
    }

    /** Lists the entries whose "goster" is "1"; each row knows its key. */
    void load() {
        DateHelper.getRegistrationRef(helper).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> keys = new ArrayList<>();
                // Children are looked up by the keys "1" to the child count, so entries must be
                // numbered from 1 without gaps. With children "1", "2" and "4", the count is 3:
                // "3" has no goster and is skipped, and "4" is never read.
                int total = (int) snapshot.getChildrenCount();
                for (int key = 1; key <= total; key++) {
                    DataSnapshot entry = snapshot.child(String.valueOf(key));
                    if ("1".equals(entry.child("goster").getValue())) {
                        names.add(String.valueOf(entry.child("gorevyeri").getValue()));
                        // Keys stay index-aligned with names, so a clicked position maps to that
                        // entry's key.
                        keys.add(String.valueOf(key));
                    }
                }
                placeList.setAdapter(new ArrayAdapter<>(context, R.layout.reminder_item, R.id.name, names));
                placeList.setOnItemClickListener((parent, view, position, id) ->
                        new ActionDialogHandler(RegistrationPanel.this, keys.get(position), names.get(position)).show());
                // The empty text also shows when the snapshot has no children.
                emptyText.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }
}
