/*
 * Serves the input page for a dialog number taken from the query string. canHandle accepts only a
 * GET of the root path whose dialog number has an entry in FIELDS, and handle relies on that when
 * it looks the entry up. Each field becomes its own small form posting to /action into a hidden
 * iframe, so sending one field leaves the page and the other inputs as they are.
 */
package app.bridge;

import app.media4.SubtitleUtil;

import java.util.HashMap;

/**
 * The phone's input page that a dialog's QR code opens (/?dialog=N): one plain form per field of
 * that dialog, each posting the /action code that fills it, then the clear and save codes.
 */
public final class DialogPageHandler implements RouteHandler {
    /** Per dialog number: action code, parameter, label and, for a choice, its values split by '|'. */
    private static final HashMap<Integer, String[][]> FIELDS = new HashMap<>();

    static {
        // Dialogs 0, 7, 8 and 9 share this one array, so changing it changes all four pages.
        String[][] address = {{"newName", "name", "名称"}, {"newUrl", "url", "地址"},
                {"newUser", "user", "用户名/MAC"}, {"newPass", "pass", "密码"}, {"newHeaders", "headers", "请求头"}};
        FIELDS.put(0, address);
        FIELDS.put(7, address);
        FIELDS.put(8, address);
        FIELDS.put(9, address);
        // Entries with a fourth element render as a drop-down of its '|'-separated values; the
        // rest render as text inputs.
        FIELDS.put(1, new String[][]{{"newName", "name", "名称"}, {"newUrl", "url", "地址"},
                {"newHeaders", "headers", "请求头"}, {"newEpgFormat", "format", "格式", "XML|DIYP|SPTV"},
                {"subscribeUrlTemplate", "template", "模板", "normal|headers|xtream|stalker|scheme"},
                {"newEpgCache", "index", "缓存"}, {"newEpgOffset", "index", "时区"},
                {"newEpgStorage", "external", "外部存储", "0|1"}, {"epgOtherSetting", "index", "其他", "0|1"}});
        FIELDS.put(2, new String[][]{{"newName", "name", "名称"}, {"newUrl", "url", "UA"}});
        FIELDS.put(4, new String[][]{{"newUrl", "url", "配置"}});
        FIELDS.put(5, new String[][]{{"newName", "name", "名称"}, {"newUrl", "url", "地址"}});
        FIELDS.put(6, new String[][]{{"newName", "name", "名称"}, {"newUrl", "url", "地址"},
                {"newHeaders", "headers", "请求头"}});
    }

    @Override
    public boolean canHandle(fi.iki.elonen.NanoHTTPD.IHTTPSession session, String path) {
        // The dialog check here keeps handle from looking up a number with no entry, where
        // FIELDS.get would return null.
        return session.getMethod() == fi.iki.elonen.NanoHTTPD.Method.GET && "/".equals(path)
                && FIELDS.containsKey(SubtitleUtil.parseIntSafe(session.getParms().get("dialog")));
    }

    @Override
    public fi.iki.elonen.NanoHTTPD.Response handle(String path, HashMap params, HashMap files) {
        int dialog = SubtitleUtil.parseIntSafe((String) params.get("dialog"));
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n<title>扫码输入</title>\n"
                + "</head>\n<body>\n<iframe name=\"sent\" hidden></iframe>\n");
        for (String[] field : FIELDS.get(dialog)) {
            // field[0] is the action code sent as do, field[2] is the visible label and field[1]
            // is the input's name.
            page.append(form(field[0], dialog)).append("<label>").append(field[2]).append(' ');
            if (field.length > 3) {
                page.append("<select name=\"").append(field[1]).append("\">");
                // The escape is needed because split takes a regular expression, and a bare '|'
                // would split between every character.
                for (String value : field[3].split("\\|")) {
                    page.append("<option>").append(value).append("</option>");
                }
                page.append("</select>");
            } else {
                page.append("<input name=\"").append(field[1]).append("\">");
            }
            page.append("</label> <button>发送</button></form>\n");
        }
        // The clear and save forms are appended after the fields on every page and carry only the
        // action and the dialog number.
        page.append(form("subscribeClear", dialog)).append("<button>清空</button></form>\n");
        page.append(form("subscribeSave", dialog)).append("<button>保存</button></form>\n</body>\n</html>\n");
        return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.OK,
                "text/html; charset=utf-8", page.toString());
    }

    /**
     * Opens a form whose hidden inputs carry the action code and the dialog number; callers append
     * the visible controls and close it.
     */
    private static String form(String action, int dialog) {
        return "<form method=\"post\" action=\"/action\" target=\"sent\"><input type=\"hidden\" name=\"do\" value=\""
                + action + "\"><input type=\"hidden\" name=\"dialog\" value=\"" + dialog + "\">";
    }
}
