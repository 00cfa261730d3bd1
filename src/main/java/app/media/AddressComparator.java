package app.media;

import androidx.media3.extractor.text.webvtt.WebvttCueInfo;

import java.util.Comparator;

/** Comparator chosen by kind; 3 orders WebVTT cues by start time. Other kinds keep the order. */
public final class AddressComparator implements Comparator<Object> {
    public final int kind;

    public AddressComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 3:
                return Long.compare(((WebvttCueInfo) a).startTimeUs, ((WebvttCueInfo) b).startTimeUs);
            default:
                return 0;
        }
    }
}
