/*
 * A circular array whose capacity is a power of two, with head as the first live slot, tail as the
 * next free slot and mask as capacity - 1. size, grow and both discard methods keep these three
 * consistent. When kind is 0, toString reads the same fields as a dialect and three sizes.
 */
package app.smb.session;

import app.smb.messages.Dialect;

import java.io.Serializable;

public final class RingBuffer {
    public final int kind;

    public Serializable elements;
    public int tail;
    public int head;
    public int mask;

    public RingBuffer(int kind) {
        this.kind = kind;
    }

    /**
     * Masking handles wrap-around: capacity 8, head 6, tail 2 gives (2 - 6) & 7 = 4.
     */
    public int size() {
        return (tail - head) & mask;
    }

    /**
     * Doubles capacity and unrolls the contents so head becomes 0. For example, with capacity 4
     * and head 3, slot 3 goes to 0 and slots 0-2 go to 1-3, then tail is 4 and mask is 7. A
     * negative doubled length means int overflow.
     */
    public void grow() {
        var elements = (Object[]) this.elements;
        int headPortionSize = elements.length - head;
        int newCapacity = elements.length << 1;
        if (newCapacity < 0) {
            throw new RuntimeException("Max array capacity exceeded");
        }

        Object[] grown = new Object[newCapacity];
        kotlin.collections.ArraysKt.copyInto(elements, grown, 0, head, elements.length);
        kotlin.collections.ArraysKt.copyInto((Object[]) this.elements, grown, headPortionSize, 0, head);
        this.elements = grown;
        head = 0;
        tail = elements.length;
        mask = newCapacity - 1;
    }

    /**
     * Capacity 8, head 6, tail 2, count 3 clears slots 6 and 7, wraps, clears slot 0 and leaves
     * head at 1. A count above size throws.
     */
    public void discardHead(int count) {
        // Clear slots from head towards the end of the array first; any remainder wraps to the start.
        int tailBound;
        if (count <= 0) {
            return;
        }
        if (count > size())
            throw new ArrayIndexOutOfBoundsException();
        if (count < ((Object[]) elements).length - head)
            tailBound = head + count;
        else
            tailBound = ((Object[]) elements).length;
        for (int idx = head; idx < tailBound; idx++)
            ((Object[]) elements)[idx] = null;
        var numOfElementsDiscardedFromHeadPortion = tailBound - head;
        var numOfElementsDiscardedFromTailPortion = count - numOfElementsDiscardedFromHeadPortion;
        head = (head + numOfElementsDiscardedFromHeadPortion) & mask;

        if (numOfElementsDiscardedFromTailPortion > 0) {
            for (int idx = 0; idx < numOfElementsDiscardedFromTailPortion; idx++)
                ((Object[]) elements)[idx] = null;
            head = numOfElementsDiscardedFromTailPortion;
        }
    }

    /**
     * Mirrors discardHead from the tail side. Capacity 8, head 5, tail 1, count 3 clears slot 0,
     * wraps, clears slots 6 and 7 and leaves tail at 6.
     */
    public void discardTail(int count) {
        if (count <= 0) {
            return;
        }
        if (count > size())
            throw new ArrayIndexOutOfBoundsException();

        // First clear the slots before tail, starting at max(0, tail - count).
        int midIndex = (count < tail) ? tail - count : 0;
        for (int i = midIndex; i < tail; i = i + 1)
            ((Object[]) elements)[i] = null;

        int numDiscarded = tail - midIndex;
        int numOfElementsDiscardedFromMidAndHead = count - numDiscarded;
        tail = tail - numDiscarded;

        if (numOfElementsDiscardedFromMidAndHead > 0) {
            tail = ((Object[]) elements).length;
            // If there are still elements that should be discarded, discard them from the end
            // of the underlying array and move the tail accordingly.
            midIndex = tail - numOfElementsDiscardedFromMidAndHead;
            for (int i = midIndex; i < tail; i = i + 1)
                ((Object[]) elements)[i] = null;
            tail = midIndex;
        }
    }



    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                final StringBuilder sb = new StringBuilder("NegotiatedProtocol");
                sb.append("{").append("dialect=").append((Dialect) elements).append(", maxTransactSize=").append(head)
                        .append(", maxReadSize=").append(tail).append(", maxWriteSize=").append(mask).append("}");
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }
}
