package task;

import java.util.ArrayList;

/**
 * Receives the result of a UserInfoTask on the main thread.
 */
public interface DataCallback {
    void onDataReady(ArrayList values);
}
