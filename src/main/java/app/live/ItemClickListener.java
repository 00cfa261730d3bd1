package app.live;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.TrackOutput;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.io.File;

import app.live2.AlistSettingsDialog;
import app.live2.LivePlaySettingsDialog;
import app.live2.NodePackageDialog;
import app.live2.PhpSettingsDialog;
import app.live2.PythonEnvDialog;
import app.live2.RowHolder;
import app.live2.ScriptInputDialog;
import app.nodejs.HashUtils;
import app.nodejs.NodeRuntime;
import app.nodejs.Python3Runtime;
import app.ui.widget.OnPositionSelectListener;
import app.ui.widget.SelectAdapter;

/**
 * Shared listener chosen by kind. 0/1 put a script row's path into the script input, 2/9/10/11
 * uninstall the Alist, Node, PHP or Python runtime after the confirm dialog, 3 opens a settings
 * row's options, 4/6/8 run a tab or button action, 12 tells player listeners the new video size,
 * 22/23 move the selection of a list or colour grid, 18 hands reordered closed-caption SEI data of a
 * MediaHolder (type 14) to its caption tracks. Other kinds (24, 26, 29) only carry their
 * owner dialog to the code that reads target or owner.
 */
public final class ItemClickListener implements View.OnClickListener, OnPositionSelectListener,
        ListenerSet.Event<Player.Listener>, ReorderingBufferQueue.OutputConsumer {
    public final Object target;
    public final Object owner;
    public final Object arg;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this(target, null, kind);
    }

    public ItemClickListener(Object target, Object arg, int kind) {
        this.target = target;
        this.owner = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1: {
                Object host = ((ProcessListAdapter) target).host;
                if (host instanceof ScriptInputDialog && ((ScriptInputDialog) host).input instanceof TextView) {
                    ((TextView) ((ScriptInputDialog) host).input).setText((String) arg);
                }
                return;
            }
            case 2: {
                AlistSettingsDialog dialog = (AlistSettingsDialog) target;
                ((Dialog) arg).dismiss();
                Context context = dialog.getContext();
                HashUtils.stopAlist();
                File bin = HashUtils.findAlistBin(HashUtils.getAlistDir(context));
                if (bin != null) {
                    bin.delete();
                }
                dialog.refreshState();
                return;
            }
            case 3:
                ((LivePlaySettingsDialog) target).showOptionDialog((RowHolder) arg);
                return;
            case 4:
            case 6:
            case 8:
                ((Runnable) arg).run();
                return;
            case 9: {
                NodePackageDialog dialog = (NodePackageDialog) target;
                ((Dialog) arg).dismiss();
                synchronized (NodeRuntime.installLock) {
                    NodeRuntime.stopAllServices();
                    NodeRuntime.deleteDir(NodeRuntime.getRuntimeDir(dialog.getContext()));
                }
                dialog.refreshState();
                return;
            }
            case 10: {
                PhpSettingsDialog dialog = (PhpSettingsDialog) target;
                ((Dialog) arg).dismiss();
                HashUtils.uninstallPhp(dialog.getContext());
                dialog.refreshState();
                return;
            }
            case 11: {
                PythonEnvDialog dialog = (PythonEnvDialog) target;
                ((Dialog) arg).dismiss();
                Python3Runtime.uninstall(dialog.getContext());
                dialog.refreshState();
                return;
            }
            default:
        }
    }

    @Override
    public void onPositionSelected(CustomRecyclerView recyclerView, int position) {
        switch (kind) {
            case 22: {
                SelectAdapter adapter = (SelectAdapter) target;
                int previous = adapter.selectedPosition;
                if (previous != position) {
                    adapter.selectedPosition = position;
                    adapter.refreshPosition(previous);
                    adapter.refreshPosition(position);
                }
                return;
            }
            case 23: {
                ColorAdapter2 adapter = ((app.live2.ChannelGridDialog) target).gridAdapter;
                int previous = adapter.selectedPosition;
                if (previous != position) {
                    adapter.selectedPosition = position;
                    if (previous >= 0) {
                        adapter.notifyItemChanged(previous);
                    }
                    adapter.notifyItemChanged(position);
                }
                return;
            }
            default:
        }
    }

    @Override
    public void consume(long presentationTimeUs, ParsableByteArray seiBuffer) {
        if (kind == 18) {
            CeaUtil.consume(presentationTimeUs, seiBuffer, (TrackOutput[]) ((app.media3.MediaHolder) target).secondary);
        }
    }

    @Override
    public void invoke(Player.Listener listener) {
        if (kind == 12) {
            listener.onVideoSizeChanged((VideoSize) target);
        }
    }
}
