// Stand-in for com.google.zxing.integration.android.IntentResult (zxing-android-embedded): the scanned text.
package com.google.zxing.integration.android;

public final class IntentResult {
    /**
     * Only the text is kept, unlike the library's class, which also holds the format name and raw
     * bytes.
     */
    private final String contents;

    IntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

    public String a() { return getContents(); }
}
