/*
 * Walks one of two structures, chosen by kind. Kinds 0 and 1 follow a WeakHashSet's entry chain
 * from head through older links, newest first. Kind 2 walks a view tree depth first, using cursor
 * as a stack of suspended parent iterators. Kind 1 treats entries whose referent was collected as
 * gone: it calls unlinkStale to splice runs of them out under the set's write lock before
 * answering. Kind 0 returns stored values without that check.
 */
package cache;

import android.view.View;
import android.view.ViewGroup;

import views.ViewIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.collections.CollectionsKt;

/** Iterator over a WeakHashSet's entries, newest first, or over the views of a view tree. */
public final class CacheIterator implements Iterator {

    /**
     * 0 for strong set entries, 1 for weak set entries and 2 for views; fixed by the constructor
     * that was used.
     */
    public final int kind;
    /**
     * The WeakHashSet for kinds 0 and 1, or the iterator of the current tree level for kind 2.
     */
    public Object ref;
    /**
     * The next CacheEntry to return for kinds 0 and 1, or the ArrayList of suspended parent
     * iterators for kind 2.
     */
    public Object cursor;

    public CacheIterator(WeakHashSet list) {
        ref = list;
        cursor = list.head;
        kind = 0;
    }

    @Override
    public final boolean hasNext() {
        switch(kind){
            case 0: return  this.cursor!=null;
            case 2: return((Iterator)ref).hasNext();
        }
        // Kind 1: a live referent means a value follows. Otherwise the collected run is unlinked,
        // and the answer is whether any entry is left after it.
        CacheEntry entry = (CacheEntry) cursor;
        boolean dead = false;
        if (entry != null) {
            dead = entry.get2() != null;
            if (!dead) {
                unlinkStale();
                dead = cursor != null;
            }
        }
        return dead;
    }

    @Override
    public final Object next() {
        switch(kind){
            case 0: {
                CacheEntry entry = (CacheEntry) cursor;
                if (entry == null) return null;
                Object value = entry.get2();
                cursor = ((CacheEntry) cursor).older;
                return value;
            }
            case 2:
                Iterator   its = (Iterator) ref;
                View       itv = (View)its.next();
                ViewGroup viewGroup = null;
                if (itv instanceof ViewGroup) { viewGroup = (ViewGroup)itv; }
                ViewIterator iterator = null;
                if (viewGroup != null) {iterator = new ViewIterator(viewGroup, 2);}
                // Example: a group G whose iterator yields A then B. next returns G and makes G's
                // iterator current, then returns A, then B. After B, the used-up iterator is
                // replaced by the parent popped from the stack.
                ArrayList        stack = (ArrayList) cursor;
                // descend into a non-empty group; when the current level is used up, go back up
                if (iterator != null && iterator.hasNext()) { stack.add(ref); ref = iterator; }
                else { while (!((Iterator) ref).hasNext() && !stack.isEmpty()) { ref = (Iterator) CollectionsKt.last(stack); if (stack.isEmpty()) throw new NoSuchElementException("List is empty."); stack.remove(CollectionsKt.getLastIndex(stack)); } }
                return itv;
            default:
                // Kind 1: a collected referent is skipped by unlinking the stale run and
                // recursing. Only a live value comes back, or null once the chain is used up.
                CacheEntry entry = (CacheEntry) cursor;
                Object value;
                if (entry == null) {value = null;}
                else {
                    value = entry.get2();
                    /*  The referent was collected: unlink stale entries and try again.   */
                    if (value == null) {unlinkStale();value = next();}
                    /*  Move on to the older entry.    */
                    else{cursor =((CacheEntry) cursor).older;}
                }return value;
        }
    }

    @Override
    public final void remove() {
        switch(kind){
            case 0: break;
            case 2: throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
        // Removes the element at the cursor from the set and moves the cursor to the older entry.
        // If the cursor is already past the end, nothing happens.
        CacheEntry entry = (CacheEntry) cursor;
        if (null == entry) return;
        CacheEntry nextEntry = entry.older;
        WeakHashSet hashSet = (WeakHashSet) this.ref;
        hashSet.remove(entry.get2());
        cursor = nextEntry;
    }

    /**
     * Needs a non-null cursor. Unlinks the cursor's entry and each following entry whose referent
     * is also collected, and moves the set's head when the head is unlinked. The cursor ends on
     * the first live entry or on null. Only the links change; the map keeps its entries. Example:
     * A, B (collected), C (collected), D with the cursor on B leaves A linked to D and the cursor
     * on D.
     */
    public void unlinkStale() {
        final ReentrantReadWriteLock lock = ((WeakHashSet) ref).lock;
        final Lock q = lock.writeLock();
        try {
            q.lock();
            CacheEntry nextEntry;
            CacheEntry entry;
            WeakHashSet hashSet = ((WeakHashSet) ref);
            do {
                entry     = (CacheEntry) cursor;
                nextEntry = entry.older;
                cursor = nextEntry;
                if (entry == hashSet.head) hashSet.head = hashSet.head.older;
                // An entry with no newer neighbour only clears its older neighbour's back link;
                // continue jumps straight to the loop condition.
                if (null == entry.newer) {if (nextEntry == null) continue; nextEntry.newer = null; continue;}
                entry.newer.older = nextEntry;
                CacheEntry older = entry.older;
                if (null == older) continue;
                older.newer = entry.newer;
            } while (nextEntry != null && nextEntry.get2() == null);
        } finally { q.unlock(); }
    }

    /**
     * The byte argument only selects this overload, which makes a kind 1 iterator.
     */
    public CacheIterator(WeakHashSet list, byte unused) {
        ref = list;
        cursor = list.head;
        kind = 1;
    }

    /**
     * Starts a kind 2 walk with an empty stack of parent iterators.
     */
    public CacheIterator(ViewIterator views) {
        kind = 2;
        cursor = new ArrayList<>();
        ref = views;
    }
}
