/*
 * Edits MPV player options, held as indices into fixed option arrays plus booleans and a cache
 * mode. loadSettings maps stored strings and flags into these fields, and refreshViews renders
 * them. Each option row only cycles or toggles the in-memory value; nothing reaches storage until
 * the save row writes every option together with the cache size. The conf rows behave differently:
 * picking opens a path chooser dialog, and clearing wipes the stored conf at once. Save and conf
 * clearing call the save callback only in GL render mode, and reset calls
 * PlayerSettings.resetMpvDefaults and then reloads everything.
 */
package app.live2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import common.Util;
import app.player.exo.PlayerSettings;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * The MPV settings: hwdec, vo, gpu-api, cache, passthrough and ff flags, the custom conf (its path page and editor)
 * and its cache size; reset, and save, which reloads an MPV player.
 */
public final class MpvSettingsDialog
extends BaseDialog
implements View.OnClickListener {
    /**
     * Order matters: loadSettings stores the matching position, and save writes the string at that
     * position. Reordering or removing entries therefore changes which value an index means.
     */
    public static final String[]                            HWDEC_OPTIONS       = new String[]{"auto-copy", "auto-safe", "auto", "mediacodec-copy", "mediacodec"};
    public static final String[]                            VO_OPTIONS          = new String[]{"gpu", "gpu-next"};
    public static final String[]                            GPU_API_OPTIONS     = new String[]{"opengl", "vulkan"};
    private static final String                             PREF_audioPassthrough = "MPV_audioPassthrough";
    private static final String                             PREF_dolbyPassthrough   = "MPV_dolbyPassthrough";
    /**
     * Cache mode index runs 0..3 and is labelled from PlayerSettings.DEINTERLACE_MODE_NAMES.
     */
    public               int                             cacheModeIndex;
    public               boolean                         audioPassthrough;
    public               boolean                         dolbyPassthrough;
    public               boolean                         ffFlagT;
    public               boolean                         ffFlagU;
    public               int                             hwdecIndex;
    public               int                             voIndex;
    public               int                             gpuApiIndex;
    /**
     * Runs after a successful save or a conf clear when GL render mode is on. It may be null, in
     * which case nothing runs.
     */
    public               ActionHandler                   saveCallback;
    public               LinearLayout                    rowHwdec;
    public               LinearLayout                    rowVo;
    public               LinearLayout                    rowGpuApi;
    public               LinearLayout                    rowCache;
    public               LinearLayout                    rowAudio;
    public               LinearLayout                    rowDolby;
    public               LinearLayout                    rowFfFlagT;
    public               LinearLayout                    rowFlagU;
    public               LinearLayout                    rowConf;
    public               LinearLayout                    rowClear;
    public               LinearLayout                    rowReset;
    public               LinearLayout                    rowSave;
    public               TextView                        hwdecValueTv;
    public               TextView                        voValueTv;
    public               TextView                        gpuApiValueTv;
    public               TextView                        cacheValueTv;
    public               TextView                        audioPassthroughValueTv;
    public               TextView                        dolbyValueTv;
    public               TextView                        flagTValueTv;
    public               TextView                        flagUValueTv;
    public               EditText                        cacheSizeEt;
    public               TextView                        confValueTv;

    protected MpvSettingsDialog() {
        super(null);
    }

    public MpvSettingsDialog(Context context, ActionHandler saveCallback) {
        super(context);
        this.saveCallback = saveCallback;
        setContentView(R.layout.dialog_mpv_settings);
        setCanceledOnTouchOutside(true);
        rowHwdec = findViewById(R.id.row_hwdec);
        rowVo = findViewById(R.id.row_vo);
        rowGpuApi = findViewById(R.id.row_gpu_api);
        rowCache = findViewById(R.id.row_cache_mode);
        rowAudio = findViewById(R.id.row_audio_passthrough);
        rowDolby = findViewById(R.id.row_dolby);
        rowFfFlagT = findViewById(R.id.row_flag_t);
        rowFlagU = findViewById(R.id.row_flag_u);
        rowConf = findViewById(R.id.row_conf_pick);
        rowClear = findViewById(R.id.row_conf_clear);
        rowReset = findViewById(R.id.row_reset);
        rowSave = findViewById(R.id.row_save);
        hwdecValueTv = findViewById(R.id.tv_hwdec_value);
        voValueTv = findViewById(R.id.tv_vo_value);
        gpuApiValueTv = findViewById(R.id.tv_gpu_api_value);
        cacheValueTv = findViewById(R.id.tv_cache_mode_value);
        audioPassthroughValueTv = findViewById(R.id.tv_audio_passthrough_value);
        dolbyValueTv = findViewById(R.id.tv_dolby_value);
        flagTValueTv = findViewById(R.id.tv_flag_t_value);
        flagUValueTv = findViewById(R.id.tv_flag_u_value);
        confValueTv = findViewById(R.id.tv_conf_value);
        cacheSizeEt = findViewById(R.id.et_cache_size);
        // Every row, including the conf, reset and save rows, shares this dialog as its click
        // listener, and onClick tells them apart by view id.
        for (View row : new View[]{rowHwdec, rowVo, rowGpuApi, rowCache, rowAudio, rowDolby, rowFfFlagT, rowFlagU,
                rowConf, rowClear, rowReset, rowSave}) {
            row.setOnClickListener(this);
        }
        cacheSizeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        cacheSizeEt.setOnEditorActionListener(new EditorActionListener(this, 3));
        // Loading must come before the refresh calls, which read the index and flag fields.
        loadSettings();
        refreshViews();
        refreshCustomConfLabel();
        setOnShowListener(new ShowListener(this, 6));
    }

    /**
     * A stored string that is empty or matches no option leaves the index as it was. A new dialog
     * therefore keeps 0, and a reset keeps the value set just before. Example: a stored hwdec of
     * auto gives index 2.
     */
    public final void loadSettings() {
        String saved;
        String savedVo;
        String saved2;
        saved = (String)Util.getHawkString("MPV_HWDEC_OPTION", "mediacodec-copy");
        if (saved != null && !saved.isEmpty()) {
            for (int i = 0; i < HWDEC_OPTIONS.length; ++i) {
                if (!HWDEC_OPTIONS[i].equals(saved)) continue;
                this.hwdecIndex = i;
                break;
            }
        }
        savedVo = (String)Util.getHawkString("MPV_VO_OPTION", "gpu");
        if (savedVo != null && !savedVo.isEmpty()) {
            for (int i = 0; i < VO_OPTIONS.length; ++i) {
                if (!VO_OPTIONS[i].equals(savedVo)) continue;
                this.voIndex = i;
                break;
            }
        }
        saved2 = AppSettings.getInstance().getGpuApi();
        if (saved2 != null && !saved2.isEmpty()) {
            for (int i = 0; i < GPU_API_OPTIONS.length; ++i) {
                if (!GPU_API_OPTIONS[i].equals(saved2)) continue;
                this.gpuApiIndex = i;
                break;
            }
        }
        this.cacheModeIndex = AppSettings.getCacheMode();
        this.audioPassthrough = AppSettings.isAudioPassthrough();
        this.dolbyPassthrough = AppSettings.isDolbyPassthrough();
        this.ffFlagT = AppSettings.isFlagT();
        this.ffFlagU = AppSettings.isFlagU();
        if (this.cacheSizeEt != null) {
            this.cacheSizeEt.setText(String.valueOf(AppSettings.getInstance().getCacheSize()));
        }
    }

    public final void refreshViews() {
        // The indices must be in range. They come only from the matching loops, the wrapping
        // cycles in onClick and the reset values.
        this.hwdecValueTv.setText(HWDEC_OPTIONS[this.hwdecIndex]);
        this.voValueTv.setText(VO_OPTIONS[this.voIndex]);
        this.gpuApiValueTv.setText(GPU_API_OPTIONS[this.gpuApiIndex]);
        int mode = this.cacheModeIndex;
        String[] labels = PlayerSettings.DEINTERLACE_MODE_NAMES;
        // Modes outside 0..3 fall back to the first label, so the label array needs at least four
        // entries.
        this.cacheValueTv.setText(mode >= 0 && mode < 4 ? labels[mode] : labels[0]);
        this.audioPassthroughValueTv.setText(this.audioPassthrough ? "开" : "关");
        this.dolbyValueTv.setText(this.dolbyPassthrough ? "开" : "关");
        this.flagTValueTv.setText(this.ffFlagT ? "开" : "关");
        if (this.flagUValueTv != null) {
            this.flagUValueTv.setText(this.ffFlagU ? "开" : "关");
        }
    }

    /**
     * Inline conf text stored under MPV_CUSTOM_CONF takes precedence over any path. Otherwise a
     * blank path shows 未设置, an http or https path shows 远程, and a local path shows its last
     * segment.
     */
    public final void refreshCustomConfLabel() {
        String conf = ((String)Util.getHawkString("MPV_CUSTOM_CONF", "")).trim();
        if (!TextUtils.isEmpty(conf)) {
            this.confValueTv.setText("自定义");
            return;
        }
        String path = AppSettings.getCustomConf();
        if (TextUtils.isEmpty(path.trim())) {
            this.confValueTv.setText("未设置");
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            this.confValueTv.setText("远程");
            return;
        }
        // 本地路径只显示文件名
        int slash = Math.max(path.lastIndexOf(47), path.lastIndexOf(92));
        this.confValueTv.setText(slash >= 0 ? path.substring(slash + 1) : path);
    }

    @Override
    public final void onClick(View v) {
        int vid = v.getId();
        if (vid == 2131427987) {
            // Cycling wraps, so hwdec index 4 goes back to 0. Changes from these rows stay in
            // memory until save.
            this.hwdecIndex = this.hwdecIndex + 1 < HWDEC_OPTIONS.length ? this.hwdecIndex + 1 : 0;
            this.hwdecValueTv.setText(HWDEC_OPTIONS[this.hwdecIndex]);
        } else if (vid == 2131428000) {
            this.voIndex = this.voIndex + 1 < VO_OPTIONS.length ? this.voIndex + 1 : 0;
            this.voValueTv.setText(VO_OPTIONS[this.voIndex]);
        } else if (vid == 2131427986) {
            this.gpuApiIndex = this.gpuApiIndex + 1 < GPU_API_OPTIONS.length ? this.gpuApiIndex + 1 : 0;
            this.gpuApiValueTv.setText(GPU_API_OPTIONS[this.gpuApiIndex]);
        } else if (vid == 2131427978) {
            // Cache mode cycles 0, 1, 2, 3 and then back to 0.
            int next = this.cacheModeIndex + 1;
            if (next > 3) {
                next = 0;
            }
            this.cacheModeIndex = next;
            String[] labels = PlayerSettings.DEINTERLACE_MODE_NAMES;
            this.cacheValueTv.setText(next >= 0 && next < 4 ? labels[next] : labels[0]);
        } else if (vid == 2131427974) {
            this.audioPassthrough = !this.audioPassthrough;
            this.audioPassthroughValueTv.setText(this.audioPassthrough ? "开" : "关");
        } else if (vid == 2131427979) {
            this.dolbyPassthrough = !this.dolbyPassthrough;
            this.dolbyValueTv.setText(this.dolbyPassthrough ? "开" : "关");
        } else if (vid == 2131427975) {
            this.ffFlagT = !this.ffFlagT;
            this.flagTValueTv.setText(this.ffFlagT ? "开" : "关");
        } else if (vid == 2131428001) {
            this.ffFlagU = !this.ffFlagU;
            this.flagUValueTv.setText(this.ffFlagU ? "开" : "关");
        } else if (vid == 2131427977) {
            // The chooser gets a callback pointing back at this dialog. When the channel popup
            // exists, it also keeps a reference to the chooser in mpvConfPathDialog.
            X5CoreDialog paths = new X5CoreDialog(this.getContext(), new CallbackAdapter(this, 0));
            if (LivePlayActivity.channelPopup != null) LivePlayActivity.channelPopup.mpvConfPathDialog = paths;
            paths.show();
        } else if (vid == 2131427976) {
            // Unlike the option rows, clearing writes storage at once, emptying both the conf path
            // and its source.
            AppSettings.getInstance().setCustomConf("");
            AppSettings.getInstance().setCustomConfSource("");
            this.refreshCustomConfLabel();
            ToastUtils.show(2, "conf 已清除");
            if (PlayerSettings.isGlRenderMode() && this.saveCallback != null) {
                this.saveCallback.onAction();
            }
        } else if (vid == 2131427997) {
            PlayerSettings.resetMpvDefaults(AppSettings.getInstance());
            // These defaults are set before reloading. Stored values that match no option then
            // still leave hwdec at mediacodec-copy and vo and gpu-api at their first entries.
            this.hwdecIndex = 3;
            this.voIndex = 0;
            this.gpuApiIndex = 0;
            this.loadSettings();
            this.refreshViews();
            this.refreshCustomConfLabel();
            ToastUtils.show(2, "已恢复默认");
        } else if (vid == 2131427998) {
            AppSettings prefs = AppSettings.getInstance();
            try {
                // Cache size must be a non-empty whole number. Parsing comes first, so text such
                // as 64MB, or a number beyond int range, throws before anything is written. A
                // padded 64 is trimmed and saves 64.
                String sizeStr = this.cacheSizeEt != null && this.cacheSizeEt.getText() != null ? this.cacheSizeEt.getText().toString().trim() : "";
                if (TextUtils.isEmpty(sizeStr)) {
                    ToastUtils.show(2, "请填写缓存大小");
                    return;
                }
                prefs.setCacheSize(Integer.parseInt(sizeStr));
                // Options are stored as strings from the arrays above, not as indices.
                Hawk.put("MPV_HWDEC_OPTION", HWDEC_OPTIONS[this.hwdecIndex]);
                Hawk.put("MPV_VO_OPTION", VO_OPTIONS[this.voIndex]);
                Hawk.put("MPV_GPU_API_OPTION", GPU_API_OPTIONS[this.gpuApiIndex]);
                AppSettings.setCacheMode(this.cacheModeIndex);
                Hawk.put(PREF_audioPassthrough, this.audioPassthrough);
                Hawk.put(PREF_dolbyPassthrough, this.dolbyPassthrough);
                AppSettings.setFlagT(this.ffFlagT);
                AppSettings.setFlagU(this.ffFlagU);
                // The field is rewritten with the size read back from prefs.
                if (this.cacheSizeEt != null) {
                    this.cacheSizeEt.setText(String.valueOf(prefs.getCacheSize()));
                }
            } catch (NumberFormatException e) {
                ToastUtils.show(2, "缓存请输入数字");
                return;
            }
            ToastUtils.show(2, "已保存");
            // The callback runs only after a successful save; a missing or bad size returns
            // earlier without it.
            if (PlayerSettings.isGlRenderMode() && this.saveCallback != null) {
                this.saveCallback.onAction();
            }
        }
    }
}
