package androidx.fragment.app;

/**
 * Fragment transaction state whose flag r tells whether it is set.
 */
public class a_2 {
    public boolean r;
}
