package app.media4;

/** The tracks remembered for one source: index, group, track, language and label per type. */
public final class TrackMemory {
    public int videoIndex = -1;
    public int audioIndex = -1;
    public int subtitleIndex = -1;
    public int videoGroup;
    public int audioGroup;
    public int subtitleGroup;
    public int videoTrack;
    public int audioTrack;
    public int subtitleTrack;
    public boolean subtitleOn;
    public String videoLanguage = "";
    public String audioLanguage = "";
    public String subtitleLanguage = "";
    public String videoLabel = "";
    public String audioLabel = "";
    public String subtitleLabel = "";
}
