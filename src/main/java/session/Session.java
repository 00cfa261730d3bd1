package session;

/** A shared resource held by reference count: acquire takes a hold, release lets one go. */
public interface Session {
    void acquire(Object owner);

    void release(Object owner);
}
