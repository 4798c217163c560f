/*
 * Fills the student spinner of the selection dialog from the class node. Each child keyed "1" to
 * e() whose goster is "1" adds the label ogrenciNo adi soyadi and adds its key to studentIndexes.
 * Both lists arrive already holding the placeholder and id 0, so spinner position i matches
 * studentIndexes.get(i). After binding the adapter, it attaches StudentSpinnerListener and hides
 * the bar; when c() is false or the read is cancelled, it only hides the bar.
 */
package app.bookshelf.ui;

import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.view.View;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

class StudentListLoader implements ValueEventListener {
    final BookShelfAdapter bookShelf;
    final ArrayList labels;
    final ProgressBar progressBar;
    final Spinner spinner;
    final ArrayList studentIndexes;

    StudentListLoader(BookShelfAdapter bookShelfAdapter, ArrayList arrayList, ArrayList arrayList2, Spinner spinner, ProgressBar progressBar) {
        this.bookShelf = bookShelfAdapter;
        this.labels = arrayList;
        this.studentIndexes = arrayList2;
        this.spinner = spinner;
        this.progressBar = progressBar;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            int stList = (int) dataSnapshot.e();
            for (int i = 1; i <= stList; i++) {
                String studentName = (String) dataSnapshot.child(String.valueOf(i)).child("adi").h();
                String studentLastname = (String) dataSnapshot.child(String.valueOf(i)).child("soyadi").h();
                String studentAssign = (String) dataSnapshot.child(String.valueOf(i)).child("goster").h();
                String studentNo = (String) dataSnapshot.child(String.valueOf(i)).child("ogrenciNo").h();
                // Children whose goster is not "1" are skipped, so a spinner position maps to a
                // child key rather than equalling it. Example: with children 1 and 3 active,
                // position 1 maps to key 1 and position 2 to key 3.
                if (studentAssign.equals("1")) {
                    this.labels.add(String.valueOf(studentNo + " " + studentName + " " + studentLastname));
                    this.studentIndexes.add(Integer.valueOf(i));
                }
            }
            ArrayAdapter list_adapter = new ArrayAdapter(BookShelfAdapter.getContext(this.bookShelf), R.layout.spinner_item, R.id.view_499, this.labels);
            // With more than five entries, placeholder included, the private mPopup field is used
            // to cap the dropdown at 500 px; any failure is ignored and the default height stays.
            if (this.labels.size() > 5) {
                try {
                    Field popup = Spinner.class.getDeclaredField("mPopup");
                    popup.setAccessible(true);
                    ((ListPopupWindow) popup.get(this.spinner)).setHeight(500);
                } catch (NoClassDefFoundError e) {
                } catch (ClassCastException e2) {
                } catch (NoSuchFieldException e3) {
                } catch (IllegalAccessException e4) {
                }
            }
            this.spinner.setAdapter(list_adapter);
            // The selection listener is attached only after the adapter is set, so choices always
            // index into the filled studentIndexes list.
            this.spinner.setOnItemSelectedListener(new StudentSpinnerListener(this));
            this.progressBar.setVisibility(View.GONE);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
    }
}
