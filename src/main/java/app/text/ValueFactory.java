package app.text;

/** Creates a value on first use. */
public interface ValueFactory {
    Object create();
}
