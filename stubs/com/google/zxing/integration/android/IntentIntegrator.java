// Stand-in for com.google.zxing.integration.android.IntentIntegrator (zxing-android-embedded): starts the scan activity for a result and reads that result back.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;

public class IntentIntegrator {
    public static final int REQUEST_CODE = 0x0000c0de;
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    private final Activity activity;
    private Class<?> captureActivity;
    private boolean orientationLocked = true;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    public IntentIntegrator setCaptureActivity(Class<?> captureActivity) {
        this.captureActivity = captureActivity;
        return this;
    }

    public IntentIntegrator j(Class<?> captureActivity) { return setCaptureActivity(captureActivity); }

    public IntentIntegrator setOrientationLocked(boolean locked) {
        this.orientationLocked = locked;
        return this;
    }

    public IntentIntegrator k(boolean locked) { return setOrientationLocked(locked); }

    public final void initiateScan() {
        Intent intent = new Intent(SCAN_ACTION);
        if (captureActivity != null) {
            intent.setClass(activity, captureActivity);
        } else {
            // With no capture activity set, this stub sends the SCAN action to the app's own
            // package, while the library opens its built-in CaptureActivity.
            intent.setPackage(activity.getPackageName());
        }
        intent.putExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public final void f() { initiateScan(); }

    /** Null when the result is not a scan's; a cancelled scan gives a result whose contents are null. */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra("SCAN_RESULT"));
        }
        return new IntentResult(null);
    }

    public static IntentResult h(int requestCode, int resultCode, Intent intent) { return parseActivityResult(requestCode, resultCode, intent); }
}
