/*
 * Spinner adapter over DropdownItem rows that draws header rows and item rows differently and
 * makes headers unselectable. The open list uses a two-line layout and toggles a header view
 * against a content block. The collapsed spinner uses a one-line layout with a title and icon.
 * Both views reuse convertView, so each branch sets visibility explicitly for the row it draws.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

import java.util.List;

public class DropdownAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    /**
     * Raw list; every element must be a DropdownItem, or getItem's cast throws.
     */
    private final List items;
    private final LayoutInflater inflater;

    public DropdownAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DropdownItem getItem(int position) {
        return (DropdownItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false tells the list to ask isEnabled per row. That method enables only ITEM
        // rows, so headers cannot be picked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).type == DropdownItem.ItemType.ITEM;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropdownItem item = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dropdown_2line, parent, false);
        }

        TextView header = convertView.findViewById(R.id.header);
        View content = convertView.findViewById(R.id.content);
        ImageView profileImage = convertView.findViewById(R.id.profile);
        TextView title = convertView.findViewById(R.id.title);
        TextView subtitle = convertView.findViewById(R.id.subtitle);

        // Both visibilities are set in each branch, because a recycled view may last have shown
        // the other row type.
        if (item.type == DropdownItem.ItemType.HEADER) {
            // Render section header
            header.setText(item.title);
            header.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            // Render regular item
            header.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            title.setText(item.title);
            subtitle.setText(item.subtitle);

            // An iconRes of -1 leaves the image view untouched.
            if (item.iconRes != -1) {
                profileImage.setImageResource(item.iconRes);
            }
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DropdownItem item = getItem(position);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dropdown, parent, false);
        }
        ImageView profileImage = convertView.findViewById(R.id.profile);
        TextView title = convertView.findViewById(R.id.title);


        // Items show their icon, while headers hide it and show only the title.
        if (item.type == DropdownItem.ItemType.ITEM) {
            title.setText(item.title);
            profileImage.setVisibility(View.VISIBLE);

            if (item.iconRes != -1) {
                profileImage.setImageResource(item.iconRes);
            }


        } else {
            title.setText(item.title);
            profileImage.setVisibility(View.GONE);
        }

        return convertView;
    }
}
