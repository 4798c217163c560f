/*
 * Builds the lesson key, records it and picks the source of the plan rows. The key is compared
 * with the second '-' part of every items entry. A hit stores the first part in
 * Year_Plans_DersinSonuncuKonu, sets the label's background to Renk_Yesil and sets
 * Year_Plans_Gelen_Ders to 1. The final branch reads those fields to choose between
 * YearPlanItemListener and PlanFallbackListener.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

/** Ders anahtarini olusturur, ders listesine ekler ve aksiyon planlarini sorgular. */
class YearPlanListener implements ValueEventListener {
    final SubjectListener outer;
    final String subjectKey;
    YearPlanListener(SubjectListener o, String sk) { outer = o; subjectKey = sk; }
    @Override
    public void onCancelled(DatabaseError databaseError) { outer.outer.outer.progressBar.dismiss(); }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String lessonKeyString;
        if (dataSnapshot.c()) {
            String lessonWeekGet = (String) dataSnapshot.h();
            // Example: subject "Mat" with h() value "3" gives "Mat,3".
            lessonKeyString = subjectKey+","+lessonWeekGet;
        }else{
            // Otherwise the first lesson part without its last character is used: parts[0] "132"
            // with length 3 gives "Mat,13".
            lessonKeyString = subjectKey+","+outer.parts[0].subSequence(0,outer.length - 1);
        }
        boolean gelenKonuDurum = false;
        boolean controlweek = false;
        outer.outer.outer.Year_Plans_Gelen_Ders = 0;
        // The last match wins: entries "12-Mat,3" and "15-Mat,3" with key "Mat,3" leave "15".
        for(int i = 0; i <= outer.outer.items.size() - 1; i++){
            String[] year = ((String)outer.outer.items.get(i)).split("-");
            if(year[1].equals(lessonKeyString)){
                outer.outer.outer.Year_Plans_DersinSonuncuKonu = String.valueOf(year[0]);
                gelenKonuDurum=true;
            }
        }
        if(gelenKonuDurum==true){
            outer.outer.outer.Year_Plans_Gelen_Ders = 1;
            outer.outer.label.setBackgroundResource(R.color.Renk_Yesil);
        }else{
            outer.outer.outer.Year_Plans_Gelen_Ders = 0;
        }
        // The scan adds each key to Year_Plans_Dersler only once, however many lessons produce it.
        for(int i = 0; i <= outer.outer.outer.Year_Plans_Dersler.size() - 1; i++){
            if(outer.outer.outer.Year_Plans_Dersler.get(i).equals(lessonKeyString)){
                controlweek = true;
            }
        }
        if(controlweek==false){
            outer.outer.outer.Year_Plans_Dersler.add(lessonKeyString);
        }
        // A lesson with a personal plan reads that plan's weeks (yillikplanhafta/<uid>/<its
        // number>); any other lesson reads the system week node.
        if (outer.outer.outer.Year_Plans_Gelen_Ders == 1) {
            outer.outer.outer.weeklyActionPlansReference.h(String.valueOf(outer.outer.outer.Year_Plans_DersinSonuncuKonu)).b(new YearPlanItemListener(this, lessonKeyString));
        }else{
            outer.outer.outer.actionPlansReference.b(new PlanFallbackListener(this, lessonKeyString));
        }
    }
}
