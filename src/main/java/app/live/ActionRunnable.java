/*
 * Carries one deferred UI update as a runnable: kind picks which branch of run executes, target is
 * the object it acts on, and payload plus flag carry the result. Each branch casts target and
 * payload to the types it expects, so kind must be paired with matching objects or run throws
 * ClassCastException. Cases 0, 3 and the default report an outcome through ToastUtils, cases 1 and
 * 2 refresh a process list and its dialog, and cases 4 and 5 refill a list adapter.
 */
package app.live;

import android.widget.TextView;

import com.github.tvbox.osc.bean.AddressItem;

import java.util.ArrayList;

import app.audio.decoder.DecoderUtil;
import app.holder.Holder;
import app.live2.AddressListDialog;
import app.live2.AsrModelDialog;
import app.live2.BackupDialog;
import app.live2.NodePackageDialog;
import app.live2.PythonEnvDialog;
import app.live2.ScriptInputDialog;
import app.media3.MultiTypeHolder;
import app.nodejs.ToastUtils;
import app.livedata.ChannelRepository;

/**
 * All fields are final and set only in the constructor, so run always sees the values given at
 * creation.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * flag means success in cases 0, 3 and the default, and newly started in cases 1 and 2. In
     * case 4 it means skip a hidden dialog, and in case 5 that payload holds an address to select.
     */
    public final boolean flag;

    public ActionRunnable(int kind, Object target, Object payload, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    // Dispatches to the UI callback selected by kind; target and payload depend on it.
    @Override
    public final void run() {
        Object o = this.target;
        Object arg = this.payload;
        boolean mark = this.flag;
        switch (this.kind) {
            case 0: {
                ChannelListAdapter2 a = (ChannelListAdapter2) o;
                boolean loading = mark;
                String msg = (String) arg;
                // restoring is cleared on both the success and the failure path.
                a.restoring = false;
                if (loading) {
                    ToastUtils.display(0, "恢复成功，请重启应用");
                } else {
                    // A null or empty message falls back to the plain failure text; otherwise it
                    // is appended, so msg "io" yields the failure prefix followed by "io".
                    ToastUtils.display(1,
                        msg != null && !msg.isEmpty() ? "数据恢复失败：".concat(msg) : "数据恢复失败！");
                }
                return;
            }
            case 1: {
                ProcessListAdapter a = (ProcessListAdapter) o;
                // Reload, height update and the optional package-dialog refresh all happen before
                // the toast.
                a.reload();
                ScriptInputDialog d = (ScriptInputDialog) a.host;
                d.updateListHeight();
                MultiTypeHolder ads = (MultiTypeHolder) d.source;
                // source may be null, in which case no package dialog is refreshed.
                if (ads != null) {
                    ((NodePackageDialog) ads.target).refreshState();
                }
                String scriptName = (String) arg;
                boolean show = mark;
                // flag true picks the started prefix and false the already-running prefix;
                // concatPair joins it with the script name.
                ToastUtils.display(0, DecoderUtil.concatPair(show ? "已启动 " : "已在运行 ", scriptName));
                return;
            }
            case 2: {
                ProcessListAdapter a2 = (ProcessListAdapter) o;
                a2.reload();
                ScriptInputDialog e = (ScriptInputDialog) a2.host;
                // Same sequence as case 1, but for the service list: source here is a Holder whose
                // target is a PythonEnvDialog.
                e.updateServiceListHeight();
                Holder ads2 = (Holder) e.source;
                if (ads2 != null) {
                    ((PythonEnvDialog) ads2.target).refreshState();
                }
                String scriptPath = (String) arg;
                boolean show2 = mark;
                ToastUtils.display(0, DecoderUtil.concatPair(show2 ? "已启动 " : "已在运行 ", scriptPath));
                return;
            }
            case 3: {
                BackupDialog d2 = (BackupDialog) o;
                boolean loading2 = mark;
                String msg2 = (String) arg;
                // The busy mark and the button are reset before the isShowing check, so they are
                // restored even after the dialog has closed.
                d2.backupInProgress = false;
                TextView textView = d2.backupButton;
                if (textView != null) {
                    textView.setEnabled(true);
                }
                // Toasts and the list reload happen only while the dialog is visible.
                if (d2.isShowing()) {
                    if (loading2) {
                        ToastUtils.display(0, "备份成功！");
                        d2.reloadList(true);
                    } else {
                        ToastUtils.display(1,
                            msg2 != null && !msg2.isEmpty() ? "备份失败：".concat(msg2) : "备份失败！");
                    }
                }
                return;
            }
            case 4: {
                BackupDialog d3 = (BackupDialog) o;
                boolean loading3 = mark;
                ArrayList<String> entries = (ArrayList<String>) arg;
                d3.listLoading = false;
                // With flag true a hidden dialog is left untouched; with flag false the list is
                // refilled even when hidden. listLoading is cleared in both cases.
                if (loading3 && d3.isShowing() == false) {
                    return;
                }
                ChannelListAdapter2 list = d3.adapter;
                // The adapter contents are replaced with payload, which must be non-null because
                // addAll throws on null.
                list.items.clear();
                list.items.addAll(entries);
                list.notifyDataSetChanged();
                // cancelled is set to true after every refill, before the layout size is updated.
                d3.cancelled = true;
                d3.updateLayoutSize();
                return;
            }
            case 5: {
                AddressListDialog d4 = (AddressListDialog) o;
                boolean hasAddr = mark;
                // getClass only forces a NullPointerException when target is null, before the
                // adapter is touched.
                d4.getClass();
                // The shown list always comes from the ChannelRepository singleton, not from
                // payload; payload is read only when flag is true.
                ArrayList<AddressItem> items = ChannelRepository.getInstance().addresses;
                d4.adapter.setItems(items);
                if (hasAddr) {
                    AddressItem activeItem = (AddressItem) arg;
                    d4.activity.onAddressSelected(activeItem);
                }
                return;
            }
            // Any kind other than 0 to 5 lands here, so target must then be an AsrModelDialog.
            default: {
                AsrModelDialog d5 = (AsrModelDialog) o;
                d5.refreshList();
                // flag false marks a failed download, and payload must then be a Throwable; a null
                // message gives just the base failure text.
                if (!mark) {
                    Throwable err = (Throwable) arg;
                    String detail = err.getMessage();
                    StringBuilder sb = new StringBuilder("下载失败");
                    sb.append(detail != null ? "：".concat(detail) : "");
                    ToastUtils.display(1, sb.toString());
                }
                // The next pending item starts after both success and failure, so one failed
                // download does not stop the rest.
                d5.startNextPending();
                return;
            }
        }
    }
}
