// Stand-in for com.journeyapps.barcodescanner.CaptureActivity (zxing-android-embedded): the camera scanner is a device, so this screen finishes at once with the code named by the system property qr.scan.result (RESULT_OK, zxing extra SCAN_RESULT), else RESULT_CANCELED.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String SCAN_RESULT_PROPERTY = "qr.scan.result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = System.getProperty(SCAN_RESULT_PROPERTY);
        if (code != null && !code.isEmpty()) {
            Intent result = new Intent("com.google.zxing.client.android.SCAN");
            result.putExtra("SCAN_RESULT", code);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
