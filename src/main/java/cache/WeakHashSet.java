/*
 * Keeps non-null elements in the given map, each keyed by the element with its CacheEntry as the
 * value. The entries are also chained from head through older links, newest first. add and addAll
 * build an entry with newNode and make it the head; remove unlinks the entry and drops its map
 * key; iteration walks the chain through CacheIterator. Every mutation takes the write lock, and
 * contains takes the read lock. Equality and hashing use only a per-instance id, so two sets are
 * equal only when they are the same object.
 */
package cache;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** A set backed by the map given to the constructor that links its entries, newest first.
 * The no-argument constructor holds elements strongly in a HashMap; the others hold them through weak references.
 * Access is guarded by a read/write lock.
 */
@SuppressWarnings({"unused" })
public final class  WeakHashSet implements Set {


    // Shared by all instances; each new set takes the next value as its id.
    public static final AtomicLong idCounter = new AtomicLong();
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final long  id   = idCounter.getAndIncrement();
    public final AbstractMap      map;
    public CacheEntry    head;
    // 0 stores elements strongly and 1 wraps them in weak references. Set by the constructors and
    // read by newNode and iterator.
    public int           kind;

    // Sets kind 1, so entries hold their elements weakly.
    public WeakHashSet(AbstractMap  map) {
        this.map = map; kind=1;
    }
    // Sets kind 0 after the delegated constructor set 1, so entries over this HashMap hold their
    // elements strongly.
    public WeakHashSet() {
        this(new HashMap()); kind = 0;
    }
    // Builds the entry for a new head. With prvEntry present the new entry links in front of it;
    // otherwise it starts the chain.
    public CacheEntry newNode(Object element, CacheEntry prvEntry) {
        CacheEntry  entry;
        switch(kind) {
            case 0:
                entry = prvEntry != null ? new CacheEntry(prvEntry, 0) : new CacheEntry(0);
                entry.r = element;
                break;
            default:
                entry = prvEntry != null ? new CacheEntry(prvEntry, 1) : new CacheEntry(1);
                entry.r = new WeakReference(element);
        }
        return entry;
    }

    @Override
    public boolean add(Object object) {
        boolean result = false;
        // Null elements are never stored; add(null) returns false.
        if (object == null) {
            return result;
        }
        final Lock lock = this.lock.writeLock();

        try {
            lock.lock();

            // A key that is already present stays where it is in the chain, so add returns false
            // for duplicates.
            if (!map.containsKey(object)) {
                result = true;
                CacheEntry  prvEntry = this.head;
                CacheEntry  entry = newNode(object, prvEntry);
                this.head = entry;
                map.put(object, entry);
            }

        } finally { lock.unlock(); }

        return result;
    }

    @Override
    public boolean addAll(Collection c) {
        boolean result = false;
        final Lock lock = this.lock.writeLock();
        try {
            lock.lock();

            Iterator   it = c.iterator();
            while (it.hasNext()) {
                Object    object = it.next();
                // Does the same steps as add for each element, skipping nulls and duplicates, all
                // under one hold of the write lock. Returns true if at least one element was new.
                if (object != null) {

                    if (!map.containsKey(object)) {
                        result |= true;
                        CacheEntry  prvEntry = this.head;
                        CacheEntry  entry = newNode(object, prvEntry);
                        this.head = entry;
                        map.put(object, entry);
                    }
                }
            }

        } finally {
            lock.unlock();
        }

        return result;
    }

    @Override
    public void clear() {
        final Lock lock = this.lock.writeLock();
        try {
            lock.lock();
            this.head = null;
            map.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean contains(Object o) {
        CacheEntry   entry;
        final Lock lock = this.lock.readLock();
        try {
            lock.lock();

            entry = (CacheEntry) map.get(o);

        } finally {
            lock.unlock();
        }
        // True only when the map has an entry and, for weak entries, its referent is still
        // present.
        return null != entry && null != entry.get2();
    }

    @Override
    public boolean containsAll(Collection c) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        WeakHashSet other = (WeakHashSet) obj;
        // Sets compare by id alone, never by contents.
        return id == other.id;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int; for id 5 the result is 31 + 5 = 36.
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean isEmpty() {
        // Reads the chain, not the map, and takes no lock.
        return this.head == null;
    }

    @Override
    public Iterator iterator() {
        // Kind 0 sets get a kind 0 iterator; all others get a kind 1 iterator, which skips
        // collected entries.
        switch(kind){case 0: return new CacheIterator(this);}
        return new CacheIterator(this, (byte)0);
    }
    
    @Override
    public boolean remove(Object object) {
        boolean result = false;
        // The read-locked contains check returns false early for absent or collected elements. The
        // entry is fetched again under the write lock, since it may have been removed between the
        // two locks.
        if (!contains(object))
            return result;
        final Lock lock = this.lock.writeLock();
        try {
            lock.lock();

            CacheEntry  entry = (CacheEntry) map.get(object);
            if (entry == null) {
                return result;
            }
            result = true;
            if (entry == this.head) {
                this.head = this.head.older;
            } else {
                // With a newer neighbour, that neighbour's older link skips this entry, and the
                // older neighbour, if any, points back past it. With no newer neighbour, only the
                // older neighbour's newer link is cleared.
                if (entry.newer != null) {
                    entry.newer.older = entry.older;
                    if (entry.older != null) {
                        entry.older.newer = entry.newer;
                    }
                } else {
                    if (entry.older != null) {
                        entry.older.newer = null;
                    }
                }
            }
            map.remove(object);
        } finally {
            lock.unlock();
        }
        return result;
    }

    @Override
    public boolean removeAll(Collection c) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public boolean retainAll(Collection c) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int size() {
        // Counts map entries rather than walking the chain.
        return map.size();
    }

    @Override
    public Object[] toArray() {
        // Returns the bare elements, taken from the map's keys.
        return map.keySet().toArray();
    }

    @Override
    public Object[] toArray(Object[] a) {
        // Fills a with the same keys as toArray(), following the Collection.toArray(Object[])
        // rules.
        return map.keySet().toArray(a);
    }

    // Leaves kind at its default of 0, so entries over the given map hold their elements strongly.
    // The byte argument only selects this overload.
    public WeakHashSet(AbstractMap map, byte unused) {
        this.map = map;
    }
}
