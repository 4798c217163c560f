/*
 * Renders the PlanItem rows of a PlanSource for a ListView, and turns the row buttons into
 * ValueEventListener callbacks and update maps on DatabaseReference objects. getView picks one of
 * three shapes from e() and a(): a bare placeholder, an outcome row with delete, add and list
 * buttons, or an entry row with only delete. Outcome-row actions edit "-"-joined week strings
 * under "yillikplanhafta" or add "type,text" entries under "yillikplanhaftaEtkinlikler". The list
 * action fills three dependent spinners by probing numbered keys in "uniteler", "konular" and
 * "kazanimlar". Every row shares the adapter's progress dialogs, selection fields and spinner
 * lists.
 */
package app.planweeks;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zenvoro.evraklarimyanimda.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for the yearly plan list. Each row is one of three shapes, chosen by the PlanItem
 * fields: an empty placeholder row, an outcome row with delete, add and list buttons, or an event
 * row with a delete button.
 */
public class PlanWeekAdapter extends BaseAdapter {
    //Firebase Ayarları
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * These fields are set when the adapter is created. `user` must be non-null at that point,
     * because the two references below call `user.s()` right away.
     */
    private FirebaseUser user = FirebaseAuth.getInstance().f();
    /**
     * The database handle is fetched once for each adapter. Every DatabaseReference field below is
     * derived from it during field initialization, which runs before the constructor body assigns
     * context and dataSource. So none of these references can depend on constructor arguments.
     */
    private FirebaseDatabase database = FirebaseDatabase.b();
    private PlanSource dataSource;
    private Context context;
    private ArrayList weekList = new ArrayList();
    private ArrayList eventList = new ArrayList();
    /**
     * weekPlanRef and weekEventRef are built once from user.s() when the adapter is created. A
     * later change of the FirebaseUser is not reflected in them. Every outcome-row and entry-row
     * action in getView goes through one of these two references, never through a freshly built
     * one.
     */
    private DatabaseReference weekPlanRef = database.f("yillikplanhafta").h(user.s());
    private DatabaseReference weekEventRef = database.f("yillikplanhaftaEtkinlikler").h(user.s());
    private DatabaseReference courseCodeRef = database.f("derskodu");
    private DatabaseReference classRef = database.f("siniflar");
    private DatabaseReference lessonRef = database.f("dersler");
    /**
     * unitRef, topicRef and outcomeRef feed the three spinner levels of the list dialog, in that
     * order. Their keys are "classCode,n", then "firstLevelKey,n", then "secondLevelKey,n", with n
     * running from 1 to weekCount at each level.
     */
    private DatabaseReference unitRef = database.f("uniteler");
    private DatabaseReference outcomeRef = database.f("kazanimlar");
    private DatabaseReference topicRef = database.f("konular");
    /**
     * commonRef is consulted as a whole at the start of every list dialog, not per key. The code
     * looks up one child in that snapshot, named after the first comma part of the row's f(), and
     * that child decides the second part of classCode.
     */
    private DatabaseReference commonRef = database.f("ortak");
    /**
     * Selection state for the list dialog, shared by every row. selectedLesson, selectedUnit and
     * selectedOutcome hold the full spinner text in the form "key-value", or "" after a
     * placeholder is picked. selectedOutcomeId keeps only the key part, and the save step uses it
     * as the child name under k(). selectedLessonId, selectedWeekCode and classCode are recomputed
     * from f() and the commonRef snapshot each time that first read answers.
     */
    private String selectedLesson, selectedUnit, selectedOutcome, selectedOutcomeId,selectedWeekCode,classCode,selectedLessonId;
    /**
     * `weekCount` is the upper bound for the key probes in the selection dialog. Each cascade
     * level sends up to 80 separate reads, one for each suffix from 1 to 80.
     */
    private int weekCount=80,matchFlag;
    /**
     * progressDialog serves every outcome-row action: delete, add, and the save reached from the
     * list dialog. waitDialog serves only the entry-row delete. Both stay null until getView first
     * renders a row of that kind, and both are made non-cancelable there. So each success, failure
     * and cancel path in those flows has to call dismiss, or the dialog stays on screen.
     */
    private ProgressDialog progressDialog,waitDialog;
    /**
     * outcomeItems backs the first spinner (dersler), unitItems the second (uniteler) and
     * lessonItems the third (kazanimlar). Before its level is probed, each list is reset to a
     * single "Seçiniz..." entry, and probe answers append "key-value" strings after it. Position 0
     * is therefore the placeholder, and the selection listeners test for that string.
     */
    private ArrayList outcomeItems = new ArrayList();
    private ArrayList unitItems = new ArrayList();
    private ArrayList lessonItems = new ArrayList();
    /**
     * This holds the type chosen in the add dialog: 1, 2 or 3, one value per radio button. It is
     * reset to 1 each time that dialog opens.
     */
    private Integer selectedIndex=1;
    /**
     * This is a shared scratch list for the delete flow. It is cleared before each use, so
     * leftovers from an earlier delete cannot leak into the rebuilt string.
     */
    private ArrayList selectedParts = new ArrayList();

    /**
     * context must be an Activity, because getView casts it to Activity to reach its
     * LayoutInflater. Every AlertDialog, Dialog, ProgressDialog and Toast in the row actions is
     * also built from it. dataSource is kept by reference, so the rows follow whatever its Vector
     * holds whenever the list asks for them.
     */
    public PlanWeekAdapter(Context context, PlanSource dataSource)
    {
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        // The count reads `dataSource.a()` on every call, so the adapter always reflects that
        // list's current size.
        return dataSource.a().size();
    }

    /**
     * The position indexes straight into the Vector. A position outside 0 to getCount()-1 throws
     * ArrayIndexOutOfBoundsException from Vector.get rather than returning null.
     */
    @Override
    public Object getItem(int i) {
        // The list is expected to hold only PlanItem objects. getView and getItemId cast each
        // element, and any other type throws ClassCastException.
        return dataSource.a().get(i);
    }

    /**
     * The row id is the PlanItem's own id, since d() returns getId(), and not its position. Two
     * items that carry the same id therefore report the same row id.
     */
    @Override
    public long getItemId(int i) {
        PlanItem eventItem =(PlanItem ) getItem(i);
        return eventItem.d();
    }

