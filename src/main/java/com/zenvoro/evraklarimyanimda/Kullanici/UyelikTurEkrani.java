/*
 * Lets a user pick teacher or student membership and enter a first and last name, then hands that
 * choice to the "users" node and to the "uyeKayitSay" list. onCreate finds the views, attaches
 * listeners and finally calls handleRegistrationType with the "GelenKayit_Turu" intent extra. A
 * value other than "0" opens ProfilActivity at once, while "0" reads the stored "kayitTuru" to
 * decide whether the checkboxes stay editable. The confirm button validates the input and calls
 * showConfirmationDialog, whose "Evet" handler reads the list, builds maps for both references
 * and, once the user-node call completes successfully, calls handleRegistrationType again with "1"
 * or "2". onStart and onStop add and remove the auth listener that sends the user to
 * LoginActivity.
 */
package com.zenvoro.evraklarimyanimda.Kullanici;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import com.zenvoro.evraklarimyanimda.R;

public class UyelikTurEkrani
        extends AppCompatActivity {
    private FirebaseAuth auth;
    /**
     * Stays null until onCreate assigns it, which is why onStart and onStop test it before use.
     */
    private FirebaseAuth.AuthStateListener authListener;
    private RelativeLayout confirmButton;
    private EditText nameField;
    private EditText surnameField;
    private ImageView studentIcon;
    private CheckBox studentCheckBox;
    private ImageView teacherIcon;
    private CheckBox teacherCheckBox;
    /**
     * Holds the "kayitTuru" value read from userRef. "0" means no type chosen yet, and "1" and "2"
     * match the teacher and student values the confirmation dialog puts in its maps.
     */
    private String selectedType = "0";
    /**
     * Set in onCreate from the "GelenKayit_Turu" extra. If the extra is absent, getStringExtra
     * gives null, the equals call in handleRegistrationType throws, and that method's catch ends
     * it silently.
     */
    private String registrationType = "0";

    /**
     * These initializers run at construction, before onCreate. userRef is keyed by the string s()
     * returns for currentUser, the same string the dialog stores as "UUID" in the member list.
     */
    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    private FirebaseDatabase database = FirebaseDatabase.b();
    /**
     * Children of this node are read as entries keyed "1" up to the child count, each with a
     * "UUID" child.
     */
    private DatabaseReference memberCountRef = this.database.f("uyeKayitSay");
    private DatabaseReference userRef = this.database.f("users").h(this.currentUser.s());
    /**
     * Its isOnline result gates both onCreate and showConfirmationDialog.
     */
    private app.appointment.DateHelper networkMonitor = new app.appointment.DateHelper(this);

    // Kullanici turune gore ekran yukler
    private void handleRegistrationType(String type) {
        try {
            // A type other than "0" means the choice is settled, so the boxes are locked and
            // ProfilActivity replaces this screen. finish keeps Back from returning here.
            if (!type.equals("0")) {
                teacherCheckBox.setEnabled(false);
                studentCheckBox.setEnabled(false);

                startActivity(new Intent(getApplicationContext(), ProfilActivity.class));
                finish();
                // Applies the enter and exit animations given by these resource ids to the
                // transition just started.
                overridePendingTransition(2130771981, 2130771982);
                return;
            }
            
            // With type "0", the stored "kayitTuru" decides instead. A user who chose earlier
            // therefore sees that choice but cannot change it.
            userRef.b(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {}

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Object value = dataSnapshot.b("kayitTuru").h();
                    // A missing or non-string value leaves selectedType at its initial "0", so the
                    // branch below enables all four views.
                    if (value != null && value instanceof String) {
                        selectedType = (String)value;
                    }
                    if (selectedType.equals("0")) {
                        teacherCheckBox.setEnabled(true);
                        studentCheckBox.setEnabled(true);
                        teacherIcon.setEnabled(true);
                        studentIcon.setEnabled(true);
                        return;
                    }
                    // For example, a stored "2" checks only the student box, and then both boxes
                    // and both icons are disabled. Any other non-"0" value changes no box but
                    // still disables them.
                    if (selectedType.equals("1")) {
                        teacherCheckBox.setChecked(true);
                        studentCheckBox.setChecked(false);
                    } else if (selectedType.equals("2")) {
                        teacherCheckBox.setChecked(false);
                        studentCheckBox.setChecked(true);
                    }
                    teacherCheckBox.setEnabled(false);
                    studentCheckBox.setEnabled(false);
                    teacherIcon.setEnabled(false);
                    studentIcon.setEnabled(false);
                }
            });
        } catch (Exception e) {
            // kayit turu kontrol hatasi
        }
    }

    // Onay dialogunu gosterir
    private void showConfirmationDialog(final String name, final String surname) {
        try {
            // When isOnline is false, no dialog is built and only the connection toast at the end
            // appears.
            if (networkMonitor.isOnline()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.bilgi_penceresi, null);
                TextView titleText = (TextView)((LinearLayout)dialogView).findViewById(R.id.popupbaslik_517);
                TextView messageText = (TextView)((LinearLayout)dialogView).findViewById(R.id.baslik_511);

                // Any state with the teacher box unchecked is titled as student. The confirm
                // button's check rules out the case where neither box is checked.
                if (teacherCheckBox.isChecked()) {
                    titleText.setText("\u00d6\u011eRETMEN Se\u00e7iminiz Kaydedilecektir");
                } else {
                    titleText.setText("\u00d6\u011eRENC\u0130 Se\u00e7iminiz Kaydedilecektir");
                }
                messageText.setText("\u0130\u015flemi onayl\u0131yor musunuz?");
                builder.o(dialogView);

                builder.l("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        memberCountRef.b(new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError databaseError) {}

                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // The loop reads keys "1" through the child count. For example, 3
                                // children give keys "1", "2" and "3", and a new entry is keyed
                                // "4". Keys outside that range are never examined.
                                int count = (int)dataSnapshot.e();
                                boolean alreadyRegistered = false;

                                // The loop does not stop at the first match. alreadyRegistered
                                // only records whether any entry's UUID equals the s() value of
                                // currentUser.
                                for (int i = 1; i <= count; ++i) {
                                    String uuid = (String)dataSnapshot.b(String.valueOf(i)).b("UUID").h();
                                    if (!uuid.equals(currentUser.s()))
                                        continue;
                                    alreadyRegistered = true;
                                }
                                // Only a user with no matching entry gets a new one, so confirming
                                // again does not add a second entry for the same UUID.
                                if (!alreadyRegistered) {
                                    HashMap map = new HashMap<>();
                                    if (teacherCheckBox.isChecked()) {
                                        map.put("kayitTuru", "1");
                                    } else {
                                        map.put("kayitTuru", "2");
                                    }
                                    map.put("UUID", currentUser.s());
                                    memberCountRef.h(String.valueOf(count + 1)).l(map);
                                }
                                // This map is built whatever the loop found. It carries the type
                                // again plus the trimmed name and surname.
                                HashMap map = new HashMap<>();
                                // Each branch assigns it exactly once, which keeps it effectively
                                // final so the completion listener can read it.
                                String selectedReg;
                                if (teacherCheckBox.isChecked()) {
                                    selectedReg = "1";
                                    map.put("kayitTuru", "1");
                                } else {
                                    selectedReg = "2";
                                    map.put("kayitTuru", "2");
                                }
                                map.put("user_adi", name);
                                map.put("user_soyadi", surname);
                                // Navigation waits for the write to finish and happens only if it
                                // succeeded. selectedReg is always "1" or "2", so
                                // handleRegistrationType then opens the profile.
                                userRef.n(map).addOnCompleteListener(new OnCompleteListener(){
                                    @Override
                                    public void onComplete(Task param3) {
                                        if (!param3.isSuccessful()) {
                                            Toast.makeText(UyelikTurEkrani.this, "Kay\u0131t ba\u015far\u0131s\u0131z, l\u00fctfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        UyelikTurEkrani.this.handleRegistrationType(selectedReg);
                                    }
                                });
                            }
                        });
                    }
                });
                // "Hayır" only closes the dialog; nothing is read or sent.
                builder.h("Hay\u0131r", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.p();
                return;
            }
            Toast.makeText(this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception here ends the method silently, with no dialog and no toast.
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_uyelik_tur);
            this.auth = FirebaseAuth.getInstance();
            // The listener is only created here and onStart registers it. When f() on the
            // FirebaseAuth it receives returns null, it opens LoginActivity with "GelenKayit_Turu"
            // set to "0" and closes this screen.
            this.authListener = new FirebaseAuth.AuthStateListener(){

                @Override
                public void onAuthStateChanged(FirebaseAuth param1FirebaseAuth) {
                    if (param1FirebaseAuth.f() == null) {
                        Intent loginIntent = new Intent(UyelikTurEkrani.this.getApplicationContext(), LoginActivity.class);
                        loginIntent.putExtra("GelenKayit_Turu", "0");
                        UyelikTurEkrani.this.startActivity(loginIntent);
                        UyelikTurEkrani.this.finish();
                    }
                }
            };
            // Offline, the screen closes before the setup below runs.
            if (!this.networkMonitor.isOnline()) {
                Toast.makeText(this, "L\u00fctfen \u0130nternet Ba\u011flant\u0131n\u0131z\u0131 Kontrol Ediniz", Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }
            // The value may be null when the extra is missing; see registrationType.
            this.registrationType = this.getIntent().getStringExtra("GelenKayit_Turu");
            this.teacherCheckBox = (CheckBox)this.findViewById(R.id.teacherCheckBox_147);
            this.studentCheckBox = (CheckBox)this.findViewById(R.id.studentCheckBox_146);
            this.teacherIcon = (ImageView)this.findViewById(R.id.teacherIcon_250);
            this.studentIcon = (ImageView)this.findViewById(R.id.studentIcon_24f);
            this.nameField = (EditText)this.findViewById(R.id.nameField_698);
            this.surnameField = (EditText)this.findViewById(R.id.surnameField_699);
            this.confirmButton = (RelativeLayout)this.findViewById(R.id.confirmButton_268);
            this.confirmButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View param1View) {
                    // Both fields are trimmed first, so input made only of spaces counts as empty.
                    String name = String.valueOf(UyelikTurEkrani.this.nameField.getText()).trim();
                    String surname = String.valueOf(UyelikTurEkrani.this.surnameField.getText()).trim();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(UyelikTurEkrani.this, "L\u00fctfen Ad\u0131n\u0131z\u0131 Yaz\u0131n\u0131z", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(surname)) {
                        Toast.makeText(UyelikTurEkrani.this, "L\u00fctfen Soyad\u0131n\u0131z\u0131 Yaz\u0131n\u0131z", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (name.equals("")) {
                        Toast.makeText(UyelikTurEkrani.this, "L\u00fctfen ad\u0131n\u0131z\u0131 yaz\u0131n\u0131z", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (surname.equals("")) {
                        Toast.makeText(UyelikTurEkrani.this, "L\u00fctfen soyad\u0131n\u0131z\u0131 yaz\u0131n\u0131z", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rejects a submission with neither type picked, so the dialog never opens
                    // without a choice.
                    if (!teacherCheckBox.isChecked() && !studentCheckBox.isChecked()) {
                        Toast.makeText(UyelikTurEkrani.this, "L\u00fctfen se\u00e7imi yap\u0131n\u0131z", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    UyelikTurEkrani.this.showConfirmationDialog(name, surname);
                }
            });
            // Tapping an icon only checks its box, and the checkbox listener then unchecks the
            // other. Once handleRegistrationType disables the icons, they deliver no clicks.
            this.teacherIcon.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View param1View) {
                    teacherCheckBox.setChecked(true);
                }
            });
            this.studentIcon.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View param1View) {
                    studentCheckBox.setChecked(true);
                }
            });
            // Keeps the two boxes mutually exclusive: unchecking the teacher box checks the
            // student box, so once a choice exists exactly one stays checked. A setChecked that
            // changes state re-enters the other box's listener, and one that changes nothing fires
            // no event, which ends the chain.
            this.teacherCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton param1CompoundButton, boolean param1Boolean) {
                    if (teacherCheckBox.isChecked()) {
                        studentCheckBox.setChecked(false);
                        teacherCheckBox.setChecked(true);
                    } else {
                        studentCheckBox.setChecked(true);
                        teacherCheckBox.setChecked(false);
                    }
                }
            });
            // Mirrors the teacher listener: unchecking the student box checks the teacher box.
            this.studentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton param1CompoundButton, boolean param1Boolean) {
                    if (studentCheckBox.isChecked()) {
                        studentCheckBox.setChecked(true);
                        teacherCheckBox.setChecked(false);
                    } else {
                        studentCheckBox.setChecked(false);
                        teacherCheckBox.setChecked(true);
                    }
                }
            });
            // Runs last, after every view is found and both exclusivity listeners are attached.
            // The boxes set from the stored type are therefore present, and those listeners react
            // to them.
            this.handleRegistrationType(this.registrationType);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered only while the activity is started and is removed in onStop,
        // so the login redirect can fire only between the two.
        if (authListener != null) {
            auth.addAuthStateListener(authListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
    }
}
