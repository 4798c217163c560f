/*
 * Home-screen widget provider that shows today's lessons, or a prompt when FirebaseAuth's f() call
 * yields null. onUpdate calls updateWidget for every widget id. updateWidget either draws the
 * prompt at once, or fills the static date fields and starts the CalendarListener chain. The
 * listeners in that chain read and write the static lists and strings here through the
 * package-level getters and setters. All of that state is static, so the refreshes of every widget
 * id read and write one shared copy. Date helpers turn Calendar weekday numbers into Turkish day
 * names, into a Monday-first day number and into the Monday of the current week.
 */
package com.zenvoro.evraklarimyanimda.EYWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvoro.evraklarimyanimda.MainActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EYAppWidget extends AppWidgetProvider {
    /**
     * Per-slot cell text and "n.Ders" label lists that TimetableListener clears and refills in
     * slot order; index i-1 belongs to slot i.
     */
    private static ArrayList cellTexts=new ArrayList();
    private static ArrayList cellLabels=new ArrayList();
    /**
     * Twelve time strings that LessonTimesListener refills on each pass, with "00:00" where no
     * time is stored.
     */
    private static ArrayList hourTimes=new ArrayList();
    /**
     * Result of buildDateInfo, read by index 0, 1 and 2.
     */
    private static ArrayList dateInfo=new ArrayList();
    /**
     * Holds the single "1" or "0" result of the check at the start of updateWidget.
     */
    private static ArrayList loginState=new ArrayList();
    /**
     * Rebuilt by updateWidget on each refresh; WeeklySettingsListener may append a duty-day line
     * before TimetableListener draws it.
     */
    private static String headerText;
    private static String todayDate;
    /**
     * Calendar.DAY_OF_WEEK as text, from "1" for Sunday to "7" for Saturday.
     */
    private static String dayNumber;
    /**
     * This week's Monday as dd,MM,yy. CalendarListener compares calendar entries with it by string
     * equality and also uses it as a key.
     */
    private static String weekStart;
    /**
     * Key pair "i,j" of the calendar entry matching the week start, written by CalendarListener.
     */
    private static String selectedSlot="1,1";
    /**
     * 1 once CalendarListener has matched the week start in the current search, otherwise 0.
     */
    private static int found=0;
    private static String fallbackValue="0";

    //Datalar erişilir.
    static ArrayList getCellTexts() {
        return cellTexts;
    }

    static ArrayList getCellLabels() {
        return cellLabels;
    }

    static ArrayList getHourTimes() {
        return hourTimes;
    }

    static ArrayList getDateInfo() {
        return dateInfo;
    }

    static String getHeaderText() {
        return headerText;
    }

    static  String getTodayDate() {
        return todayDate;
    }

    static String getDayNumber() {
        return dayNumber;
    }

    static String getWeekStart() {
        return weekStart;
    }

    static int getFound() {
        return found;
    }

    //Datalar zorla değiştirilir.
    static void setDateInfo(ArrayList info){
        dateInfo=info;
    }

    static void setHeaderText(String headerTxt) {
        headerText=headerTxt;
    }

    static void setTodayDate(String todayDate) {
        EYAppWidget.todayDate = todayDate;
    }

    static void setSelectedSlot(String selectedSlot) {
        EYAppWidget.selectedSlot = selectedSlot;
    }

    static void setFound(int found) {
        EYAppWidget.found = found;
    }

    //Bazı metodlar erişilir.
    static String toDayName(String dayNumber){

        if(dayNumber.equals("1")){
            return "Pazar";
        }else if(dayNumber.equals("2")){
            return "Pazartesi";
        }else if(dayNumber.equals("3")){
            return "Salı";
        }else if(dayNumber.equals("4")){
            return "Çarşamba";
        }else if(dayNumber.equals("5")){
            return "Perşembe";
        }else if(dayNumber.equals("6")){
            return "Cuma";
        }else if (dayNumber.equals("7")){
            return "Cumartesi";
        }
        return "";
    }
    /**
     * Package-level way into abbreviateLesson, used by TimetableListener for the lesson part of
     * each cell.
     */
    static String shortLessonName(String dersAdi){
        return abbreviateLesson(dersAdi);
    }
    /**
     * Converts the Sunday-first Calendar number into a Monday-first one: "2" (Monday) gives "1",
     * "4" (Wednesday) gives "3", and "1" (Sunday) wraps to "7"; unknown text gives "".
     */
    private static String toFirebaseDay(String dayNumber){
        if(dayNumber.equals("1")){
            return "7";
        }else if(dayNumber.equals("2")){
            return"1";
        }else if(dayNumber.equals("3")){
            return "2";
        }else if(dayNumber.equals("4")){
            return"3";
        }else if(dayNumber.equals("5")){
            return "4";
        }else if(dayNumber.equals("6")){
            return"5";
        }else if (dayNumber.equals("7")){
            return "6";
        }
        return "";
    }
    public static String computeWeekStart(){
        Calendar c= Calendar.getInstance();
        int today=c.get(Calendar.DAY_OF_WEEK);
        //Haftanın pazartesi gününe dönülür.
        switch(today){
            case Calendar.SUNDAY:
                c.add(Calendar.DAY_OF_WEEK,-6);
                break;
            case Calendar.TUESDAY:
                c.add(Calendar.DAY_OF_WEEK,-1);
                break;
            case Calendar.WEDNESDAY:
                c.add(Calendar.DAY_OF_WEEK,-2);
                break;
            case Calendar.THURSDAY:
                c.add(Calendar.DAY_OF_WEEK,-3);
                break;
            case Calendar.FRIDAY:
                c.add(Calendar.DAY_OF_WEEK,-4);
                break;
            case Calendar.SATURDAY:
                c.add(Calendar.DAY_OF_WEEK,-5);
                break;
        }

        // The dd-MM-yyyy text is split on '-' and rejoined with commas, keeping only the last two
        // year digits, so the result has the form dd,MM,yy. This must match how calendar entries
        // are stored, because CalendarListener compares the two strings exactly.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        formatter.setTimeZone(c.getTimeZone());
        String today1=formatter.format(c.getTime());
        String a[]=today1.split("-");
        today1=a[0]+","+a[1]+","+a[2].substring(2,a[2].length());
        return today1;
    }
    /**
     * Exact, case-sensitive lookup of known lesson names; any other name gives "" so that
     * abbreviateLesson can fall back to cutting the name.
     */
    private static String lessonAbbreviation(String dersAdi){
        if(dersAdi.equals("Biyoloji")){
            return "Biyo.";

        }else if(dersAdi.equals("Biyoloji Fen Lisesi")){
            return "BiyFen";
        }else if(dersAdi.equals("Fizik")){
            return "Fiz";

        }else if(dersAdi.equals("Fizik Fen Lisesi")){
            return "FizFen";
        }else if(dersAdi.equals("Seçmeli Dil ve Anlatım")){
            return "SeçDil";

        }else if(dersAdi.equals("Seçmeli Felsefe")){
            return "SeçFel";
        }else if(dersAdi.equals("Seçmeli Müzik")){
            return "SeçMüz";
        }else if(dersAdi.equals("Kimya")){
            return "Kimya";

        }else if (dersAdi.equals("Kimya Fen Lisesi")){
            return "KimFen";
        }else if(dersAdi.equals("Matematik")){
            return "Mat";
        }else if(dersAdi.equals("Matematik Fen Lisesi")){
            return "MatFen";

        }else if(dersAdi.equals("Matematik Uygulamaları")){
            return "MatUyg";
        }else if(dersAdi.equals("Matematik-Temel Düzey")){
            return "MatTem";
        }else
            return "";
    }
    /**
     * Same mapping as toDayName; this private copy builds the header in updateWidget.
     */
    private static String dayNumberToName(String dayNumber){

        if(dayNumber.equals("1")){
            return "Pazar";
        }else if(dayNumber.equals("2")){
            return "Pazartesi";
        }else if(dayNumber.equals("3")){
            return "Salı";
        }else if(dayNumber.equals("4")){
            return "Çarşamba";
        }else if(dayNumber.equals("5")){
            return "Perşembe";
        }else if(dayNumber.equals("6")){
            return "Cuma";
        }else if (dayNumber.equals("7")){
            return "Cumartesi";
        }
        return "";
    }
    /**
     * Uses the fixed abbreviation when one exists. Otherwise a name longer than 7 characters is
     * cut to its first 6, e.g. "Edebiyat" (8 characters) becomes "Edebiy", while a name of 7
     * characters or fewer stays whole.
     */
    private static String abbreviateLesson(String dersAdi){
        String a=lessonAbbreviation(dersAdi);
        if(a.equals("")){
            if(dersAdi.length()>7){
                return dersAdi.substring(0,6);
            }else
                return dersAdi;
        }else
            return a;
    }
    /**
     * Returns a new three-element list whose order callers rely on: 0 is today as dd-MM-yyyy, 1 is
     * computeWeekStart(), and 2 is the DAY_OF_WEEK number as text.
     */
    public static ArrayList buildDateInfo(){
        Date today1=new Date();
        Calendar c= Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        formatter.setTimeZone(c.getTimeZone());
        String today=formatter.format(c.getTime());

        int c1=c.get(Calendar.DAY_OF_WEEK);

        SimpleDateFormat formatter1=new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dateFormat = new SimpleDateFormat( "E");

        ArrayList info=new ArrayList();
        info.clear();
        info.add(today);

        info.add(computeWeekStart());

        info.add(String.valueOf(c1));

        return info;
    }
    /**
     * Refreshes one widget id. loginState is cleared before the check, so its index 0 holds this
     * call's result.
     */
    static void updateWidget(final Context context, final AppWidgetManager appWidgetManager,final int appWidgetId){
        loginState.clear();
        try{
            if( FirebaseAuth.getInstance().f()!=null){
                loginState.add("1");
            }else{
                loginState.add("0");
            }
        } catch (Exception e) {

        }
        // Signed-in branch: the static date fields are refreshed before the chain starts, because
        // CalendarListener and the later listeners read weekStart, dayNumber, todayDate and
        // headerText instead of receiving them.
        if(((String)loginState.get(0)).equals("1")){
            dateInfo=buildDateInfo();
            //alınan tarihin program haftasının başlangıç tarihini al.
            weekStart=(String)dateInfo.get(1);
            todayDate=(String)dateInfo.get(0);
            dayNumber=(String)dateInfo.get(2);
            selectedSlot.split(",");
            // On a Wednesday, for example, the header is "Öğretmen K12  " (with two spaces), then
            // the dd-MM-yyyy date, a space and "Çarşamba".
            headerText = "Öğretmen K12  " +todayDate+ " " + dayNumberToName(dayNumber);

            // Timetable keys use the Monday-first number, while dayNumber stays Sunday-first for
            // the lesson-time key and for day names.
            String firebaseDay=toFirebaseDay(dayNumber);
            final FirebaseUser auth= FirebaseAuth.getInstance().f();
            FirebaseDatabase devices= FirebaseDatabase.b();


            //Takvim noktasından başla. Derssaatlerim'e kadarki işlemler
            CalendarListener calendarListener=new CalendarListener(devices,auth,context,firebaseDay,appWidgetManager,appWidgetId);
            // Starts the chain with the "takvim" key; the widget is drawn later by whichever
            // listener ends the chain, not here.
            devices.f("takvim").b(calendarListener);




        }else{
            // Only today's date is needed for the prompt. It is drawn at once with every lesson
            // row hidden, and the button opens MainActivity.
            dateInfo=buildDateInfo();
            todayDate=dateInfo.get(0).toString();
            RemoteViews views=new RemoteViews(context.getPackageName(),R.layout.eyappwidget);
            Intent intent=new Intent(context, MainActivity.class);
            PendingIntent pendingIntent=PendingIntent.getActivity(context,0,intent, PendingIntent.FLAG_IMMUTABLE);
            views.setTextViewText(R.id.textViewWidgetHeader,"Öğretmen K12 "+todayDate);
            views.setViewVisibility(R.id.progresswidget,View.GONE);
            views.setTextViewText(R.id.lesson01,"Ders Programı İçin Kulanıcı Girişi Yapmalısınız!");
            views.setTextViewText(R.id.time01,"");
            views.setViewVisibility(R.id.row0,View.GONE);
            views.setTextViewText(R.id.lesson02,"");
            views.setTextViewText(R.id.time02,"");
            views.setViewVisibility(R.id.row1,View.GONE);
            views.setTextViewText(R.id.lesson03,"");
            views.setTextViewText(R.id.time03,"");
            views.setViewVisibility(R.id.row2,View.GONE);
            views.setTextViewText(R.id.lesson04,"");
            views.setTextViewText(R.id.time04,"");
            views.setViewVisibility(R.id.row3,View.GONE);
            views.setTextViewText(R.id.lesson05,"");
            views.setTextViewText(R.id.time05,"");
            views.setViewVisibility(R.id.row4,View.GONE);
            views.setTextViewText(R.id.lesson06,"");
            views.setTextViewText(R.id.time06,"");
            views.setViewVisibility(R.id.row5,View.GONE);
            views.setTextViewText(R.id.lesson07,"");
            views.setTextViewText(R.id.time07,"");
            views.setViewVisibility(R.id.row6,View.GONE);
            views.setTextViewText(R.id.lesson08,"");
            views.setTextViewText(R.id.time08,"");
            views.setViewVisibility(R.id.row7,View.GONE);
            views.setTextViewText(R.id.lesson09,"");
            views.setTextViewText(R.id.time09,"");
            views.setViewVisibility(R.id.row8,View.GONE);
            views.setTextViewText(R.id.lesson10,"");
            views.setTextViewText(R.id.time10,"");
            views.setViewVisibility(R.id.row9,View.GONE);
            views.setTextViewText(R.id.lesson11,"");
            views.setTextViewText(R.id.time11,"");
            views.setViewVisibility(R.id.row10,View.GONE);
            views.setTextViewText(R.id.lesson12,"");
            views.setTextViewText(R.id.time12,"");
            views.setViewVisibility(R.id.row11,View.GONE);
            views.setTextViewText(R.id.lesson13,"");
            views.setTextViewText(R.id.time13,"");
            views.setViewVisibility(R.id.row12,View.GONE);
            views.setTextViewText(R.id.lesson14,"");
            views.setTextViewText(R.id.time14,"");
            views.setViewVisibility(R.id.row13,View.GONE);
            views.setTextViewText(R.id.lesson15,"");
            views.setTextViewText(R.id.time15,"");
            views.setViewVisibility(R.id.row14,View.GONE);
            views.setTextViewText(R.id.lesson16,"");
            views.setTextViewText(R.id.time16,"");
            views.setViewVisibility(R.id.row15,View.GONE);
            views.setOnClickPendingIntent(R.id.button,pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId,views);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context, final AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views=new RemoteViews(context.getPackageName(),R.layout.eyappwidget);
        views.setViewVisibility(R.id.progresswidget,View.VISIBLE);
        // Each id gets its own updateWidget call and its own listener chain, and all of them share
        // the static fields above.
        for(int i=0;i<appWidgetIds.length;i++){
            final int temp=appWidgetIds[i];
            updateWidget(context,appWidgetManager,temp);
        }
    }
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
