package app.media;

import androidx.media3.extractor.text.webvtt.WebvttCueInfo;

import com.github.tvbox.osc.bean.AddressItem;

import java.util.Comparator;

/**
 * Comparator chosen by kind; 3 orders WebVTT cues by start time, 18 orders addresses by name. Other
 * kinds keep the order.
 */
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
            case 18:
                return nameOf(a).compareTo(nameOf(b));
            default:
                return 0;
        }
    }

    private static String nameOf(Object address) {
        String name = ((AddressItem) address).getLiveUrlName();
        return name == null ? "" : name;
    }
}
