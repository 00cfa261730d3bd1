package app.player;

import android.graphics.Typeface;
import android.widget.TextView;

import java.nio.ByteBuffer;

import java.util.function.IntConsumer;

import app.live2.SubtitleSettingsDialog;
import app.ui.widget.SeekBarCallback;
import com.github.tvbox.osc.ui.tv.CustomView.SmoothSeekBar;

/**
 * Releases player references once they are no longer used; listeners hear about each cleaner.
 * Kind 16 instead listens to a millisecond slider: each change is rounded to the 10 ms step,
 * kept in current[0], shown in the title and handed to onValueChanged. Built from a typeface and
 * its emoji metadata, it is a loaded emoji font.
 */
public class ReferenceCleaner implements SeekBarCallback {
    public int[] current;
    public TextView titleView;
    public String title;
    public IntConsumer onValueChanged;
    public int kind;
    public Typeface typeface;
    public ByteBuffer metadata;

    public ReferenceCleaner(int[] current, TextView titleView, String title, IntConsumer onValueChanged, int kind) {
        this.current = current;
        this.titleView = titleView;
        this.title = title;
        this.onValueChanged = onValueChanged;
        this.kind = kind;
    }

    /** An emoji font ready for drawing: its typeface and its emoji metadata. */
    public ReferenceCleaner(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    @Override
    public void onSeekBarBound(SmoothSeekBar seekBar) {
    }

    @Override
    public void onSeekBarChanged(androidx.appcompat.widget.a_2 event) {
        if (kind != 16) return;
        int value = SubtitleSettingsDialog.roundToStep(((SmoothSeekBar) event.c).getProgress());
        current[0] = value;
        if (titleView != null) {
            titleView.setText(SubtitleSettingsDialog.formatOffsetLabel(value, title));
        }
        if (onValueChanged != null) {
            onValueChanged.accept(value);
        }
    }

    @Override
    public void onDismiss() {
    }
}
