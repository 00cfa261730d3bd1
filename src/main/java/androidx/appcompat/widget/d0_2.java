package androidx.appcompat.widget;

/** Marker for the app's window-decor callbacks; it declares no members that the code calls. */
public interface d0_2 {
}
