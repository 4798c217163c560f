/*
 * Reacts to a tap on a plan row made by PlanFallbackItemListener. Six outer steps reach BanaOzel,
 * and each tap while internet_control reports online registers a fresh PlanFallbackDetailListener
 * keyed by that row's planItemKey.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;
import android.widget.Toast;

/** Baglanti varsa kazanim aciklamasini sorgular. */
class PlanFallbackClickListener implements View.OnClickListener {
    final PlanFallbackItemListener outer;
    PlanFallbackClickListener(PlanFallbackItemListener o) { outer = o; }
    @Override
    public void onClick(View v) {
        if(outer.outer.outer.outer.outer.outer.internet_control.isOnline()){
            outer.outer.outer.outer.outer.outer.itemDescriptionsReference.h(outer.planItemKey).b(new PlanFallbackDetailListener(this));
        }else{
            Toast.makeText(outer.outer.outer.outer.outer.outer, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }
}
