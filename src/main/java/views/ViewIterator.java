/*
 * Walks a ViewGroup's direct children in index order, checking the live child count on each
 * hasNext.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over the direct children of a ViewGroup. */
public final class ViewIterator implements Iterator<View> {
    public final ViewGroup group;
    public final int kind;
    public int index;

    public ViewIterator(ViewGroup group, int kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return index < group.getChildCount();
    }

    @Override
    public View next() {
        // Index moves past the child first, so the next call reads the following position.
        View child = group.getChildAt(index++);
        if (child == null) {
            throw new IndexOutOfBoundsException();
        }
        return child;
    }

    @Override
    public void remove() {
        if (index <= 0) {
            throw new NoSuchElementException();
        }
        // Stepping index back first removes the child last returned, and the child that slides
        // into its place comes next.
        group.removeViewAt(--index);
    }
}
