package app.tasks;

import app.live.AddressAdapter;
import app.live.SubtitleLangAdapter;
import app.live2.TimeZoneDialog;

/**
 * Redraws list rows after a selection moved, chosen by kind: 11 the subtitle language list (the
 * number is the old row), 16 the time zone list (the number is the new row).
 */
public final class IndexedTask implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;

    public IndexedTask(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                SubtitleLangAdapter adapter = (SubtitleLangAdapter) target;
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
                if (adapter.selectedIndex >= 0) {
                    adapter.notifyItemChanged(adapter.selectedIndex);
                }
                return;
            }
            case 16: {
                AddressAdapter adapter = ((TimeZoneDialog) target).zoneAdapter;
                int previous = adapter.selectedIndex;
                if (previous == index) {
                    return;
                }
                adapter.selectedIndex = index;
                if (previous >= 0) {
                    adapter.notifyItemChanged(previous);
                }
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
                return;
            }
            default:
        }
    }
}
