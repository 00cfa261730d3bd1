/*
 * Reads, normalises and saves per-channel player options, kept as a "KEY=value#KEY=value" string
 * in AppSettings under the channel's config key. parseOptions splits that string into an ordered
 * map. withScriptEntry merges the script keys SCRIPT, SP, JS and PY into one SCRIPT entry, and
 * joinConfig turns the map back into a string. saveConfig and clearConfig write or delete the
 * setting, update displayName and push the resulting source list into ChannelRepository. The other
 * methods supply labels and hints for an option editor.
 */
package app.media4;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.livedata.ChannelRepository;
import app.livetv.ChannelGroup;
import app.livetv.LiveChannel;
import app.nodejs.AppSettings;

public abstract class PlayerConfigs {
    /**
     * Group 1 is everything before the first '=' and group 2 is the rest, so values may contain
     * '=': "PB=a=b" gives key "PB" and value "a=b".
     */
    public static final Pattern KEY_VALUE_PATTERN = Pattern.compile("([^=]+)=(.*)");
    public static final String[] DECODE_OPTIONS = new String[]{"跟随全局", "系统解码", "IJK硬解", "IJK软解", "EXO硬解", "EXO软解", "MPV硬解", "MPV软解", "自动解码"};
    public static final String[] SCALE_OPTIONS = new String[]{"跟随全局", "默认", "16:9", "4:3", "填充", "原始", "裁剪", "电影"};

    /**
     * A stored setting wins over defaultName; null values from either source become "".
     */
    public static String resolvePlayerName(LiveChannel item) {
        if (item == null) {
            return "";
        }
        if (AppSettings.getInstance().readValue(null, item.getConfigKey()) != null) {
            String str = (String) AppSettings.getInstance().readValue(null, item.getConfigKey());
            return str != null ? str : "";
        }
        String str2 = item.defaultName;
        return str2 != null ? str2 : "";
    }

    /**
     * Example text for each option key. A null or unknown key gets the same default hint.
     */
    public static String getExampleHint(String str) {
        if (str == null) {
            return "留空=全局";
        }
        switch (str) {
            case "SP":
            case "PY":
            case "JS":
            case "SCRIPT":
                return "示例：js://a.js";
            case "HEADERS":
                return "示例：{\"User-Agent\":\"Player\"}";
            case "IJKAD":
                return "示例：2000000";
            case "EXOBM":
                return "示例：2500";
            case "HOST":
                return "示例：192.168.1.1";
            case "TSO":
                return "600（-1为当天最后时间）";
            case "PBO":
                return "示例：600";
            case "PB":
                return "示例：playseek=${(b)yyyyMMddHHmmss}-${(e)yyyyMMddHHmmss}";
            case "FCC":
                return "示例：192.0.2.10:8021";
            default:
                return "留空=全局";
        }
    }

    /**
     * Unknown keys are returned unchanged, and null gives "".
     */
    public static String getOptionLabel(String str) {
        if (str == null) {
            return "";
        }
        switch (str) {
            case "SC":
                return "SC（ 画面比例）";
            case "SP":
                return "SP（ 旧）";
            case "PY":
                return "PY（ 旧）";
            case "JS":
                return "JS（ 旧）";
            case "DE":
                return "DE（ 解码方式）";
            case "SCRIPT":
                return "SCRIPT（ 脚本）";
            case "TSO":
                return "TSO（ 时移结束增加值，秒）";
            case "PBO":
                return "PBO（ 回放偏移值，秒）";
            case "PB":
                return "PB（ 回放参数）";
            case "HOST":
                return "HOST（ 设置Host）";
            case "HEADERS":
                return "HEADERS（ 请求头 json）";
            case "FCC":
                return "FCC（ 服务器 IP:端口）";
            case "EXOBM":
                return "EXOBM（ 起播缓冲，毫秒）";
            case "IJKAD":
                return "IJKAD（ ijk Analyzeduration，微秒）";
            default:
                return str;
        }
    }

    /**
     * Uses full-width brackets: group "News" with source "A" gives "News（A）". If either part is
     * empty, the other is returned alone.
     */
    public static String getDisplayName(LiveChannel channel) {
        if (channel == null) {
            return "";
        }
        String groupName = channel.group != null ? channel.group.name : "";
        String sourceId = channel.sourceId;
        if (TextUtils.isEmpty(groupName)) {
            return sourceId != null ? sourceId : "";
        }
        if (TextUtils.isEmpty(sourceId)) {
            return groupName;
        }
        return groupName + "（" + sourceId + "）";
    }

    /**
     * True if any value is stored under the config key, even an empty one, or if defaultName is
     * non-empty.
     */
    public static boolean hasConfig(LiveChannel channel) {
        if (channel == null) {
            return false;
        }
        boolean displayHas = AppSettings.getInstance().readValue(null, channel.getConfigKey()) != null;
        if (displayHas) {
            return true;
        }
        String str = channel.defaultName;
        if (str == null) {
            str = "";
        }
        return !TextUtils.isEmpty(str);
    }

