/*
 * Handles POST requests to /action for the local HTTP server by switching on the "do" parameter.
 * Most actions post a BusEvent to the shared event bus carrying a numeric code, the "dialog"
 * parameter as parsed by parseIntSafe, and a trimmed payload. "push", "debugGetLog" and
 * "debugGetState" build their own responses, and the debug run actions start a runtime through
 * NetUtil. Every other path, including an unknown action or a missing required parameter, ends in
 * a plain "ok" reply. Nothing is dispatched unless the owning server and its netUtil have been
 * set.
 */
package app.bridge;

import app.media4.SubtitleUtil;
import app.smb.session.NetUtil;
import app.events.EventBusHelper;
import app.event.BusEvent;

import java.util.HashMap;

import org.json.JSONObject;

public final class ActionRequestHandler implements RouteHandler {
    /**
     * Must be assigned before handle runs, because handle reads server.netUtil straight away.
     */
    public ProxyConfig server;

    @Override
    public final boolean canHandle(fi.iki.elonen.NanoHTTPD.IHTTPSession session, String path) {
        // Both the method and the exact path must match, so a GET to /action or a POST to /action/
        // is left to other handlers.
        return session.getMethod() == fi.iki.elonen.NanoHTTPD.Method.POST && path.equals("/action");
    }

