/*
 * Builds and drives the live-subtitle settings panel: sliders for offset and margin, color
 * swatches, rows for translation, engine, speech recognition and VAD, and an original-subtitle
 * toggle. Settings are read from AppSettings and written back there, in several places also
 * straight to Hawk keys before SubtitleUtil.resetState rebuilds the subtitle pipeline.
 * Remote-control keys arrive in onKey, which moves a static focusRow over eight rows and a per-row
 * sub-index across the controls within a row, then hands ENTER to that row's action. Each action
 * updates settings and then calls the refresh methods that redraw labels, dimming, highlights and
 * the preview cue.
 */
package app.live2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.SubtitleView;

import app.asr.AsrModelManager;
import app.asr.ModelCatalog;
import app.asr.ModelInfo;
import app.audio.decoder.DecoderUtil;
import app.bridge.MainTaskRunner;
import app.common.OwnerRef;
import app.live.KeyActionListener;
import app.live.SubtitleLangAdapter;
import app.media4.SubtitleRefresh;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import app.player.ReferenceCleaner;
import app.ui.widget.SeekBarCallback;
import app.ui.widget.SpaceItemDecoration;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.SmoothSeekBar;
import com.orhanobut.hawk.Hawk;

import java.util.Collections;
import java.util.Set;
import java.util.function.IntConsumer;

/**
 * 直播实时字幕设置弹窗。
 */
public final class SubtitleSettingsDialog extends ImmersiveDialog implements SeekBarCallback, View.OnKeyListener {
    /**
     * Host activity; it supplies the theme color for highlights and slider progress, and every
     * child dialog opened here uses it as its context.
     */
    public final LivePlayActivity activity;

    /**
     * Preview view inside the panel; it gets a single sample cue each time the style is reapplied.
     */
    public final SubtitleView subtitleView;
    public final SmoothSeekBar offsetBar;
    public final TextView offsetValue;
    public final SmoothSeekBar marginBar;
    public final TextView marginValue;
    public final TextView textColorRow;
    public final View textColorSwatch;
    public final TextView borderColorRow;
    public final View borderColorSwatch;
    public final TextView translateToggle;
    public final TextView translateLang;
    public final TextView engineRow;
    public final TextView engineConfigRow;
    public final TextView asrToggleRow;
    public final TextView modelRow;
    public final TextView vadRow;
    public final TextView silenceRow;
    public final TextView advanceRow;
    public final TextView originalToggleRow;

    /**
     * Labels of the top-level rows, indexed by focusRow: offset, margin, color, translate, engine,
     * ASR, VAD, original. refreshRowFocus paints the entry at focusRow, and the array length caps
     * DPAD-down at index 7.
     */
    public final TextView[] focusableRows;
    public final View[] rowViews;

    /**
     * Static, so one focused row is shared by every instance and is still set when the dialog is
     * opened again; the sub-indices below belong to each instance and start at 0.
     */
    public static int focusRow = 0;
    /**
     * Sub-focus within a row: text (0) or outline (1) color, translate toggle (0) or language (1),
     * engine cycle (0) or config (1), ASR toggle (0) or model (1), and vadSubIndex walks VAD (0),
     * silence (1) and advance (2).
     */
    public int colorSubIndex = 0;
    public int translateSubIndex = 0;
    public int engineSubIndex = 0;
    public int asrSubIndex = 0;
    public int vadSubIndex = 0;

    /**
     * Created the first time the model row is activated and reused on later opens for as long as
     * this dialog lives.
     */
    public AsrModelDialog recognizeDialog;

