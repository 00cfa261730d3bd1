/*
 * Node of a doubly linked list ordered newest to oldest. Kind 0 holds its value in r directly; any
 * other kind wraps it in a WeakReference, which get2 unwraps.
 */
package cache;

import java.lang.ref.WeakReference;

public final class CacheEntry {

    public final int kind;
    public Object r;
    public CacheEntry newer;
    public CacheEntry older;

     public CacheEntry(int kind) {
              this.kind = kind;
    }

    public CacheEntry(CacheEntry ce, int kind) {
        this.kind = kind;
        older = ce;
        ce.newer = this;
    }
    public final Object get2() {
        switch(kind){case 0:return  r;}
        return ((WeakReference) r).get();
    }
}
