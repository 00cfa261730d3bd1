package androidx.emoji2.text;

/** Visits each emoji span found in a text; i returns false to stop, a gives the visit's result. */
public interface n_2 {
    boolean i(CharSequence charSequence, int start, int end, u_2 span);

    Object a();
}
