/*
 * The topic cells handed to TopicAdapter, in the order the screen matched them.
 */
package topics;

import java.util.ArrayList;

public class TopicData {
    private final ArrayList<TopicItem> items;

    public TopicData(ArrayList<TopicItem> items) {
        this.items = items;
    }

    public ArrayList<TopicItem> getItems() {
        return items;
    }
}
