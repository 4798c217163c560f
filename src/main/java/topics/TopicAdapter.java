/*
 * Read-only grid adapter of the exam topic distribution: one numbered cell per topic title.
 */
package topics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

public class TopicAdapter extends BaseAdapter {
    private final Context context;
    private final TopicData topics;

    public TopicAdapter(Context context, TopicData topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.getItems().size();
    }

    @Override
    public TopicItem getItem(int position) {
        return topics.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item, so it stays with the topic however the list is ordered.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are bound again in full, because both texts are set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_konu_dagilimi, parent, false);
        }
        // The shown number is the item id plus one, not the position. Id 0 shows "1", and a list
        // that is not in id order shows its numbers out of order.
        TopicItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.topicNumber)).setText(String.valueOf(item.id + 1));
        ((TextView) convertView.findViewById(R.id.topicTitle)).setText(item.title);
        return convertView;
    }
}
