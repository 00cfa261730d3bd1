package androidx.appcompat.app;

import menu.MenuModel;

/** State of one window panel: its feature id (a) and its menu (h). */
public final class F_2 {
    public int a;
    public MenuModel h;
    public boolean o;
}
