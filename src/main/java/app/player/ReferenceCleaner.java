package app.player;

/** Releases player references once they are no longer used; listeners hear about each cleaner. */
public class ReferenceCleaner {
}
