/*
 * Exercises the ad wrapper types under Robolectric. It covers how an error renders its cause chain
 * as JSON and converts to the library error, how format codes and the size factories map, and that
 * a request builder's build copies the current values. It also checks that the client holder hands
 * back one shared instance, and that an ad view forwards load and pause to its delegate and
 * absorbs loads after destroy. Each test builds its own objects, so the holder's cached client is
 * the only state that outlives a call.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

  @Test
  public void adErrorWritesItsCauseChainAsJson() throws Exception {
    // The outer error (code 3) wraps an inner error (code 1) that has no cause, so the JSON checks
    // go exactly one level down.
    AdError error = new AdError(3, "no fill", "ads", new AdError(1, "network", "net"));
    JSONObject json = new JSONObject(error.toString());
    assertEquals(3, json.getInt("Code"));
    assertEquals("network", json.getJSONObject("Cause").getString("Message"));
    // The inner error's missing cause reads back through getString as the text "null", and the
    // call does not throw.
    assertEquals("null", json.getJSONObject("Cause").getString("Cause"));
    assertEquals(1, error.toLibraryError().cause.code);
  }

  @Test
  public void formatsAndSizes() {
    // Code 6 maps to the app-open format, while 5 maps to no format, so fromCode returns null for
    // an unmapped code instead of throwing.
    assertSame(AdFormat.APP_OPEN_AD, AdFormat.fromCode(6));
    assertNull(AdFormat.fromCode(5));
    // A fluid size keeps the given height (90), and an adaptive size keeps the given width (300).
    AdSize fluid = AdSizes.createFluid(320, 90);
    assertTrue(AdSizes.isFluid(fluid));
    assertEquals(90, AdSizes.getHeight(fluid));
    AdSize adaptive = AdSizes.createAdaptive(300, 60);
    assertTrue(AdSizes.isAdaptive(adaptive));
    assertEquals(300, AdSizes.getWidth(adaptive));
  }

  @Test
  public void eachBuildTakesASnapshotOfTheBuilder() {
    AdRequest.Builder builder = new AdRequest.Builder();
    builder.internalBuilder.put("keyword", "school");
    AdRequest first = builder.build();
    // The second put happens after the first build, yet the first request still holds "school".
    // Each build therefore copies the builder's values at that moment rather than sharing the map.
    builder.internalBuilder.put("keyword", "exam");
    assertEquals("school", first.getInternalRequest().values.get("keyword"));
    assertEquals("exam", builder.build().getInternalRequest().values.get("keyword"));
  }

  @Test
  public void mobileAdsClientIsMadeOnce() {
    assertSame(MobileAdsHolder.getMobileAdsClient(RuntimeEnvironment.getApplication()),
        MobileAdsHolder.getMobileAdsClient(RuntimeEnvironment.getApplication()));
  }

  @Test
  public void adViewTasksReachItsDelegateAndFailQuietlyOnceDestroyed() {
    // An empty anonymous subclass is enough to get a view on the application context.
    BaseAdView view = new BaseAdView(RuntimeEnvironment.getApplication()) { };
    AdRequest request = new AdRequest.Builder().build();
    view.loadAd(request);
    assertSame(request.getInternalRequest(), view.delegate.request);
    view.pause();
    assertTrue(view.delegate.paused);
    view.destroy();
    // After destroy, a further load must not throw. The delegate is marked destroyed and holds no
    // request, so neither the first request nor the new one stays on it.
    view.loadAd(new AdRequest.Builder().build());
    assertTrue(view.delegate.destroyed);
    assertNull(view.delegate.request);
    assertNotSame(null, view.getContext());
  }
}
