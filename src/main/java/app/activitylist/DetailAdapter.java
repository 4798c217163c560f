/*
 * Shows each activity record from an ActivityData repository as a list row that lists the lesson,
 * topic and answer counts, and offers a delete button. getCount, getItem and getItemId read the
 * repository's item list, and getView builds the row. A delete click opens a confirmation dialog.
 * On "Evet" it shows the adapter's shared progress dialog, writes a small map to the record's node
 * under the "cyrovioFaaliyetler" reference, and reports the result with a toast. The context
 * passed in must be an Activity, because getView casts it to inflate the row layout.
 */
package app.activitylist;

import com.zenvoro.evraklarimyanimda.R;

import app.teacher.report.ActivityData;
import app.teacher.report.ActivityItem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class DetailAdapter extends BaseAdapter {
private ActivityData repository;
private Context context;
private FirebaseAuth auth = FirebaseAuth.getInstance();
private FirebaseDatabase database= FirebaseDatabase.getInstance();
/**
 * Points at the "cyrovioFaaliyetler" node. Each record lives at groupKey/entryKey under it, as the
 * delete handler builds the path.
 */
private DatabaseReference activitiesRef=database.f("cyrovioFaaliyetler");
private ProgressDialog progressDialog;

    /**
     * Stores the context and the repository as given. The repository's item list is read again on
     * every count and lookup call, so changes to that list show on the next refresh.
     */
    public DetailAdapter(Context context, ActivityData repository) {
        this.context = context;
        this.repository = repository;
    }

    @Override
    public int getCount() {
        return repository.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return repository.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Casts the object from getItem back to ActivityItem and uses its own id as the row id,
        // not the position.
        ActivityItem item=(ActivityItem)getItem(position);
        return item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActivityItem item=(ActivityItem) getItem(position);
// A new row is inflated with no parent on each call. The cast fails unless the adapter was built
// with an Activity context.
LinearLayout rootLayout=(LinearLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.ligut_detail,null);
        TextView dersText=(TextView)rootLayout.findViewById(R.id.act_detail_ders);
        TextView sınavText=(TextView)rootLayout.findViewById(R.id.textView_detail_sınav);
        LinearLayout deleteBtn=(LinearLayout)rootLayout.findViewById(R.id.act_detail_btn_delete);

     // The field is set with the first row built, so a delete click uses the same dialog on
     // every row.
     if(progressDialog==null){
         progressDialog=new ProgressDialog(context);
     }
        // These settings are applied again for every row built. This is harmless because the same
        // dialog object is reused.
        progressDialog.setMax(100);
        progressDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Kaydı silmek ister misin?");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first keeps show from running on a dialog that is already
                        // visible from an earlier delete.
                        if (progressDialog.isShowing()){progressDialog.dismiss();}
                        progressDialog.show();
                        // The record is hidden rather than removed.
                        Map goster=new HashMap();
                        goster.put("goster","0");
                       // The path is built from the item captured in this row. The click deletes
                       // the record shown in the row, even after other rows are built.
                       activitiesRef.child(String.valueOf(item.getGroupKey()))
                               .child(String.valueOf(item.getEntryKey()))
                                .n(goster).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // Success and failure both close the progress dialog, so the
                                // non-cancelable dialog does not stay on screen.
                                progressDialog.dismiss();
                                Toast.makeText(context,"Faaliyet silme işleminiz gerçekleştirildi",Toast.LENGTH_SHORT).show();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                                progressDialog.dismiss();
                                Toast.makeText(context,"Faaliyet silme sırasında bir hata oluştu. Lütfen tekrar deneyiniz"
                                        ,Toast.LENGTH_SHORT).show();
                            }
                        }).addOnCompleteListener(new OnCompleteListener() {
                            @Override
                            public void onComplete(Task task) {

                            }
                        });
                    }
                });
                // Declining only shows a cancel toast. Nothing is written.
                alertDialogBuilder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context,"İşlem İptal Edildi",Toast.LENGTH_SHORT).show();

                    }
                });
                AlertDialog alert =alertDialogBuilder.create();
                alert.show();

            }
        });
        // Unanswered count is questions minus correct plus wrong. For example, 20 questions, 12
        // correct and 5 wrong gives 20 - 17 = 3.
        int bos= Integer.valueOf(item.getQuestionCount()) -( Integer.valueOf(item.getCorrectCount())+Integer.valueOf(item.getWrongCount()));
         // Only the first three characters of the lesson are shown, so "Matematik" becomes "Mat".
         // A lesson shorter than three characters throws StringIndexOutOfBoundsException.
         dersText.setText(item.getLesson().substring(0,3)+" / "+item.getTopic());
        // With the numbers above, the row reads "20 Soru - 12 D - 5 Y -3 B".
        sınavText.setText( item.getQuestionCount()+" Soru - "+ item.getCorrectCount() + " D - "+item.getWrongCount()+" Y -"+bos+" B");

        return rootLayout;
    }
}
