package app.misc;

import java.util.Iterator;

/** A lazily iterated sequence of items. */
public interface ItemSequence {
    Iterator iterator();
}
