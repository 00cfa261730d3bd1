package androidx.appcompat.app;

/** Twilight state of the night-mode manager; it declares no members that the code calls. */
public class N_2 {
}
