package menu;

import android.view.Menu;

/** A menu that may be a sub-menu of a root menu. */
public abstract class MenuModel implements Menu {
    public abstract MenuModel getRootMenu();
}
