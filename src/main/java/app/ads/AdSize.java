/*
 * Holds a banner size as a width, a height and a display name, all fixed at construction, plus
 * fluid, adaptive, fluid-height and max-height settings that setters change later; toString gives
 * the name.
 */
package app.ads;

/**
 * A banner size in dp, optionally fluid (with a fluid height) or adaptive (with a maximum height).
 */
public final class AdSize {
    private final int width;
    private final int height;
    private final String name;
    /**
     * The mode flags start false and the extra heights start at 0 until a setter runs.
     */
    private boolean fluid;
    private int fluidHeight;
    private boolean adaptive;
    private boolean anchored;
    private int maxHeight;

    public AdSize(int width, int height) {
        // The default name joins the two numbers, so a 320 by 50 size is named "320x50".
        this(width, height, width + "x" + height);
    }

    public AdSize(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFluid() {
        return fluid;
    }

    public void setFluid(boolean fluid) {
        this.fluid = fluid;
    }

    public void setFluidHeight(int fluidHeight) {
        this.fluidHeight = fluidHeight;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }

    public boolean isAnchored() {
        return anchored;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public String toString() {
        return name;
    }
}
