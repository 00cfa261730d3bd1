/*
 * Runnable that turns a caught Throwable into an error toast, with kind choosing the message
 * prefix and any side effect. ScriptServiceTask in this document posts kinds 0 and 1 through
 * postOnUi after a failed test or start.
 */
package app.live2;

import app.asr.AsrExecutor;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;

public final class ErrorMessageTask implements Runnable {
    public final int kind;
    public final Throwable error;

    public ErrorMessageTask(int i, Throwable error) {
        this.kind = i;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ToastUtils.display(1, "测试失败：" + error.getMessage());
                return;
            case 1:
                ToastUtils.display(1, "启动失败：" + error.getMessage());
                return;
            case 2:
                ToastUtils.display(1, "测试失败：" + error.getMessage());
                return;
            case 3:
                ToastUtils.display(1, "测试失败：" + error.getMessage());
                return;
            case 4:
                Throwable portError = error;
                // Kind 4 shows the bare message and falls back to a fixed text when the Throwable
                // carries none.
                ToastUtils.display(1, portError.getMessage() == null ? "端口不可用" : portError.getMessage());
                return;
            case 5:
                ToastUtils.display(1, "启动失败：" + error.getMessage());
                return;
            case 6:
                ToastUtils.display(1, "测试失败：" + error.getMessage());
                return;
            case 7:
                ToastUtils.display(1, "TenVad 下载失败：" + error.getMessage());
                return;
            case 8:
                // Live subtitles are switched off before the toast. A failure there is swallowed
                // so the toast still appears, and the text comes from AsrExecutor.describeError
                // rather than getMessage.
                try {
                    AppSettings.getInstance().setLiveSubtitleEnabled(false);
                } catch (Throwable unused) {
                }
                ToastUtils.display(1, "实时字幕启动失败：" + AsrExecutor.describeError(error));
                return;
            default:
                StringBuilder builder = new StringBuilder();
                Throwable downloadError = error;
                builder.append("模型下载失败：");
                // With no message the simple class name stands in, so a bare IllegalStateException
                // shows the prefix followed by IllegalStateException.
                builder.append(downloadError.getMessage() == null ? downloadError.getClass().getSimpleName() : downloadError.getMessage());
                ToastUtils.display(1, builder.toString());
                return;
        }
    }
}
