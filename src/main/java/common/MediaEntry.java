package common;

/** A media entry of the source list: its display text and what plays it. */
public class MediaEntry {
    public String text;
}
