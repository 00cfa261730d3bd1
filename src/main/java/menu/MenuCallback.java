package menu;

/** Told when a menu closes or opens a sub-menu. */
public interface MenuCallback {
    void onMenuChanged(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel menu);
}
