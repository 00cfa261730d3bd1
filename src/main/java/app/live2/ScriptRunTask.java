/*
 * Runs one script in the given language and reports each stage to the ScriptDebugDialog's log,
 * ending with the result. There are two routes. Editor code can run with no source path: PHP, Node
 * and Python code is first written to a fixed temporary file in that engine's directory. Otherwise
 * the path is parsed into a source key and a real file; empty editor code is loaded from that
 * file, and local PHP, Node or Python code is saved back before it runs. The stopRequested flag is
 * checked once just before execution, and every exit passes through host.finishRun().
 */
package app.live2;

import android.text.TextUtils;

import app.nodejs.AppConstants;
import app.nodejs.JsEngine;
import app.nodejs.ListenerAdapter;
import app.nodejs.NodeEngine;
import app.nodejs.PathUtils;
import app.nodejs.PythonEngine;

import java.io.File;

public final class ScriptRunTask implements Runnable
{
    public final ScriptDebugDialog host;
    /**
     * Script URL for PathUtils.parseScriptUrl; it is not read when fromEditor is true.
     */
    public final String scriptPath;
    /**
     * Editor text. On the path route, empty text means the file contents are loaded instead.
     */
    public final String code;
    /**
     * Accepted keys are js, python3 or py3, php and node; any other value reaches an unsupported
     * branch.
     */
    public final String language;
    /**
     * Selects the inline route that runs code without a script path.
     */
    public final boolean fromEditor;

    public ScriptRunTask(ScriptDebugDialog host, String scriptPath,
            String code, String language, boolean fromEditor)
    {
        this.host = host;
        this.scriptPath = scriptPath;
        this.code = code;
        this.language = language;
        this.fromEditor = fromEditor;
    }

