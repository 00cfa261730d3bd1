package androidx.lifecycle;

/** The shared instance made once by DelegateHolder.obtainInstance(); it declares no members that the code calls. */
public class x_2 {
}
