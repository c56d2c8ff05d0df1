/*
 * Plain holder for one popup menu entry: an icon, a title and an integer id, each set and read
 * through its own accessor with no checks, so unset fields stay null or zero.
 */
package com.evrolix.popup;

import android.graphics.drawable.Drawable;

/**
 * Sets up the data model for a menu item.
 */
public final class PopupMenuItem {
    private Drawable icon;
    private String title;
    private int itemId;

    public final int getItemId() {
        return itemId;
    }

    public final void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }


    public final Drawable getIcon() {
        return icon;
    }


}
