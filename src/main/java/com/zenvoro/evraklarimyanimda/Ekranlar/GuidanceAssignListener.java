/*
 * Handles the guidance option. When the network checker reports online, it dismisses the action
 * menu and shows a yes/no dialog whose title and message depend on how the clicked class relates
 * to the stored guidance class. The answer goes to GuidanceConfirmClickListener or
 * DialogCancelListener. Offline, only a toast appears and the action menu stays open.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvoro.evraklarimyanimda.R;

class GuidanceAssignListener implements View.OnClickListener {
    final ActionMenuListener actionMenu;
    final Dialog parentDialog;
    final ActionMenuListener outer;

    GuidanceAssignListener(ActionMenuListener actionMenu, Dialog parentDialog) {
        this.actionMenu = actionMenu;
        this.parentDialog = parentDialog;
        this.outer = actionMenu;
    }

    @Override
    public void onClick(View v) {

        if (SinifimActivity.getNetworkChecker(actionMenu.activity).isOnline() == true) {
            parentDialog.dismiss();
            AlertDialog.Builder adBuilder = new AlertDialog.Builder(actionMenu.activity);
            LayoutInflater inflater = (LayoutInflater) actionMenu.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.loading_layout, null);
            LinearLayout layout = (LinearLayout) view;

            TextView baslikText = layout.findViewById(R.id.loadingLayout_Baslik);
            TextView mesajText = layout.findViewById(R.id.loadingLayout_Mesaj);
            String baslik;
            String mesaj;

            // A stored guidance class of "0" is taken as none set, so the clicked class will be
            // assigned.
            if(SinifimActivity.getGuidanceClass(actionMenu.activity).equals("0")) {
                // Fields 1 and 2 are joined without a separator, so "x,5,A" produces a message
                // starting "5A Sınıfı".
                String vals[] = actionMenu.classInfo.split(",");
                baslik = "Rehberlik sınıfınız oluşturulacaktır";
                mesaj = vals[1].toString() + vals[2].toString() + " Sınıfı rehberlik sınıfınız olarak atanacaktır. Onaylıyor musunuz?";
            } else {
                // An exact match means this class is already the guidance class, so removal is
                // offered. The text is built from the stored value, which equals classInfo here.
                if (actionMenu.classInfo.equals(SinifimActivity.getGuidanceClass(actionMenu.activity))) {
                    String vals[] = SinifimActivity.getGuidanceClass(actionMenu.activity).split(",");
                    baslik = "Rehberlik sınıfınız silinecektir";
                    mesaj = vals[1].toString() + vals[2].toString() + " Sınıfı rehberlik sınıfınızdan silinecektir. Onaylıyor musunuz?";
                } else {
                    // Any other class replaces the current guidance class.
                    String vals[] = actionMenu.classInfo.split(",");
                    baslik = "Rehberlik sınıfınız değiştirilecektir";
                    mesaj = vals[1].toString() + vals[2].toString() + " Sınıfı rehberlik sınıfınız olarak değiştirilecektir. Onaylıyor musunuz?";
                }
            }
            baslikText.setText(baslik);
            mesajText.setText(mesaj);

            adBuilder.setView(view);
            adBuilder.setPositiveButton("Evet", new GuidanceConfirmClickListener(this));
            adBuilder.setNegativeButton("Hayır", new DialogCancelListener(this));
            adBuilder.show();
        } else
            Toast.makeText(actionMenu.activity, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
    }
}
