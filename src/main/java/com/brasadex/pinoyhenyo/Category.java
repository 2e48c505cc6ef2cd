package com.brasadex.pinoyhenyo;

import android.graphics.drawable.Drawable;

/**
 * One cell of MainNew's grid: a name and its icon. free is true for the four game modes.
 */
public class Category {
    private String name;
    private Drawable icon;
    private boolean free;

    /**
     * CategoryAdapter reads only the name and icon, so free never changes how a cell is drawn.
     */
    public Category(String name, Drawable icon, boolean free) {
        this.name = name;
        this.icon = icon;
        this.free = free;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
