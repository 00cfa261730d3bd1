package app.live2;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.quickjs.JSArray;
import com.quickjs.JSObject;
import com.quickjs.JavaVoidCallback;

import adapter.OnItemSelectedListener;
import adapter.SelectableListAdapter;
import adapter.SelectionAdapter;
import bytes.ByteStringUtil;
import media.TrackGroupInfo;
import task.IndexedTask;
import track.TrackEntry;
import track.TrackEntryFactory;
import track.TrackSelectorParams;
import websocket.WebSocketConnection;
import app.ui.widget.OnPositionSelectListener;

/**
 * 多个回调接口共用的实现，用 kind 区分目标对象及处理方式。
 */
public final class CallbackAdapter implements OnItemSelectedListener, OnPositionSelectListener, TrackEntryFactory, JavaVoidCallback {
    /**
     * kind chooses how target is cast. target must be the type that the called interface method
     * and kind expect, or the cast throws.
     */
    public final int    kind;
    public final Object target;

    public CallbackAdapter(Object host, int kind) {
        this.kind = kind;
        this.target = host;
    }

    /**
     * Builds one entry per track in the group, taking that track's support value, so support must
     * hold at least group.length values. target must be a TrackSelectorParams.
     */
    @Override
    public com.google.common.collect.j0_2 create(int index, TrackGroupInfo group, int[] support) {
        com.google.common.collect.H_2 builder = com.google.common.collect.L_2.i();
        for (int track = 0; track < group.length; track++) {
            int value = support[track];
            TrackSelectorParams params = (TrackSelectorParams) target;
            builder.a(new TrackEntry(index, group, track, params, value));
        }
        return builder.g();
    }

    @Override
    public void invoke(JSObject receiver, JSArray args) {
        String data = args.getString(0);
        boolean binary = args.length() > 1 && args.getBoolean(1);
        WebSocketConnection conn = (WebSocketConnection) target;
        if (binary) {
            conn.sendMessage(2, ByteStringUtil.fromHex(data.toLowerCase()));
        } else {
            conn.sendMessage(1, ByteStringUtil.fromUtf8(data));
        }
    }

    @Override
    public void onPositionSelected(CustomRecyclerView recyclerView, int position) {
        switch (kind) {
            case 2: {
                GridPickDialog dialog = (GridPickDialog) target;
                dialog.listView.post(new GridPickTask(dialog, position, 1));
                return;
            }
            // Posts an update only when the selection actually changes, passing the previous index
            // along with it.
            case 3: {
                SelectionAdapter adapter = (SelectionAdapter) ((SelectionDialog) target).adapter;
                int previous = adapter.selectedIndex;
                if (previous != position) {
                    adapter.selectedIndex = position;
                    LiveViewUtils.postUpdate(adapter.listView, new IndexedTask(previous, 11, adapter));
                }
                return;
            }
            case 4: {
                OptionPickDialog dialog = (OptionPickDialog) target;
                dialog.listView.post(new IndexedTask(position, 16, dialog));
                return;
            }
            default:
                ((SelectableListAdapter) ((ScriptInputDialog) target).source).select(position);
                return;
        }
    }
}
