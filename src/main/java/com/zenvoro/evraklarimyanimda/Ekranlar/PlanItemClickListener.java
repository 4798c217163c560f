/*
 * Reacts to a tap on a plan row made by PlanItemDetailListener. Six outer steps reach BanaOzel,
 * and each tap while internet_control reports online registers a fresh DetailFetchListener on
 * itemDescriptionsReference, keyed by that row's planItemKey.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;
import android.widget.Toast;

/** Baglanti varsa kazanim aciklamasini sorgular. */
class PlanItemClickListener implements View.OnClickListener {
    final PlanItemDetailListener outer;
    PlanItemClickListener(PlanItemDetailListener o) { outer = o; }
    @Override
    public void onClick(View v) {
        if(outer.outer.outer.outer.outer.outer.internet_control.isOnline()){
            outer.outer.outer.outer.outer.outer.itemDescriptionsReference.h(outer.planItemKey).b(new DetailFetchListener(this));
        }else{
            Toast.makeText(outer.outer.outer.outer.outer.outer, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }
}