    @Override
    public final fi.iki.elonen.NanoHTTPD.Response handle(String path, HashMap params, HashMap files) {
        NetUtil netUtil = this.server.netUtil;
        // handle only receives the path, not the method, so it checks the path again and answers
        // 404 for anything other than /action.
        if (!path.equals("/action")) {
            return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.NOT_FOUND, "text/plain; charset=utf-8", "Error 404, file not found.");
        }
        // A missing "do" or a server without netUtil skips every action, and the request still
        // gets "ok".
        if (params.get("do") != null && netUtil != null) {
            String str = (String) params.get("do");
            switch (str) {
                case "newName": {
                    String name = (String) params.get("name");
                    // In each payload action, the dialog value travels alongside the payload in
                    // the posted event. A missing payload parameter posts nothing.
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (name != null) {
                        EventBusHelper.getDefault().post(new BusEvent(1, dialog, name.trim()));
                        break;
                    }
                    break;
                }
                case "push": {
                    String url = (String) params.get("url");
                    if (url == null && files != null) {
                        String postData = (String) files.get("postData");
                        if (postData != null && postData.contains("url")) {
                            try {
                                url = new JSONObject(postData).optString("url", "");
                            } catch (Throwable th) {
                            }
                        }
                    }
                    String name = (String) params.get("name");
                    // Playback defaults to on. Only "0" or "false" in any case turns it off, so
                    // play=FALSE gives false and an absent play gives true.
                    boolean play = !"0".equals(params.get("play")) && !"false".equalsIgnoreCase((String) params.get("play"));
                    // A request with no url from either source falls through to "ok" instead of
                    // returning JSON.
                    if (url != null) {
                        return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8", SubtitleUtil.addLiveLine(name == null ? "" : name.trim(), url == null ? "" : url.trim(), play).toString());
                    }
                    break;
                }
                case "newUrl": {
                    String url = (String) params.get("url");
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (url != null) {
                        EventBusHelper.getDefault().post(new BusEvent(2, dialog, url.trim()));
                        break;
                    }
                    break;
                }
                case "newPass": {
                    String pass = (String) params.get("pass");
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (pass != null) {
                        EventBusHelper.getDefault().post(new BusEvent(29, dialog, pass.trim()));
                        break;
                    }
                    break;
                }
                case "newUser": {
                    String user = (String) params.get("user");
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (user != null) {
                        EventBusHelper.getDefault().post(new BusEvent(28, dialog, user.trim()));
                        break;
                    }
                    break;
                }
                case "newEpgCache": {
                    String index = (String) params.get("index");
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (index != null) {
                        try {
                            // The index is trimmed and must be a whole number: " 3 " posts 3,
                            // while "abc" throws NumberFormatException, which is swallowed, so no
                            // event is posted.
                            int parsed = Integer.parseInt(index.trim());
                            EventBusHelper.getDefault().post(new BusEvent(21, dialog, Integer.valueOf(parsed)));
                            break;
                        } catch (NumberFormatException ignored) {
                            break;
                        }
                    }
                    break;
                }
                case "newEpgOffset": {
                    String index = (String) params.get("index");
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (index != null) {
                        try {
                            int parsed = Integer.parseInt(index.trim());
                            EventBusHelper.getDefault().post(new BusEvent(26, dialog, Integer.valueOf(parsed)));
                            break;
                        } catch (NumberFormatException ignored) {
                            break;
                        }
                    }
                    break;
                }
                case "newEpgStorage": {
                    String external = (String) params.get("external");
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (external != null) {
                        // Only "1" or "true" in any case maps to true after trimming. Any other
                        // present value, such as "yes", posts false.
                        EventBusHelper.getDefault().post(new BusEvent(27, dialog, Boolean.valueOf("1".equals(external.trim()) || "true".equalsIgnoreCase(external.trim()))));
                        break;
                    }
                    break;
                }
                case "newEpgFormat": {
                    String format = (String) params.get("format");
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (format != null) {
                        EventBusHelper.getDefault().post(new BusEvent(20, dialog, format.trim()));
                        break;
                    }
                    break;
                }
                case "newHeaders": {
                    String headers = (String) params.get("headers");
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (headers != null) {
                        EventBusHelper.getDefault().post(new BusEvent(30, dialog, headers.trim()));
                        break;
                    }
                    break;
                }
                case "subscribeUrlTemplate": {
                    String template = (String) params.get("template");
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (template != null) {
                        EventBusHelper.getDefault().post(new BusEvent(24, dialog, template.trim()));
                        break;
                    }
                    break;
                }
                case "epgOtherSetting": {
                    String index = (String) params.get("index");
                    int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
                    if (index != null) {
                        try {
                            int parsed = Integer.parseInt(index.trim());
                            EventBusHelper.getDefault().post(new BusEvent(25, dialog, Integer.valueOf(parsed)));
                            break;
                        } catch (NumberFormatException ignored) {
                            break;
                        }
                    }
                    break;
                }
                case "subscribeClear": {
                    // Clear and save carry no payload, only the parsed dialog value.
                    EventBusHelper.getDefault().post(new BusEvent(22, SubtitleUtil.parseIntSafe((String) params.get("dialog")), null));
                    break;
                }
                case "subscribeSave": {
                    EventBusHelper.getDefault().post(new BusEvent(23, SubtitleUtil.parseIntSafe((String) params.get("dialog")), null));
                    break;
                }
                // Both spellings start the same runtime, and the same holds for the two python3
                // spellings below.
                case "debugRunNodejs":
                case "debugRunNode": {
                    NetUtil.startLanguageRuntime("nodejs");
                    break;
                }
                case "debugRunJs": {
                    NetUtil.startLanguageRuntime("js");
                    break;
                }
                case "debugRunPhp": {
                    NetUtil.startLanguageRuntime("php");
                    break;
                }
                case "debugRunPython3":
                case "debugRunPy3": {
                    NetUtil.startLanguageRuntime("python3");
                    break;
                }
                case "debugRunPy": {
                    NetUtil.startLanguageRuntime("py");
                    break;
                }
                case "debugSave": {
                    EventBusHelper.getDefault().post(new BusEvent(15));
                    break;
                }
                case "debugPath": {
                    String debugPath = (String) params.get("path");
                    if (debugPath != null) {
                        EventBusHelper.getDefault().post(new BusEvent(10, debugPath.trim()));
                        break;
                    }
                    break;
                }
                case "debugCode": {
                    String code = (String) params.get("code");
                    // The code may come from the "code" parameter or, failing that, from the whole
                    // raw request body.
                    if (code == null && files != null) {
                        code = (String) files.get("postData");
                    }
                    if (code != null) {
                        EventBusHelper.getDefault().post(new BusEvent(11, code));
                        break;
                    }
                    break;
                }
                case "debugLoad": {
                    EventBusHelper.getDefault().post(new BusEvent(12));
                    break;
                }
                case "debugClearLog": {
                    SubtitleUtil.clearLog();
                    break;
                }
                case "debugClearAll": {
                    EventBusHelper.getDefault().post(new BusEvent(16));
                    break;
                }
                case "debugGetLog": {
                    // Returns the log text itself instead of "ok".
                    return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.OK, "text/plain; charset=utf-8", SubtitleUtil.getLog());
                }
                case "debugGetState": {
                    String stateJson;
                    // Reads every field under the SubtitleUtil class lock, so the snapshot is not
                    // interleaved with updates made while holding that same lock.
                    synchronized (SubtitleUtil.class) {
                        try {
                            JSONObject state = new JSONObject();
                            state.put("path", SubtitleUtil.lastSource);
                            state.put("code", SubtitleUtil.lastTarget);
                            state.put("log", SubtitleUtil.logBuffer.toString());
                            state.put("seq", SubtitleUtil.version);
                            state.put("status", SubtitleUtil.statusText);
                            state.put("running", SubtitleUtil.translating);
                            state.put("editable", SubtitleUtil.bilingual);
                            state.put("logLines", SubtitleUtil.displayMode);
                            stateJson = state.toString();
                        } catch (Throwable th) {
                            // If building the JSON fails, a fixed object with empty path, code and
                            // log and seq 0 is returned instead.
                            stateJson = "{\"path\":\"\",\"code\":\"\",\"log\":\"\",\"seq\":0}";
                        }
                    }
                    // The state is JSON but is served as text/plain.
                    return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.OK, "text/plain; charset=utf-8", stateJson);
                }
            }
        }
        // Default reply for every action that did not return early, and for requests skipped by
        // the guard above.
        return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.OK, "text/plain; charset=utf-8", "ok");
    }
}
