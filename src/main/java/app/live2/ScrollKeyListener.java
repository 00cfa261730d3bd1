/*
 * Handles D-pad keys in the user agreement dialog. Mode 0 sits on the scrolling text: Down scrolls
 * while more content remains and then moves focus to the agree row, and Up scrolls back. Any other
 * mode sits on the agree row: Enter or Center toggles the agreed flag, and Up returns focus to the
 * scroll view.
 */
package app.live2;

import android.view.KeyEvent;
import android.view.View;

/**
 * 用户协议对话框的按键处理：模式 0 处理内容区滚动，其余模式处理勾选行.
 */
public final class ScrollKeyListener implements View.OnKeyListener {

    public final int mode;
    public final UserAgreementDialog owner;

    public ScrollKeyListener(UserAgreementDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                UserAgreementDialog d = owner;
                // Only key-down events act here; the matching key-up is passed on unhandled.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // 向下：若可继续滚动则滚动内容，否则焦点跳到勾选行
                    if (d.scrollView.canScrollVertically(1)) {
                        // The step is a quarter of the view height with a minimum of 40 px: a
                        // height of 600 gives 150 px, while a height of 100 gives 25, which is
                        // raised to 40.
                        int step = Math.max(40, d.scrollView.getHeight() / 4);
                        d.scrollView.smoothScrollBy(0, step);
                        return true;
                    } else if (d.agreeRow != null) {
                        d.agreeRow.requestFocus();
                        return true;
                    }
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && d.scrollView.canScrollVertically(-1)) {
                    int step = Math.max(40, d.scrollView.getHeight() / 4);
                    d.scrollView.smoothScrollBy(0, -step);
                    return true;
                }
                return false;
            default:
                UserAgreementDialog d2 = owner;
                // Both the down and the up event are consumed, but the flag flips only on up, so
                // one press toggles once.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 确定键：松开时切换勾选
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        d2.agreed = !d2.agreed;
                        d2.agreeCheckBox.setChecked(d2.agreed);
                        d2.updateConfirmButton();
                    }
                    return true;
                }
                // 上键：从勾选行回到内容滚动区
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_UP && d2.scrollView != null) {
                    d2.scrollView.requestFocus();
                    return true;
                }
                return false;
        }
    }
}