    public SubtitleSettingsDialog(LivePlayActivity activity) {
        super(activity);
        setContentView(R.layout.live_subtitle_menu);
        setCanceledOnTouchOutside(true);
        this.activity = activity;

        LinearLayout root = findViewById(R.id.media4_subtitle_root);
        subtitleView = findViewById(R.id.media4_subtitle_preview);

        TextView offsetLabel = findViewById(R.id.media4_offset_label);
        offsetBar = findViewById(R.id.media4_seek_offset);
        offsetValue = findViewById(R.id.media4_offset_value);
        TextView marginLabel = findViewById(R.id.media4_margin_label);
        marginBar = findViewById(R.id.media4_seek_margin);
        marginValue = findViewById(R.id.media4_margin_value);

        TextView colorLabel = findViewById(R.id.media4_color_label);
        textColorRow = findViewById(R.id.media4_text_color);
        textColorSwatch = findViewById(R.id.media4_text_color_swatch);
        borderColorRow = findViewById(R.id.media4_subtitle_color_row);
        borderColorSwatch = findViewById(R.id.media4_border_color_swatch);

        TextView translateLabel = findViewById(R.id.media4_translate_label);
        translateToggle = findViewById(R.id.media4_translate_toggle);
        translateLang = findViewById(R.id.media4_translate_lang);
        TextView engineLabel = findViewById(R.id.media4_engine_label);
        engineRow = findViewById(R.id.media4_subtitle_engine);
        engineConfigRow = findViewById(R.id.media4_subtitle_engine_config);

        TextView asrLabel = findViewById(R.id.media4_asr_label);
        asrToggleRow = findViewById(R.id.media4_asr_toggle);
        modelRow = findViewById(R.id.media4_recognize_model);
        TextView vadLabel = findViewById(R.id.media4_vad_label);
        vadRow = findViewById(R.id.media4_asr_vad);
        silenceRow = findViewById(R.id.media4_asr_silence);
        advanceRow = findViewById(R.id.media4_asr_advance);
        TextView originalLabel = findViewById(R.id.media4_same_lang_label);
        originalToggleRow = findViewById(R.id.media4_subtitle_same_lang_toggle);

        // The order here defines focusRow numbering; onKey and refreshRowFocus hard-code these
        // indices (2 color, 3 translate, 4 engine, 5 ASR, 6 VAD, 7 original), so reordering means
        // changing both.
        focusableRows = new TextView[]{
                offsetLabel,
                marginLabel,
                colorLabel,
                translateLabel,
                engineLabel,
                asrLabel,
                vadLabel,
                originalLabel
        };

        rowViews = new View[]{
                findViewById(R.id.media4_subtitle_offset_row),
                findViewById(R.id.media4_subtitle_margin_row),
                findViewById(R.id.media4_text_color_row),
                findViewById(R.id.media4_translate_row),
                findViewById(R.id.media4_subtitle_engine_row),
                findViewById(R.id.media4_asr_row),
                findViewById(R.id.media4_recognize_model_row),
                findViewById(R.id.media4_subtitle_same_lang_row)
        };

        // The range -6..23 is repeated in onSeekBarBound and in the DPAD left/right handlers, so all of
        // them must change together.
        offsetBar.setMin(-6);
        offsetBar.setMax(23);
        // The value label is written here directly; the seek listener is attached only after
        // setProgress.
        int o = AppSettings.getInstance().getSubtitleOffset();
        offsetBar.setProgress(o);
        offsetValue.setText(String.valueOf(o));
        offsetBar.setOnSeekChangeListener(this);

        // The range 0..8 is repeated in onSeekBarBound and in the DPAD left/right handlers.
        marginBar.setMin(0);
        marginBar.setMax(8);
        int m = AppSettings.getInstance().getSubtitleMargin();
        marginBar.setProgress(m);
        marginValue.setText(String.valueOf(m));
        marginBar.setOnSeekChangeListener(this);

        // Each clickable row gets a PlayerMenuClickListener holding this dialog and a distinct
        // integer tag, so touch clicks reach actions apart from the DPAD path in onKey. The
        // optional rows are null-checked because findViewById returns null when the layout has no
        // such id.
        textColorRow.setOnClickListener(new PlayerMenuClickListener(this, 11));
        borderColorRow.setOnClickListener(new PlayerMenuClickListener(this, 2));
        translateToggle.setOnClickListener(new PlayerMenuClickListener(this, 3));
        translateLang.setOnClickListener(new PlayerMenuClickListener(this, 4));

        engineRow.setOnClickListener(new PlayerMenuClickListener(this, 5));
        if (engineConfigRow != null) {
            engineConfigRow.setOnClickListener(new PlayerMenuClickListener(this, 6));
        }

        if (asrToggleRow != null) {
            asrToggleRow.setOnClickListener(new PlayerMenuClickListener(this, 7));
        }
        if (modelRow != null) {
            modelRow.setOnClickListener(new PlayerMenuClickListener(this, 8));
        }
        if (vadRow != null) {
            vadRow.setOnClickListener(new PlayerMenuClickListener(this, 9));
        }
        if (silenceRow != null) {
            silenceRow.setOnClickListener(new PlayerMenuClickListener(this, 10));
        }
        if (advanceRow != null) {
            advanceRow.setOnClickListener(new PlayerMenuClickListener(this, 0));
        }
        originalToggleRow.setOnClickListener(new PlayerMenuClickListener(this, 1));

        // First paint of every label and swatch; reloadSettings runs the same sequence to resync
        // later.
        refreshTranslateRows();
        refreshAsrToggle();
        if (modelRow != null) {
            modelRow.setText("识别模型");
        }
        refreshAsrLabels();
        refreshColorSwatches();
        refreshTranslateLang();
        refreshEngineLabel();

        offsetBar.setProgressColor(activity.getThemeColor());
        marginBar.setProgressColor(activity.getThemeColor());
        // Applies the stored style to the preview and also to the live player's subtitle view when
        // one exists.
        refreshSubtitlePreview();

        root.setOnKeyListener(this);
        // Focus is requested through a posted runnable, so it runs after the constructor has
        // returned.
        root.post(new FocusRunnable(root, 0));

        // 后台线程预热语音识别
        Set readyCache = AsrModelManager.READY_CACHE;
        Context applicationContext = activity.getApplicationContext();
        new Thread(new androidx.appcompat.app.p_2(applicationContext, 4), "asr-ready-warm").start();
    }

