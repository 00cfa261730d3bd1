/*
 * Shows a settings dialog for live subtitle engines. The constructor loads saved values from
 * AppSettings and Hawk into the text fields, maps the stored engine number to a tab, and shows the
 * panel for that tab. The int field mode is the only selection state: updatePanels sets panel
 * visibility from it and then restyles all four tabs through updateTabStyles. Tabs, editors, the
 * two buttons and the show event are handed to listener objects that hold this dialog, and
 * onCreate dims the window behind it.
 */
package app.live2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import app.player.exo.FocusHandler;
import app.live.ClickDispatcher;
import app.nodejs.AppSettings;

public final class LiveSubtitleDialog extends ImmersiveDialog {

    /**
     * The four mode values pair one-to-one with a tab and a panel. The constructor sets mode only
     * to one of them.
     */
    private static final int TRANSLATION_MODE_OFF = 0;
    private static final int TRANSLATION_MODE_PPIO = 1;
    private static final int TRANSLATION_MODE_MTRAN = 2;
    private static final int TRANSLATION_MODE_TENCENT = 3;

    /**
     * Resolved once, with a green fallback when the activity reports 0, so updateTabStyle can use
     * it directly.
     */
    public final int themeColor;
    /**
     * Converts 6dp to pixels; at a density of 3.0 this gives 18px.
     */
    public final float cornerRadius;

    public final EditText modelBaseUrl;
    public final EditText modelKey;
    public final EditText llmModel;
    public final EditText whisperModel;
    public final EditText tencentSecretId;
    public final EditText tencentSecretKey;
    public final EditText baiduAppId;
    public final EditText baiduSecretKey;
    public final EditText mtranKey;
    public final EditText mtranToken;

    public final TextView offTab;
    public final TextView openAiTab;
    public final TextView whisperTab;
    public final TextView tencentTab;

    public final View offPanel;
    public final View openAiPanel;
    public final View whisperPanel;
    public final View tencentPanel;

    /**
     * Compared against the mode constants in updatePanels and updateTabStyles; it starts at the
     * off mode.
     */
    public int mode = TRANSLATION_MODE_OFF;

    public LiveSubtitleDialog(LivePlayActivity activity) {
        super(activity, R.style.AppTheme_Overlay);
        // The stored engine number is read before the layout is inflated and is mapped to a mode
        // after the tabs are bound.
        int subtitleEngine = AppSettings.getInstance().getSubtitleEngine();
        setContentView(R.layout.dialog_live_subtitle_config);
        setCanceledOnTouchOutside(true);

        themeColor = activity.getThemeColor() != 0 ? activity.getThemeColor() : 0xFF4CAF50;
        cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6,
            activity.getResources().getDisplayMetrics()
        );

        modelBaseUrl = findViewById(R.id.live_subtitle_page_ai_key);
        modelKey = findViewById(R.id.live_subtitle_page_model_key);
        llmModel = findViewById(R.id.live_subtitle_page_model_base_url);
        whisperModel = findViewById(R.id.live_subtitle_page_whisper_model);
        tencentSecretId = findViewById(R.id.live_subtitle_page_tencent_secret_id);
        tencentSecretKey = findViewById(R.id.live_subtitle_page_tencent_secret_key);
        baiduAppId = findViewById(R.id.live_subtitle_page_baidu_app_id);
        baiduSecretKey = findViewById(R.id.live_subtitle_page_baidu_secret_key);
        mtranKey = findViewById(R.id.live_subtitle_page_mtran_key);
        mtranToken = findViewById(R.id.live_subtitle_page_mtran_token);

        offTab = findViewById(R.id.live_subtitle_page_tab_off);
        openAiTab = findViewById(R.id.live_subtitle_page_tab_ai);
        whisperTab = findViewById(R.id.live_subtitle_page_tab_whisper);
        tencentTab = findViewById(R.id.live_subtitle_page_tab_tencent);

        offPanel = findViewById(R.id.live_subtitle_page_off_panel);
        openAiPanel = findViewById(R.id.live_subtitle_page_ai_panel);
        whisperPanel = findViewById(R.id.live_subtitle_page_whisper_panel);
        tencentPanel = findViewById(R.id.live_subtitle_page_tencent_panel);

        View btnCancel = findViewById(R.id.live_subtitle_page_cancel);
        View btnSave = findViewById(R.id.live_subtitle_page_save);

        AppSettings settings = AppSettings.getInstance();

        // Each field is null-checked because findViewById returns null when the layout has no view
        // with that id.
        if (modelBaseUrl != null) {
            modelBaseUrl.setText(settings.getModelBaseUrl());
        }
        if (modelKey != null) {
            modelKey.setText(Hawk.get("字幕大模型密钥", ""));
        }
        if (llmModel != null) {
            llmModel.setText(settings.getLlmModel());
        }
        if (whisperModel != null) {
            // An empty stored value falls back to "whisper-1"; any other value is trimmed, so "
            // large " becomes "large".
            String model = Hawk.get("字幕Whisper型号", "whisper-1");
            whisperModel.setText(TextUtils.isEmpty(model) ? "whisper-1" : model.trim());
        }
        if (tencentSecretId != null) {
            tencentSecretId.setText(Hawk.get("字幕腾讯SecretId", ""));
        }
        if (tencentSecretKey != null) {
            tencentSecretKey.setText(Hawk.get("字幕腾讯SecretKey", ""));
        }
        if (baiduAppId != null) {
            baiduAppId.setText(Hawk.get("字幕百度AppId", ""));
        }
        if (baiduSecretKey != null) {
            baiduSecretKey.setText(Hawk.get("字幕百度SecretKey", ""));
        }
        if (mtranKey != null) {
            mtranKey.setText(settings.getMtranKey());
        }
        if (mtranToken != null) {
            mtranToken.setText(Hawk.get("字幕MTranToken", ""));
        }

