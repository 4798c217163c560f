/*
 * Turns one lesson entry into a labelled row in container and starts the lookup chain that fills
 * in its plan. The h() string of b(key) is split at commas. A "0" in either part marks the lesson
 * (Boş). Otherwise the label shows both parts, and a SubjectListener is registered on
 * subjectsReference, which leads on to YearPlanListener and the plan rows.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** Dersin sinif ve konu bilgisini okur; bos ders ise "Bos" satiri ekler, degilse konuyu sorgular. */
class LessonListener implements ValueEventListener {
    final BanaOzel outer;
    final String lessonKey, lessonNumber, key;
    final TextView label;
    final LinearLayout container;
    final ArrayList items; final Resources resources;
    LessonListener(BanaOzel o, String lk, String ln, String k, TextView t, LinearLayout c, ArrayList it, Resources r) {
        outer = o; lessonKey = lk; lessonNumber = ln; key = k; label = t; container = c; items = it; resources = r;
    }
    @Override
    public void onCancelled(DatabaseError databaseError) { outer.progressBar.dismiss(); }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()){
            String lessonData = (String)dataSnapshot.b(key).h();
            String[] spltLesData = lessonData.split(",");
            if (spltLesData[0].equals("0") || spltLesData[1].equals("0")){
                outer.Year_Plans_Ayni_Olan_Aksiyon = 0;
                outer.Year_Plans_Ayni_Olan_Ders_Konu_Sayisi = outer.Year_Plans_Ayni_Olan_Ders_Konu_Sayisi + 1;
                label.setBackgroundResource(R.color.bos);
                label.setText(lessonNumber + ".Ders (Boş)");
                container.addView(label);
                // progressBar is closed here only when every lesson came back marked (Boş). With
                // Year_Plans_Ders_Sayisi 3, lesson "3" closes it only if the count has already
                // reached 3, which needs lessons 1 and 2 handled first.
                if(lessonNumber.equals(String.valueOf(outer.Year_Plans_Ders_Sayisi)) && outer.Year_Plans_Ayni_Olan_Ders_Konu_Sayisi == outer.Year_Plans_Ders_Sayisi){
                    outer.progressBar.dismiss();
                }
            }else{
                // The first part's last character is the grade and the rest is a prefix. "05"
                // gives prefix "0" and "(Anasınıfı 5-…)", "132" gives "13" and "(Özel Eğitim
                // 2-…)", and "7" gives an empty prefix and shows "7" unchanged.
                int subjectDigit = spltLesData[0].length();
                if("0".equals(spltLesData[0].subSequence(0,subjectDigit - 1))){
                    String studGrade = (String) spltLesData[0].subSequence(subjectDigit - 1,subjectDigit);
                    label.setText(lessonNumber +".Ders (Anasınıfı "+studGrade+"-"+spltLesData[1]+")");
                }
                else if("13".equals(spltLesData[0].subSequence(0,subjectDigit - 1))){
                    String studGrade = (String) spltLesData[0].subSequence(subjectDigit - 1,subjectDigit);
                    label.setText(lessonNumber +".Ders (Özel Eğitim "+studGrade+"-"+spltLesData[1]+")");
                }
                else{
                    label.setText(lessonNumber+".Ders ("+spltLesData[0]+"-"+spltLesData[1]+")");
                }
                outer.Year_Plans_Ayni_Olan_Aksiyon = 0;
                container.addView(label);
                // The split parts and first-part length travel with SubjectListener so
                // YearPlanListener can rebuild the prefix.
                outer.subjectsReference.h(String.valueOf(spltLesData[1])).b(new SubjectListener(this, spltLesData, subjectDigit));
            }
        }
    }
}
