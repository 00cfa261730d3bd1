package app.live2;

/** Marker for the listener of MultiWindowDialog's options; the dialog casts it to RtspResponse. */
public interface WindowActionListener {
}
