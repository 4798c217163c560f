package app.ads2;

import com.google.android.gms.ads.VideoOptions;

/**
 * Ad options for native ads, created with {@link AdOptionsBuilder}.
 */
public final class AdOptions {
    /**
     * Defaults: placement -1, aspect ratio 0, media type 1, both flags false, no video options.
     */
    public static final class AdOptionsBuilder {
        private boolean startMuted = false;
        private int adChoicesPlacement = -1;
        private int mediaAspectRatio = 0;
        private boolean requestMultipleImages = false;
        /**
         * Stays null unless setVideoOptions is called.
         */
        private VideoOptions videoOptions;
        private int mediaType = 1;
        private boolean customControlsRequested = false;

        /**
         * Returns the configured {@link AdOptions} object.
         * */
        public AdOptions build() {
            // Each call copies the current settings, so later setter calls do not change AdOptions
            // already built.
            return new AdOptions(this);
        }

        /**
         * The value is stored as given, with no range check. Like every setter here, it returns
         * this for chaining.
         */
        public AdOptionsBuilder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /**
         * Sets the preferred placement of the AdChoices icon. The default value is -1.
         */
        public AdOptionsBuilder setAdChoicesPlacement(
                int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        /**
         * Sets the desired media aspect ratio for the ad.
         *
         * @param mediaAspectRatio desired aspect ratio.
         */
        public AdOptionsBuilder setMediaAspectRatio(int mediaAspectRatio) {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }
        /** Specifies whether the custom control capabilities are enabled. Default is false. */
        public AdOptionsBuilder setCustomControlsRequested(
                boolean customControlsRequested) {
            this.customControlsRequested = customControlsRequested;
            return this;
        }


        /**
         * Specifies whether multiple images should be requested when available. The default is
         * {@code false}.
         */
        public AdOptionsBuilder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        /**
         * Specifies whether videos will start muted or not. The default value is
         * {@code false}.
         */
        public AdOptionsBuilder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /**
         * Specifies the playback behavior for ads with video assets.
         */
        public AdOptionsBuilder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        final boolean getStartMuted() {
            return this.startMuted;
        }

        final int getAdChoicesPlacement() {
            return this.adChoicesPlacement;
        }

        final int getMediaAspectRatio() {
            return this.mediaAspectRatio;
        }

        final boolean getRequestMultipleImages() {
            return this.requestMultipleImages;
        }

        final VideoOptions getVideoOptions() {
            return this.videoOptions;
        }

        final int getMediaType() {
            return this.mediaType;
        }

        final boolean getCustomControlsRequested() {
            return this.customControlsRequested;
        }
    }

    /**
     * Every field is copied into a final, which makes the built object immutable apart from
     * videoOptions' own state.
     */
    AdOptions(final AdOptionsBuilder builder) {
        this.startMuted = builder.getStartMuted();
        this.adChoicesPlacement = builder.getAdChoicesPlacement();
        this.mediaAspectRatio = builder.getMediaAspectRatio();
        this.requestMultipleImages = builder.getRequestMultipleImages();
        this.mediaType = builder.getMediaType();
        this.videoOptions = builder.getVideoOptions();
        this.customControlsRequested = builder.getCustomControlsRequested();
    }

    private final boolean startMuted;

    private final int adChoicesPlacement;

    private final int mediaAspectRatio;

    private final int mediaType;

    private final VideoOptions videoOptions;

    private final boolean requestMultipleImages;

    private final boolean customControlsRequested;

    /**
     * Returns 1 unless the builder set another value.
     */
    public int getMediaType() {
        return mediaType;
    }

    public int getAdChoicesPlacement () {
        return adChoicesPlacement;
    }

    public int getMediaAspectRatio () {
        return mediaAspectRatio;
    }

    public VideoOptions getVideoOptions () {
        return videoOptions;
    }

    public boolean getRequestMultipleImages () {
        return requestMultipleImages;
    }

    public boolean getStartMuted () {
        return startMuted;
    }

    /** Returns the value of the customControlsRequested builder parameter. */
    public final boolean getCustomControlsRequested() {
        return customControlsRequested;
    }
}
