/*
 * Checks the slot dialog's input and asks for confirmation before ConfirmSaveListener writes it.
 * For a header cell it checks the begin and finish labels; for a day cell it takes the text field
 * and uses '00:00' for both times. The values are copied into ConfirmSaveListener here, so edits
 * made while the confirmation is open are not saved.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import app.appointment.DateHelper;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.util.Date;

class SaveClickListener implements View.OnClickListener {
    SlotClickListener s;
    int id;
    public SaveClickListener(SlotClickListener s,int id) {
        this.s=s;
        this.id=id;
    }

    public void onClick(View v) {
        if (s.owner.getAppHelper().isOnline()) {
            String beginTime;
            String finishTime;
            String process = "";
            if (s.ind == 2) {
                beginTime = String.valueOf(s.owner.getStartTimeView().getText());
                finishTime = String.valueOf(s.owner.getEndTimeView().getText());
                // An empty label stops the save, including a finish label left empty after
                // addMinutes returned null.
                if (beginTime.equals("") || finishTime.equals("")) {
                    Toast.makeText(s.owner, "Saat Aralığı Gir", Toast.LENGTH_SHORT).show();
                    return;
                }
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = s.owner.getTimeFormat().parse(beginTime);
                    d2 = s.owner.getTimeFormat().parse(finishTime);
                    // Only a negative result from DateHelper.differenceMinutes is refused; a label
                    // that fails to parse is logged and also ends the save.
                    long difference = DateHelper.dateDifference(d1, d2);
                    if (difference < 0) {
                        Toast.makeText(s.owner, "Bitiş saati başlangıç saatinden küçük olamaz", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                // 'yok' is stored as the text part of header entries.
                process = "yok";
            } else {
                process = s.owner.getSubjectInput().getText().toString().toString();
                if (process.isEmpty()) {
                    Toast.makeText(s.owner, "İçerik boş bırakılamaz", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Day entries take their times from the header row, so both time fields are stored
                // as '00:00'.
                beginTime = "00:00";
                finishTime = "00:00";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(s.owner);
            builder.g("Kayıt Yapılacaktır.İşlemi onaylıyor musunuz?");
            builder.d(false);
            builder.l("Onayla", new ConfirmSaveListener(this, beginTime, finishTime, process));
            builder.h("İptal Et", new CancelSaveListener(this));


            AlertDialog alert = builder.a();
            alert.show();

        }   else   {
            Toast.makeText(s.owner, "İnternet bağlantısını kontrol ediniz", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