        // Each field passed here gets the Done IME action and a shared editor-action listener; a
        // null field is skipped.
        setupEditor(modelBaseUrl);
        setupEditor(modelKey);
        setupEditor(llmModel);
        setupEditor(tencentSecretId);
        setupEditor(tencentSecretKey);
        setupEditor(baiduAppId);
        setupEditor(baiduSecretKey);
        setupEditor(mtranKey);
        setupEditor(mtranToken);

        // Each tab is given its target mode through its click dispatcher.
        bindTab(offTab, TRANSLATION_MODE_OFF);
        bindTab(openAiTab, TRANSLATION_MODE_PPIO);
        bindTab(whisperTab, TRANSLATION_MODE_MTRAN);
        bindTab(tencentTab, TRANSLATION_MODE_TENCENT);

        // Stored engine values 5, 6 and 7 map to the three engine tabs; anything else selects "off".
        switch (subtitleEngine) {
            case 5:
                mode = TRANSLATION_MODE_PPIO;
                break;
            case 6:
                mode = TRANSLATION_MODE_MTRAN;
                break;
            case 7:
                mode = TRANSLATION_MODE_TENCENT;
                break;
            default:
                mode = TRANSLATION_MODE_OFF;
                break;
        }
        // Runs after mode is set, so the first frame shows the saved engine's panel and highlight.
        updatePanels();

        if (btnCancel != null) {
            btnCancel.setOnClickListener(new SubtitleConfigSaveListener(this, 0));
        }
        if (btnSave != null) {
            btnSave.setOnClickListener(new SubtitleConfigSaveListener(this, 1));
        }

        setOnShowListener(new ShowListener(this, 10));
    }

    /**
     * Unlike the address dialog's getText, this returns the text untrimmed, and "" for a null
     * field.
     */
    public static String getTextOrEmpty(EditText text) {
        return text != null && text.getText() != null ? text.getText().toString() : "";
    }

    /**
     * Shows the panel whose constant equals mode and hides the rest. If mode held any other value,
     * all four panels would be hidden. Tabs are restyled afterwards so the highlight follows the
     * panel.
     */
    public final void updatePanels() {
        if (offPanel != null) {
            offPanel.setVisibility(mode == TRANSLATION_MODE_OFF ? View.VISIBLE : View.GONE);
        }
        if (openAiPanel != null) {
            openAiPanel.setVisibility(mode == TRANSLATION_MODE_PPIO ? View.VISIBLE : View.GONE);
        }
        if (whisperPanel != null) {
            whisperPanel.setVisibility(mode == TRANSLATION_MODE_MTRAN ? View.VISIBLE : View.GONE);
        }
        if (tencentPanel != null) {
            tencentPanel.setVisibility(mode == TRANSLATION_MODE_TENCENT ? View.VISIBLE : View.GONE);
        }
        updateTabStyles();
    }

    /**
     * Uses the same pressed-or-D-pad-focused rule as the address dialog. It returns early after
     * the filled style, so selection affects only the idle text colour.
     */
    public final void updateTabStyle(TextView tab, boolean selected) {
        if (tab == null) {
            return;
        }

        boolean interacted = tab.isPressed() || (tab.isFocused() && !tab.isInTouchMode());
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(cornerRadius);

        if (interacted) {
            background.setColor(themeColor);
            tab.setBackground(background);
            tab.setTextColor(Color.WHITE);
            return;
        }

        background.setColor(0x1AFFFFFF);
        tab.setBackground(background);
        tab.setTextColor(selected ? themeColor : Color.WHITE);
    }

    public final void updateTabStyles() {
        updateTabStyle(offTab, mode == TRANSLATION_MODE_OFF);
        updateTabStyle(openAiTab, mode == TRANSLATION_MODE_PPIO);
        updateTabStyle(whisperTab, mode == TRANSLATION_MODE_MTRAN);
        updateTabStyle(tencentTab, mode == TRANSLATION_MODE_TENCENT);
    }

    public final void setupEditor(EditText editText) {
        if (editText == null) {
            return;
        }

        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new EditorActionListener(this, 9));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of 0.5 darkens what is behind the dialog to half brightness.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
    }

    /**
     * Tabs can take D-pad focus but not focus on touch, so a tap clicks at once. A null tab is
     * skipped.
     */
    public final void bindTab(TextView tab, int targetMode) {
        if (tab == null) {
            return;
        }

        tab.setFocusable(true);
        tab.setFocusableInTouchMode(false);
        tab.setClickable(true);
        tab.setOnClickListener(new ClickDispatcher(targetMode, 4, this));
        tab.setOnFocusChangeListener(new FocusHandler(this, 6));
        tab.setOnTouchListener(new TouchHandler(this, 7));
    }
}
