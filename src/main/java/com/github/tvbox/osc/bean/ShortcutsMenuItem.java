package com.github.tvbox.osc.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A shortcut of the quick menu: its icon, its name (which is also the function it runs) and whether
 * it is shown. The static lists hold every known shortcut.
 */
public class ShortcutsMenuItem {
    public static final String MENU = "menu";
    public static final HashMap<String, ShortcutsMenuItem> mapItems = new HashMap<>();
    public static final ArrayList<ShortcutsMenuItem> menuItems = new ArrayList<>();

    private final int iconResId;
    private final String name;
    private boolean showState;

    public ShortcutsMenuItem(int iconResId, String name) {
        this.iconResId = iconResId;
        this.name = name;
    }

    public static ArrayList<ShortcutsMenuItem> getShortcutsMenuList() {
        return menuItems;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public String getFunction() {
        return name;
    }

    public boolean isShowState() {
        return showState;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    public void setSelected(boolean selected) {
        this.showState = selected;
    }
}
