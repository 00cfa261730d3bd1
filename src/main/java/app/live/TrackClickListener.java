package app.live;

/** Listener that a track list hands its row clicks to; the implementing page reads the tracks itself. */
public interface TrackClickListener {
}
