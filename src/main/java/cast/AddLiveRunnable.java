package cast;

/** Callbacks once a cast device is connected (or its connection is reset): the push may start. */
public interface AddLiveRunnable {
    void onConnect(String name);

    void resetConnection();
}
