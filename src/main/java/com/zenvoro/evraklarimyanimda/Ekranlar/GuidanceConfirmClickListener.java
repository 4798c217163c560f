/*
 * Confirms a change of the user's guidance class. It shows a progress dialog, writes new class and
 * seating settings through the users reference, and resets the seat value of every student under
 * the class reference. It then records a change entry and updates the activity's guidance state.
 * The current guidance flag decides the direction: when it is set, the class is cleared to "0";
 * otherwise the outer listener's classCode becomes the new class. The activity and classCode are
 * always reached through outer.outer. The final step runs only after the class reference's
 * listener answers, either at once or from the write for the last student key.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

    class GuidanceConfirmClickListener implements DialogInterface.OnClickListener {
        /**
         * Enclosing listener; its own outer field supplies both the activity and the classCode
         * used throughout onClick.
         */
        final GuidanceAssignListener outer;

        GuidanceConfirmClickListener(final GuidanceAssignListener listener) {
            this.outer = listener;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            // The confirmation dialog is closed before any work starts, so it is off screen while
            // the writes run.
            dialogInterface.cancel();
            // A processing dialog already on screen is dismissed first, so the show call below
            // starts it again with the new message.
            if (SinifimActivity.getProcessingDialog(outer.outer.activity).isShowing()) {
                SinifimActivity.getProcessingDialog(outer.outer.activity).dismiss();
            }
            SinifimActivity.getProcessingDialog(outer.outer.activity).setMessage("İşlem yapılıyor");
            SinifimActivity.getProcessingDialog(outer.outer.activity).show();

            // The flag holds the state before this change: when set, a guidance class exists and
            // is being removed, so fixed values with class "0" and 10 desks are written.
            if (SinifimActivity.isGuidanceSelected(outer.outer.activity)) {
                Map<String, Object> hashMap = new HashMap();
                hashMap.put("sinif", "0");
                hashMap.put("siraSayisi", "10");
                hashMap.put("oturmaPlani", "7");
                SinifimActivity.getUsersRef(outer.outer.activity).n(hashMap);
            } else {
                Map<String, Object> hashMap = new HashMap();
                hashMap.put("sinif", outer.outer.classCode);
                // The desk count is half of one less than the list view's item count, rounded up.
                // For 8 items that is 7 with remainder 1, so (7 - 1) / 2 + 1 = 4. For 7 items it
                // is 6 with remainder 0, giving 3.
                int deskCount = SinifimActivity.getStudentListView(outer.outer.activity).getCount() - 1;
                int remainder = deskCount % 2;
                // Half of the count, rounded up
                if (remainder == 0) {
                    deskCount -= remainder;
                    deskCount /= 2;
                } else {
                    // With an empty list the count is -1, and Java's -1 % 2 is -1, so this branch
                    // runs and gives (-1 + 1) / 2 + 1 = 1.
                    deskCount = (deskCount - remainder) / 2;
                    deskCount++;
                }
                // The desk count is stored as a string, like every other value in these maps.
                hashMap.put("siraSayisi", String.valueOf(deskCount));
                hashMap.put("oturmaPlani", "7");
                SinifimActivity.getUsersRef(outer.outer.activity).n(hashMap);
            }
            // The rest of the work waits for this listener; the processing dialog stays up until a
            // failure or finishGuidanceChange dismisses it.
            SinifimActivity.getClassRef(outer.outer.activity).b(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read stops the operation: no seats are reset and
                    // finishGuidanceChange never runs, so the guidance flag and button text stay
                    // unchanged.
                    Toast.makeText(outer.outer.activity, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                    SinifimActivity.getProcessingDialog(outer.outer.activity).dismiss();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // With no students the operation is finished directly.
                    if (dataSnapshot.c()) {
                        // Keys "1" to count each get an oturmaYeri of "0", one write per key, all
                        // started without waiting on one another.
                        final int count = (int) dataSnapshot.e();
                        for (int i = 1; i <= count; i++) {
                            // The loop index is copied to a final local so the success callback
                            // can compare it with count.
                            final int finalI = i;
                            Map<String, Object> hashMap = new HashMap();
                            hashMap.put("oturmaYeri", "0");
                            SinifimActivity.getClassRef(outer.outer.activity).h(String.valueOf(i)).n(hashMap).addOnSuccessListener(new OnSuccessListener<Void>() {
                                public void onSuccess(Void aVoid) {
                                    // Only the last student's update finishes the operation
                                    if (finalI == count) {
                                        // This waits only on the write for key count; the
                                        // callbacks of the earlier writes run independently of it.
                                        finishGuidanceChange();
                                    }

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    // Every failed write shows its own toast and dismisses the
                                    // dialog, so several failures give several toasts; if the
                                    // write for key count fails, finishGuidanceChange is not
                                    // reached.
                                    Toast.makeText(outer.outer.activity, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                    SinifimActivity.getProcessingDialog(outer.outer.activity).dismiss();
                                }
                            }).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {

                                }
                            });
                        }
                    } else {
                        finishGuidanceChange();
                    }
                }

                // Records the change and flips the local guidance state to match what onClick
                // wrote.
                private void finishGuidanceChange() {
                    Map<String, Object> hashMap2 = new HashMap();
                    // The spinner's current label becomes the entry's veri, so the spinner must
                    // have a selected item here.
                    String selectedClass = SinifimActivity.getClassSpinner(outer.outer.activity).getSelectedItem().toString();
                    hashMap2.put("gelenveri", "3");
                    hashMap2.put("veri", selectedClass);
                    // A fresh random id makes each recorded entry differ from the previous one,
                    // even when gelenveri and veri repeat.
                    hashMap2.put("id", UUID.randomUUID().toString());
                    SinifimActivity.getRenewalRef(outer.outer.activity).n(hashMap2);
                    SinifimActivity.getProcessingDialog(outer.outer.activity).dismiss();
                    // This reads the same flag that chose the write in onClick; the flag is
                    // changed only below, so both decisions agree.
                    if (SinifimActivity.isGuidanceSelected(outer.outer.activity)) {
                        Toast.makeText(outer.outer.activity, "Mevcut Rehberlik Sınıfınız Silinmiştir", Toast.LENGTH_SHORT).show();
                        SinifimActivity.setGuidanceSelected(outer.outer.activity, false);
                        // Guidance class "0" matches the sinif value written for removal in
                        // onClick.
                        SinifimActivity.setGuidanceClass(outer.outer.activity, "0");
                        SinifimActivity.setGuidanceButtonText(outer.outer.activity, "Seçilen Sınıfı Rehberlik Sınıfı Yap");
                        return;
                    }
                    Toast.makeText(outer.outer.activity, "Rehberlik Sınıfınız Değiştirilmiştir", Toast.LENGTH_SHORT).show();
                    SinifimActivity.setGuidanceSelected(outer.outer.activity, true);
                    // The new guidance class is the same classCode that onClick wrote as sinif.
                    SinifimActivity.setGuidanceClass(outer.outer.activity, outer.outer.classCode);
                    SinifimActivity.setGuidanceButtonText(outer.outer.activity, "Seçilen Sınıfı Rehberlik Sınıfından Kaldır");
                }
            });
        }
    }
