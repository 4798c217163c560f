/*
 * Receives the completion callback of the appointment write started in
 * RandevuAddDialogClickListener$CountListener. Its handler takes no action; feedback comes from
 * the success and failure listeners.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RandevuAddDialogClickListener$WriteCompleteListener implements OnCompleteListener {
    final RandevuAddDialogClickListener$CountListener outer;

    RandevuAddDialogClickListener$WriteCompleteListener(RandevuAddDialogClickListener$CountListener countListener) {
        this.outer = countListener;
    }

    @Override
    public void onComplete(Task task) {
    }
}