    @Override
    public final void run()
    {
        try
        {
            String path = scriptPath;
            String lang = language;
            ScriptDebugDialog dialog = host;

            // With no activityState the run stops here, though finishRun still runs through the
            // finally block.
            if (dialog.activityState == null)
            {
                dialog.appendLog("系统", "❌ 脚本引擎未初始化");
                return;
            }

            boolean isJs = "js".equals(lang);
            boolean isPython = "python3".equals(lang) || "py3".equals(lang);
            boolean isPhp = "php".equals(lang);
            boolean isNode = "node".equals(lang);
            // Display name only; an unrecognised language shows as JS here but is still turned
            // away before execution.
            String langDisplay = isNode ? "Node" : (isPhp ? "PHP" : (isPython ? "Python3" : "JS"));

            String result;

            if (fromEditor)
            {
                // 直接用编辑区代码跑，不依赖原脚本路径
                if (TextUtils.isEmpty(code))
                {
                    dialog.appendLog("系统", "❌ 代码或路径为空");
                    return;
                }
                dialog.appendLog("系统", "✅ 直接运行编辑区代码，共 " + ScriptDebugDialog.countLines(code) + " 行（无路径）");
                // This is the only stop check before the engine call on this route.
                if (dialog.stopRequested.get())
                {
                    dialog.appendLog("系统", "⏹️ 已停止");
                    return;
                }
                dialog.appendLog("系统", "🚀 开始执行" + langDisplay + "...");
                if (isJs)
                {
                    // 编辑区 JS：拼壳子直接注入引擎
                    String mainScript = JsEngine.buildMainScript(code, "js://debug.js");
                    result = JsEngine.instance.runScript(mainScript, "debug", true);
                }
                else if (isPhp)
                {
                    // PHP：需要真实文件路径，临时写入文件后执行
                    File tmpDir = new File(AppConstants.phpDir);
                    // An existing directory passes; mkdirs only matters, and only fails the run,
                    // when the directory is absent.
                    if (!tmpDir.exists() && !tmpDir.mkdirs())
                    {
                        dialog.appendLog("系统", "❌ 无法创建 PHP 目录");
                        return;
                    }
                    // The file name is fixed, so each inline PHP run overwrites the previous file;
                    // Node and Python below work the same way.
                    File phpFile = new File(tmpDir, "_ku9_debug_inline.php");
                    if (!ScriptDebugDialog.saveFile(phpFile.getAbsolutePath(), code))
                    {
                        dialog.appendLog("系统", "❌ 写入临时 PHP 失败");
                        return;
                    }
                    result = ListenerAdapter.instance.runPhpScript(phpFile.getAbsolutePath(), "php://_ku9_debug_inline.php");
                }
                else if (isNode)
                {
                    File tmpDir = new File(AppConstants.nodeDir);
                    if (!tmpDir.exists() && !tmpDir.mkdirs())
                    {
                        dialog.appendLog("系统", "❌ 无法创建 Nodejs 目录");
                        return;
                    }
                    File jsFile = new File(tmpDir, "_ku9_debug_inline.js");
                    if (!ScriptDebugDialog.saveFile(jsFile.getAbsolutePath(), code))
                    {
                        dialog.appendLog("系统", "❌ 写入临时 Nodejs 失败");
                        return;
                    }
                    result = NodeEngine.instance.runScript(jsFile.getAbsolutePath(), "nodejs://_ku9_debug_inline.js", true);
                }
                else if (isPython)
                {
                    File tmpDir = new File(AppConstants.pythonDir);
                    if (!tmpDir.exists() && !tmpDir.mkdirs())
                    {
                        dialog.appendLog("系统", "❌ 无法创建 PY 目录");
                        return;
                    }
                    File pyFile = new File(tmpDir, "_ku9_debug_inline.py");
                    if (!ScriptDebugDialog.saveFile(pyFile.getAbsolutePath(), code))
                    {
                        dialog.appendLog("系统", "❌ 写入临时 Python3 失败");
                        return;
                    }
                    result = PythonEngine.instance.runScript(pyFile.getAbsolutePath(), "python3://_ku9_debug_inline.py");
                }
                else
                {
                    // Reached only by languages other than js, php, node, python3 and py3, so no
                    // result is produced.
                    dialog.appendLog("系统", "❌ 当前版本不支持内置 PY");
                    return;
                }
            }
            else
            {
                // 本地脚本的编辑区代码会先回写到文件后再运行
                String[] scriptInfo = PathUtils.parseScriptUrl(path);
                // Two parts are needed: index 0 is the source key and index 1 is the real file
                // path.
                if (scriptInfo == null || scriptInfo.length < 2)
                {
                    dialog.appendLog("系统", "❌ 无法解析脚本路径");
                    return;
                }
                String sourceKey = scriptInfo[0];
                String realPath = scriptInfo[1];
                // True for a local script; it is passed to LineLoadTask and gates the write-back
                // below.
                boolean updateEditorAfterSave = ScriptDebugDialog.isLocalScriptSource(path, realPath);
                String out = code;

                if (TextUtils.isEmpty(out))
                {
                    out = dialog.readFile(realPath);
                    if (out == null)
                    {
                        dialog.appendLog("系统", "❌ 读取文件失败");
                        return;
                    }
                    // The loaded text goes to the UI thread through LineLoadTask, and this run
                    // carries on without waiting for it.
                    dialog.activity.runOnUiThread(new LineLoadTask(dialog, out, updateEditorAfterSave, 1));
                    dialog.appendLog("系统", "✅ 已从路径加载，共 " + ScriptDebugDialog.countLines(out) + " 行");
                }
                else
                    dialog.appendLog("系统", "✅ 使用编辑区代码，共 " + ScriptDebugDialog.countLines(out) + " 行");

                // 对本地的 PHP / Node / Python 脚本：先保存到真实文件，再执行文件
                if ((isPhp || isNode || isPython) && updateEditorAfterSave)
                {
                    // A failed save aborts the run, so the engine never runs a file that differs
                    // from the editor text.
                    if (!ScriptDebugDialog.saveFile(realPath, out))
                    {
                        dialog.appendLog("系统", "❌ " + langDisplay + " 写回失败，无法运行");
                        return;
                    }
                    dialog.appendLog("系统", "💾 已同步到本地后再执行 " + langDisplay);
                }

                // This is the last stop check on this route before the engine call.
                if (dialog.stopRequested.get())
                {
                    dialog.appendLog("系统", "⏹️ 已停止");
                    return;
                }
                dialog.appendLog("系统", "🚀 开始执行" + langDisplay + "...");

                if (isJs)
                {
                    // JS runs from the text, not the file: it is wrapped under the original path
                    // and run under the parsed source key.
                    String mainScript = JsEngine.buildMainScript(out, path);
                    result = JsEngine.instance.runScript(mainScript, sourceKey, true);
                }
                else if (isPhp)
                    result = ListenerAdapter.instance.runPhpScript(realPath, path);
                else if (isNode)
                    result = NodeEngine.instance.runScript(realPath, path, true);
                else if (isPython)
                {
                    // Python receives the path after normalizeScheme as its script name.
                    String pyFileName = ScriptDebugDialog.normalizeScheme(path);
                    result = PythonEngine.instance.runScript(realPath, pyFileName);
                }
                else
                {
                    dialog.appendLog("系统", "❌ 当前版本不支持内置 PY");
                    return;
                }
            }

            dialog.appendLog("系统", "✅ 方法执行完成");
            // The result is shown even if a stop was requested meanwhile; only the final
            // completion line is skipped then.
            dialog.appendResult(result, lang);
            if (!dialog.stopRequested.get())
                dialog.appendLog("系统", "✅ 执行完成！");
        }
        catch (Exception e)
        {
            // Parsing, file or engine exceptions are logged under the error tag rather than thrown
            // on; a null message prints as "null".
            host.appendLog("错误", "执行异常: " + e.getMessage());
        }
        finally
        {
            // Reached on every exit, including each early return above.
            host.finishRun();
        }
    }
}
