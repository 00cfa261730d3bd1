/*
 * Runnable that hands script code to a ScriptDebugDialog. In mode 0 it also logs a system message
 * with the line count and whether the code is editable or network read-only, then schedules a
 * refresh. Any other mode only sets the code.
 */
package app.live2;

public final class LineLoadTask implements Runnable {

    public final int mode;
    public final ScriptDebugDialog owner;
    public final String code;
    public final boolean editable;

    public LineLoadTask(ScriptDebugDialog owner, String code, boolean editable, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.code = code;
        this.editable = editable;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.setCode(code, editable);
                owner.appendLog("系统", "✅ 已加载 " + ScriptDebugDialog.countLines(code)
                        + " 行（" + (editable ? "可编辑" : "网络只读") + "）");
                owner.scheduleRefresh();
                break;
            default:
                owner.setCode(code, editable);
                break;
        }
    }
}
