package app.ads;

import java.util.HashMap;

/**
 * Base of AdRequest.Builder: holds the values a request is built from.
 */
public abstract class AdBuilderBase {
    protected final HashMap<String, Object> internalBuilder = new HashMap<>();

    public abstract AdBuilderBase self();
}
