package androidx.fragment.app;

/** Marks a callback handler of the live page. */
public interface I_2 {
}
