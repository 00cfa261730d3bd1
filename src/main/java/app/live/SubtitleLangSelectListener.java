package app.live;

/**
 * Listener of the subtitle translation language list.
 */
public interface SubtitleLangSelectListener {
}