    /**
     * The row shape depends on the item alone. An e() equal to "yok" gives the placeholder.
     * Otherwise an empty a() gives an outcome row and any other a() gives an entry row. Both e()
     * and a() must be non-null, since equals is called on them. Every listener built below
     * captures the final item, so a later click acts on the PlanItem that was at this position
     * when the row was drawn.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // A row is always inflated fresh and `convertView` is never reused. Listeners are
        // therefore attached to a new view on every call.
        final PlanItem item = (PlanItem) getItem(i);

        // When `e()` is "yok", the row is a bare item layout with no data and no listeners. It is
        // returned at once.
        if(item.e().equals("yok"))
        {
                // Inflating with a null parent drops the layout parameters of the layout's root
                // view. The cast requires that root to be a LinearLayout, and the same requirement
                // holds for R.layout.event in both branches below.
                convertView = (LinearLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.item, null);
                return convertView;
        }
        else
        {
                // An empty `a()` selects the outcome row built here. Any other value selects the
                // event row in the else branch further down.
                if(item.a().equals("")) {

                    // Outcome rows and entry rows inflate the same R.layout.event. They differ
                    // only in which of its views the code below shows, hides and fills, so a
                    // change to that layout affects both row kinds.
                    convertView = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.event, null);
                    LinearLayout labelLayout = (LinearLayout) convertView.findViewById(R.id.labelLayout);
                    Resources colorResources = context.getResources();
                    LinearLayout arka_plan = (LinearLayout) convertView.findViewById(R.id.arka_plan);
                    // On outcome rows, tvEvent carries the week heading from b(), possibly
                    // followed by the active-week note, and label carries the outcome text. On
                    // entry rows, label becomes the section heading and tvEvent the entry text.
                    TextView tvEvent = (TextView) convertView.findViewById(R.id.tvEvent);
                    TextView textView = (TextView) convertView.findViewById(R.id.label);

                    // All three button frames exist in every inflated row. The visibility calls
                    // that follow decide which of them the user can reach, and a listener is
                    // attached to each visible frame further down.
                    FrameLayout delete = (FrameLayout) convertView.findViewById(R.id.delete);
                    FrameLayout list = (FrameLayout) convertView.findViewById(R.id.list);
                    // List and add start hidden. Only the `i()` == 1 branch turns them back on, so
                    // types 2 and 3 never show them.
                    list.setVisibility(View.GONE);
                    FrameLayout add = (FrameLayout) convertView.findViewById(R.id.add);
                    add.setVisibility(View.GONE);
                    // When `j()` is "1", the row shows `e()` in black and allows deletion. Any
                    // other value shows a gray placeholder text and hides the delete button.
                    if(item.j().equals("1")) {
                        textView.setTextColor(Color.BLACK);
                        textView.setText(item.e());
                        delete.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        textView.setTextColor(Color.GRAY);
                        // When j() is not "1", e() is never shown. The gray fixed message stands
                        // in for it, and with delete hidden, this row offers no way to remove its
                        // week from the outcome's week list.
                        textView.setText("Kazanim bilgisine ulaşılamadı");
                        delete.setVisibility(View.GONE);
                    }

                    // `i()` picks the header style. With 1 the buttons and the event text are
                    // shown. With 2 they are hidden and the text is blanked. With 3 the row keeps
                    // whatever the layout and the lines above already set.
                    if (item.i() == 1) {
                            list.setVisibility(View.VISIBLE);
                            add.setVisibility(View.VISIBLE);
                            tvEvent.setVisibility(View.VISIBLE);
                            // When `g()` is 1, the active-week note is appended on a new line
                            // under the `b()` text.
                            if (item.g() == 1) {
                                // For example, with b() = "Week 3" and g() = 1, two lines appear:
                                // "Week 3" and then "   (Aktif Hafta)", indented by three spaces.
                                // Any g() other than 1 shows b() alone, with no second line.
                                tvEvent.setText(item.b() + "\n   (Aktif Hafta)");
                            } else {
                                tvEvent.setText(item.b());
                            }

                            // Only position 0 gets the bottom background. Every other type-1 row
                            // gets the middle one.
                            if (i == 0) {
                                convertView.setBackgroundResource(R.drawable.event_bottom);
                            } else {
                                convertView.setBackgroundResource(R.drawable.event_middle);
                            }
                        } else if (item.i() == 2) {
                            // Type-2 rows act as continuation rows under a type-1 row. The week
                            // heading and both extra buttons are removed, and the bottom
                            // background is used whatever the position, whereas type-1 rows choose
                            // their background by position.
                            list.setVisibility(View.GONE);
                            add.setVisibility(View.GONE);
                            tvEvent.setVisibility(View.GONE);
                            tvEvent.setText("");
                            convertView.setBackgroundResource(R.drawable.event_bottom);
                        } else if (item.i() == 3) {


                        }
                    // `progressDialog` is a field, created once and shared by every outcome row,
                    // so callbacks from any row close the same dialog that was shown.
                    if(progressDialog==null)
                    {
                        progressDialog=new ProgressDialog(context);
                    }
                    // These property calls run on every outcome-row render and only reapply the
                    // same values to the one shared instance. setCancelable(false) keeps the back
                    // key and outside taps from closing it, so only the dismiss calls in the flows
                    // below take it off screen.
                    progressDialog.setMax(100);
                    progressDialog.setMessage("İşlem Yapılıyor");
                    progressDialog.setCancelable(false);
                    progressDialog.setTitle("Lütfen bekleyiniz");

                    // Delete on an outcome row takes this row's week code c() out of the week list
                    // stored for outcome f() under plan k(). Nothing happens until the
                    // confirmation's Sil button is pressed. Then the current string is fetched,
                    // rebuilt without c(), and passed back through n(), and an emptied list is
                    // followed by the "0,0" marker.
                    delete.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The confirmation is non-cancelable, so it closes only through
                                // Sil or İptal Et. İptal Et shows a toast and makes no database
                                // call, so the row and the stored string stay as they were.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
                                builder.setCancelable(false);
                                builder.setPositiveButton("Sil", new DialogInterface.OnClickListener()
                                    {
                                         // This runs on confirmation. From here until a callback
                                         // dismisses it, progressDialog covers the screen. Every
                                         // branch of the read callback below leads to a dismiss:
                                         // the cancelled read, the missing node, the node without
                                         // a match, and the success or failure of the update.
                                         public void onClick(DialogInterface dialog, int id)
                                           {
                                               // An already showing dialog is dismissed before
                                               // show, so a second tap does not leave a dialog that
                                               // is never closed.
                                               if(progressDialog.isShowing())
                                               {
                                                 progressDialog.dismiss();
                                               }
                                               progressDialog.show();

                                               // The cleared list starts empty for this deletion.
                                               // The loop below fills it with every part except the
                                               // one being removed.
                                               selectedParts.clear();

                                               // This reads the stored value under `k()`/`f()`. The
                                               // rest of the delete flow depends on that value
                                               // being a String of parts joined by "-".
                                               weekPlanRef.h(item.k()).h(item.f()).b(new ValueEventListener()
                                                                 {
                                                                     @Override
                                                                     public void onCancelled(DatabaseError databaseError)
                                                                     {
                                                                         // A cancelled read, for example one refused by the
                                                                         // database rules, only hides the dialog. No toast is
                                                                         // shown, and the stored week list is left as it was.
                                                                         progressDialog.dismiss();
                                                                     }

                                                                     @Override
                                                                     public void onDataChange(DataSnapshot snapshot)
                                                                     {
                                                                         // `matchFlag` is reset on every read. It becomes 1
                                                                         // only when the removed part was the only one
                                                                         // stored, which means the list ends up empty.
                                                                         matchFlag=0;
                                                                         if (snapshot.c())
                                                                         {
                                                                             // The cast assumes the node holds a String. A number
                                                                             // or map stored there would throw ClassCastException
                                                                             // here.
                                                                             String s=(String) snapshot.h();
                                                                             // Splitting on "-" turns a stored value such as
                                                                             // "1,3-2,5" into ["1,3", "2,5"]. Each part is
                                                                             // compared with c() by plain string equality with no
                                                                             // trimming, so " 1,3" would not match "1,3". An
                                                                             // empty stored string gives [""], which matches no
                                                                             // real week code.
                                                                             String Veri[]=s.split("-");
                                                                             // flag only records whether c() occurs at least
                                                                             // once. The loop keeps scanning after a hit, and how
                                                                             // many parts match makes no difference to flag. The
                                                                             // removal loop further down handles the count.
                                                                             int flag=0;
                                                                             // This sets `flag` if any part equals `item.c()`
                                                                             // exactly. Nothing is written when no part matches.
                                                                             for(int i=0;i<=Veri.length-1;i++)
                                                                             {
                                                                                 if(Veri[i].equals(item.c()))
                                                                                 {
                                                                                     flag=1;
                                                                                 }
                                                                             }
                                                                             if(flag==1)
                                                                             {
                                                                                 // When the list holds a single part and it matches,
                                                                                 // the list becomes empty after removal. For example,
                                                                                 // ["1,3"] with `c()` "1,3" ends as "", and that
                                                                                 // empty value is later replaced with "0,0".
                                                                                 if(Veri.length==1)
                                                                                 {
                                                                                     // matchFlag is consulted later, inside the success
                                                                                     // callback of the update, after this callback has
                                                                                     // returned. A stored "1,3-1,3" with c() "1,3" has
                                                                                     // two parts, so matchFlag stays 0 here even though
                                                                                     // both parts are removed and the rebuilt value is
                                                                                     // "".
                                                                                     matchFlag=1;
                                                                                 }
                                                                                 // Every part that is not equal to `c()` is kept, so
                                                                                 // duplicate copies of the removed part are all
                                                                                 // dropped together.
                                                                                 for(int i=0;i<=Veri.length-1;i++)
                                                                                 {
                                                                                     // toString() on a String returns the same object.
                                                                                     // Kept parts are added to selectedParts in their
                                                                                     // stored order, so the surviving weeks keep their
                                                                                     // original sequence in the rebuilt string.
                                                                                     String veri=Veri[i].toString();

                                                                                     if(!veri.equals(item.c()))
                                                                                     {
                                                                                         selectedParts.add(veri);
                                                                                     }
                                                                                 }

                                                                                 // The kept parts are rejoined with "-" and no
                                                                                 // trailing separator. For example, ["1,2", "2,5"]
                                                                                 // becomes "1,2-2,5", and an empty list becomes "".
                                                                                 String veri="";
                                                                                 for(int i=0;i<=selectedParts.size()-1;i++)
                                                                                 {
                                                                                     // Adding the separator after every part except the
                                                                                     // last gives the same text as String.join("-",
                                                                                     // selectedParts). A single kept part, for example
                                                                                     // ["2,5"], becomes "2,5" with no separator at all.
                                                                                     if(i!=selectedParts.size()-1)
                                                                                     {
                                                                                         veri+=selectedParts.get(i)+"-";
                                                                                     }
                                                                                     else
                                                                                     {
                                                                                         veri+=selectedParts.get(i);
                                                                                     }

                                                                                 }
                                                                                 // The map is keyed by `item.f()`, so only that one
                                                                                 // child under the `k()` node is rewritten.
                                                                                 Map m = new HashMap();
                                                                                 m.put(item.f(),veri);
                                                                                 // Only after n() reports success does the code check
                                                                                 // matchFlag, show the completion toast and hide the
                                                                                 // dialog. A failure goes to the failure listener
                                                                                 // instead, and the complete listener adds nothing to
                                                                                 // either path.
                                                                                 weekPlanRef.h(item.k()).n(m).addOnSuccessListener(new OnSuccessListener<Void>()
                                                                                                                       {
                                                                                                                           @Override
                                                                                                                           public void onSuccess(Void aVoid)
                                                                                                                            {
                                                                                                                                // the removed entry was the only one: store the empty marker
                                                                                                                                if(matchFlag==1)
                                                                                                                                {
                                                                                                                                    Map m = new HashMap();
                                                                                                                                    // The "0,0" marker is a second write, started only
                                                                                                                                    // after the empty string was stored. The toast and
                                                                                                                                    // the dismiss below do not wait for it.
                                                                                                                                    m.put(item.f(),"0,0");
                                                                                                                                    weekPlanRef.h(item.k()).n(m);

                                                                                                                                }
                                                                                                                               Toast.makeText(context, "Kayıt Silme İşlemi Tamamlandı", Toast.LENGTH_SHORT).show();
                                                                                                                               progressDialog.dismiss();
                                                                                                                           }
                                                                                                                       })
                                                                                                                       .addOnFailureListener(new OnFailureListener()
                                                                                                                       {
                                                                                                                           @Override
                                                                                                                           public void onFailure(@NonNull Exception e)
                                                                                                                           {
                                                                                                                               // On failure the dialog is hidden first and then the
                                                                                                                               // retry toast appears. The row itself does not
                                                                                                                               // change, so the same Sil action can be tried again
                                                                                                                               // from it.
                                                                                                                               progressDialog.dismiss();
                                                                                                                               Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                                                                           }
                                                                                                                       })
                                                                                                                       .addOnCompleteListener(new OnCompleteListener()
                                                                                                                       {
                                                                                                                           @Override
                                                                                                                           public void onComplete(@NonNull Task task)
                                                                                                                            {

                                                                                                                           }
                                                                                                                       });
                                                                             }
                                                                             else
                                                                             {
                                                                                 // When the node exists but holds no matching part,
                                                                                 // the dialog simply closes with no message.
                                                                                 progressDialog.dismiss();
                                                                             }
                                                                         }
                                                                         else
                                                                         {
                                                                             // The node is missing, so there is nothing to
                                                                             // remove.
                                                                             progressDialog.dismiss();
                                                                             Toast.makeText(context, "Silinecek Kayıt Bulunamadı", Toast.LENGTH_SHORT).show();
                                                                         }
                                                                     }
                                                                 });


                                           }
                                    });

                                // The negative button only confirms the cancellation with a toast.
                                // An AlertDialog closes itself after either of its buttons is
                                // pressed, so neither listener dismisses it.
                                builder.setNegativeButton("İptal Et",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                    }
                                    });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                            }
                        });

                    // Add on an outcome row opens a form for one new entry in this row's week c()
                    // of plan k(). The saved value is "type,text": the type comes from the radio
                    // group and the text from input_units. The entry becomes a new child under
                    // k()/c(), named with a number computed from the snapshot read just before.
                    add.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {

                                // The type is reset to 1 on each opening, so a choice from an
                                // earlier dialog does not carry over while the radio group is
                                // untouched.
                                selectedIndex=1;

                                // This is a plain Dialog, not an AlertDialog, so its buttons come
                                // from R.layout.additem. Kaydet never dismisses it. After a
                                // successful save only the text field is cleared, and the form
                                // stays open for another entry until İptal or the back key closes
                                // it.
                                final Dialog dialog = new Dialog(context);
                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                                View alertLayout = inflater.inflate(R.layout.additem, null);
                                // `item.c()` must contain at least one comma. With fewer than two
                                // parts, the label line below throws
                                // ArrayIndexOutOfBoundsException.
                                String[] Veriler=item.c().split(",");
                                // The layout was inflated with a null parent and is cast here, so
                                // the root of R.layout.additem must be a LinearLayout. Every view
                                // lookup below goes through this root.
                                LinearLayout layout = (LinearLayout)alertLayout;
                                TextView kayitlilabel = (TextView) layout.findViewById(R.id.kayitlilabel);
                                // With c() = "1,3" the label reads "Kayıt Yapılacak Hafta :
                                // 1.Dönem 3.Hafta". Any parts after the second are ignored, so
                                // "1,3,x" shows the same text.
                                kayitlilabel.setText("Kayıt Yapılacak Hafta : "+Veriler[0]+".Dönem "+Veriler[1]+".Hafta");

                                // input_units is captured by the listeners below. The cancelled
                                // read and the final success both clear it. The failure paths
                                // leave the typed text in place, so Kaydet can simply be pressed
                                // again.
                                EditText input_units = (EditText) layout.findViewById(R.id.input_units);
                                RadioGroup rgAdd = (RadioGroup)layout.findViewById(R.id.rgAdd);
                                RadioButton rbEtkinlik = (RadioButton) layout.findViewById(R.id.rbEtkinlik);
                                RadioButton rbBelirli = (RadioButton) layout.findViewById(R.id.rbBelirli);
                                RadioButton rbFaaliyet = (RadioButton) layout.findViewById(R.id.rbFaaliyet);

                               // `selectedIndex` only changes when a button is checked. Leaving
                               // the group alone keeps it at 1.
                               rgAdd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId)
                                    {
                                        // The mapping is rbEtkinlik to 1, rbBelirli to 2 and
                                        // rbFaaliyet to 3, and that number becomes the part before
                                        // the comma in the stored "type,text". A checkedId
                                        // matching none of the three leaves selectedIndex
                                        // unchanged.
                                        if(checkedId == R.id.rbEtkinlik)
                                        {
                                            selectedIndex=1;
                                        }
                                        else if(checkedId == R.id.rbBelirli)
                                        {
                                            selectedIndex=2;
                                        }
                                        else if(checkedId == R.id.rbFaaliyet)
                                        {
                                            selectedIndex=3;
                                        }

                                    }
                                });

                                Button btnIptal = (Button) layout.findViewById(R.id.btnIptal);
                                btnIptal.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Cancel closes the form without touching the database or
                                        // the typed text. A save already in progress keeps
                                        // running, and its callbacks still report through
                                        // progressDialog and a toast.
                                        dialog.dismiss();
                                    }
                                });

                                Button btnKaydet = (Button) layout.findViewById(R.id.btnKaydet);
                                btnKaydet.setOnClickListener(new View.OnClickListener()
                                {
                                    // Kaydet first validates the text. It then chains four steps,
                                    // each started only from the previous step's success callback:
                                    // read the k()/c() entries, set "etkinlik" to "-1" under k(),
                                    // add the new entry, and set "etkinlik" back to "1".
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // The input is trimmed first, so text made only of
                                        // whitespace counts as empty and is rejected.
                                        final String etkinlik =input_units.getText().toString().trim();

                                        if(TextUtils.isEmpty(etkinlik))
                                        {
                                            // The empty-text toast leaves the form and
                                            // progressDialog untouched, so the user can type and
                                            // press Kaydet again without reopening anything.
                                            Toast.makeText(context, "Veri bilgisi boş bırakılamaz", Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            if(progressDialog.isShowing())
                                            {
                                                progressDialog.dismiss();
                                            }

                                            progressDialog.show();

                                            // The event list for this item is read first. The new
                                            // entry's key comes from this snapshot.
                                            weekEventRef.h(String.valueOf(item.k())).h(String.valueOf(item.c())).b(new ValueEventListener()
                                            {
                                                @Override
                                                public void onCancelled(DatabaseError databaseError)
                                                {
                                                    // A cancelled read ends the flow before any update
                                                    // is made. The typed text is cleared and the dialog
                                                    // hidden, and no toast explains that nothing was
                                                    // saved.
                                                    input_units.setText("");
                                                    progressDialog.dismiss();
                                                }

                                                // snapshot is final so the nested success callback
                                                // can use it. It is consulted only after the "-1"
                                                // update succeeds, yet its content is what was read
                                                // before that update. The new key therefore reflects
                                                // the entries as they were at the read.
                                                @Override
                                                public void onDataChange(final DataSnapshot snapshot)
                                                {
                                                    // This write sequence has a fixed order. First
                                                    // "etkinlik" is set to "-1" on the week node, then
                                                    // the new event is written, then "etkinlik" is set
                                                    // to "1". A failure after the first step leaves "-1"
                                                    // in place.
                                                    Map m = new HashMap();
                                                    m.put("etkinlik","-1");
                                                    weekPlanRef.h(String.valueOf(item.k())).n(m)
                                                            .addOnSuccessListener(new OnSuccessListener<Void>()
                                                            {
                                                                @Override
                                                                public void onSuccess(Void aVoid) {
                                                                    // The new child key is `snapshot.e()` plus one. For
                                                                    // example, 4 gives key "5". Two adds that read the
                                                                    // same snapshot would compute the same key.
                                                                    int index=(int)snapshot.e();
                                                                    Map map = new HashMap();
                                                                    // The stored value is "type,text", for example
                                                                    // "2,Okuma". The "goster" flag "1" marks the entry
                                                                    // as shown, and the delete path sets it to "0".
                                                                    map.put("veri",selectedIndex+","+etkinlik);
                                                                    map.put("goster","1");
                                                                    weekEventRef.h(String.valueOf(item.k())).h(String.valueOf(item.c())).h(String.valueOf(index+1)).n(map)
                                                                            .addOnSuccessListener(new OnSuccessListener<Void>()
                                                                            {
                                                                                @Override
                                                                                public void onSuccess(Void aVoid)
                                                                                {
                                                                                    Map m = new HashMap();
                                                                                    m.put("etkinlik","1");
                                                                                    // This third step reuses the single-key map shape of
                                                                                    // the opening step, now with "1". Only after it
                                                                                    // succeeds does the user see "İşlem Tamamlandı" and
                                                                                    // the text field clear.
                                                                                    weekPlanRef.h(String.valueOf(item.k())).n(m)
                                                                                            .addOnSuccessListener(new OnSuccessListener<Void>()
                                                                                            {
                                                                                                @Override
                                                                                                public void onSuccess(Void aVoid) {
                                                                                                    Toast.makeText(context, "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();
                                                                                                    input_units.setText("");
                                                                                                    progressDialog.dismiss();
                                                                                                }
                                                                                            })
                                                                                            .addOnFailureListener(new OnFailureListener()
                                                                                            {
                                                                                                @Override
                                                                                                public void onFailure(@NonNull Exception e)
                                                                                                {
                                                                                                    progressDialog.dismiss();
                                                                                                    Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                                                }
                                                                                            })
                                                                                            .addOnCompleteListener(new OnCompleteListener()
                                                                                            {
                                                                                                @Override
                                                                                                public void onComplete(@NonNull Task task)
                                                                                                {

                                                                                                }
                                                                                            });
                                                                                }
                                                                            })
                                                                            .addOnFailureListener(new OnFailureListener()
                                                                            {
                                                                                @Override
                                                                                public void onFailure(@NonNull Exception e)
                                                                                {
                                                                                    // A failure while adding the entry hides the dialog
                                                                                    // and shows the generic retry toast. "etkinlik"
                                                                                    // keeps the "-1" set by the opening step, and the
                                                                                    // typed text stays in the field.
                                                                                    progressDialog.dismiss();
                                                                                    Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            })
                                                                            .addOnCompleteListener(new OnCompleteListener()
                                                                            {
                                                                                @Override
                                                                                public void onComplete(@NonNull Task task)
                                                                                {

                                                                                }
                                                                            });
                                                                }
                                                            })
                                                            .addOnFailureListener(new OnFailureListener()
                                                            {
                                                                @Override
                                                                public void onFailure(@NonNull Exception e)
                                                                {
                                                                    // A failure of the opening "-1" step stops the chain
                                                                    // before the entry is touched. As in the later
                                                                    // steps, the user sees only the generic retry toast,
                                                                    // which does not say which step failed.
                                                                    progressDialog.dismiss();
                                                                    Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                }
                                                            })
                                                            .addOnCompleteListener(new OnCompleteListener()
                                                            {
                                                                @Override
                                                                public void onComplete(@NonNull Task task)
                                                                {

                                                                }
                                                            });
                                                }
                                            });
                                        }


                                    }
                                });

                                dialog.setContentView(alertLayout);
                                // The dialog is built anew on every tap. Its `input_units` field
                                // and radio state do not outlive it.
                                dialog.show();

                            }
                        });

                    // The list button attaches this row's week c() to an outcome picked through
                    // three dependent spinners. Nothing under k() changes until an outcome is
                    // chosen, Kaydet pressed and the confirmation accepted. The chosen outcome's
                    // key then becomes the child name whose "-"-joined week list gets c()
                    // appended.
                    list.setOnClickListener(new View.OnClickListener()
                                                {
                                                    @Override
                                                    public void onClick(View v)
                                                    {

                                                        // A new Dialog is built on every tap. Its spinners
                                                        // and buttons are local to it, but the item lists
                                                        // and selections they use are the adapter's shared
                                                        // fields.
                                                        final Dialog dialog = new Dialog(context);
                                                        LayoutInflater inflater = (LayoutInflater) context
                                                                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

                                                        // This opens the three-level selection dialog. Each
                                                        // spinner is enabled only after its items arrive,
                                                        // and the save button stays disabled until an
                                                        // outcome is picked.
                                                        View alertLayout = inflater.inflate(R.layout.addoutcomelist, null);
                                                        // c() needs at least two comma parts, as in the add
                                                        // form. For example, c() = "2,14" gives a label
                                                        // ending in "2.Dönem 14.Hafta".
                                                        String[] Veriler=item.c().split(",");
                                                        LinearLayout layout = (LinearLayout)alertLayout;
                                                        TextView kayitlilabel = (TextView) layout.findViewById(R.id.kayitlilabel);
                                                        kayitlilabel.setText("Kayıt Yapılacak Hafta : "+Veriler[0]+".Dönem "+Veriler[1]+".Hafta");

                                                        final Spinner dersler = (Spinner) layout.findViewById(R.id.dersler);
                                                        final Spinner uniteler = (Spinner) layout.findViewById(R.id.uniteler);
                                                        final Spinner kazanimlar = (Spinner) layout.findViewById(R.id.kazanimlar);

                                                        dersler.setEnabled(false);
                                                        uniteler.setEnabled(false);
                                                        kazanimlar.setEnabled(false);

                                                        Button button2 = (Button) layout.findViewById(R.id.btnIptal);
                                                        final Button btnKaydet = (Button) layout.findViewById(R.id.btnKaydet);
                                                        btnKaydet.setEnabled(false);

                                                        // The shared item lists and selections are cleared
                                                        // on each opening, so values from an earlier dialog
                                                        // are gone before the reads start.
                                                        outcomeItems.clear();
                                                        unitItems.clear();
                                                        lessonItems.clear();

                                                        selectedLesson="";
                                                        selectedUnit="";
                                                        selectedOutcome="";



                                                        // The first read decides the class code. Everything
                                                        // below it runs only after this read answers.
                                                        commonRef.b(new ValueEventListener()
                                                        {
                                                            @Override
                                                            public void onCancelled(DatabaseError databaseError)
                                                            {
                                                                // If the commonRef read is cancelled, the toast is
                                                                // the only effect. The spinners stay disabled with
                                                                // no items, Kaydet stays disabled, and the dialog
                                                                // can only be closed.
                                                                Toast.makeText(context, "Hata Oluştu Tekrar Deneyiniz", Toast.LENGTH_SHORT).show();
                                                            }

                                                            @Override
                                                            public void onDataChange(DataSnapshot snapshot)
                                                            {
                                                                outcomeItems.clear();
                                                                // The placeholder string is also the sentinel that
                                                                // the selection listeners test with equals. Any
                                                                // change to the text here has to be made in those
                                                                // checks too.
                                                                outcomeItems.add("Seçiniz...");
                                                                // selectedLessonId is the first comma part of the
                                                                // outcome key f(). For example, with f() =
                                                                // "MAT,5,2,4" it is "MAT", and that text is the
                                                                // child name looked up in the commonRef snapshot.
                                                                selectedLessonId=item.f().split(",")[0];
                                                                // If `commonRef` holds a child for
                                                                // `selectedLessonId`, its value replaces the second
                                                                // part of the class code. Otherwise "0" means the
                                                                // item's own second part is used.
                                                                if(snapshot.b(String.valueOf(selectedLessonId)).c())
                                                                {
                                                                    // The shared value is cast to String, so a
                                                                    // non-string child under commonRef would throw
                                                                    // ClassCastException here. The toast only informs
                                                                    // the user that a shared value was found and
                                                                    // applied.
                                                                    selectedWeekCode=(String) snapshot.b(String.valueOf(selectedLessonId)).h();
                                                                    Toast.makeText(context, "Seçtiğiniz Ders Ortak Kazanım İçermektetir.", Toast.LENGTH_SHORT).show();
                                                                }
                                                                else
                                                                {
                                                                    selectedWeekCode="0";
                                                                }

                                                                // `item.f()` must split on "," into at least two
                                                                // parts. The class code becomes "part0,part1", or
                                                                // "part0,sharedValue" when a shared value was found.
                                                                String[] Veriler=item.f().split(",");

                                                                if(selectedWeekCode.equals("0"))
                                                                {
                                                                    classCode=Veriler[0]+","+Veriler[1].toString();
                                                                }
                                                                else
                                                                {
                                                                    // For example, with f() = "MAT,5,2,4" and no shared
                                                                    // entry, classCode is "MAT,5". With a shared value
                                                                    // "9" it becomes "MAT,9", so the first-level probes
                                                                    // run on "MAT,9,1" through "MAT,9,80".
                                                                    classCode=Veriler[0]+","+selectedWeekCode;
                                                                }

                                                                // This sends one read for each suffix 1..80, for
                                                                // example "5,3,1" through "5,3,80". The answers
                                                                // arrive in any order, so the spinner's order
                                                                // follows the response order, not the suffix order.
                                                                for(int i = 1; i<=weekCount; i=i+1)
                                                                {
                                                                    // key is final, so each callback knows which probe
                                                                    // it answers. The loop itself only registers
                                                                    // listeners and finishes at once, and all of the
                                                                    // answers arrive later through onDataChange.
                                                                    final String key = classCode+","+i;
                                                                    unitRef.h(key).b(new ValueEventListener()
                                                                    {

                                                                        // A cancelled probe is ignored. Its number adds no
                                                                        // entry, and the first spinner is not refreshed for
                                                                        // it.
                                                                        @Override
                                                                        public void onCancelled(DatabaseError databaseError)
                                                                        {

                                                                        }

                                                                        @Override
                                                                        public void onDataChange(DataSnapshot snapshot)
                                                                        {
                                                                            if (snapshot.c())
                                                                            {
                                                                                // Each found value is cast to String and listed as
                                                                                // "key-value", where key is the full probe key. For
                                                                                // example, classCode "MAT,5", number 2 and stored
                                                                                // value "Sayılar" give the item "MAT,5,2-Sayılar".
                                                                                String s=(String) snapshot.h();
                                                                                // Entries are stored as "key-value". When an entry
                                                                                // is selected it is split on "-" and the first part
                                                                                // is taken, so both the key and the value must be
                                                                                // free of "-" for that part to be the key.
                                                                                outcomeItems.add(key+"-"+s);
                                                                            }
                                                                            // The adapter and the selection listener are rebuilt
                                                                            // after every answer, including answers with no
                                                                            // data. The spinner ends up with the list as it
                                                                            // stood at the last answer.
                                                                            ArrayAdapter<String> kazanimAdapter = new ArrayAdapter<String>(context,
                                                                                    R.layout.support_simple_spinner_dropdown_item, R.id.spinnerText,
                                                                                    outcomeItems);
                                                                            dersler.setAdapter(kazanimAdapter);
                                                                            // The first spinner is enabled on the first answer,
                                                                            // whether or not that answer had data. It can
                                                                            // therefore be opened while later probes are still
                                                                            // arriving, and its list may grow after it was first
                                                                            // shown.
                                                                            dersler.setEnabled(true);

                                                                            // Each answer sets a new OnItemSelectedListener,
                                                                            // replacing the one before. All of them are built
                                                                            // the same way, and only the one installed last is
                                                                            // called.
                                                                            dersler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                @Override
                                                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                                                                {
                                                                                    Object selected = parent.getItemAtPosition(position);

                                                                                    // The adapter holds Strings, so toString() returns
                                                                                    // the displayed text itself: either the placeholder
                                                                                    // or a "key-value" entry.
                                                                                    selectedLesson = selected.toString();
                                                                                    // The placeholder "Seçiniz..." means nothing is
                                                                                    // chosen. In that case the lower spinners and the
                                                                                    // save button are reset, as in the else branch
                                                                                    // further down.
                                                                                    if(!selectedLesson.equals("Seçiniz..."))
                                                                                    {
                                                                                        // Only the part before the first "-" is used as the
                                                                                        // key. For example, "MAT,5,2" comes from
                                                                                        // "MAT,5,2-Sayılar", and the second-level probes
                                                                                        // become "MAT,5,2,1" through "MAT,5,2,80" under
                                                                                        // topicRef.
                                                                                        String[] SelectedParts=selectedLesson.split("-");
                                                                                        final String unitId=SelectedParts[0].toString();
                                                                                        // unitItems is replaced with a new list rather than
                                                                                        // cleared, and units remembers that list for every
                                                                                        // probe started here. After a later first-level
                                                                                        // choice, an answer to one of these probes finds
                                                                                        // units different from unitItems, and the check in
                                                                                        // its callback drops it.
                                                                                        unitItems = new ArrayList();
                                                                                        final ArrayList units = unitItems;
                                                                                        unitItems.add("Seçiniz...");
                                                                                        // The second level uses the same 1..80 probe, keyed
                                                                                        // by the first part of the chosen entry plus the
                                                                                        // suffix.
                                                                                        for(int j = 1; j<=weekCount; j++)
                                                                                        {
                                                                                            final String unitKey = unitId+","+j;
                                                                                            topicRef.h(unitKey).b(new ValueEventListener()
                                                                                            {
                                                                                                @Override
                                                                                                public void onCancelled(DatabaseError databaseError)
                                                                                                {

                                                                                                }

                                                                                                @Override
                                                                                                public void onDataChange(DataSnapshot snapshot)
                                                                                                {
                                                                                                    if(units != unitItems)
                                                                                                    {
                                                                                                        return;
                                                                                                    }
                                                                                                    if (snapshot.c())
                                                                                                    {
                                                                                                        String s=(String) snapshot.h();
                                                                                                        unitItems.add(unitKey+"-"+s);
                                                                                                    }
                                                                                                    // As on the first level, the second spinner gets a
                                                                                                    // new adapter after every current answer. It is
                                                                                                    // enabled from the first answer on and gets a fresh
                                                                                                    // selection listener each time.
                                                                                                    ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(context,
                                                                                                            R.layout.support_simple_spinner_dropdown_item, R.id.spinnerText,
                                                                                                            unitItems);
                                                                                                    uniteler.setAdapter(unitAdapter);
                                                                                                    uniteler.setEnabled(true);

                                                                                                    uniteler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                        @Override
                                                                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                                                                                        {
                                                                                                            Object selected = parent.getItemAtPosition(position);

                                                                                                            selectedUnit = selected.toString();
                                                                                                            if(!selectedUnit.equals("Seçiniz..."))
                                                                                                            {
                                                                                                                // The third level is keyed by the chosen unit's key
                                                                                                                // part, again with suffixes 1..80.
                                                                                                                String topicId=selectedUnit.split("-")[0].toString();
                                                                                                                // The third level reuses lessonItems in place. The
                                                                                                                // list is emptied and given its placeholder before
                                                                                                                // the probes for the chosen unit are registered.
                                                                                                                lessonItems.clear();
                                                                                                                lessonItems.add("Seçiniz...");
                                                                                                                for(int k = 1; k<=weekCount; k++)
                                                                                                                {
                                                                                                                    // For a unit key "MAT,5,2,1" the probes are
                                                                                                                    // "MAT,5,2,1,1" through "MAT,5,2,1,80", each looked
                                                                                                                    // up through outcomeRef. Found ones are added as
                                                                                                                    // "key-value" with that full probe key.
                                                                                                                    final String topicKey = topicId+","+k;
                                                                                                                    outcomeRef.h(topicKey).b(new ValueEventListener()
                                                                                                                    {
                                                                                                                        @Override
                                                                                                                        public void onCancelled(DatabaseError databaseError)
                                                                                                                        {

                                                                                                                        }

                                                                                                                        @Override
                                                                                                                        public void onDataChange(DataSnapshot snapshot)
                                                                                                                        {
                                                                                                                            if (snapshot.c())
                                                                                                                            {
                                                                                                                                String s=(String) snapshot.h();
                                                                                                                                lessonItems.add(topicKey+"-"+s);
                                                                                                                            }
                                                                                                                            ArrayAdapter<String> lessonAdapter = new ArrayAdapter<String>(context,
                                                                                                                                    R.layout.support_simple_spinner_dropdown_item, R.id.spinnerText,
                                                                                                                                    lessonItems);
                                                                                                                            kazanimlar.setAdapter(lessonAdapter);
                                                                                                                            // The third spinner is enabled on the first answer
                                                                                                                            // of this level, so an outcome can be picked before
                                                                                                                            // all of the probes have answered.
                                                                                                                            kazanimlar.setEnabled(true);

                                                                                                                            kazanimlar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                                @Override
                                                                                                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                                                                                                                {
                                                                                                                                    Object selected = parent.getItemAtPosition(position);

                                                                                                                                    selectedOutcome = selected.toString();
                                                                                                                                    if(!selectedOutcome.equals("Seçiniz..."))
                                                                                                                                    {
                                                                                                                                        String[] SelectedParts=selectedOutcome.split("-");
                                                                                                                                        // selectedOutcomeId is the text before the first
                                                                                                                                        // "-". For example, "MAT,5,2,1,3" comes from
                                                                                                                                        // "MAT,5,2,1,3-Toplama", and that string becomes the
                                                                                                                                        // child name under k() whose week list is extended.
                                                                                                                                        selectedOutcomeId=SelectedParts[0].toString();
                                                                                                                                        // The save button is enabled only for a real
                                                                                                                                        // outcome. Its listener is replaced on each
                                                                                                                                        // selection, so it always uses the latest
                                                                                                                                        // `selectedOutcomeId`.
                                                                                                                                        btnKaydet.setEnabled(true);
                                                                                                                                        btnKaydet.setOnClickListener(new View.OnClickListener()
                                                                                                                                        {
                                                                                                                                            @Override
                                                                                                                                            public void onClick(View v)
                                                                                                                                            {
                                                                                                                                                // selectedOutcomeId is set to "" only by the
                                                                                                                                                // placeholder branch, which also disables this
                                                                                                                                                // button. The toast covers a click that reaches this
                                                                                                                                                // listener with no outcome chosen.
                                                                                                                                                if(selectedOutcomeId.equals(""))
                                                                                                                                                {
                                                                                                                                                    Toast.makeText(context, "Lütfen Kazanımı Seçiniz", Toast.LENGTH_SHORT).show();
                                                                                                                                                }
                                                                                                                                                else
                                                                                                                                                {
                                                                                                                                                    // `item.c()` again needs at least two comma parts
                                                                                                                                                    // for the confirmation text.
                                                                                                                                                    String[] Veriler=item.c().split(",");

                                                                                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                                                                                                                    // The message embeds the full "key-value" outcome
                                                                                                                                                    // text, not only its key. For c() = "1,3" and the
                                                                                                                                                    // outcome above it names "1.Dönem 3.Haftasına" and
                                                                                                                                                    // "'MAT,5,2,1,3-Toplama'".
                                                                                                                                                    builder.setMessage("DİKKAT! YILLIK PLANINIZIN\n\n"+Veriler[0]+".Dönem "+Veriler[1]+".Haftasına \n\n'"+selectedOutcome+"'\n\nkazanımı eklenecektir. \n" +
                                                                                                                                                            "Devam edebilmek için onayınız gerekmektedir");
                                                                                                                                                    // Like the delete confirmation, this dialog is
                                                                                                                                                    // non-cancelable. The week list changes only through
                                                                                                                                                    // Onayla, and İptal Et leaves the list dialog and
                                                                                                                                                    // its choice in place.
                                                                                                                                                    builder.setCancelable(false);
                                                                                                                                                    builder.setPositiveButton("Onayla", new DialogInterface.OnClickListener()
                                                                                                                                                    {
                                                                                                                                                        public void onClick(DialogInterface dialog, int id)
                                                                                                                                                        {
                                                                                                                                                            if(progressDialog.isShowing())
                                                                                                                                                            {
                                                                                                                                                                progressDialog.dismiss();
                                                                                                                                                            }
                                                                                                                                                            progressDialog.show();

                                                                                                                                                            // The current list for the chosen outcome is read
                                                                                                                                                            // under `k()`/`selectedOutcomeId` before anything is
                                                                                                                                                            // appended.
                                                                                                                                                            weekPlanRef.h(item.k()).h(selectedOutcomeId).b(new ValueEventListener()
                                                                                                                                                            {

                                                                                                                                                                @Override
                                                                                                                                                                public void onCancelled(DatabaseError databaseError)
                                                                                                                                                                {
                                                                                                                                                                    // A cancelled read stops before any change. The
                                                                                                                                                                    // dialog is hidden, and the general error toast is
                                                                                                                                                                    // the only report.
                                                                                                                                                                    progressDialog.dismiss();
                                                                                                                                                                    Toast.makeText(context, "Hata Oluştu Tekrar Deneyiniz", Toast.LENGTH_SHORT).show();
                                                                                                                                                                }

                                                                                                                                                                @Override
                                                                                                                                                                public void onDataChange(DataSnapshot snapshot)
                                                                                                                                                                {
                                                                                                                                                                    // A missing node is treated as an empty list.
                                                                                                                                                                    // "".split("-") gives [""], which never equals
                                                                                                                                                                    // `c()`, so the flow goes on to the append.
                                                                                                                                                                    String veri="";
                                                                                                                                                                    if (snapshot.c())
                                                                                                                                                                    {
                                                                                                                                                                        // A present value is cast to String. Any other
                                                                                                                                                                        // stored type throws ClassCastException here, before
                                                                                                                                                                        // the duplicate check runs.
                                                                                                                                                                        veri=(String) snapshot.h();
                                                                                                                                                                    }

                                                                                                                                                                    String Veriler[]=veri.split("-");

                                                                                                                                                                    int flag=0;
                                                                                                                                                                    // The duplicate check is exact string equality on
                                                                                                                                                                    // each part. A stored "0,0" marker left by the
                                                                                                                                                                    // delete flow never equals a real week, so appending
                                                                                                                                                                    // "1,3" to it gives "0,0-1,3".
                                                                                                                                                                    for(int i=0;i<=Veriler.length-1;i++)
                                                                                                                                                                    {
                                                                                                                                                                         if(Veriler[i].equals(item.c()))
                                                                                                                                                                        {
                                                                                                                                                                            flag=1;
                                                                                                                                                                        }
                                                                                                                                                                    }

                                                                                                                                                                    // When `c()` is already present, the flow stops
                                                                                                                                                                    // without a write, so the list never holds the same
                                                                                                                                                                    // part twice through this path.
                                                                                                                                                                    if(flag==1)
                                                                                                                                                                    {
                                                                                                                                                                        progressDialog.dismiss();
                                                                                                                                                                        Toast.makeText(context, "Aynı Kazanım Zaten Mevvut", Toast.LENGTH_SHORT).show();
                                                                                                                                                                    }
                                                                                                                                                                    else
                                                                                                                                                                    {
                                                                                                                                                                        // The first part is stored alone and later parts are
                                                                                                                                                                        // appended with "-". For example, "" becomes "1,3",
                                                                                                                                                                        // and "1,3" becomes "1,3-2,1".
                                                                                                                                                                        if(veri.equals(""))
                                                                                                                                                                        {
                                                                                                                                                                            veri=item.c();
                                                                                                                                                                        }
                                                                                                                                                                        else
                                                                                                                                                                        {
                                                                                                                                                                            veri=veri+"-"+item.c();
                                                                                                                                                                        }
                                                                                                                                                                        Map map = new HashMap();
                                                                                                                                                                        // The map targets the chosen outcome's key under
                                                                                                                                                                        // k(), which need not equal this row's own f(). Only
                                                                                                                                                                        // the appended week code comes from this row.
                                                                                                                                                                        map.put(selectedOutcomeId,veri);
                                                                                                                                                                        weekPlanRef.h(item.k()).n(map)
                                                                                                                                                                                   .addOnSuccessListener(new OnSuccessListener<Void>()
                                                                                                                                                                                   {
                                                                                                                                                                                       @Override
                                                                                                                                                                                       public void onSuccess(Void aVoid)
                                                                                                                                                                                       {
                                                                                                                                                                                           // Success hides only the progress dialog. The list
                                                                                                                                                                                           // dialog, its spinner choices and the enabled Kaydet
                                                                                                                                                                                           // button stay as they were.
                                                                                                                                                                                           progressDialog.dismiss();
                                                                                                                                                                                           Toast.makeText(context, "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();
                                                                                                                                                                                       }
                                                                                                                                                                                   })
                                                                                                                                                                                   .addOnFailureListener(new OnFailureListener()
                                                                                                                                                                                   {
                                                                                                                                                                                       @Override
                                                                                                                                                                                       public void onFailure(@NonNull Exception e)
                                                                                                                                                                                       {
                                                                                                                                                                                           progressDialog.dismiss();
                                                                                                                                                                                           Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                                                                                                                                       }
                                                                                                                                                                                   })
                                                                                                                                                                                   .addOnCompleteListener(new OnCompleteListener()
                                                                                                                                                                                   {
                                                                                                                                                                                       @Override
                                                                                                                                                                                       public void onComplete(@NonNull Task task)
                                                                                                                                                                                       {

                                                                                                                                                                                       }
                                                                                                                                                                                   });
                                                                                                                                                                    }

                                                                                                                                                                }
                                                                                                                                                            });
                                                                                                                                                        }
                                                                                                                                                    });

                                                                                                                                                    // Cancelling here leaves the list dialog and the
                                                                                                                                                    // chosen outcome in place. Kaydet stays enabled, so
                                                                                                                                                    // the same outcome can be confirmed again.
                                                                                                                                                    builder.setNegativeButton("İptal Et",new DialogInterface.OnClickListener() {
                                                                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                                                                            Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                                                                                                                                        }
                                                                                                                                                    });
                                                                                                                                                    AlertDialog alert11 = builder.create();
                                                                                                                                                    alert11.show();
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        });
                                                                                                                                    }
                                                                                                                                    else
                                                                                                                                    {
                                                                                                                                        // Picking the third-level placeholder clears both
                                                                                                                                        // outcome fields and disables Kaydet. The listener
                                                                                                                                        // installed for the previous outcome can no longer
                                                                                                                                        // be reached through the button.
                                                                                                                                        selectedOutcome = "";
                                                                                                                                        selectedOutcomeId="";
                                                                                                                                        btnKaydet.setEnabled(false);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                @Override
                                                                                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                                }
                                                                                                                            });
                                                                                                                        }
                                                                                                                    });
                                                                                                                }
                                                                                                            }
                                                                                                            else
                                                                                                            {
                                                                                                                // Going back to the unit placeholder clears the
                                                                                                                // outcome level and disables saving.
                                                                                                                btnKaydet.setEnabled(false);
                                                                                                                selectedUnit="";
                                                                                                                lessonItems.clear();
                                                                                                                lessonItems.add("Seçiniz...");
                                                                                                                ArrayAdapter<String> lessonAdapter = new ArrayAdapter<String>(context,
                                                                                                                        R.layout.support_simple_spinner_dropdown_item, R.id.spinnerText,
                                                                                                                        lessonItems);
                                                                                                                // A new adapter over the reset lessonItems is
                                                                                                                // installed, so the disabled third spinner shows
                                                                                                                // only the placeholder and not the outcomes of the
                                                                                                                // previous unit.
                                                                                                                kazanimlar.setAdapter(lessonAdapter);
                                                                                                                kazanimlar.setEnabled(false);
                                                                                                                selectedOutcome="";
                                                                                                            }
                                                                                                        }
                                                                                                        @Override
                                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        // Going back to the first-level placeholder clears
                                                                                        // both lower levels and disables their spinners.
                                                                                        btnKaydet.setEnabled(false);
                                                                                        unitItems.clear();
                                                                                        lessonItems.clear();
                                                                                        unitItems.add("Seçiniz...");
                                                                                        lessonItems.add("Seçiniz...");
                                                                                        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(context,
                                                                                                R.layout.support_simple_spinner_dropdown_item, R.id.spinnerText,
                                                                                                unitItems);
                                                                                        uniteler.setAdapter(unitAdapter);

                                                                                        ArrayAdapter<String> lessonAdapter = new ArrayAdapter<String>(context,
                                                                                                R.layout.support_simple_spinner_dropdown_item, R.id.spinnerText,
                                                                                                lessonItems);
                                                                                        kazanimlar.setAdapter(lessonAdapter);
                                                                                        kazanimlar.setEnabled(false);
                                                                                        uniteler.setEnabled(false);
                                                                                        selectedLesson="";
                                                                                        selectedUnit="";
                                                                                        selectedOutcome="";
                                                                                    }
                                                                                }
                                                                                @Override
                                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                                }
                                                                            });


                                                                        }
                                                                    });
                                                                }


                                                            }
                                                        });

                                                        button2.setOnClickListener(new View.OnClickListener()
                                                        {
                                                            @Override
                                                            public void onClick(View v)
                                                            {
                                                                // The İptal button closes the list dialog. A
                                                                // completed save never closes it, so this button or
                                                                // the back key ends the session.
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                        // This empty listener is a placeholder. Saving only
                                                        // does something after an outcome selection installs
                                                        // the real listener.
                                                        btnKaydet.setOnClickListener(new View.OnClickListener()
                                                        {
                                                            @Override
                                                            public void onClick(View v)
                                                            {

                                                            }
                                                        });

                                                        // The layout, labels and placeholder listener are in
                                                        // place before show(). The spinners stay disabled
                                                        // until the commonRef read and the first probe
                                                        // answers arrive.
                                                        dialog.setContentView(alertLayout);
                                                        dialog.show();

                                                    }
                                                });
                        }
                else
                {
                    // This is the event row, for items whose `a()` is not empty. It has only the
                    // delete action, and add and list are hidden further down.
                    convertView = (LinearLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.event, null);
                    // Entry rows reuse R.layout.event. Only the delete frame stays in use, and
                    // label becomes a section heading instead of the outcome text.
                    LinearLayout labelLayout = (LinearLayout) convertView.findViewById(R.id.labelLayout);
                    Resources colorResources = context.getResources();
                    LinearLayout arka_plan = (LinearLayout) convertView.findViewById(R.id.arka_plan);
                    TextView tvEvent = (TextView) convertView.findViewById(R.id.tvEvent);
                    TextView textView = (TextView) convertView.findViewById(R.id.label);
                    FrameLayout delete = (FrameLayout) convertView.findViewById(R.id.delete);
                    FrameLayout add = (FrameLayout) convertView.findViewById(R.id.add);
                    FrameLayout list = (FrameLayout) convertView.findViewById(R.id.list);

                    // `waitDialog` is another shared field, created once in the same way.
                    if(waitDialog==null)
                    {
                        // waitDialog is kept apart from progressDialog, so an entry delete and an
                        // outcome-row action each show and hide their own dialog.
                        waitDialog=new ProgressDialog(context);
                    }
                    waitDialog.setMax(100);
                    waitDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
                    waitDialog.setCancelable(false);
                    waitDialog.setTitle("Lütfen bekleyiniz");


                    // Unlike the outcome-row delete, nothing is read before the updates start. The
                    // entry's child name comes straight from this row's own a() string, so it has
                    // to match the key the add flow created.
                    delete.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
                            // The confirmation is non-cancelable, and its positive button is
                            // Onayla rather than Sil. İptal Et makes no database call.
                            builder.setCancelable(false);
                            builder.setPositiveButton("Onayla", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    if(waitDialog.isShowing())
                                    {
                                        waitDialog.dismiss();
                                    }
                                    waitDialog.show();
                                    // This uses the same bracketing as the add flow: "etkinlik" is
                                    // set to "-1", the entry is changed, then "etkinlik" is set to
                                    // "1". A failure in the middle leaves "-1".
                                    Map m = new HashMap();
                                    m.put("etkinlik","-1");
                                    weekPlanRef.h(String.valueOf(item.k())).n(m)
                                            .addOnSuccessListener(new OnSuccessListener<Void>()
                                               {
                                                   @Override
                                                   public void onSuccess(Void aVoid) {
                                                       // For example, a() = "P1,7,2,Kitap okuma" gives
                                                       // Veriler[1] = "7". The "goster" update then targets
                                                       // the child "7" under k() and c().
                                                       String veri = item.a().toString();
                                                       // `a()` must split on "," into at least two parts.
                                                       // The second part is the child key under
                                                       // `k()`/`c()`.
                                                       String Veriler[] = veri.split(",");
                                                       Map m = new HashMap();
                                                       // The entry is hidden by setting "goster" to "0"
                                                       // instead of being removed, so its key stays taken.
                                                       m.put("goster","0");

                                                       weekEventRef.h(item.k()).h(item.c()).h(Veriler[1]+"").n(m)
                                                               .addOnSuccessListener(new OnSuccessListener<Void>()
                                                               {
                                                                   @Override
                                                                   public void onSuccess(Void aVoid)
                                                                   {
                                                                                Map m = new HashMap();
                                                                                m.put("etkinlik","1");
                                                                               weekPlanRef.h(String.valueOf(item.k())).n(m)
                                                                                .addOnSuccessListener(new OnSuccessListener<Void>()
                                                                                {
                                                                                    @Override
                                                                                    public void onSuccess(Void aVoid)
                                                                                    {
                                                                                        waitDialog.dismiss();
                                                                                        Toast.makeText(context, "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                })
                                                                                .addOnFailureListener(new OnFailureListener()
                                                                                {
                                                                                    @Override
                                                                                    public void onFailure(@NonNull Exception e)
                                                                                    {
                                                                                        waitDialog.dismiss();
                                                                                        Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                })
                                                                                .addOnCompleteListener(new OnCompleteListener()
                                                                                {
                                                                                        @Override
                                                                                        public void onComplete(@NonNull Task task)
                                                                                        {

                                                                                        }
                                                                                });
                                                                   }
                                                               })
                                                               .addOnFailureListener(new OnFailureListener()
                                                               {
                                                                   @Override
                                                                   public void onFailure(@NonNull Exception e)
                                                                   {
                                                                       waitDialog.dismiss();
                                                                       Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                   }
                                                               })
                                                               .addOnCompleteListener(new OnCompleteListener()
                                                               {
                                                                   @Override
                                                                   public void onComplete(@NonNull Task task)
                                                                   {

                                                                   }
                                                               });
                                                   }
                                               })
                                            .addOnFailureListener(new OnFailureListener()
                                              {
                                                  @Override
                                                  public void onFailure(@NonNull Exception e)
                                                  {
                                                      // A failure of the opening "-1" update stops the
                                                      // chain before "goster" is changed. The user sees
                                                      // the generic retry toast, and the row can be used
                                                      // again.
                                                      waitDialog.dismiss();
                                                      Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                  }
                                              })
                                            .addOnCompleteListener(new OnCompleteListener()
                                                   {
                                                       @Override
                                                       public void onComplete(@NonNull Task task)
                                                       {

                                                       }
                                                   });
                                }
                            });

                            builder.setNegativeButton("İptal Et",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();


                        }
                    });

                    // The 30 px left padding indents event rows under their outcome row.
                    labelLayout.setPadding(30, 0, 0, 0);
                    // Entry rows never offer add or list. Their heading text is blue, and the
                    // entry text set below is black.
                    list.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    textView.setTextColor(Color.BLUE);

                    // `i()` picks the heading text: 1, 2, or anything else. The heading is shown
                    // only when `h()` is 1, otherwise it is hidden and blanked.
                    if (item.i() == 1)
                    {
                        if(item.h()==1)
                        {
                            // With i() = 1 and h() = 1 the row carries the "Etkinlikler" heading
                            // above its text. A row of the same type with h() = 0 shows only its
                            // entry text.
                            textView.setText("Etkinlikler");
                            textView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            textView.setVisibility(View.GONE);
                            textView.setText("");
                        }

                    }
                    else if (item.i() == 2)
                    {
                        if(item.h()==1)
                        {
                            textView.setText("Açıklamalar");
                            textView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            textView.setVisibility(View.GONE);
                            textView.setText("");
                        }

                    }
                    else
                    {
                        // Any i() other than 1 or 2, including 3 and values outside that range,
                        // falls here and gets the "Ölçme ve Değerlendirme" heading when h() is 1.
                        if(item.h()==1)
                        {
                            textView.setText("Ölçme ve Değerlendirme");
                            textView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            textView.setVisibility(View.GONE);
                            textView.setText("");
                        }

                    }

                    // The fields from index 3 onward are joined with no separator, so any commas
                    // inside the text are dropped. For example, "a,b,c,Kitap,okuma" gives
                    // "Kitapokuma". Four or more parts are needed for any text to appear.
                    String veriSet="";
                    String[] Veriler=item.a().split(",");
                    for(int j=3;j<=Veriler.length-1;j++)
                    {
                        veriSet+=Veriler[j];
                    }

                    tvEvent.setTextColor(Color.BLACK);
                    tvEvent.setText(veriSet);

                    // Every entry row uses the bottom background, whatever its position. Type-1
                    // outcome rows, by contrast, choose between bottom and middle by position.
                    convertView.setBackgroundResource(R.drawable.event_bottom);
                }
        }


        // Only the event branches reach this line. The "yok" branch returned earlier.
        return convertView;


    }

}
