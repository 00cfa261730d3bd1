/*
 * Shows a non-cancelable agreement dialog over a LoginActivity, fills its text with the app name,
 * and attaches listener objects to the scroll area, the agree row, the exit button and the confirm
 * button, each built with this dialog and a mode index. The agreed flag drives
 * updateConfirmButton, which must run again after each change to agreed so the confirm button's
 * enabled state, opacity and focusability stay in step. show() sizes the window to its content and
 * posts a runnable to the scroll view.
 */
package app.live2;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.filechooser.FileChooserListener;
import app.nodejs.AppConstants;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LoginActivity;

public final class UserAgreementDialog extends ImmersiveDialog {
    public static final int DEFAULT_MODE;
    public final LoginActivity activity;
    public final CheckBox agreeCheckBox;
    /**
     * Starts false, so the confirm button is disabled until agreed is set and updateConfirmButton
     * runs again.
     */
    public boolean agreed;
    public final LinearLayout agreeRow;
    public final TextView confirmButton;
    public final FileChooserListener listener;
    public final ScrollView scrollView;

    static {
        DEFAULT_MODE = 0;
    }

    public UserAgreementDialog(LoginActivity loginActivity, FileChooserListener listener) {
        super(loginActivity, R.style.TransitionDialogTheme);
        this.activity = loginActivity;
        this.listener = listener;
        setContentView(R.layout.dialog_user_agreement);
        // With cancel and outside-touch dismissal both off, the back key or a tap outside cannot
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView textView = findViewById(R.id.agreement_text);
        String str = AppConstants.appName;
        // A null, empty or whitespace-only app name falls back to a fixed generic name in the
        // agreement text.
        if (str == null || str.trim().isEmpty()) {
            str = "本软件";
        }
        textView.setText("用户首次安装或使用本软件之日起协议生效：\n\n特别提示：\n请您在使用" + str + "（下称“本软件”）前，仔细阅读并充分理解本协议。勾选同意协议并点击“同意”，或继续使用本软件，即视为您已阅读并接受本协议。如不同意，请立即停止使用并卸载。\n本软件完全免费，不收取任何费用。\n\n一、软件性质\n1. 本软件是视频播放器空壳，只提供播放界面、播放能力与本地/用户自行配置数据的读取展示功能。\n2. 开发者不提供、不制作、不上传、不存储、不分发任何音视频、直播源、节目单或其他媒体资源。\n3. 软件内出现的全部内容，均来自用户自行搜集、配置、导入或访问的第三方地址，与开发者无关。\n\n二、使用范围\n1. 本软件仅供个人学习、交流与测试，请安装后自行评估是否继续使用。\n2. 禁止将本软件用于商业售卖、收费服务，以及任何违法或侵权用途。\n\n三、禁止事项\n1. 用户须保证自行添加、配置、播放的资源来源合法，并自行承担全部法律责任。\n2. 严禁添加、传播、播放违法违规、淫秽暴力、侵权或未经授权的内容。\n3. 严禁反编译、破解、二次打包后分发，或安装来源不明的篡改版本。\n4. 严禁冒用" + str + "名义建立所谓官方群、公众号、网站进行诈骗、收费等行为。\n\n四、免责条款\n1. 因用户自行配置资源、网络环境、设备兼容性或第三方服务导致的任何损失，开发者不承担责任。\n2. 用户违反法律法规或本协议使用本软件产生的后果，由用户自行承担。\n3. 开发者可适时更新本协议；继续使用即视为接受更新后的内容。\n\n五、其他\n本协议适用中华人民共和国法律。部分条款无效不影响其余条款效力。\n再次声明：" + str + "不提供任何资源，请勿用于违法传播。");
        CheckBox checkBox = findViewById(R.id.agree_checkbox);
        this.agreeCheckBox = checkBox;
        this.confirmButton = findViewById(R.id.confirm_button);
        TextView textView2 = findViewById(R.id.exit_button);
        LinearLayout linearLayout = findViewById(R.id.agree_row);
        this.agreeRow = linearLayout;
        this.scrollView = findViewById(R.id.agreement_scroll);
        // Runs before any listener is attached, so the button starts at 0.4 alpha, disabled and
        // unfocusable.
        updateConfirmButton();
        // The checkbox takes no clicks or focus itself, so input reaches the agree row's listeners
        // instead.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setFocusableInTouchMode(false);
        linearLayout.setFocusableInTouchMode(false);
        // The same listener classes are reused, and the second argument picks which handling each
        // instance does.
        this.scrollView.setOnKeyListener(new ScrollKeyListener(this, 0));
        linearLayout.setOnClickListener(new ConfirmClickListener(this, 0));
        linearLayout.setOnKeyListener(new ScrollKeyListener(this, 1));
        textView2.setOnClickListener(new ConfirmClickListener(this, 1));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this, 2));
    }

    public final void updateConfirmButton() {
        this.confirmButton.setEnabled(this.agreed);
        this.confirmButton.setAlpha(this.agreed ? 1.0f : 0.4f);
        // Tying focusability to agreed keeps key-based focus off the button while it is disabled.
        this.confirmButton.setFocusable(this.agreed);
    }

    @Override
    public final void show() {
        super.show();
        if (getWindow() != null) {
            // -2 is WRAP_CONTENT, so both width and height wrap the dialog's content.
            getWindow().setLayout(-2, -2);
            if (getWindow().getDecorView() != null) {
                getWindow().getDecorView().setClipToOutline(false);
            }
        }
        ScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            // Posting delays the action until the scroll view has been laid out after show.
            scrollView.post(new ActionRunnable(this, 1));
        }
    }
}
