/*
 * Receives integer values from SubtitleSettingsDialog controls for the ASR lead and silence
 * settings. Kinds 0 and 2 only rewrite a label as the value changes. Kind 1 and every other kind
 * store the value in AppSettings and let the dialog refresh its labels.
 */
package app.live2;

import common.Util;
import app.nodejs.AppSettings;

import java.util.function.IntConsumer;

/**
 * SubtitleSettingsDialog 中数值调节的回调，用 kind 区分：
 *   0 更新“提前”标签
 *   1 保存上屏提前量并刷新标签
 *   2 更新“静音”标签（<=0 显示为关）
 *   其余 保存切句静音并刷新标签
 */
public final class ValueConsumer implements IntConsumer {
    public final int                     kind;
    public final SubtitleSettingsDialog owner;

    public ValueConsumer(SubtitleSettingsDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(int value) {
        switch (kind) {
            case 0:
                // The label is skipped when the dialog has no lead row.
                if (owner.advanceRow != null) {
                    owner.advanceRow.setText("提前" + value);
                }
                break;
            case 1:
                AppSettings.getInstance().setSubtitleAsrLead(value);
                owner.refreshAsrLabels();
                break;
            case 2:
                if (owner.silenceRow != null) {
                    // Zero and negative values read as off.
                    owner.silenceRow.setText(value <= 0 ? "静音关" : Util.concatIntString(value, "静音"));
                }
                break;
            default:
                AppSettings.getInstance().setSubtitleAsrSilence(value);
                owner.refreshAsrLabels();
                break;
        }
    }
}
