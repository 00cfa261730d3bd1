package androidx.lifecycle;

/**
 * Reaches LiveData's package-private pending-value slot and its protected setter, for the posted
 * task that hands a posted value to the main thread.
 */
public final class LiveDataAccess {

    private LiveDataAccess() {
    }

    public static Object lock(LiveData<?> data) {
        return data.mDataLock;
    }

    /** Takes the pending value and marks the slot empty again. Callers hold {@link #lock}. */
    public static Object takePending(LiveData<?> data) {
        Object pending = data.mPendingData;
        data.mPendingData = LiveData.NOT_SET;
        return pending;
    }

    @SuppressWarnings("unchecked")
    public static void setValue(LiveData<?> data, Object value) {
        ((LiveData<Object>) data).setValue(value);
    }
}
