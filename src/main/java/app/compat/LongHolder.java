/*
 * Mutable holder for one long, read and written directly through its public value field.
 */
package app.compat;

public final class LongHolder implements Holder
{
    public long value;
}
