/*
 * Touch rules of a study-timetable slot list: a long press drags a row up or down to reorder the
 * list, and a sideways swipe deletes that one entry (its stored row under
 * dersCalismaProgrami/<uid> becomes "0,0", as a whole-slot delete does). The placeholder row of an
 * empty slot does not move.
 */
package schedule;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

public class ScheduleDragCallback extends ItemTouchHelper.Callback {
    private final Context context;
    private final ScheduleAdapter adapter;

    public ScheduleDragCallback(Context context, ScheduleAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter.isPlaceholder(position)) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (adapter.isPlaceholder(to)) {
            return false;
        }
        adapter.moveItem(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        ScheduleEntry entry = adapter.removeItem(viewHolder.getAdapterPosition());
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        FirebaseDatabase.getInstance().getReference("dersCalismaProgrami").child(user.getUid()).child(entry.text).setValue("0,0");
        Toast.makeText(context, "Kayıt Silindi", Toast.LENGTH_SHORT).show();
    }
}
