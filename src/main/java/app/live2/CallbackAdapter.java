/*
 * Routes several unrelated callbacks through one object that holds a target and a kind.
 * Track-entry creation treats the target as TrackSelectorParams, and the script callback treats it
 * as an okhttp WebSocket. Position selection casts the target according to kind: a color picker, a
 * shortcuts menu, a time-zone dialog or a script input dialog. Only onPositionSelected reads kind,
 * and the caller must pair each kind with a target of the matching type, or the cast throws
 * ClassCastException.
 */
package app.live2;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.quickjs.JSArray;
import com.quickjs.JSObject;
import com.quickjs.JavaVoidCallback;

import adapter.OnItemSelectedListener;
import adapter.SelectableListAdapter;
import dialog.ColorPickDialog;
import media.TrackGroupInfo;
import app.live.SubtitleLangAdapter;
import app.tasks.IndexedTask;
import track.TrackEntry;
import track.TrackEntryFactory;
import track.TrackSelectorParams;
import okhttp3.WebSocket;
import okio.ByteString;
import app.ui.widget.OnPositionSelectListener;

/**
 * 多个回调接口共用的实现，用 kind 区分目标对象及处理方式。
 */
public final class CallbackAdapter implements OnItemSelectedListener, OnPositionSelectListener, TrackEntryFactory, JavaVoidCallback {
    public final int    kind;
    public final Object target;

    public CallbackAdapter(Object host, int kind) {
        this.kind = kind;
        this.target = host;
    }

    @Override
    public com.google.common.collect.ImmutableList create(int index, TrackGroupInfo group, int[] support) {
        com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();
        for (int track = 0; track < group.length; track++) {
            int value = support[track];
            TrackSelectorParams params = (TrackSelectorParams) target;
            builder.add(new TrackEntry(index, group, track, params, value));
        }
        return builder.build();
    }

    @Override
    public void invoke(JSObject receiver, JSArray args) {
        String data = args.getString(0);
        // The second argument is read only when present, so a one-argument call sends text. Hex
        // input of odd length or with non-hex characters makes ByteString.decodeHex throw.
        boolean binary = args.length() > 1 && args.getBoolean(1);
        WebSocket conn = (WebSocket) target;
        if (binary) {
            conn.send(ByteString.decodeHex(data.toLowerCase()));
        } else {
            conn.send(data);
        }
    }

    @Override
    public void onPositionSelected(CustomRecyclerView recyclerView, int position) {
        switch (kind) {
            case 2: {
                ColorPickDialog dialog = (ColorPickDialog) target;
                dialog.gridView.post(new GridPickTask(dialog, position, 1));
                return;
            }
            case 3: {
                SubtitleLangAdapter adapter = (SubtitleLangAdapter) ((ShortcutsMenuDialog) target).adapter;
                int previous = adapter.selectedIndex;
                // Selecting the row that is already selected does nothing. Otherwise the new index
                // is stored before the task is queued, and the task receives the previous index.
                if (previous != position) {
                    adapter.selectedIndex = position;
                    LiveViewUtils.postOrRun(adapter.recyclerView, new IndexedTask(previous, 11, adapter));
                }
                return;
            }
            case 4: {
                TimeZoneDialog dialog = (TimeZoneDialog) target;
                dialog.zoneList.post(new IndexedTask(position, 16, dialog));
                return;
            }
            default:
                ((SelectableListAdapter) ((ScriptInputDialog) target).source).select(position);
                return;
        }
    }
}
