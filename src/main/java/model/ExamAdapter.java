/*
 * Grid adapter of the student exam calendar: one card per exam with its name, type, institution,
 * exam date and last application date. The closing "yok" item is drawn as an invisible spacer.
 */
package model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

public class ExamAdapter extends BaseAdapter {
    private final Context context;
    private final ExamList exams;

    public ExamAdapter(Context context, ExamList exams) {
        this.context = context;
        this.exams = exams;
    }

    @Override
    public int getCount() {
        return exams.getItems().size();
    }

    @Override
    public ExamItem getItem(int position) {
        return exams.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow list order and change when the screen sorts the list
        // again.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled card keeps the previous item's texts and visibility; both branches below
        // reset all five texts and the visibility.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sinav_takvimi, parent, false);
        }
        ExamItem item = getItem(position);
        TextView name = convertView.findViewById(R.id.examName);
        TextView type = convertView.findViewById(R.id.examType);
        TextView institution = convertView.findViewById(R.id.examInstitution);
        TextView date = convertView.findViewById(R.id.examDate);
        TextView lastApply = convertView.findViewById(R.id.examLastApply);
        // The spacer is blanked and made INVISIBLE, not GONE, so it still takes its grid cell.
        if ("yok".equals(item.name)) {
            name.setText("");
            type.setText("");
            institution.setText("");
            date.setText("");
            lastApply.setText("");
            convertView.setVisibility(View.INVISIBLE);
        } else {
            name.setText(item.name);
            type.setText(item.examType);
            institution.setText(item.institution);
            // Dates are shown as stored after a fixed label, with no parsing or formatting.
            date.setText("Sınav Tarihi: " + item.examDate);
            lastApply.setText("Son Başvuru: " + item.lastApplyDate);
            // Needed because a card that last showed the spacer comes back invisible.
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
