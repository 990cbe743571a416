package com.dranotor.bookflight.models;

/**
 * One row of a popup menu: its text and the drawable resource of its icon.
 */
public class PopupMenuItem {

    private String title;
    private int icon;

    public PopupMenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
