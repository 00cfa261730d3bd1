package androidx.leanback.widget;

import java.lang.reflect.Field;

/**
 * Reaches leanback SearchBar state for the posted tasks that stand for its own runnables: the
 * search bar a posted runnable belongs to and the search field's keyboard-dismiss listener are
 * private (reflection); the auto-start flag and text editor are package-private.
 */
public final class SearchBarAccess {

    private SearchBarAccess() {
    }

    private static Object read(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SearchBar that an inner runnable of it belongs to. */
    public static SearchBar outer(Object runnable) {
        return (SearchBar) read(runnable, runnable.getClass(), "this$0");
    }

    public static void startRecognitionWithFocus(SearchBar searchBar) {
        searchBar.mAutoStartRecognition = true;
        searchBar.mSearchTextEditor.requestFocus();
    }

    public static SearchEditText.OnKeyboardDismissListener keyboardDismissListener(SearchEditText editText) {
        return (SearchEditText.OnKeyboardDismissListener) read(editText, SearchEditText.class, "mKeyboardDismissListener");
    }
}