    /**
     * Paints the swatch as a rounded rectangle filled with the color, with 4dp corners and a 1dp
     * white outline at alpha 128 of 255. The stroke width is truncated to whole pixels: at density
     * 1.5, 1dp is 1.5 and gives a 1px stroke. A null swatch is ignored.
     */
    public static void setColorSwatch(int color, View swatch) {
        if (swatch == null) return;
        float radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, swatch.getResources().getDisplayMetrics());
        float strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, swatch.getResources().getDisplayMetrics());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        int borderColor = Color.argb(128, 255, 255, 255);
        drawable.setStroke((int) strokeWidth, borderColor);
        swatch.setBackground(drawable);
    }

    /**
     * 拼接标题与毫秒值。
     */
    public static String formatOffsetLabel(int ms, String label) {
        // Two spaces separate label and value: a call with 120 gives the label, two spaces, then
        // "120 ms".
        return label + "  " + ms + " ms";
    }

    /** 取整到最近的 10ms 整数倍，钳位 0..2000。 */
    public static int roundToStep(int ms) {
        // Zero and negatives return 0 before any rounding. Math.round on the tenth rounds halves
        // up: 1234 gives 123.4, rounded to 123, so 1230; 2015 gives 201.5, rounded to 202, so
        // 2020, which the upper clamp cuts to 2000; 4 gives 0.4 and becomes 0.
        if (ms <= 0) return 0;
        int snapped = Math.round(ms / 10f) * 10;
        if (snapped < 0) snapped = 0;
        if (snapped > 2000) snapped = 2000;
        return snapped;
    }

    /**
     * Disabled rows are drawn at 55% opacity whatever their selection, and a selected row that is
     * disabled keeps the plain background, so the highlight never lands on a dimmed control. Text
     * is white in both branches.
     */
    public static void setRowStyle(TextView row, boolean selected, boolean enabled) {
        if (row == null) return;
        row.setAlpha(enabled ? 1f : 0.55f);
        // 选中且可用时用高亮背景。
        if (selected && enabled) {
            row.setBackground(LivePlayActivity.getHighlightBackground());
            row.setTextColor(Color.WHITE);
        } else {
            row.setBackgroundResource(R.drawable.insignia1);
            row.setTextColor(Color.WHITE);
        }
    }

    public final void refreshAsrLabels() {
        AppSettings settings = AppSettings.getInstance();
        if (vadRow != null) {
            // The VAD choice comes straight from Hawk, with the in-memory vadEngine as the
            // default, and is then clamped to 0..1: a stored 5 clamps to 1 and shows TenVad, a
            // stored -3 clamps to 0 and shows Silero.
            int vad = Hawk.get("字幕识别VAD", Integer.valueOf(settings.vadEngine)).intValue();
            vadRow.setText(Math.max(0, Math.min(1, vad)) == 1 ? "TenVad" : "Silero");
        }
        if (silenceRow != null) {
            int ms = settings.getSilenceMs();
            // Zero or a negative value shows the off label; positive values are joined to the
            // label by DecoderUtil.concatIntString.
            silenceRow.setText(ms <= 0 ? "静音关" : DecoderUtil.concatIntString(ms, "静音"));
        }
        if (advanceRow != null) {
            advanceRow.setText("提前" + settings.getAdvanceMs());
        }
    }

    public final void refreshColorSwatches() {
        int p = AppSettings.getInstance().getTextColorIndex();
        // Stored indices outside 0..23 fall back to entry 0 of the same palette, so an
        // out-of-range setting still paints a swatch; the outline color below follows the same
        // rule.
        int c = (p >= 0 && p < 24) ? SubtitleUtil.primaryColors[p] : SubtitleUtil.primaryColors[0];
        setColorSwatch(c, textColorSwatch);

        int b = AppSettings.getInstance().getBorderColorIndex();
        int border = (b >= 0 && b < 24) ? SubtitleUtil.outlineColors[b] : SubtitleUtil.outlineColors[0];
        setColorSwatch(border, borderColorSwatch);
    }

    public final void refreshAsrToggle() {
        TextView row = asrToggleRow;
        if (row == null) return;
        boolean on = AppSettings.getInstance().isAsrEnabled();
        row.setText(on ? "已开启" : "已关闭");
        row.setTextColor(Color.WHITE);
    }

    public final void refreshEngineLabel() {
        TextView row = engineRow;
        if (row == null) return;
        int e = AppSettings.getInstance().getTranslateEngine();
        // An engine index outside 0..7 shows entry 2, the same fallback cycleSubtitleEngine uses
        // when it stores an engine.
        row.setText(SubtitleUtil.translatorNames[e < 0 || e >= 8 ? 2 : e]);
        if (engineConfigRow != null) {
            engineConfigRow.setText("引擎配置");
        }
    }

    public final void refreshTranslateLang() {
        TextView row = translateLang;
        if (row == null) return;
        int lang = AppSettings.getInstance().getTranslateLanguage();
        row.setText(SubtitleUtil.languageNames[lang]);
    }

    public final void refreshRowFocus() {
        // Every label is repainted on each call, so the previously focused row is cleared without
        // having to remember which it was.
        for (int i = 0; i < focusableRows.length; i++) {
            TextView row = focusableRows[i];
            if (row == null) continue;
            int color = i == focusRow ? activity.getThemeColor() : Color.WHITE;
            row.setTextColor(color);
        }

        // 颜色行：0 为字幕颜色，1 为描边颜色。
        boolean textColorOn = focusRow == 2 && colorSubIndex == 0;
        setRowStyle(textColorRow, textColorOn, true);
        boolean borderColorOn = focusRow == 2 && colorSubIndex == 1;
        setRowStyle(borderColorRow, borderColorOn, true);

        // The language, engine-cycle and original rows take this flag and dim when translation is
        // off; the translate toggle and the engine config row always stay enabled.
        boolean enabled = AppSettings.getInstance().isTranslateEnabled();
        boolean translateOn = focusRow == 3 && translateSubIndex == 0;
        setRowStyle(translateToggle, translateOn, true);
        boolean translateLangOn = focusRow == 3 && translateSubIndex == 1;
        setRowStyle(translateLang, translateLangOn, enabled);
        boolean engineOn = focusRow == 4 && engineSubIndex == 0;
        setRowStyle(engineRow, engineOn, enabled);
        boolean engineCfgOn = focusRow == 4 && engineSubIndex == 1;
        setRowStyle(engineConfigRow, engineCfgOn, true);
        boolean asrOn = focusRow == 5 && asrSubIndex == 0;
        setRowStyle(asrToggleRow, asrOn, true);
        boolean modelOn = focusRow == 5 && asrSubIndex == 1;
        setRowStyle(modelRow, modelOn, true);
        boolean vadOn = focusRow == 6 && vadSubIndex == 0;
        setRowStyle(vadRow, vadOn, true);
        boolean silOn = focusRow == 6 && vadSubIndex == 1;
        setRowStyle(silenceRow, silOn, true);
        boolean advOn = focusRow == 6 && vadSubIndex == 2;
        setRowStyle(advanceRow, advOn, true);
        // 原始字幕行仅在开启翻译时可用。
        boolean originalOn = focusRow == 7;
        setRowStyle(originalToggleRow, originalOn, enabled);

        // The thumb background marks the focused slider; leaving a slider also shrinks the thumb
        // that the DPAD left and right handlers enlarged.
        if (offsetBar != null) {
            boolean selected = focusRow == 0;
            offsetBar.setThumbBackgroundVisible(selected);
            if (!selected) {
                offsetBar.setThumbEnlarged(false);
            }
        }
        if (marginBar != null) {
            boolean selected = focusRow == 1;
            marginBar.setThumbBackgroundVisible(selected);
            if (!selected) {
                marginBar.setThumbEnlarged(false);
            }
        }
    }

    public final void refreshOriginalToggle() {
        TextView row = originalToggleRow;
        if (row == null) return;
        boolean translateEnabled = AppSettings.getInstance().isTranslateEnabled();
        boolean enabled = translateEnabled;
        boolean showOriginal = AppSettings.getInstance().isShowOriginal();
        // The text always shows the stored state; only opacity and clickability follow the
        // translation flag.
        row.setText(showOriginal ? "显示" : "隐藏");
        row.setAlpha(enabled ? 1f : 0.55f);
        row.setClickable(enabled);
    }

    public final void refreshTranslateRows() {
        // This is where turning translation off pulls translateSubIndex back to 0. If
        // translateToggle is null, the method returns at once and the engine and original rows are
        // not refreshed either.
        boolean enabled = AppSettings.getInstance().isTranslateEnabled();

        TextView toggle = translateToggle;
        if (toggle == null) return;
        toggle.setText(enabled ? "已开启" : "已关闭");
        toggle.setTextColor(Color.WHITE);

        TextView lang = translateLang;
        if (lang != null) {
            lang.setAlpha(enabled ? 1f : 0.55f);
            lang.setClickable(enabled);
            lang.setEnabled(true);
            refreshTranslateLang();
            // 翻译被关掉时，若焦点停在语言子层就退回顶层。
            if (!enabled && translateSubIndex == 1) {
                translateSubIndex = 0;
            }
        }

        View engine = engineRow;
        if (engine != null) {
            // The flag is read again after refreshTranslateLang; the engine row dims and stops
            // taking clicks with translation off, while the config row is always kept at full
            // opacity and clickable.
            boolean updatedEnabled = AppSettings.getInstance().isTranslateEnabled();
            refreshEngineLabel();
            engine.setAlpha(updatedEnabled ? 1f : 0.55f);
            engine.setClickable(updatedEnabled);
            if (engineConfigRow != null) {
                engineConfigRow.setAlpha(1f);
                engineConfigRow.setClickable(true);
            }
        }
        refreshOriginalToggle();
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onSeekBarBound(SmoothSeekBar seekBar) {
        // Runs when a drag settles: the progress is clamped to the constructor's ranges, for
        // example 30 becomes 23 for the offset, then stored, and the full preview refresh reads it
        // back from AppSettings.
        if (seekBar == offsetBar) {
            int v = Math.max(-6, Math.min(seekBar.getProgress(), 23));
            AppSettings.getInstance().setSubtitleOffset(v);
            offsetValue.setText(String.valueOf(v));
            refreshSubtitlePreview();
        } else if (seekBar == marginBar) {
            int v = Math.max(0, Math.min(seekBar.getProgress(), 8));
            AppSettings.getInstance().setSubtitleMargin(v);
            marginValue.setText(String.valueOf(v));
            refreshSubtitlePreview();
        }
    }

    /**
     * While dragging, only the label and the preview change. The value is stored in onSeekBarBound.
     */
    @Override
    public final void onSeekBarChanged(androidx.appcompat.widget.a_2 event) {
        if (!event.b) return;
        // Only the dragged bar's override goes to applySubtitlePreview and the other argument is
        // null, so the preview takes the stored value for it; AppSettings is not written here.
        int v = ((SmoothSeekBar) event.c).getProgress();
        if (event.c == offsetBar) {
            offsetValue.setText(String.valueOf(v));
            applySubtitlePreview(Integer.valueOf(v), null);
        } else if (event.c == marginBar) {
            marginValue.setText(String.valueOf(v));
            applySubtitlePreview(null, Integer.valueOf(v));
        }
    }

    /** VAD 引擎在 Silero 与 TenVad 之间切换。 */
    public final void toggleVadEngine() {
        // Clamped as in refreshAsrLabels so any stored value maps to 0 or 1, then XOR with 1 flips
        // it: 1 becomes 0 (Silero) and 0 becomes 1 (TenVad).
        int current = Hawk.get("字幕识别VAD", Integer.valueOf(AppSettings.getInstance().vadEngine)).intValue();
        current = Math.max(0, Math.min(1, current)) == 1 ? 1 : 0;
        int next = current ^ 1;
        AppSettings.getInstance().setVadEngine(next);
        refreshAsrLabels();
        refreshRowFocus();
        // The toasts depend on whether the selected model streams; with a streaming model TenVad
        // is only recorded and no download thread starts.
        ModelInfo m = ModelCatalog.findModel(AppSettings.getInstance().getModelId());
        boolean streaming = m != null && m.streaming;
        // Branches on the old value, so current 0 means TenVad has just been chosen.
        if (current == 0) {
            if (streaming) {
                ToastUtils.display(2, "已选 TenVad（仅离线生效）；流式播放中不下载");
            } else {
                ToastUtils.display(2, "TenVad：首次用将自动下载；中英混/噪底通常更稳");
                // 后台下载 TenVad。
                new Thread(new MainTaskRunner(8), "asr-ten-vad").start();
            }
        } else {
            ToastUtils.display(0, streaming ? "VAD：Silero（流式暂不用）" : "VAD：Silero");
        }
    }

    /**
     * 在翻译引擎间循环切换，并重建翻译管线。
     */
    public final void cycleSubtitleEngine() {
        // Does nothing while translation is off, which matches the dimmed engine row.
        if (!AppSettings.getInstance().isTranslateEnabled()) return;
        int current = AppSettings.getInstance().getTranslateEngine();
        // Java's remainder keeps the sign of the dividend, so the fallback below matters: 7 wraps
        // to 0, while a stored -3 gives -2, which is out of range and is stored as 2.
        int next = (current + 1) % 8;
        AppSettings settings = AppSettings.getInstance();
        settings.ensureLoaded();
        int engine = next >= 0 && next < 8 ? next : 2;
        // Both the in-memory field and the Hawk key are written before resetState, so the
        // pipeline is rebuilt with the new engine.
        settings.translateEngine = engine;
        Hawk.put("字幕翻译引擎", engine);
        SubtitleUtil.resetState();
        refreshEngineLabel();
        refreshRowFocus();
        refreshSubtitlePreview();
        // The toast applies the same fallback as the stored engine, so it names the engine
        // actually saved.
        ToastUtils.display(0, "翻译引擎：" + SubtitleUtil.translatorNames[next < 0 || next >= 8 ? 2 : next]);
    }

    public final void applySubtitlePreview(Integer offsetMs, Integer margin) {
        // The second and third slots carry the offset and margin overrides into
        // SubtitleUtil.applyStyle. Unlike refreshSubtitlePreview, the live player's subtitle view
        // is not restyled, so drags and single key steps change only the preview.
        OwnerRef options = new OwnerRef(28, false);
        options.second = offsetMs;
        options.third = margin;
        if (subtitleView != null) {
            SubtitleUtil.applyStyle(subtitleView, options);
            androidx.media3.common.text.Cue cue = new androidx.media3.common.text.Cue.Builder()
                    .setText("字幕预览效果")
                    .setTextAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLine(0.5f, 0).setLineAnchor(1)
                    .setPositionAnchor(1)
                    .build();
            subtitleView.setCues(Collections.singletonList(cue));
            Integer storedMargin = (Integer) options.third;
            // A null margin override falls back to the stored margin, so the posted refresh always
            // gets a concrete number.
            int actualMargin = storedMargin != null ? storedMargin.intValue()
                    : AppSettings.getInstance().getSubtitleMargin();
            // Posted rather than run inline, so it runs on a later turn of the main loop, after
            // this call and setCues have finished.
            subtitleView.post(new SubtitleRefresh(subtitleView, actualMargin, 1));
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled; auto-repeat while a key is held also arrives as
        // key-down, and key-up returns false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Read once per key; RIGHT on the translate row and ENTER on the language sub-row use it
        // to keep focus off disabled controls.
        boolean enabled = AppSettings.getInstance().isTranslateEnabled();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                // Clamped at 0, so UP on the first row is consumed without moving. Only the
                // sub-index of the row being entered is reset, so focus always lands on a row's
                // first control.
                focusRow = Math.max(0, focusRow - 1);
                if (focusRow == 2) colorSubIndex = 0;
                if (focusRow == 3) translateSubIndex = 0;
                if (focusRow == 4) engineSubIndex = 0;
                if (focusRow == 5) asrSubIndex = 0;
                if (focusRow == 6) vadSubIndex = 0;
                refreshRowFocus();
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // Capped at the last label, index 7, so DOWN there is consumed without moving.
                focusRow = Math.min(focusableRows.length - 1, focusRow + 1);
                if (focusRow == 2) colorSubIndex = 0;
                if (focusRow == 3) translateSubIndex = 0;
                if (focusRow == 4) engineSubIndex = 0;
                if (focusRow == 5) asrSubIndex = 0;
                if (focusRow == 6) vadSubIndex = 0;
                refreshRowFocus();
                return true;
            }
            // LEFT on a slider row steps by 1 and stores the value right away. A touch drag stores
            // it only in onSeekBarBound.
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (focusRow == 0) {
                    SmoothSeekBar sb = offsetBar;
                    // Steps by one within -6..23, the same limits as the constructor and
                    // onSeekBarBound: at -6, LEFT stays at -6 and still stores it.
                    int value = Math.max(-6, sb.getProgress() - 1);
                    sb.setProgress(value);
                    sb.setThumbEnlarged(true);
                    offsetValue.setText(String.valueOf(value));
                    applySubtitlePreview(Integer.valueOf(value), null);
                    AppSettings.getInstance().setSubtitleOffset(value);
                    return true;
                } else if (focusRow == 1) {
                    SmoothSeekBar sb = marginBar;
                    int value = Math.max(0, sb.getProgress() - 1);
                    sb.setProgress(value);
                    sb.setThumbEnlarged(true);
                    marginValue.setText(String.valueOf(value));
                    applySubtitlePreview(null, Integer.valueOf(value));
                    AppSettings.getInstance().setSubtitleMargin(value);
                    return true;
                } else {
                    // On the other rows LEFT moves back within the row; when focus is already on
                    // the first control it returns false and the key goes on to default handling.
                    if (focusRow == 2 && colorSubIndex == 1) {
                        colorSubIndex = 0;
                        refreshRowFocus();
                        return true;
                    }
                    if (focusRow == 3 && translateSubIndex == 1) {
                        translateSubIndex = 0;
                        refreshRowFocus();
                        return true;
                    }
                    if (focusRow == 4 && engineSubIndex == 1) {
                        engineSubIndex = 0;
                        refreshRowFocus();
                        return true;
                    }
                    if (focusRow == 5 && asrSubIndex == 1) {
                        asrSubIndex = 0;
                        refreshRowFocus();
                        return true;
                    }
                    // The VAD row has three controls, so LEFT steps down one at a time until it
                    // reaches 0.
                    if (focusRow == 6 && vadSubIndex > 0) {
                        vadSubIndex--;
                        refreshRowFocus();
                        return true;
                    }
                    return false;
                }
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (focusRow == 0) {
                    SmoothSeekBar sb = offsetBar;
                    // Steps up by one and stops at 23; like LEFT, it stores the value immediately.
                    int value = Math.min(23, sb.getProgress() + 1);
                    sb.setProgress(value);
                    sb.setThumbEnlarged(true);
                    offsetValue.setText(String.valueOf(value));
                    applySubtitlePreview(Integer.valueOf(value), null);
                    AppSettings.getInstance().setSubtitleOffset(value);
                    return true;
                } else if (focusRow == 1) {
                    SmoothSeekBar sb = marginBar;
                    int value = Math.min(8, sb.getProgress() + 1);
                    sb.setProgress(value);
                    sb.setThumbEnlarged(true);
                    marginValue.setText(String.valueOf(value));
                    applySubtitlePreview(null, Integer.valueOf(value));
                    AppSettings.getInstance().setSubtitleMargin(value);
                    return true;
                } else {
                    if (focusRow == 2 && colorSubIndex == 0) {
                        colorSubIndex = 1;
                        refreshRowFocus();
                        return true;
                    }
                    // The language sub-row can be entered only while translation is on; otherwise
                    // RIGHT falls through and returns false.
                    if (focusRow == 3 && translateSubIndex == 0 && enabled) {
                        translateSubIndex = 1;
                        refreshRowFocus();
                        return true;
                    }
                    // The config sub-row is reachable even with translation off, matching its
                    // always-enabled style.
                    if (focusRow == 4 && engineSubIndex == 0) {
                        engineSubIndex = 1;
                        refreshRowFocus();
                        return true;
                    }
                    if (focusRow == 5 && asrSubIndex == 0) {
                        asrSubIndex = 1;
                        refreshRowFocus();
                        return true;
                    }
                    if (focusRow == 6 && vadSubIndex < 2) {
                        vadSubIndex++;
                        refreshRowFocus();
                        return true;
                    }
                    return false;
                }
            }
            // ENTER and CENTER leave the switch and dispatch on focusRow below; rows 0 and 1 have
            // no action there, but the key is still consumed.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                break;
            default: {
                return false;
            }
        }
        if (focusRow == 2) {
            if (colorSubIndex == 0) {
                // Text and outline colors use separate palettes and separate callback tags,
                // matching the two swatches painted by refreshColorSwatches.
                GridPickDialog pd = new GridPickDialog(activity, "选择字幕颜色", SubtitleUtil.primaryColors, true, new ColorPickCallback(this, 1));
                pd.show();
            } else {
                GridPickDialog pd = new GridPickDialog(activity, "选择描边颜色", SubtitleUtil.outlineColors, false, new ColorPickCallback(this, 2));
                pd.show();
            }
        } else {
            if (focusRow == 3) {
                if (translateSubIndex == 0) {
                    toggleTranslate();
                } else {
                    // Guarded here as well as inside showLanguagePicker, so ENTER on a dimmed
                    // language row does nothing.
                    if (enabled) {
                        showLanguagePicker();
                    }
                }
            } else if (focusRow == 4) {
                if (engineSubIndex == 0) {
                    cycleSubtitleEngine();
                } else {
                    // Engine config opens even with translation off, as the config row is never
                    // disabled.
                    LiveSubtitleDialog sd = new LiveSubtitleDialog(activity);
                    sd.show();
                }
            } else if (focusRow == 5) {
                if (asrSubIndex == 0) {
                    toggleAsr();
                } else {
                    if (recognizeDialog == null) {
                        recognizeDialog = new AsrModelDialog(activity, new ColorPickCallback(this, 0));
                    }
                    recognizeDialog.show();
                }
            } else if (focusRow == 6) {
                // VAD 切换、静音阈值、提前量。
                if (vadSubIndex == 0) {
                    toggleVadEngine();
                } else if (vadSubIndex == 1) {
                    showSilenceDialog();
                } else {
                    showAdvanceDialog();
                }
            } else if (focusRow == 7) {
                toggleOriginalSubtitle();
            }
        }
        return true;
    }

    public final void refreshSubtitlePreview() {
        // Restyles without overrides, unlike applySubtitlePreview, and takes the margin from
        // AppSettings, so the preview shows exactly what is stored.
        if (subtitleView != null) {
            SubtitleUtil.applyStyle(subtitleView, null);
            androidx.media3.common.text.Cue cue = new androidx.media3.common.text.Cue.Builder()
                    .setText("字幕预览效果")
                    .setTextAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLine(0.5f, 0).setLineAnchor(1)
                    .setPositionAnchor(1)
                    .build();
            subtitleView.setCues(Collections.singletonList(cue));
            int m = AppSettings.getInstance().getSubtitleMargin();
            subtitleView.post(new SubtitleRefresh(subtitleView, m, 2));
            subtitleView.setVisibility(View.VISIBLE);
        }
        // The live player's subtitle view is a static on LivePlayActivity and is null-checked;
        // restyling it here makes stored changes reach the running subtitles as well.
        SubtitleView liveView = LivePlayActivity.liveSubtitleView;
        if (liveView != null) {
            SubtitleUtil.applyStyle(liveView, null);
        }
    }

    public final void reloadSettings() {
        // Re-reads every control from AppSettings in the same order as the constructor, including
        // the preview and slider colors.
        int o = AppSettings.getInstance().getSubtitleOffset();
        offsetBar.setProgress(o);
        offsetValue.setText(String.valueOf(o));
        int m = AppSettings.getInstance().getSubtitleMargin();
        marginBar.setProgress(m);
        marginValue.setText(String.valueOf(m));
        refreshTranslateRows();
        refreshAsrToggle();
        if (modelRow != null) {
            modelRow.setText("识别模型");
        }
        refreshAsrLabels();
        refreshColorSwatches();
        refreshTranslateLang();
        refreshEngineLabel();
        refreshSubtitlePreview();
        offsetBar.setProgressColor(activity.getThemeColor());
        marginBar.setProgressColor(activity.getThemeColor());
    }

    public final void showAdvanceDialog() {
        // Opens the shared 10ms slider dialog on the advance value; ValueConsumer tags 0 and 1
        // serve as its change and dismiss handlers.
        String desc = "字幕相对声音提前显示的时间。数值越大，字幕出现得越早，最多提前到已经缓冲、还没播出的声音。";
        showSeekDialog("上屏提前量", desc,
                AppSettings.getInstance().getAdvanceMs(),
                new ValueConsumer(this, 0),
                new ValueConsumer(this, 1));
    }

    /**
     * 步进 10ms 的数值调节弹窗：首行显示标题与当前值，次行为说明。
     */
    public final void showSeekDialog(String title, String description, int currentMs,
                                     IntConsumer onValueChanged, IntConsumer onDismiss) {
        ImmersiveDialog dialog = new ImmersiveDialog(activity, R.style.NoBackGroundDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.live_audio_seek_dialog);

        TextView titleView = dialog.findViewById(R.id.live_audio_seek_title);
        TextView descView = dialog.findViewById(R.id.live_audio_seek_desc);
        TextView valueView = dialog.findViewById(R.id.live_audio_seek_value);
        SmoothSeekBar seekBar = dialog.findViewById(R.id.live_audio_seek_bar);

        float density = activity.getResources().getDisplayMetrics().density;

        // A one-element array is passed to both the seek listener and the dismiss listener, so
        // both work on the same slot rather than on separate int copies. The start value is
        // snapped first, for example 2345 becomes 2000.
        final int[] current = new int[]{roundToStep(currentMs)};

        // 首行：居中标题与当前值。
        if (titleView != null) {
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView.setText(formatOffsetLabel(current[0], title));
        }

        // 次行：左对齐说明文字，左右内边距与滑条对齐。
        if (descView != null) {
            descView.setText(description);
            descView.setGravity(Gravity.START);
            descView.setLineSpacing(4f * density, 1f);
            descView.setVisibility(View.VISIBLE);
            // Falls back to 22dp when there is no seek bar; otherwise the bar's left padding is
            // used on both sides, so the text lines up with the track.
            int subPad = Math.round(22f * density);
            if (seekBar != null) {
                subPad = seekBar.getPaddingLeft();
            }
            descView.setPadding(subPad, descView.getPaddingTop(),
                    subPad, descView.getPaddingBottom());
            ViewGroup.LayoutParams descLp = descView.getLayoutParams();
            if (descLp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) descLp).topMargin = Math.round(6f * density);
                descView.setLayoutParams(descLp);
            }
        }

        // 数值改在首行显示，隐藏单独的数值行。
        if (valueView != null) {
            valueView.setVisibility(View.GONE);
        }

        // 滑条范围 0..2000，步进 10ms。
        if (seekBar != null) {
            seekBar.setMin(0);
            seekBar.setMax(2000);
            seekBar.setStep(10);
            // The snapped start value keeps the initial position on the 10ms grid within the bar's
            // range.
            seekBar.setProgress(current[0]);
            seekBar.setShowTicks(false);
            seekBar.setShowTickLabels(false);
            ViewGroup.LayoutParams slp = seekBar.getLayoutParams();
            if (slp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams baseDelegate = (ViewGroup.MarginLayoutParams) slp;
                baseDelegate.topMargin = Math.round(2f * density);
                baseDelegate.bottomMargin = 0;
                baseDelegate.height = Math.round(36f * density);
                seekBar.setLayoutParams(baseDelegate);
            }
            seekBar.setProgressColor(activity.getThemeColor());
            seekBar.setThumbBackgroundVisible(true);
            seekBar.setOnSeekChangeListener(new ReferenceCleaner(current, titleView, title, onValueChanged, 16));
            seekBar.setOnKeyListener(new SeekBarKeyListener(seekBar, dialog));
            if (titleView != null) {
                titleView.setText(formatOffsetLabel(current[0], title));
            }
            seekBar.requestFocus();
        }

        // The dismiss handler is given the same array that the seek listener receives.
        dialog.setOnDismissListener(new DismissIndexListener(onDismiss, current));
        dialog.show();
    }

    public final void showSilenceDialog() {
        // A value of zero turns off splitting on silence, which refreshAsrLabels shows with the
        // off label.
        String desc = "人声停顿超过这个时间，就当作一句结束并换成下一句。数值越小切得越早，设为 0 则不按静音切句。";
        showSeekDialog("切句静音", desc,
                AppSettings.getInstance().getSilenceMs(),
                new ValueConsumer(this, 2),
                new ValueConsumer(this, 3));
    }

    /** 弹出翻译语言选择框。 */
    public final void showLanguagePicker() {
        // Returns silently while translation is off, so a click cannot open the picker for a
        // dimmed row.
        if (!AppSettings.getInstance().isTranslateEnabled()) {
            return;
        }
        ColorPickCallback callback = new ColorPickCallback(this, 0);
        ShortcutsMenuDialog dialog = new ShortcutsMenuDialog(activity, R.style.NoBackGroundDialog);
        dialog.setContentView(R.layout.audio_language_dialog);
        dialog.setCanceledOnTouchOutside(true);
        View okBtn = dialog.findViewById(R.id.language_ok);
        TextView title = dialog.findViewById(R.id.live_audio_title);
        title.setText("选择翻译语言");
        CustomRecyclerView rv = dialog.findViewById(R.id.language_list);
        dialog.recyclerView = rv;
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv.addItemDecoration(new SpaceItemDecoration(1, 6));
        LiveViewUtils.setupRecyclerFocus(rv, false);
        SubtitleLangAdapter adapter = new SubtitleLangAdapter(activity, rv);
        dialog.adapter = adapter;
        rv.setAdapter(adapter);
        LiveViewUtils.limitListHeight(rv);
        adapter.setOnSelectListener(new androidx.fragment.app.c_2(dialog, callback, 17));
        rv.setOnItemListener(new CallbackAdapter(dialog, 3));
        View.OnKeyListener okOnKey = new KeyActionListener(dialog, 6);
        okBtn.setOnKeyListener(okOnKey);
        dialog.show();
    }

    /** 开关语音识别。 */
    public final void toggleAsr() {
        boolean was = AppSettings.getInstance().isAsrEnabled();
        boolean now = !was;
        if (now) {
            // 识别开关依赖已经选定的模型；未选时不开启，直接提示去选模型。
            if (!Hawk.contains("字幕识别模型")) {
                ToastUtils.display(2, "请先选择识别模型");
                return;
            }
        }
        if (now) {
            // 模型未就绪时只提示，仍照常开启。
            String modelId = AppSettings.getInstance().getModelId();
            if (!AsrModelManager.isReadyCached(App.instance, modelId)) {
                ToastUtils.display(2, "当前模型未就绪，开启后将自动下载；完整后才出字");
            }
        }
        AppSettings.getInstance().setAsrEnabled(now);
        // Settings are written first; syncAsrFromSettings then applies them to the running
        // pipeline.
        SubtitleUtil.syncAsrFromSettings();
        refreshAsrToggle();
        refreshRowFocus();
        // Re-read after the sync so the toasts report the state that took effect: was false with
        // asrNow false shows nothing, and was true with asrNow false shows the off message.
        boolean asrNow = AppSettings.getInstance().isAsrEnabled();
        // 开启未生效时不提示。
        if (was || asrNow) {
            if (asrNow) {
                // IJK/MPV 需旁路解码取音，提示一下。
                int pt = com.bumptech.glide.c_2.b;
                if (pt == 1 || pt == 2 || pt == 5 || pt == 6) {
                    ToastUtils.display(2, "当前为 IJK/MPV：将用旁路静音解码取音（多耗一点流量）");
                }
                ToastUtils.display(0, "语音识别已开（听写）；要翻译请另开「字幕翻译」");
            } else {
                ToastUtils.display(0, "语音识别已关闭");
            }
        }
    }


    public final void toggleOriginalSubtitle() {
        // Ignored while translation is off, matching the dimmed original row.
        if (!AppSettings.getInstance().isTranslateEnabled()) {
            return;
        }
        boolean shown = AppSettings.getInstance().isShowOriginal();
        boolean next = !shown;
        // The field and the Hawk key are both written before resetState, the same order used by
        // toggleTranslate and cycleSubtitleEngine.
        AppSettings.getInstance().showOriginal = next;
        Hawk.put("字幕同语显示", Boolean.valueOf(next));
        SubtitleUtil.resetState();
        refreshOriginalToggle();
        refreshRowFocus();
        refreshSubtitlePreview();
        ToastUtils.display(0, next ? "已显示原始字幕" : "已隐藏原始字幕");
    }

    /** 开关字幕翻译。 */
    public final void toggleTranslate() {
        boolean on = AppSettings.getInstance().isTranslateEnabled();
        boolean enabled = !on;
        // Both the field and the Hawk key are written before resetState rebuilds the
        // pipeline.
        AppSettings.getInstance().translateEnabled = enabled;
        Hawk.put("字幕翻译", Boolean.valueOf(enabled));
        SubtitleUtil.resetState();
        // refreshTranslateRows runs before refreshRowFocus, so when translation is switched off
        // translateSubIndex is already back at 0 before the highlights are drawn.
        refreshTranslateRows();
        refreshRowFocus();
        refreshSubtitlePreview();
        ToastUtils.display(0, enabled ? "字幕翻译已开启" : "字幕翻译已关闭");
    }

}
