package androidx.lifecycle;

/** The view model that holds the saved-state handles of its owner. */
public class M_2 extends ViewModel {
}
