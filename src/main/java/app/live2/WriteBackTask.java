/*
 * Runnable that updates a ScriptDebugDialog. Mode 0 sets the header text and colour and refreshes
 * dialog state. Any other mode treats text as a script URL and color as script code, writes the
 * code to the local file the URL resolves to, and logs the outcome.
 */
package app.live2;

import android.graphics.Color;

import app.nodejs.PathUtils;

public final class WriteBackTask implements Runnable {

    public final int mode;
    public final ScriptDebugDialog owner;
    public final String text;
    public final String color;

    public WriteBackTask(ScriptDebugDialog owner, String text, String color, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.text = text;
        this.color = color;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.headerView.setText(text);
                // Color.parseColor throws IllegalArgumentException for a malformed string, and
                // mode 0 has no catch, so color must be a parseable colour.
                owner.headerView.setTextColor(Color.parseColor(color));
                owner.updateState();
                break;
            default:
                String txt = text;
                String code = color;
                ScriptDebugDialog dialog = owner;
                try {
                    String[] parts = PathUtils.parseScriptUrl(txt);
                    // The local path is the second parsed part. A null result or fewer than two
                    // parts stops here, and break leaves the switch before any write.
                    if (parts == null || parts.length < 2) {
                        dialog.appendLog("系统", "❌ 无法解析写回路径");
                        break;
                    }
                    String localPath = parts[1];
                    if (!ScriptDebugDialog.isLocalScriptSource(txt, localPath)) {
                        dialog.appendLog("系统", "⚠️ 该路径不可写回");
                        break;
                    }
                    // The file is saved only after isLocalScriptSource accepts both the URL and
                    // the parsed path. Any exception along the way is logged as an error instead
                    // of propagating.
                    boolean ok = ScriptDebugDialog.saveFile(localPath, code);
                    dialog.appendLog("系统", ok ? "✅ 已写回本地: " + localPath : "❌ 写回失败");
                } catch (Exception e) {
                    dialog.appendLog("错误", "写回异常: " + e.getMessage());
                }
                break;
        }
    }
}
