/*
 * Runs a resumable producer as an Iterator, with the int state shared by every method. hasNext
 * resumes the stored pending step, then rereads state: 3 means a single value waits in nextValue,
 * 1 means an iterator is to be drained, and 4 means resume completed. next depends on hasNext to
 * move state 0 or 1 forward before it hands out anything.
 */
package app.misc;

import app.coroutines.Resumable;
import app.coroutines.ResumeContext;

import app.lang.UnitValue;

import checks.NullCheckUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StateIterator implements Iterator, Resumable {

    // 1: iterating, 2: iterator has a next element, 3: value ready, 4: done, 5: failed
    public int state;

    public Object nextValue;

    public Iterator iterator;

    /**
     * The step to run when more output is needed. hasNext clears it before resuming, so each
     * stored step runs at most once.
     */
    public Resumable pendingIterable;

    @Override
    public final ResumeContext context() {

        return ResumeContext.EMPTY;
    }

    @Override
    public final void resume(Object obj) {

        // A failed Result is rethrown here. A successful one marks the sequence finished (state
        // 4), which hasNext then reports as false.
        kotlin.ResultKt.throwOnFailure(obj);
        this.state = 4;
    }

    public final RuntimeException stateError() {
        int i = this.state;
        // State 4 gives NoSuchElementException, state 5 gives "Iterator has failed.", and any
        // other value gives an IllegalStateException naming it.
        return i != 4 ? i != 5 ? new IllegalStateException("Unexpected state of the iterator: " + this.state) : new IllegalStateException("Iterator has failed.") : new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        while (true) {
            int i = this.state;
            if (i != 0) {
                if (i != 1) {
                    if (i == 2 || i == 3) {
                        return true;
                    }
                    if (i == 4) {
                        return false;
                    }
                    throw stateError();
                }
                Iterator it = this.iterator;
                NullCheckUtils.requireNonNull(it);
                // State 2 records that the delegate has an element ready, so next can take it
                // without asking again.
                if (it.hasNext()) {
                    this.state = 2;
                    return true;
                }
                this.iterator = null;
            }
            // Reached from state 0, or from state 1 once the delegate runs dry. State 5 is set
            // before the step runs, so if the step returns without leaving a new state, the next
            // pass throws "Iterator has failed."
            this.state = 5;
            Resumable step = this.pendingIterable;
            NullCheckUtils.requireNonNull(step);
            this.pendingIterable = null;
            step.resume(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Object next() {
        if (state != 0 && state != 1) {
            if (state == 2) {
                // Going back to state 1 makes the following hasNext check the same delegate again.
                state = 1;
                Iterator it = iterator;
                NullCheckUtils.requireNonNull(it);
                return it.next();
            }
            if (state != 3) {
                throw stateError();
            }
            // Clearing nextValue after handing it over keeps no reference to a consumed value.
            state = 0;
            Object obj = nextValue;
            nextValue = null;
            return obj;
        }
        // From state 0 or 1, a true hasNext leaves state at 2 or 3, so the recursive call lands in
        // one of the branches above.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
