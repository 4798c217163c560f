/*
 * Loads the data behind the class screen in three chained listener steps: task places, then user
 * settings, then the class's students. Each step registers the next from inside its onDataChange.
 * Visible places fill two parallel lists of names and ids, and user settings set the photo flag,
 * club and guidance class. The student data then builds StudentItem rows, class keys and spinner
 * labels, attaches a selection listener and picks the initial class. finalIslem decides whether
 * each selection also calls onClassSelected, and finalKalanListe names the label to select first.
 * A cancelled step dismisses the loading dialog and the chain stops there.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenvoro.evraklarimyanimda.R;

import app.roster.StudentItem;

import java.lang.reflect.Field;

    class TaskPlacesLoadedListener implements ValueEventListener {
        /**
         * Spinner label to select after loading; an empty string, or a label that is not found,
         * selects position 0.
         */
        final String finalKalanListe;
        /**
         * Only the value 1 makes a selection also call the activity's onClassSelected.
         */
        final int finalIslem;
        /**
         * Activity whose static accessors hold the shared lists, flags and dialogs this chain
         * reads and fills.
         */
        final SinifimActivity activity;

        TaskPlacesLoadedListener(SinifimActivity activity, int islem, String kalanListe) {
            this.activity = activity;
            this.finalIslem = islem;
            this.finalKalanListe = kalanListe;
        }

        /**
         * A cancelled places read only dismisses the loading dialog; the users and class steps are
         * never registered.
         */
        @Override
        public void onCancelled(DatabaseError databaseError) {
            SinifimActivity.getLoadingDialog(this.activity).dismiss();
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Keys "1" to count are read, and only places whose goster value is "1" are kept. Each
            // kept name and key are appended in step, so the same index finds both. These lists
            // are appended to here, not cleared.
            if (dataSnapshot.c()) {
                int count = (int) dataSnapshot.e();
                for (int i = 1; i <= count; i++) {
                    String placeName = (String) dataSnapshot.b(String.valueOf(i)).b("gorevyeri").h();
                    if (((String) dataSnapshot.b(String.valueOf(i)).b("goster").h()).equals("1")) {
                        SinifimActivity.getSchoolNameList(this.activity).add(placeName);
                        SinifimActivity.getSchoolIdList(this.activity).add(String.valueOf(i));
                    }
                }
            }
            // The users step is registered even when no places were found here, so students are
            // still listed. A class whose place id is not in the id list gets no spinner label.
            SinifimActivity.getUsersRef(activity).b(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    SinifimActivity.getLoadingDialog(activity).dismiss();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot3) {
                    // ogrenciFoto equal to "1" enables photos; the value must be present, since
                    // equals is called on it.
                    if (((String) dataSnapshot3.b("ogrenciFoto").h()).equals("1")) {
                        SinifimActivity.setPhotoEnabled(activity, true);
                    } else {
                        SinifimActivity.setPhotoEnabled(activity, false);
                    }
                    // A missing kulup value becomes an empty club string.
                    if (dataSnapshot3.b("kulup").h() != null) {
                        SinifimActivity.setClub(activity, (String) dataSnapshot3.b("kulup").h());
                    } else {
                        SinifimActivity.setClub(activity, "");
                    }
                    // Guidance class in the same comma-separated form as a student's sinifi value,
                    // or "0" when none is set; it is held final for the class listener.
                    final String guidanceClass = (String) dataSnapshot3.b("sinif").h();
                    // The selected class key is cleared before student data arrives, so it stays
                    // empty if this step is cancelled, until a class is picked.
                    SinifimActivity.setSelectedClassKey(activity, "");
                    SinifimActivity.getClassRef(activity).b(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // Cancelling the class step also closes the processing dialog, which
                            // the earlier cancel handlers leave alone.
                            SinifimActivity.getLoadingDialog(activity).dismiss();
                            if (SinifimActivity.getProcessingDialog(activity).isShowing()) {
                                SinifimActivity.getProcessingDialog(activity).dismiss();
                            }
                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot2) {
                            if (dataSnapshot2.c()) {
                                String studentNo;
                                String firstName;
                                int count = (int) dataSnapshot2.e();
                                // The guidance class starts empty and is set only when a listed
                                // student's class equals the user's guidance class, so a guidance
                                // class with no visible students stays empty.
                                SinifimActivity.setGuidanceClass(activity, "");
                                // Students and class numbers are rebuilt from scratch, but class
                                // keys and labels are only appended to, with duplicate keys
                                // skipped.
                                SinifimActivity.getStudents(activity).clear();
                                SinifimActivity.setStudentCount(activity, count);
                                SinifimActivity.getClassStudentNumbers(activity).clear();
                                Resources resources = activity.getResources();
                                for (int i = 1; i <= count; i++) {
                                    String show = (String) dataSnapshot2.b(String.valueOf(i)).b("goster").h();
                                    studentNo = (String) dataSnapshot2.b(String.valueOf(i)).b("ogrenciNo").h();
                                    firstName = (String) dataSnapshot2.b(String.valueOf(i)).b("adi").h();
                                    String surname = (String) dataSnapshot2.b(String.valueOf(i)).b("soyadi").h();
                                    String parentName = (String) dataSnapshot2.b(String.valueOf(i)).b("veliadsoyad").h();
                                    String parentPhone = (String) dataSnapshot2.b(String.valueOf(i)).b("velitel").h();
                                    String photoCode = (String) dataSnapshot2.b(String.valueOf(i)).b("resimKodu").h();
                                    String seat = (String) dataSnapshot2.b(String.valueOf(i)).b("oturmaYeri").h();
                                    // Students whose goster is not "1" are skipped entirely but
                                    // are still counted in the student count set above.
                                    if (show.equals("1")) {
                                        if (dataSnapshot2.b(String.valueOf(i)).b("sinifi").h() != null) {
                                            String studentClass = (String) dataSnapshot2.b(String.valueOf(i)).b("sinifi").h();
                                            // sinifi is comma-separated: part 0 is the place id
                                            // matched against the id list, part 1 selects the
                                            // label form, and part 2 is appended to the label. At
                                            // least three parts are needed once the place id
                                            // matches.
                                            String[] split = studentClass.split(",");
                                            if (SinifimActivity.getSchoolIdList(activity).contains(split[0])) {
                                                if (!guidanceClass.equals("0")) {
                                                    String[] split2 = guidanceClass.split(",");
                                                    // A guidance value needs at least two parts and a
                                                    // listed place id, and must equal this student's
                                                    // sinifi exactly; guidance "3,9,B" matches only
                                                    // students whose sinifi is "3,9,B".
                                                    if (split2.length > 1 && SinifimActivity.getSchoolIdList(activity).contains(split2[0]) && guidanceClass.equals(studentClass)) {
                                                        SinifimActivity.setGuidanceClass(activity, studentClass);
                                                    }
                                                }
                                                int indexOf = SinifimActivity.getSchoolIdList(activity).indexOf(split[0]);
                                                String placeName = SinifimActivity.getSchoolNameList(activity).get(indexOf);
                                                // A label and key are appended together only for a
                                                // new key, so classLabels and classKeys stay
                                                // index-aligned with spinner positions. For example,
                                                // sinifi "3,9,B" for place 3 named P adds the label
                                                // "P 9B".
                                                if (!SinifimActivity.getClassKeys(activity).contains(studentClass)) {
                                                    // Part 1 values "0" and "13" get the fixed words
                                                    // shown instead of the number.
                                                    if ("0".equals(split[1])) {
                                                        SinifimActivity.getClassLabels(activity).add(placeName + " Anasınıfı " + split[2]);
                                                    } else if ("13".equals(split[1])) {
                                                        SinifimActivity.getClassLabels(activity).add(placeName + " Özel Eğitim " + split[2]);
                                                    } else {
                                                        SinifimActivity.getClassLabels(activity).add(placeName + " " + split[1] + split[2]);
                                                    }
                                                    SinifimActivity.getClassKeys(activity).add(studentClass);
                                                }
                                            }
                                        }
                                        StudentItem item = new StudentItem();
                                        item.viewType = 3;
                                        item.studentNo = studentNo;
                                        item.fullName = SinifimActivity.blankIfNull(activity, firstName) + " " + SinifimActivity.blankIfNull(activity, surname);
                                        item.surname = surname;
                                        item.firstName = firstName;
                                        // index is the numeric key i, so skipped students leave
                                        // gaps in the indices of listed items.
                                        item.index = i;
                                        item.photoCode = photoCode;
                                        // With photos enabled the drawable is left null and only
                                        // photoCode is kept; otherwise every item gets the same
                                        // placeholder drawable.
                                        if (SinifimActivity.isPhotoEnabled(activity)) {
                                            item.photo = null;
                                        } else {
                                            item.photo = resources.getDrawable(R.drawable.ogrenci_foto_yok);
                                        }
                                        item.parentName = SinifimActivity.blankIfNull(activity, parentName);
                                        item.parentPhone = parentPhone;
                                        item.seat = seat;
                                        if (dataSnapshot2.b(String.valueOf(i)).b("sinifi").h() != null) {
                                            String studentClass = (String) dataSnapshot2.b(String.valueOf(i)).b("sinifi").h();
                                            // Each listed student adds "sinifi-studentNo" to
                                            // classStudentNumbers, or "yok-studentNo" when it has
                                            // no class.
                                            SinifimActivity.getClassStudentNumbers(activity).add(studentClass + "-" + studentNo);
                                            item.classKey = studentClass;
                                            // Compared with the guidance class found so far. The
                                            // first student of the guidance class sets it above,
                                            // before this check, so every student in that class
                                            // gets flag 1.
                                            if (SinifimActivity.getGuidanceClass(activity).equals(studentClass)) {
                                                item.guidanceFlag = 1;
                                            } else {
                                                item.guidanceFlag = 0;
                                            }
                                        } else {
                                            SinifimActivity.getClassStudentNumbers(activity).add("yok-" + studentNo);
                                            item.guidanceFlag = 0;
                                            item.classKey = "";
                                        }
                                        if (dataSnapshot2.b(String.valueOf(i)).b("kulubu").h() != null) {
                                            item.club = (String) dataSnapshot2.b(String.valueOf(i)).b("kulubu").h();
                                        } else {
                                            item.club = "";
                                        }
                                        if (dataSnapshot2.b(String.valueOf(i)).b("bepdurumu").h() != null) {
                                            // When present, bepdurumu must hold a decimal integer
                                            // string for Integer.valueOf; when absent, the status
                                            // is 0.
                                            item.bepStatus = Integer.valueOf((String) dataSnapshot2.b(String.valueOf(i)).b("bepdurumu").h());
                                        } else {
                                            item.bepStatus = 0;
                                        }
                                        if (dataSnapshot2.b(String.valueOf(i)).b("diger").h() != null) {
                                            item.other = (String) dataSnapshot2.b(String.valueOf(i)).b("diger").h();
                                        } else {
                                            item.other = "";
                                        }
                                        item.selected = 0;
                                        SinifimActivity.getStudents(activity).add(item);
                                    }
                                    // The adapter is built once, after the last key is processed,
                                    // whether or not that last student was listed.
                                    if (i == count) {
                                        ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.spinner_item, R.id.view_499, SinifimActivity.getClassLabels(activity));
                                        SinifimActivity.getClassSpinner(activity).setAdapter(arrayAdapter);
                                        if (SinifimActivity.getClassLabels(activity).size() > 8) {
                                            // Limit the dropdown height through the spinner's private popup field
                                            try {
                                                // setHeight takes pixels. If the field is absent or
                                                // is not a ListPopupWindow, the exception is
                                                // swallowed and the default height stays.
                                                Field declaredField = Spinner.class.getDeclaredField("mPopup");
                                                declaredField.setAccessible(true);
                                                ((ListPopupWindow) declaredField.get(SinifimActivity.getClassSpinner(activity))).setHeight(800);
                                            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException noClassDefFoundError) {
                                            }
                                        }
                                    }
                                }
                                // A class name chosen earlier is restored when its label is still
                                // in the list; this happens before the listener is attached.
                                if (!SinifimActivity.getSelectedClassName(activity).equals("")) {
                                    if (SinifimActivity.getClassLabels(activity).contains(SinifimActivity.getSelectedClassName(activity))) {
                                        SinifimActivity.getClassSpinner(activity).setSelection(SinifimActivity.getClassLabels(activity).indexOf(SinifimActivity.getSelectedClassName(activity)));
                                    }
                                }
                                // Spinner positions index classKeys directly, which relies on
                                // labels and keys having been appended together.
                                SinifimActivity.getClassSpinner(activity).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                                        if (SinifimActivity.isMenuOpen(activity)) {
                                            SinifimActivity.closeMenu(activity);
                                        }
                                        // Offline selections only show a toast: the stored name,
                                        // index and key keep their previous values, and showClass
                                        // is not called.
                                        if (SinifimActivity.getNetworkChecker(activity).isOnline()) {
                                            String itemAtPosition = adapterView.getItemAtPosition(i).toString();
                                            SinifimActivity.setSelectedClassName(activity, itemAtPosition);
                                            SinifimActivity.setSelectedClassIndex(activity, i);
                                            // The index is stored first and then read back to
                                            // fetch the key at the same position.
                                            final String selectedKey = SinifimActivity.getClassKeys(activity).get(SinifimActivity.getSelectedClassIndex(activity));
                                            SinifimActivity.setSelectedClassKey(activity, selectedKey);
                                            if (finalIslem == 1) {
                                                activity.onClassSelected(selectedKey);
                                            }
                                            SinifimActivity.showClass(activity, i, selectedKey);
                                        } else {
                                            Toast.makeText(TaskPlacesLoadedListener.this.activity, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                                // When finalKalanListe is empty or not found, this overrides any
                                // selection restored above with position 0.
                                if (finalKalanListe.equals("")) {
                                    SinifimActivity.getClassSpinner(activity).setSelection(0);
                                } else {
                                    int indexOf2 = SinifimActivity.getClassLabels(activity).indexOf(finalKalanListe);
                                    if (indexOf2 != -1) {
                                        SinifimActivity.getClassSpinner(activity).setSelection(indexOf2);
                                    } else {
                                        SinifimActivity.getClassSpinner(activity).setSelection(0);
                                    }
                                }
                                // Both dialogs are closed once the spinner is ready, and the
                                // returns end the listener so the no-student path below does not
                                // run.
                                SinifimActivity.getLoadingDialog(activity).dismiss();
                                if (SinifimActivity.getProcessingDialog(activity).isShowing()) {
                                    SinifimActivity.getProcessingDialog(activity).dismiss();
                                    return;
                                }
                                return;
                            }
                            // Path where the class snapshot's c() is false: the student list and
                            // counts are left as they were, and the spinner shows whatever labels
                            // classLabels already holds.
                            SinifimActivity.setGuidanceClass(activity, "");
                            ArrayAdapter arrayAdapter2 = new ArrayAdapter(activity, R.layout.spinner_item, R.id.view_499, SinifimActivity.getClassLabels(activity));
                            SinifimActivity.getClassSpinner(activity).setAdapter(arrayAdapter2);
                            SinifimActivity.getLoadingDialog(activity).dismiss();
                            if (SinifimActivity.getProcessingDialog(activity).isShowing()) {
                                SinifimActivity.getProcessingDialog(activity).dismiss();
                            }
                            // Unlike the listener above, this one has no network check before it
                            // records the selection and calls showClass.
                            SinifimActivity.getClassSpinner(activity).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                                    if (SinifimActivity.isMenuOpen(activity)) {
                                        SinifimActivity.closeMenu(activity);
                                    }
                                    String itemAtPosition = adapterView.getItemAtPosition(i).toString();
                                    SinifimActivity.setSelectedClassName(activity, itemAtPosition);
                                    SinifimActivity.setSelectedClassIndex(activity, i);
                                    final String selectedKey = SinifimActivity.getClassKeys(activity).get(SinifimActivity.getSelectedClassIndex(activity));
                                    SinifimActivity.setSelectedClassKey(activity, selectedKey);
                                    if (finalIslem == 1) {
                                        activity.onClassSelected(selectedKey);
                                    }
                                    SinifimActivity.showClass(activity, i, selectedKey);
                                }

                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        }
                    });
                }
            });
        }
    }
