/*
 * Lists ad formats, each tied to a fixed integer code, and can look up a format from its code.
 */
package app.ads;

public enum AdFormat {
  BANNER(0),
  INTERSTITIAL(1),
  REWARDED(2),
  REWARDED_INTERSTITIAL(3),
  NATIVE(4),
  APP_OPEN_AD(6);

  private final int code;

  /**
   * Scans every constant in turn. A code with no match returns null, for example 5, which no
   * format uses.
   */
  public static AdFormat fromCode(int code) {
    for (AdFormat adFormat : AdFormat.values()) {
      if (adFormat.getCode() == code) {
        return adFormat;
      }
    }

    return null;
  }

  AdFormat(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
