/*
 * Holds an ad error's code, message, domain and an optional cause error. It can convert itself
 * into the library's b1_2 form, or into a JSON object that also serves as its readable string.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.b1_2;

import org.json.JSONException;
import org.json.JSONObject;

public class AdError {
  private final int code;
  private final String message;
  private final String domain;
  private final AdError cause;

  public AdError(int errorCode, String message, String domain, AdError cause) {
    this.code = errorCode;
    this.message = message;
    this.domain = domain;
    this.cause = cause;
  }

  public AdError(int errorCode, String message, String domain) {
    this(errorCode, message, domain, null);
  }

  public int getCode() {
    return code;
  }

  public String getDomain() {
    return domain;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Only one level of cause is carried over. The cause is rebuilt from its own fields, and its own
   * cause is passed as null.
   */
  public final b1_2 toLibraryError() {
    b1_2 causeObject = null;
    if (cause == null) {

    } else {
      String causeDomain = cause.domain;
      String causeMessage = cause.message;
      int causeCode = cause.code;
      causeObject =
          new b1_2(causeCode, causeMessage, causeDomain, null, null);
    }
    return new b1_2(
        code, message, domain, causeObject, null);
  }

  @Override
  public String toString() {
    try {
      // Prints the JSON with an indent of two spaces. If the JSON cannot be built, it returns a
      // fixed fallback message.
      return toJson().toString(2);
    } catch (JSONException exc) {
      return "Error forming toString output.";
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject contents = new JSONObject();
    contents.put("Code", code);
    contents.put("Message", message);
    contents.put("Domain", domain);

    // A missing cause is written as the string "null", not as JSON null. A present cause is nested
    // by calling toJson on it, so the whole chain appears.
    if (cause == null) {
      contents.put("Cause", "null");
    } else {
      contents.put("Cause", cause.toJson());
    }

    return contents;
  }
}
