/*
 * Static helpers that create AdSize objects in custom, fluid and adaptive shapes, and read back
 * their flags and dimensions by delegating to the size itself.
 */
package app.ads;

public abstract class AdSizes {
    public static AdSize createCustom(int width, int height, String uniqueName) {
        return new AdSize(width, height, uniqueName);
    }

    public static AdSize createFluid(int width, int height) {
        // A fluid size records the given height twice, as its height and as its fluid height.
        AdSize result = new AdSize(width, height);
        result.setFluid(true);
        result.setFluidHeight(height);
        return result;
    }

    public static AdSize createAdaptive(int width, int maxHeightDp) {
        // The height argument serves as both the size height and the maximum height. For example,
        // createAdaptive(320, 50) gives a 320 by 50 size with a maximum height of 50.
        AdSize result = new AdSize(width, maxHeightDp);
        result.setAdaptive(true);
        result.setMaxHeight(maxHeightDp);
        return result;
    }

    public static boolean isFluid(AdSize size) {
        return size.isFluid();
    }

    public static int getHeight(AdSize size) {
        return size.getHeight();
    }

    public static boolean isAdaptive(AdSize size) {
        return size.isAdaptive();
    }

    public static boolean isAnchored(AdSize size) {
        return size.isAnchored();
    }

    public static int getWidth(AdSize size) {
        return size.getWidth();
    }
}
