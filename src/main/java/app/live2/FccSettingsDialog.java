/*
 * Edits FCC and multicast proxy settings through draft fields. loadSettings copies stored values
 * into the drafts, refreshViews renders them, and click handlers change the drafts and persist
 * them. The four toggle rows write everything at once through saveSettings, reset zeroes all
 * drafts and then saves, and the save button checks the server address before writing and warns
 * when FCC is on but cannot work yet. Per-player RTSP and RTP modes live in two four-slot arrays
 * whose slots map to players as set up in the constructor: 0 Exo, 1 IJK, 2 MPV, 3 system. A status
 * block shows the proxy's last type, state, message and hint.
 */
package app.live2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import common.Util;
import app.mpegts.MulticastProxy;
import app.mpegts.ProxyStatus;
import app.mpegts.StreamMode;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * FCC 开关、运营商、FCC 服务器以及各播放器 RTSP/RTP 代理方式的设置对话框。
 */
public final class FccSettingsDialog
extends BaseDialog
implements View.OnClickListener {
    private static final int                             NUM_SCHEMES   = 4;
    public final         View                            detailRow;
    public final         EditText                        serverAddrEt;
    public final         TextView                        ultraFccCurrentTv;
    public final         TextView                        operatorValueTv;
    public final         TextView                        rtspSwitchValueTv;
    public final         TextView                        rtpSwitchValueTv;
    /**
     * Value labels are indexed by player slot. A slot stays null when its row is missing from the
     * layout, and refreshViews skips null slots.
     */
    public final         TextView[]                      rtspValueTvs  = new TextView[NUM_SCHEMES];
    public final         TextView[]                      rtpValueTvs   = new TextView[NUM_SCHEMES];
    /**
     * Holds the mode for each player slot, shown as MulticastProxy.routeModes[mode]. Values
     * outside 0..2 display as entry 0.
     */
    public final         int[]                           rtspValues    = new int[NUM_SCHEMES];
    public final         int[]                           rtpValues     = new int[NUM_SCHEMES];
    public final         TextView                        statusDetailTv;
    /**
     * The drafts are in-memory copies that reach storage only through saveSettings or the save
     * button.
     */
    public               boolean                         ultraFccDraft;
    public               int                             operatorDraft;
    public               boolean                         rtspSwitchDraft;
    public               boolean                         rtpSwitchDraft;

    public FccSettingsDialog(Context context) {
        super(context, 2131951782);
        this.setContentView(2131623986);
        this.setCanceledOnTouchOutside(true);

        this.ultraFccCurrentTv = this.findViewById(2131428491); // FCC 开关值
        this.operatorValueTv  = this.findViewById(2131428493);   // 运营商值
        this.rtspSwitchValueTv = this.findViewById(2131428519);  // RTSP 代理值
        this.rtpSwitchValueTv  = this.findViewById(2131428518);  // RTP 代理值
        this.statusDetailTv    = this.findViewById(2131428492);  // 状态详情
        this.serverAddrEt      = this.findViewById(2131427716);  // 服务器地址

        this.findViewById(2131427982).setOnClickListener(this); // FCC 开关
        this.findViewById(2131427985).setOnClickListener(this); // 运营商
        this.findViewById(2131427996).setOnClickListener(this); // RTSP 代理
        this.findViewById(2131427995).setOnClickListener(this); // RTP 代理
        this.findViewById(2131427981).setOnClickListener(this);    // 清空服务器地址
        this.findViewById(2131427983).setOnClickListener(this); // 恢复默认
        this.findViewById(2131427984).setOnClickListener(this);    // 保存

        // The eight row ids pair in order with the calls below, so each player gets one RTSP row
        // and one RTP row.
        int[] toggleRowIds = new int[]{2131427597, 2131427596, 2131427593, 2131427592, 2131427591, 2131427590, 2131427595, 2131427594};
        // Rows must be wired before loadSettings runs, because its refreshViews writes into the
        // value labels that these calls store.
        this.addProtocolRow(toggleRowIds[0], 3, "系统·RTSP", true);
        this.addProtocolRow(toggleRowIds[1], 3, "系统·RTP", false);
        this.addProtocolRow(toggleRowIds[2], 1, "IJK·RTSP", true);
        this.addProtocolRow(toggleRowIds[3], 1, "IJK·RTP", false);
        this.addProtocolRow(toggleRowIds[4], 0, "Exo·RTSP", true);
        this.addProtocolRow(toggleRowIds[5], 0, "Exo·RTP", false);
        this.addProtocolRow(toggleRowIds[6], 2, "MPV·RTSP", true);
        this.addProtocolRow(toggleRowIds[7], 2, "MPV·RTP", false);
        this.detailRow = this.findViewById(2131427614);

        if (this.serverAddrEt != null) {
            // IME_ACTION_DONE
            this.serverAddrEt.setImeOptions(6);
            this.serverAddrEt.setOnEditorActionListener(new EditorActionListener(this, 1));
        }
        // Loading runs last, after every view field is assigned, so refreshViews and the status
        // text find their views.
        this.loadSettings();
        this.setOnShowListener(new ShowListener(this, 2));
        this.setOnDismissListener(new DismissDispatcher(this, 0));
    }

    /**
     * Binds one protocol row: it sets the title, stores the value label in the RTSP or RTP array
     * at index, and gives the row a click handler carrying the same protocol and slot. index must
     * be 0..3. A missing row is skipped, which leaves that slot null.
     */
    public final void addProtocolRow(int rowId, int index, String title, boolean isRtsp) {
        View row = this.findViewById(rowId);
        if (row == null) {
            return;
        }
        TextView titleTv = row.findViewById(2131428513);
        TextView valueTv = row.findViewById(2131428514);
        if (titleTv != null) {
            titleTv.setText(title);
        }
        if (isRtsp) {
            this.rtspValueTvs[index] = valueTv;
        } else {
            this.rtpValueTvs[index] = valueTv;
        }
        row.setOnClickListener(new RowClickHandler(this, isRtsp, index));
    }

    /**
     * Writes every draft to storage. The server field is trimmed and saved in normalized form when
     * normalizeHostPort accepts it. Text it rejects is saved unchanged, an empty field saves an
     * empty address, and with no server field the stored address is left alone.
     */
    public final void saveSettings() {
        AppSettings prefs = AppSettings.getInstance();
        Hawk.put("FCC开关", this.ultraFccDraft);
        AppSettings.setOperator(this.operatorDraft);
        if (this.serverAddrEt != null && this.serverAddrEt.getText() != null) {
            String raw = Util.getTrimmedText(this.serverAddrEt);
            if (!TextUtils.isEmpty(raw)) {
                String normalized = MulticastProxy.normalizeHostPort(raw);
                if (normalized != null) {
                    raw = normalized;
                }
            }
            AppSettings.setServerAddr(raw);
        }
        prefs.setRtspProxy(this.rtspSwitchDraft);
        prefs.setRtpProxy(this.rtpSwitchDraft);
        for (int i = 0; i <= 3; ++i) {
            prefs.setRtspMode(i, this.rtspValues[i]);
            prefs.setRtpMode(i, this.rtpValues[i]);
        }
    }

    public final void loadSettings() {
        AppSettings prefs = AppSettings.getInstance();
        // The reload runs before any getter, so the drafts come from a fresh read.
        prefs.reload();
        // A missing FCC flag reads as off.
        this.ultraFccDraft = Hawk.get("FCC开关", Boolean.FALSE);
        this.operatorDraft = AppSettings.getOperator();
        this.rtspSwitchDraft = prefs.isRtspProxy();
        this.rtpSwitchDraft  = prefs.isRtpProxy();
        for (int i = 0; i <= 3; ++i) {
            this.rtspValues[i] = prefs.getRtspMode(i);
            this.rtpValues[i]  = prefs.getRtpMode(i);
        }
        if (this.serverAddrEt != null) {
            this.serverAddrEt.setText(AppSettings.getServerAddr());
        }
        this.refreshViews();
        if (this.statusDetailTv != null) {
            ProxyStatus status = MulticastProxy.status;
            StreamMode type    = MulticastProxy.mode;
            String lastMsg    = MulticastProxy.message;
            String lastHint   = MulticastProxy.fallbackHint;
            long lastAt  = MulticastProxy.statusTime;
            // The first line holds type and state. Next comes a time-stamped message when
            // statusTime is set, or the bare message otherwise, then the hint. Example: type FCC,
            // state FAIL, time set, message null and a hint give three lines. The second line is
            // the HH:mm:ss time followed by two spaces, and the third starts with 回落：.
            StringBuilder body = new StringBuilder("类型：");
            body.append(type.label).append("　状态：").append(status.label);
            if (lastAt > 0L) {
                SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                body.append('\n').append(tf.format(new Date(lastAt))).append("  ").append(lastMsg != null ? lastMsg : "");
            } else if (!TextUtils.isEmpty(lastMsg)) {
                body.append('\n').append(lastMsg);
            }
            if (!TextUtils.isEmpty(lastHint)) {
                // The hint is labelled as a fallback only for a failed FCC stream; every other
                // case labels it as a note.
                body.append('\n').append(type == StreamMode.FCC && status == ProxyStatus.FAIL ? "回落：" : "说明：").append(lastHint);
            }
            this.statusDetailTv.setText(body.toString());
        }
    }

    public final void refreshViews() {
        if (this.ultraFccCurrentTv != null) {
            this.ultraFccCurrentTv.setText(this.ultraFccDraft ? "开" : "关");
        }
        if (this.operatorValueTv != null) {
            // Operator 1 shows huawei, and every other value, 0 included, shows telecom.
            this.operatorValueTv.setText(this.operatorDraft == 1 ? "huawei" : "telecom");
        }
        if (this.rtspSwitchValueTv != null) {
            this.rtspSwitchValueTv.setText(this.rtspSwitchDraft ? "代理" : "直连");
        }
        if (this.rtpSwitchValueTv != null) {
            this.rtpSwitchValueTv.setText(this.rtpSwitchDraft ? "代理" : "直连");
        }
        for (int i = 0; i <= 3; ++i) {
            TextView rtspTv = this.rtspValueTvs[i];
            String[] names = MulticastProxy.routeModes;
            if (rtspTv != null) {
                int mode = this.rtspValues[i];
                // Example: mode 2 shows routeModes[2], while a stored 5 or -1 shows routeModes[0].
                rtspTv.setText(mode >= 0 && mode < 3 ? names[mode] : names[0]);
            }
            TextView rtpTv = this.rtpValueTvs[i];
            if (rtpTv == null) continue;
            int mode = this.rtpValues[i];
            rtpTv.setText(mode >= 0 && mode < 3 ? names[mode] : names[0]);
        }
    }

    @Override
    public final void onClick(View v) {
        int vid = v.getId();
        if (vid == 2131427982) {
            // Each of the four toggles saves at once, so the server field's current text is also
            // written, normalized when possible.
            this.ultraFccDraft = !this.ultraFccDraft;
            this.refreshViews();
            this.saveSettings();
            return;
        }
        if (vid == 2131427985) {
            // Flips between 0 and 1; any stored value other than 1 becomes 1.
            this.operatorDraft = this.operatorDraft == 1 ? 0 : 1;
            this.refreshViews();
            this.saveSettings();
            return;
        }
        if (vid == 2131427996) {
            this.rtspSwitchDraft = !this.rtspSwitchDraft;
            this.refreshViews();
            this.saveSettings();
            return;
        }
        if (vid == 2131427995) {
            this.rtpSwitchDraft = !this.rtpSwitchDraft;
            this.refreshViews();
            this.saveSettings();
            return;
        }
        if (vid == 2131427981) {
            // Only the field is cleared, and storage keeps the old address until a save. Any later
            // toggle also writes the now-empty field through saveSettings.
            if (this.serverAddrEt != null) {
                this.serverAddrEt.setText("");
            }
            ToastUtils.show(2, "已清空服务器地址（点保存生效）");
            return;
        }
        if (vid == 2131427983) {
            // Reset sets every draft to zero or off and saves at once, which also stores an empty
            // server address.
            this.ultraFccDraft = false;
            this.operatorDraft = 0;
            this.rtspSwitchDraft = false;
            this.rtpSwitchDraft = false;
            for (int i = 0; i <= 3; ++i) {
                this.rtspValues[i] = 0;
                this.rtpValues[i] = 0;
            }
            if (this.serverAddrEt != null) {
                this.serverAddrEt.setText("");
            }
            this.refreshViews();
            this.saveSettings();
            ToastUtils.show(2, "已恢复默认代理设置");
            return;
        }
        if (vid == 2131427984) {
            // An empty server address is allowed and saved as empty. A non-empty one must
            // normalize, or the whole save is abandoned with nothing written.
            String serverRaw = this.serverAddrEt != null && this.serverAddrEt.getText() != null ? Util.getTrimmedText(this.serverAddrEt) : "";
            if (!TextUtils.isEmpty(serverRaw)) {
                String normalized = MulticastProxy.normalizeHostPort(serverRaw);
                if (normalized == null) {
                    ToastUtils.show(2, "服务器格式应为 IP:端口");
                    return;
                }
                serverRaw = normalized;
                // The field shows the normalized form, so the user sees exactly what gets stored.
                this.serverAddrEt.setText(serverRaw);
            }
            // These writes repeat what saveSettings does, except that the address here has already
            // passed the format check.
            AppSettings prefs = AppSettings.getInstance();
            Hawk.put("FCC开关", this.ultraFccDraft);
            AppSettings.setOperator(this.operatorDraft);
            AppSettings.setServerAddr(serverRaw);
            prefs.setRtspProxy(this.rtspSwitchDraft);
            prefs.setRtpProxy(this.rtpSwitchDraft);
            for (int i = 0; i <= 3; ++i) {
                prefs.setRtspMode(i, this.rtspValues[i]);
                prefs.setRtpMode(i, this.rtpValues[i]);
            }
            // After saving, FCC on with the global RTP proxy off requires some player slot with
            // RTP mode 2. Without one, only the warning appears and the server check below is
            // skipped. The settings are already saved in either case.
            if (this.ultraFccDraft) {
                AppSettings check = AppSettings.getInstance();
                check.reload();
                if (!check.isRtpProxy()) {
                    // 本机 FCC 需要至少一个播放器的 RTP 走代理（模式 2）
                    boolean hasRtpProxy = false;
                    for (int i = 0; i <= 3; ++i) {
                        if (check.getRtpMode(i) != 2) continue;
                        hasRtpProxy = true;
                        break;
                    }
                    if (!hasRtpProxy) {
                        ToastUtils.show(2, "已保存；本机 FCC 须将 RTP/UDP 设为代理后才生效");
                        return;
                    }
                }
            }
            // With FCC on and no stored server address, the toast says FCC waits for a server from
            // this field or from the subscription or group.
            if (this.ultraFccDraft && TextUtils.isEmpty(AppSettings.getInstance().getServerAddr())) {
                ToastUtils.show(0, "已保存；填入服务器或在订阅/分组写 FCC 后生效");
            } else {
                ToastUtils.show(0, "已保存");
            }
        }
    }
}
