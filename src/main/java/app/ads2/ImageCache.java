package app.ads2;

import java.util.WeakHashMap;

/**
 * Holds a shared map with weakly referenced keys.
 */
public abstract class ImageCache {

    /**
     * Entries drop out once their key is unreachable. The map is static and unsynchronized, so
     * threads need outside locking.
     */
    public static final WeakHashMap cache = new WeakHashMap();
}
