/*
 * List adapter that shows the reminders held in a ReminderList and lets the user hide one. A row
 * whose title is "yok" gets a warning layout. Other rows show the title and a label chosen from
 * the type. The delete icon asks for confirmation, then writes goster = "0" under the current
 * user's node. Type "1" writes to the first database tree and any other type to the second, whose
 * key holds two path parts. Nothing is removed from the local list here.
 */
package app.reminders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;
import com.zenvoro.evraklarimyanimda.R;

public class ReminderAdapter extends BaseAdapter {
    private FirebaseAuth auth = com.google.firebase.auth.FirebaseAuth.getInstance();
    /**
     * user is dereferenced by user.s() while the fields initialise, so it must be non-null when
     * the adapter is constructed or construction throws.
     */
    private com.google.firebase.auth.FirebaseUser user = FirebaseAuth.getInstance().f();
    private com.google.firebase.database.FirebaseDatabase database = com.google.firebase.database.FirebaseDatabase.b();
    /**
     * Both references are fixed at construction, and later changes to user do not reach them.
     */
    private com.google.firebase.database.DatabaseReference remindersRef = database.f("hatirlatmalar").h(user.s());
    private com.google.firebase.database.DatabaseReference appointmentsRef = database.f("rehberlikrandevular").h(user.s());

    private ReminderList reminderList;
    private Context context;

    public ReminderAdapter(Context context, ReminderList reminderList) {
        this.context = context;
        this.reminderList = reminderList;
    }

    @Override
    public int getCount() {
        return reminderList.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return reminderList.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {

        ReminderItem ri = (ReminderItem) getItem(position);
        long id = ri.getId();

        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReminderItem ri = (ReminderItem) getItem(position);

        LinearLayout ll;
        // A title of "yok" selects the warning layout, which is returned without data or
        // listeners.
        if (ri.getTitle().equals("yok")) {
            // The cast requires context to be an Activity, and any other Context throws
            // ClassCastException.
            ll = (LinearLayout) ((Activity)
                    context).getLayoutInflater().inflate(R.layout.reminderwarning_layout, null);
            return ll;
        }

        ll = (LinearLayout) ((Activity)
                context).getLayoutInflater().inflate(R.layout.reminder_list_item, null);

        Resources res = context.getResources();
        ImageView reminderDelete = (ImageView) ll.findViewById(R.id.reminderDelete);
        TextView reminderDate = (TextView) ll.findViewById(R.id.reminderDate);
        TextView reminderTitle = (TextView) ll.findViewById(R.id.reminderTitle);
        TextView reminderType = (TextView) ll.findViewById(R.id.reminderType);

        reminderTitle.setText(ri.getTitle());

        // Only "1" shows Etkinlik, and every other type value shows Rehberlik. A null type throws
        // NullPointerException.
        if (ri.getType().equals("1")) {

            reminderType.setText("Etkinlik");

        } else {

            reminderType.setText("Rehberlik");
        }

        reminderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(ri.getTitle() + "\nHatırlatma kaydını silmek ister misiniz? ");
                // Not cancelable, so only the two buttons close the dialog.
                builder.setCancelable(false);

                builder.setPositiveButton("Sil", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both branches send a one-entry map goster = "0" to n on the child
                        // reference chosen by the key.
                        if (ri.getType().equals("1")) {
                            Map<String, Object> reminderValue = new HashMap<>();
                            reminderValue.put("goster", "0");
                            // String.valueOf turns a null key into the text "null".
                            remindersRef.h(String.valueOf(ri.getKey())).n(reminderValue);
                        } else {
                            // Key holds two path parts separated by a comma
                            String[] splited = ri.getKey().split(",");
                            Map<String, Object> appointValue = new HashMap<>();
                            appointValue.put("goster", "0");
                            // A key without a comma throws ArrayIndexOutOfBoundsException, and
                            // parts past the second are ignored, e.g. "a,b,c" uses only a and b.
                            appointmentsRef.h(String.valueOf(splited[0])).h(String.valueOf(splited[1])).n(appointValue);
                        }
                    }
                });

                // Cancel just closes the dialog and writes nothing.
                builder.setNegativeButton("İptal Et", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });

        return ll;
    }
}
