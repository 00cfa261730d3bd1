/*
 * Carries a subtitle settings dialog together with a mode number that tells apart what a child
 * dialog was opened for.
 */
package app.live2;

/**
 * 字幕设置弹窗的回调，按类型区分
 */
public final class ColorPickCallback {
    public final int index;
    public final SubtitleSettingsDialog owner;

    public ColorPickCallback(SubtitleSettingsDialog owner, int mode) {
        this.index = mode;
        this.owner = owner;
    }
}
