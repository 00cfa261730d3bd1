/*
 * Wraps an AsrModelDialog so it can sit in AsrModelManager's listener list.
 */
package app.live2;

/**
 * 注册到 AsrModelManager 监听列表的令牌，持有对话框引用.
 */
public final class DialogToken {

    public final AsrModelDialog dialog;

    public DialogToken(AsrModelDialog dialog) {
        this.dialog = dialog;
    }
}
