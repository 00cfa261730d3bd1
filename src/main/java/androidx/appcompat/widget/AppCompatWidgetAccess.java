package androidx.appcompat.widget;

/**
 * Runs the package-private steps of AppCompat widgets that their own posted runnables run: the
 * drop-down list's hover resolution and the search field's pending soft-input request.
 */
public final class AppCompatWidgetAccess {

    private AppCompatWidgetAccess() {
    }

    public static void resolveHover(Object listView) {
        DropDownListView view = (DropDownListView) listView;
        view.mResolveHoverRunnable = null;
        view.drawableStateChanged();
    }

    public static void showSoftInputIfNecessary(SearchView.SearchAutoComplete autoComplete) {
        autoComplete.showSoftInputIfNecessary();
    }
}
