/*
 * Screen that inflates the optic form layout, passes its toolbar to k0, and makes each tap on the
 * floating action button build a Snackbar on the tapped view with a fixed message and an "Action"
 * label whose listener is null.
 */
package com.zenvoro.evraklarimyanimda.OptikFormModulu;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class OptikFormActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views below are looked up in this layout, so it must be set first or the lookups
        // return null.
        setContentView(R.layout.activity_optik_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_optik);
        k0(toolbar);

        // Assumes fab_optik exists in activity_optik_form; otherwise the next line throws a
        // NullPointerException.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_optik);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.i0(view, "Replace with your own action", 0)
                        .k0("Action", null).U();
            }
        });
    }

}
