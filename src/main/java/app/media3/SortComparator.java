package app.media3;

import java.io.File;
import java.util.Comparator;

/** Orders backup folders newest first (last-modified time, then name), so the oldest come last. */
public final class SortComparator implements Comparator<File> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        int byTime = Long.compare(b.lastModified(), a.lastModified());
        return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
    }
}
