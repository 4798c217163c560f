/*
 * List adapter of a study-timetable slot dialog: one numbered row per stored entry, or the
 * placeholder text when the slot is empty. ScheduleDragCallback reorders and removes rows here.
 */
package schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvoro.evraklarimyanimda.R;

import java.util.Collections;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.EntryHolder> {

    static class EntryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        EntryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.entryName);
        }
    }

    private final Context context;
    private final ScheduleItems items;

    public ScheduleAdapter(Context context, ScheduleItems items) {
        this.context = context;
        this.items = items;
    }

    public ScheduleEntry getEntry(int position) {
        return items.getEntries().get(position);
    }

    /** True for the placeholder row of an empty slot, which can be neither moved nor removed. */
    public boolean isPlaceholder(int position) {
        return "yok".equals(getEntry(position).name);
    }

    public void moveItem(int from, int to) {
        Collections.swap(items.getEntries(), from, to);
        notifyItemMoved(from, to);
    }

    public ScheduleEntry removeItem(int position) {
        ScheduleEntry entry = items.getEntries().remove(position);
        notifyItemRemoved(position);
        return entry;
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryHolder(LayoutInflater.from(context).inflate(R.layout.item_ders_calisma_kaydi, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        ScheduleEntry entry = getEntry(position);
        if (isPlaceholder(position)) {
            holder.name.setText(entry.text);
        } else {
            holder.name.setText((position + 1) + ". " + entry.name);
        }
    }

    @Override
    public int getItemCount() {
        return items.getEntries().size();
    }
}
