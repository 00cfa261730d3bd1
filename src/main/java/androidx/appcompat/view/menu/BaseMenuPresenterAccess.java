package androidx.appcompat.view.menu;

/**
 * Reads the protected menu of a menu presenter from outside its subclasses.
 */
public final class BaseMenuPresenterAccess {

    private BaseMenuPresenterAccess() {
    }

    public static MenuBuilder menu(BaseMenuPresenter presenter) {
        return presenter.mMenu;
    }
}
