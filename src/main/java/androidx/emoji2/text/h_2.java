package androidx.emoji2.text;

/** Loader of the emoji metadata: starts loading and reports to the callback. */
public interface h_2 {
    void a(org.slf4j.helpers.j_2 callback);
}
