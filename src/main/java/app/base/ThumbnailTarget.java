package app.base;

/** Receives the bytes a thumbnail request reads. */
public interface ThumbnailTarget {
}