    /**
     * First compares canonical paths, case-insensitively, against the root with a trailing '/'.
     * Root "/sdcard/tv", raw "/sdcard/TV/a.js" and prefixRelative "rel/" give "rel/a.js". If that
     * throws or does not match, it retries on the raw string, with backslashes normalised only in
     * the root. It returns null when the root is empty or neither check matches.
     */
    public static String relativizePath(String raw, String prefixRoot, String prefixRelative) {
        if (TextUtils.isEmpty(prefixRoot)) {
            return null;
        }
        try {
            File rawFile = new File(raw);
            File rootFile = new File(prefixRoot);
            String rawPath = rawFile.getCanonicalPath().replace('\\', '/');
            String rootPath = rootFile.getCanonicalPath().replace('\\', '/');
            if (!rootPath.endsWith("/")) {
                rootPath = rootPath + "/";
            }
            if (rawPath.regionMatches(true, 0, rootPath, 0, rootPath.length())) {
                return prefixRelative + rawPath.substring(rootPath.length());
            }
        } catch (Exception ignored) {
        }
        String normalizedRoot = prefixRoot.replace('\\', '/');
        if (!normalizedRoot.endsWith("/")) {
            normalizedRoot = normalizedRoot + "/";
        }
        if (raw.regionMatches(true, 0, normalizedRoot, 0, normalizedRoot.length())) {
            return prefixRelative + raw.substring(normalizedRoot.length());
        }
        return null;
    }

    /**
     * Entries with empty values are dropped and the rest keep insertion order: {DE=1, SC="",
     * HOST=h} gives "DE=1#HOST=h".
     */
    public static String joinConfig(LinkedHashMap values) {
        if (values.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) values.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                if (sb.length() > 0) {
                    sb.append('#');
                }
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * Flattens every group's items into one list, in group order.
     */
    public static ArrayList collectAll() {
        ArrayList result = new ArrayList();
        for (ChannelGroup group : (ArrayList<ChannelGroup>) ChannelRepository.getInstance().groups) {
            result.addAll(group.items);
        }
        return result;
    }

    /**
     * Priority is SCRIPT, then SP, then JS, then PY. Each value is trimmed, so a whitespace-only
     * value is skipped in favour of the next key.
     */
    public static String pickScript(LinkedHashMap values) {
        String scriptValue;
        if (values.isEmpty()) {
            return "";
        }
        String scriptValue2 = TextUtils.isEmpty((String) values.get("SCRIPT")) ? "" : ((String) values.get("SCRIPT")).trim();
        if (!TextUtils.isEmpty(scriptValue2)) {
            return scriptValue2;
        }
        if (!TextUtils.isEmpty((String) values.get("SP"))) {
            scriptValue = ((String) values.get("SP")).trim();
        } else {
            scriptValue = "";
        }
        if (!TextUtils.isEmpty(scriptValue)) {
            return scriptValue;
        }
        String scriptValue3 = TextUtils.isEmpty((String) values.get("JS")) ? "" : ((String) values.get("JS")).trim();
        if (!TextUtils.isEmpty(scriptValue3)) {
            return scriptValue3;
        }
        if (!TextUtils.isEmpty((String) values.get("PY"))) {
            scriptValue = ((String) values.get("PY")).trim();
        } else {
            scriptValue = "";
        }
        if (!TextUtils.isEmpty(scriptValue)) {
            return scriptValue;
        }
        return "";
    }

    /**
     * Copies non-script keys with non-empty values, then appends the chosen script as SCRIPT, so
     * it always comes last: {SP=a.js, DE=1} gives {DE=1, SCRIPT=a.js}.
     */
    public static LinkedHashMap withScriptEntry(LinkedHashMap values) {
        LinkedHashMap result = new LinkedHashMap();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) values.entrySet()) {
            if (!"SCRIPT".equals(entry.getKey()) && !"SP".equals(entry.getKey()) && !"JS".equals(entry.getKey()) && !"PY".equals(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        String scriptValue = pickScript(values);
        if (!TextUtils.isEmpty(scriptValue)) {
            result.put("SCRIPT", scriptValue);
        }
        return result;
    }

    /**
     * Parts without '=' or starting with '=' are ignored. A repeated key takes the later value but
     * keeps its first position. "DE=1# SC = 2 #bad" gives {DE=1, SC=2}.
     */
    public static LinkedHashMap parseOptions(String value) {
        LinkedHashMap values = new LinkedHashMap();
        if (TextUtils.isEmpty(value)) {
            return values;
        }
        for (String part : value.split("#")) {
            if (!TextUtils.isEmpty(part)) {
                Matcher matcher = KEY_VALUE_PATTERN.matcher(part.trim());
                if (matcher.find()) {
                    values.put(matcher.group(1).trim(), matcher.group(2).trim());
                }
            }
        }
        return values;
    }

    /**
     * Returns -1 for empty or non-numeric text, so that case cannot be told apart from a literal
     * "-1".
     */
    public static int parseIntOrDefault(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Writes null when nothing survives normalisation. The joined string is split back on '#' to
     * give the channel's new source list.
     */
    public static void saveConfig(LiveChannel channel, LinkedHashMap options) {
        if (channel == null) {
            return;
        }
        LinkedHashMap map = withScriptEntry(options);
        String joined = joinConfig(map);
        AppSettings.getInstance().writeValue(TextUtils.isEmpty(joined) ? null : joined, channel.getConfigKey());
        channel.displayName = joined;
        ChannelRepository repo = ChannelRepository.getInstance();
        String[] split = TextUtils.isEmpty(joined) ? new String[0] : joined.split("#");
        Objects.requireNonNull(repo);
        ChannelRepository.updateSources(channel, split);
    }

    /**
     * Deletes the key through Hawk and rebuilds the sources from defaultName, split on '#'; an
     * empty defaultName gives an empty list.
     */
    public static void clearConfig(LiveChannel channel) {
        if (channel == null) {
            return;
        }
        String originalSources = channel.defaultName != null ? channel.defaultName : "";
        AppSettings.getInstance();
        Hawk.delete(channel.getConfigKey());
        channel.displayName = "";
        ChannelRepository repo = ChannelRepository.getInstance();
        String[] split = TextUtils.isEmpty(originalSources) ? new String[0] : originalSources.split("#");
        Objects.requireNonNull(repo);
        ChannelRepository.updateSources(channel, split);
    }
}
