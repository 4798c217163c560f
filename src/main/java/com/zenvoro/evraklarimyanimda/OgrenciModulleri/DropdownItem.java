/*
 * Immutable row model for DropdownAdapter: each row is either a section header or a selectable
 * item with a subtitle and an icon resource.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

public class DropdownItem {

    public enum ItemType {
        HEADER,
        ITEM
    }

    public final ItemType type;
    public final String title;
    public final String subtitle;
    public final int iconRes;

    public DropdownItem(ItemType type, String title, String subtitle, int iconRes) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
    }

    // Helper method to create header items
    public static DropdownItem header(String title) {
        // -1 marks "no icon", and DropdownAdapter then skips setting an image.
        return new DropdownItem(ItemType.HEADER, title, "", -1);
    }

    // Helper method to create regular items
    public static DropdownItem item(String title, String subtitle, int iconRes) {
        return new DropdownItem(ItemType.ITEM, title, subtitle, iconRes);
    }
}
