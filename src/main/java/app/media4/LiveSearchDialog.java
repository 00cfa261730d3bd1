/*
 * Translates subtitle text into a target language through one of several web translation
 * providers, chosen by an integer mode, and returns the original text whenever no acceptable
 * result comes back. translate is the entry point: it checks an LRU cache, dispatches to a
 * provider branch or helper, and caches only output that passes isUsableTranslation. The script
 * counters (CJK, kana, Hangul, ASCII Latin) feed isLanguageWorthTrying, looksLikeTargetLanguage
 * and isUsableTranslation, which decide which language pairs to try, when to skip work, and
 * whether to accept output. Bing and Baidu session tokens live in shared static volatile fields
 * with expiry times that later calls reuse. Every provider call is a blocking OkHttp execute, so
 * callers run translate on a worker thread.
 */
package app.media4;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import android.util.LruCache;

import com.orhanobut.hawk.Hawk;

import j$.util.DesugarTimeZone;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.nodejs.AppSettings;
import app.dispatch.AppHttpClient;
import app.compat.ContentTypes;
import app.tasks.RequestBodies;
import app.bridge.MainTaskRunner;
import app.audio.decoder.DecoderUtil;
import app.internal.RangeChecks;
import app.media.PriorityThreadFactory;

/**
 * 字幕在线翻译。
 */
public abstract class LiveSearchDialog {
    /**
     * Bound to the main looper so translateWithLlm, which runs on a worker thread, can post its
     * alert task to the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time in milliseconds of the last posted LLM account alert; translateWithLlm
     * compares against it so alerts are posted at most once every 30 seconds.
     */
    public static volatile long lastLlmAlertTime = 0L;
    public static final ExecutorService executor =
            Executors.newCachedThreadPool(new PriorityThreadFactory(1));
    /**
     * Its current value is the only id that isLatestRequest accepts.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Holds up to 256 accepted translations, evicting the least recently used; keys are built in
     * translate as mode, newline, target language, newline, source text.
     */
    public static final LruCache<String, String> resultCache =
            new LruCache<>(256);
    /**
     * Captures the quoted value after IG: in the translator page HTML; ensureBingToken stores it
     * as bingIg for the request URL.
     */
    public static final Pattern BING_IG_PATTERN =
            Pattern.compile("IG:\"([^\"]+)\"");
    /**
     * Captures the bracketed JSON array literal assigned in the page; ensureBingToken reads
     * element 0 as the key, element 1 as the token and the optional element 2 as a lifetime in
     * milliseconds.
     */
    public static final Pattern BING_PARAMS_PATTERN =
            Pattern.compile("params_AbusePreventionHelper\\s*=\\s*(\\[[^\\]]+\\])");
    /**
     * Tried in this order by ensureBingToken; the first host that yields a full token set is
     * remembered in bingHost.
     */
    public static final String[] BING_HOSTS = {"cn.bing.com", "www.bing.com"};
    /**
     * Host that produced the current Bing session values; later requests and their Referer and
     * Origin headers use this same host.
     */
    public static volatile String bingHost;
    public static volatile String bingIg;
    public static volatile String bingKey;
    public static volatile String bingToken;
    /**
     * Absolute expiry in epoch milliseconds; translateWithBing sets it to 0 to force
     * ensureBingToken to fetch a fresh set.
     */
    public static volatile long bingTokenExpiry;
    /**
     * Cached OAuth access token; the Baidu branch of translate clears it when the API reports a
     * non-zero error_code, so the next call fetches a new one.
     */
    public static volatile String baiduToken;
    /**
     * Absolute expiry in epoch milliseconds; fetchBaiduToken reuses the cached token only until 60
     * seconds before this time.
     */
    public static volatile long baiduTokenExpiry;
    /**
     * Captures everything from the element whose id is translateResult up to the first closing ul
     * tag; DOTALL lets the match span line breaks in the page.
     */
    public static final Pattern YOUDAO_BLOCK_PATTERN =
            Pattern.compile("id=[\"']translateResult[\"'][^>]*>(.*?)</ul>",
                    Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Applied only inside the captured result block, so list items elsewhere on the page are
     * ignored.
     */
    public static final Pattern YOUDAO_ITEM_PATTERN =
            Pattern.compile("<li[^>]*>(.*?)</li>",
                    Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    public static final Pattern HTML_TAG_PATTERN =
            Pattern.compile("<[^>]+>");
    /**
     * Candidate source languages, tried in this order when a pairwise request is needed in
     * translateWithFallbacks and in the default MyMemory branch of translate.
     */
    public static final String[] SUPPORTED_LANGUAGES = {
            "en", "zh-CN", "zh-TW", "ja", "ko", "fr", "de", "es", "ru"
    };

    /**
     * Lower-case, two digits per byte; a negative byte prints as its unsigned value, so (byte) -1
     * becomes "ff". Used for the SHA-256 and HMAC values in the Tencent signature.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    /**
     * Keys the MAC with the raw bytes given and signs the UTF-8 bytes of data; the Tencent signing
     * chain feeds each result in as the key of the next call.
     */
    public static byte[] hmacSha256(String data, byte[] key) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes("UTF-8"));
    }

    /**
     * Shortens text for log lines: null becomes "", newlines become spaces, and anything longer
     * than maxLen after trimming is cut and given an ellipsis, so maxLen 5 turns "hello world"
     * into "hello…" (six characters).
     */
    public static String truncate(int maxLen, String s) {
        if (s == null) {
            return "";
        }
        s = s.replace('\n', ' ').trim();
        if (s.length() <= maxLen) {
            return s;
        }
        return s.substring(0, maxLen) + "\u2026";
    }

    /**
     * Counts Han ideographs in the main unified block, Extension A, the compatibility block and
     * Extension B.
     */
    public static int countCjk(String text) {
        int count = 0;
        // Steps by code point rather than by char, so an Extension B ideograph stored as a
        // surrogate pair counts once.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if ((codePoint >= 0x4E00 && codePoint <= 0x9FFF)
                    || (codePoint >= 0x3400 && codePoint <= 0x4DBF)
                    || (codePoint >= 0xF900 && codePoint <= 0xFAFF)
                    || (codePoint >= 0x20000 && codePoint <= 0x2A6DF)) {
                count++;
            }
            i += Character.charCount(codePoint);
        }
        return count;
    }

    /**
     * Counts Hangul syllables, Hangul Jamo and Hangul compatibility Jamo, again stepping by code
     * point.
     */
    public static int countHangul(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if ((codePoint >= 0xAC00 && codePoint <= 0xD7AF)
                    || (codePoint >= 0x1100 && codePoint <= 0x11FF)
                    || (codePoint >= 0x3130 && codePoint <= 0x318F)) {
                count++;
            }
            i += Character.charCount(codePoint);
        }
        return count;
    }

    /**
     * Counts Hiragana and Katakana, including the Katakana phonetic extensions; kanji fall under
     * countCjk, not here.
     */
    public static int countKana(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if ((codePoint >= 0x3040 && codePoint <= 0x30FF)
                    || (codePoint >= 0x31F0 && codePoint <= 0x31FF)) {
                count++;
            }
            i += Character.charCount(codePoint);
        }
        return count;
    }

    /**
     * Counts only ASCII letters; accented letters such as é are not counted, so French or Spanish
     * text scores only on its plain letters.
     */
    public static int countLatin(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                count++;
            }
        }
        return count;
    }

    /**
     * Decides whether language is a plausible source for text before a pairwise request is spent
     * on it. Chinese tags need Han characters with no kana or Hangul, Japanese needs any kana,
     * Korean any Hangul, and the four Latin-script tags need letters with no more Han than Latin;
     * any other tag, such as ru, is always worth trying. Example: "東京へ" has kana, so ja passes and
     * zh-CN does not.
     */
    public static boolean isLanguageWorthTrying(String source, String language) {
        if (TextUtils.isEmpty(language)) {
            return false;
        }
        String lang = language.toLowerCase(Locale.US);
        int cjk = countCjk(source);
        int latin = countLatin(source);
        int kana = countKana(source);
        int hangul = countHangul(source);
        if (lang.startsWith("zh")) {
            return cjk > 0 && kana == 0 && hangul == 0;
        }
        if ("ja".equals(lang)) {
            return kana > 0;
        }
        if ("ko".equals(lang)) {
            return hangul > 0;
        }
        if ("en".equals(lang) || "fr".equals(lang) || "de".equals(lang)
                || "es".equals(lang)) {
            return latin > 0 && cjk <= latin;
        }
        return true;
    }

    /**
     * Stricter than isLanguageWorthTrying: the text needs at least two characters of the target
     * script and no characters from the competing scripts. Example: "你好 OK" holds two ASCII
     * letters, so it is not taken as Chinese. Tags outside the listed ones always give false, so
     * callers still translate into them.
     */
    public static boolean looksLikeTargetLanguage(String text, String language) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(language)) {
            return false;
        }
        String lang = language.toLowerCase(Locale.US);
        int cjk = countCjk(text);
        int latin = countLatin(text);
        int kana = countKana(text);
        int hangul = countHangul(text);
        if (lang.startsWith("zh")) {
            if (cjk < 2 || kana != 0 || hangul != 0 || latin != 0) {
                return false;
            }
            // For Chinese targets the script check picks between simplified and traditional; text
            // with two or more Han characters but no marker characters gives -1 and so counts as
            // neither zh-CN nor zh-TW.
            int tradingScript = detectTradingScript(text);
            // The traditional test runs first; a Chinese tag that matches neither helper, such as
            // zh-sg, accepts any decided script.
            if (isTraditionalChinese(lang)) {
                return tradingScript == 1;
            }
            if (isSimplifiedChinese(lang)) {
                return tradingScript == 0;
            }
            return tradingScript != -1;
        }
        if ("ja".equals(lang)) {
            return kana >= 2 && latin == 0 && hangul == 0;
        }
        if ("ko".equals(lang)) {
            return hangul >= 2 && latin == 0 && kana == 0;
        }
        if ("en".equals(lang) || "fr".equals(lang) || "de".equals(lang)
                || "es".equals(lang) || "vi".equals(lang)) {
            return latin >= 2 && cjk == 0 && kana == 0 && hangul == 0;
        }
        return false;
    }

    // 0: simplified Chinese, 1: traditional Chinese, -1: undecided
    private static int detectTradingScript(String text) {
        // Counts how many code points of the text appear in each of two fixed character tables and
        // reports the side with more hits. Example: three hits in the first table and one in the
        // second give 0; equal counts, including zero each, give -1.
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        String simplified = "\u56fd\u53d1\u4f1a\u8fc7\u5bf9\u540e\u65f6\u6765\u957f\u4e1c\u8f66\u95e8\u5f00\u5173\u5b9e\u73b0\u4f53\u7ecf\u4ea7\u52a8\u603b\u8fdb\u4ece\u5e7f\u4e3a\u8fd9\u8bf4\u9053\u6837\u5e94\u5f53\u70b9\u5185\u52a1";
        String traditional = "\u570b\u767c\u6703\u904e\u5c0d\u5f8c\u6642\u4f86\u9577\u6771\u8eca\u9580\u958b\u95dc\u5be6\u73fe\u9ad4\u7d93\u7522\u52d5\u7e3d\u9032\u5f9e\u5ee3\u70ba\u9019\u8aaa\u9053\u6a23\u61c9\u7576\u9ede\u5167\u52d9";
        int simplifiedHits = 0;
        int traditionalHits = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // String.indexOf(int) searches by code point, so it works here without splitting
            // surrogates.
            if (simplified.indexOf(codePoint) >= 0) {
                simplifiedHits++;
            }
            if (traditional.indexOf(codePoint) >= 0) {
                traditionalHits++;
            }
            i += Character.charCount(codePoint);
        }
        if (simplifiedHits == 0 && traditionalHits == 0) {
            return -1;
        }
        if (simplifiedHits > traditionalHits) {
            return 0;
        }
        if (traditionalHits > simplifiedHits) {
            return 1;
        }
        return -1;
    }

    /**
     * Gatekeeper for all provider output: rejects empty or blank results, results equal to the
     * source, and output that reads like a provider message. The source must not be null, since it
     * is trimmed here.
     */
    public static boolean isUsableTranslation(String source, String translated,
                                              String targetLang) {
        if (TextUtils.isEmpty(translated)) {
            return false;
        }
        String trimmed = translated.trim();
        if (trimmed.isEmpty()) {
            return false;
        }
        if (translated.equals(source) || trimmed.equals(source.trim())) {
            return false;
        }
        // Matching is on lower-cased substrings, so any output containing these words, whatever
        // its meaning, is treated as a provider message and rejected.
        String lower = trimmed.toLowerCase(Locale.US);
        if (lower.contains("invalid") || lower.contains("error")
                || lower.contains("quota") || lower.contains("mymemory warning")) {
            return false;
        }
        // Early accept for Chinese targets: when both source and result hold Han characters and
        // the result is not Latin-dominated, it passes before the similarity test. This lets a
        // simplified-to-traditional conversion through even though it closely resembles its
        // source.
        boolean targetIsChinese = targetLang != null
                && targetLang.toLowerCase(Locale.US).startsWith("zh");
        boolean sourceLooksChinese = countCjk(source) > 0
                && countCjk(trimmed) > 0
                && countLatin(trimmed) <= countCjk(trimmed);
        if (targetIsChinese && sourceLooksChinese) {
            return true;
        }
        // Otherwise a result that SubtitleUtil.isSimilarText matches with the source is treated as
        // untranslated.
        if (SubtitleUtil.isSimilarText(source, translated)) {
            return false;
        }
        // A Chinese target with a Han-bearing source rejects output that has more ASCII letters
        // than Han characters.
        if (targetIsChinese && countCjk(source) > 0
                && countLatin(translated) > countCjk(translated)) {
            return false;
        }
        return true;
    }

    public static String normalizeChatEndpoint(String baseUrl) {
        if (baseUrl == null) {
            baseUrl = "";
        }
        baseUrl = baseUrl.trim();
        // Strips every trailing slash so the suffix checks and the appended path never produce a
        // double slash.
        while (baseUrl.endsWith("/")) {
            // drop the trailing slash
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://api.deepseek.com/v1";
        }
        String lower = baseUrl.toLowerCase(Locale.US);
        if (lower.endsWith("/chat/completions")) {
            return baseUrl;
        }
        if (lower.endsWith("/responses")) {
            return baseUrl.substring(0, baseUrl.length() - "/responses".length())
                    + "/chat/completions";
        }
        return baseUrl + "/chat/completions";
    }

    /**
     * Sends the text to an OpenAI-style chat completions endpoint with a fixed translator system
     * message naming the target language, and returns the trimmed reply. Any failure, including a
     * missing key, returns null rather than the source; translate then maps null back to the
     * original text.
     */
    public static String translateWithLlm(String source, String targetLang) {
        String key = (String) DecoderUtil.getHawkString("字幕大模型密钥", "");
        if (TextUtils.isEmpty(key)) {
            Log.w("SubtitleLlm", "skip: empty api key");
            return null;
        }
        try {
            String baseUrl = AppSettings.getInstance().getLlmBaseUrl();
            String model = AppSettings.getInstance().getLlmModel();
            String endpoint = normalizeChatEndpoint(baseUrl);
            String targetName = languageDisplayName(targetLang);
            JSONObject payload = new JSONObject();
            payload.put("model", model);
            payload.put("temperature", 0.2);
            // The deepseek test reads the configured base URL, not the normalized endpoint, so
            // with an empty base only a model name starting with deepseek adds the thinking
            // switch.
            String baseLower = baseUrl == null ? "" : baseUrl.toLowerCase(Locale.US);
            String modelLower = model == null ? "" : model.toLowerCase(Locale.US);
            if (baseLower.contains("deepseek") || modelLower.startsWith("deepseek")) {
                payload.put("thinking", new JSONObject().put("type", "disabled"));
            }
            JSONArray messages = new JSONArray();
            // The system message comes from languageDisplayName, so an unknown tag is passed to
            // the model as the raw tag string.
            messages.put(new JSONObject()
                    .put("role", "system")
                    .put("content", "你是字幕翻译器。只输出译文，不要解释、不要引号、不要原文。目标语言："
                            + targetName));
            messages.put(new JSONObject()
                    .put("role", "user")
                    .put("content", source));
            payload.put("messages", messages);

            Log.i("SubtitleLlm", "POST " + endpoint + " model=" + model
                    + " textLen=" + source.length() + " lang=" + targetLang);
            Request.Builder builder = new Request.Builder();
            builder.url(endpoint);
            builder.header("Authorization", "Bearer " + key);
            builder.header("Content-Type", "application/json; charset=utf-8");
            builder.header("User-Agent",
                    "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
            builder.method("POST", RequestBodies.create(payload.toString(),
                    ContentTypes.parse("application/json; charset=utf-8")));
            Request request = builder.build();
            // Twenty-second timeout; try-with-resources closes the response on every return path.
            // The body is read once, here, because an OkHttp body can be consumed only a single
            // time.
            try (Response response = AppHttpClient.withTimeout(20000).newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                String body = responseBody != null ? responseBody.string() : "";
                if (!response.isSuccessful()) {
                    Log.w("SubtitleLlm", "http " + response.code()
                            + " body=" + truncate(240, body));
                    int code = response.code();
                    // Authorization, payment and permission codes, or a balance message in the
                    // body, count as account problems that trigger the user alert.
                    if (code == 401
                            || code == 402
                            || code == 403
                            || body.toLowerCase(Locale.US).contains("insufficient balance")
                            || body.contains("余额不足")) {
                        long now = System.currentTimeMillis();
                        // Throttle example: an alert at t=0 suppresses another 401 at t=10 s, and
                        // the next one at t=31 s posts again.
                        if (now - lastLlmAlertTime >= 30000L) {
                            lastLlmAlertTime = now;
                            mainHandler.post(new MainTaskRunner(14));
                        }
                    }
                    return null;
                }
                if (TextUtils.isEmpty(body)) {
                    Log.w("SubtitleLlm", "empty response body");
                    return null;
                }
                JSONObject obj = new JSONObject(body);
                if (obj.has("error")) {
                    Log.w("SubtitleLlm", "api error=" + truncate(240, obj.opt("error").toString()));
                    return null;
                }
                // Only the first choice is used; a response with an empty choices array is logged
                // and gives null.
                JSONArray choices = obj.optJSONArray("choices");
                if (choices == null || choices.length() == 0) {
                    Log.w("SubtitleLlm", "no choices: " + truncate(240, body));
                    return null;
                }
                JSONObject choice = choices.optJSONObject(0);
                if (choice == null) {
                    return null;
                }
                JSONObject message = choice.optJSONObject("message");
                if (message == null) {
                    Log.w("SubtitleLlm", "no message in choice");
                    return null;
                }
                // Falls back to a text field in the message when content is empty.
                String out = message.optString("content", "").trim();
                if (TextUtils.isEmpty(out)) {
                    out = message.optString("text", "").trim();
                }
                // An empty content after both reads is logged with the body so a reply that
                // produced no answer text can be diagnosed.
                if (TextUtils.isEmpty(out)) {
                    Log.w("SubtitleLlm", "empty content (thinking?): "
                            + truncate(240, body));
                    return null;
                }
                Log.i("SubtitleLlm", "ok outLen=" + out.length());
                return out;
            }
        } catch (Exception e) {
            Log.w("SubtitleLlm", "fail: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * True for zh, zh-cn, zh_cn and any tag containing hans; translate and looksLikeTargetLanguage
     * use it to choose the opposite-script pair or required script.
     */
    public static boolean isSimplifiedChinese(String lang) {
        if (TextUtils.isEmpty(lang)) {
            return false;
        }
        lang = lang.toLowerCase(Locale.US);
        return lang.equals("zh-cn") || lang.equals("zh") || lang.contains("hans")
                || lang.equals("zh_cn") || lang.equals("zh-hans");
    }

    /**
     * Substring tests mean zh-hk and zh-tw both count as traditional.
     */
    public static boolean isTraditionalChinese(String lang) {
        if (TextUtils.isEmpty(lang)) {
            return false;
        }
        lang = lang.toLowerCase(Locale.US);
        return lang.contains("tw") || lang.contains("hant") || lang.contains("hk")
                || lang.equals("zh_tw") || lang.equals("zh-hant");
    }

    /**
     * Mode 0 path, using only the Youdao mobile page. Chinese targets first try a cross-script
     * conversion, then AUTO; next the text is returned as is if it already looks like the target;
     * then each worth-trying source is tried as a "SRC2TARGET" type; non-Chinese targets try AUTO
     * last. If every attempt fails the source text is returned.
     */
    public static String translateWithFallbacks(String text, String targetLang) {
        String target = toProviderLangCode(targetLang);
        if ("ZH_CN".equals(target)) {
            String translated = translateYoudao(text, "ZH_TW2ZH_CN");
            if (isUsableTranslation(text, translated, targetLang)) {
                return translated;
            }
        } else if ("ZH_TW".equals(target)) {
            String translated = translateYoudao(text, "ZH_CN2ZH_TW");
            if (isUsableTranslation(text, translated, targetLang)) {
                return translated;
            }
        }
        // Any provider code starting with ZH, including ZH_HK from toProviderLangCode, takes this
        // early AUTO attempt.
        if (target.startsWith("ZH")) {
            String translated = translateYoudao(text, "AUTO");
            if (isUsableTranslation(text, translated, targetLang)) {
                return translated;
            }
        }
        // For Chinese targets this check comes after the conversion attempts, so traditional text
        // with a zh-CN target is still converted first.
        if (looksLikeTargetLanguage(text, targetLang)) {
            return text;
        }
        // Example, target ja and text "Hello": en passes isLanguageWorthTrying and produces type
        // "EN2JA"; zh-CN, zh-TW and ko fail their script checks, and ja is skipped as the target
        // itself.
        for (String source : SUPPORTED_LANGUAGES) {
            if (source.equalsIgnoreCase(targetLang) || !isLanguageWorthTrying(text, source)) {
                continue;
            }
            String sourceCode = toProviderLangCode(source);
            // Catches tags that differ as strings but share a provider code, such as target zh
            // against source zh-CN, both ZH_CN.
            if (sourceCode.equals(target)) {
                continue;
            }
            String translated = translateYoudao(text, sourceCode + "2" + target);
            if (isUsableTranslation(text, translated, targetLang)) {
                return translated;
            }
        }
        // Chinese targets already tried AUTO above, so it is repeated only for other targets.
        if (!target.startsWith("ZH")) {
            String translated = translateYoudao(text, "AUTO");
            if (isUsableTranslation(text, translated, targetLang)) {
                return translated;
            }
        }
        return text;
    }

    /**
     * Queries MyMemory with a pair such as "en|ja" or "Autodetect|zh-CN", both URL-encoded, with
     * an 8-second timeout. Returns translatedText from responseData, or null when the call fails,
     * the response is not successful, or the field is missing.
     */
    public static String translateMyMemory(String text, String pair) {
        try {
            String url = "https://api.mymemory.translated.net/get?q="
                    + URLEncoder.encode(text, "UTF-8")
                    + "&langpair=" + URLEncoder.encode(pair, "UTF-8");
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            Request request = builder.build();
            try (Response response = AppHttpClient.withTimeout(8000).newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return null;
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return null;
                }
                JSONObject root = new JSONObject(responseBody.string());
                JSONObject data = root.optJSONObject("responseData");
                return data == null ? null : data.optString("translatedText", null);
            }
        } catch (Exception e) {
            // any failure counts as no translation
        }
        return null;
    }

    public static boolean isLatestRequest(int requestId) {
        // True only when requestId equals the counter's current value, so a caller holding an
        // older id sees false once the counter has moved on.
        return requestId == requestCounter.get();
    }

    /**
     * Returns the cached Baidu OAuth token while more than 60 seconds of its lifetime remain,
     * otherwise requests a new one with client credentials. HTTP failure or an empty token returns
     * null; IO and JSON errors propagate to the caller.
     */
    public static String fetchBaiduToken(String apiKey, String secretKey)
            throws IOException, JSONException {
        long now = System.currentTimeMillis();
        if (!TextUtils.isEmpty(baiduToken) && now < baiduTokenExpiry - 60000L) {
            return baiduToken;
        }
        String url = "https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials"
                + "&client_id=" + URLEncoder.encode(apiKey, "UTF-8")
                + "&client_secret=" + URLEncoder.encode(secretKey, "UTF-8");
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // empty POST body
        byte[] emptyBody = new byte[0];
        long emptyLength = 0;
        RangeChecks.checkBounds(emptyLength, emptyLength, emptyLength);
        // The token request is a POST with no body and no media type.
        builder.method("POST", RequestBody.create(emptyBody, null));
        Request request = builder.build();
        // Twelve-second timeout; the body is read before the status check so it is available for
        // logging.
        try (Response response = AppHttpClient.withTimeout(12000).newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String body = responseBody != null ? responseBody.string() : "";
            if (!response.isSuccessful()) {
                Log.w("SubtitleMt", "baidu token http " + response.code());
                return null;
            }
            JSONObject tokenJson = new JSONObject(body);
            String token = tokenJson.optString("access_token", "").trim();
            if (TextUtils.isEmpty(token)) {
                Log.w("SubtitleMt", "baidu token empty: " + truncate(200, body));
                return null;
            }
            // expires_in is in seconds; missing means 2592000. Example: 2592000 gives an expiry
            // 2,592,000,000 ms after now, and any value under 60 is raised to 60 seconds.
            long expiresIn = tokenJson.optLong("expires_in", 2592000L);
            baiduToken = token;
            baiduTokenExpiry = now + Math.max(60L, expiresIn) * 1000L;
            return token;
        }
    }

    /**
     * Returns true when a complete Bing session (host, IG, key and token) is cached and unexpired;
     * otherwise loads the translator page from each host in turn and extracts a new set. Returns
     * false when every host fails; per-host exceptions are swallowed.
     */
    public static boolean ensureBingToken() {
        long now = System.currentTimeMillis();
        if (!TextUtils.isEmpty(bingHost) && !TextUtils.isEmpty(bingIg)
                && !TextUtils.isEmpty(bingToken) && !TextUtils.isEmpty(bingKey)
                && now < bingTokenExpiry) {
            return true;
        }
        for (String host : BING_HOSTS) {
            try {
                Request.Builder builder = new Request.Builder();
                builder.url("https://" + host + "/translator");
                builder.header("User-Agent",
                        "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                builder.header("Accept-Language", "zh-CN,zh;q=0.9");
                builder.get();
                Request tokenRequest = builder.build();
                try (Response response =
                             AppHttpClient.withTimeout(10000).newCall(tokenRequest).execute()) {
                    if (!response.isSuccessful()) {
                        continue;
                    }
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        continue;
                    }
                    String html = responseBody.string();
                    Matcher igMatcher = BING_IG_PATTERN.matcher(html);
                    Matcher paramsMatcher = BING_PARAMS_PATTERN.matcher(html);
                    // Both patterns must match the same page; otherwise this host is skipped.
                    if (!igMatcher.find() || !paramsMatcher.find()) {
                        continue;
                    }
                    JSONArray params = new JSONArray(paramsMatcher.group(1));
                    if (params.length() < 2) {
                        continue;
                    }
                    // The host, IG and key are written before the token is checked; a page with an
                    // empty token still leaves the fast path closed, because it needs all four
                    // fields non-empty.
                    bingHost = host;
                    bingIg = igMatcher.group(1);
                    bingKey = String.valueOf(params.get(0));
                    bingToken = params.optString(1, null);
                    if (TextUtils.isEmpty(bingToken)) {
                        continue;
                    }
                    // Lifetime in milliseconds: above 60 seconds it is capped at 3,000,000 (50
                    // minutes), otherwise the default of 1,800,000 (30 minutes) applies. Example:
                    // 3,600,000 becomes 3,000,000, and a missing or zero value becomes 1,800,000.
                    long ttl = params.length() >= 3
                            ? params.optLong(2, 0L) : 0L;
                    if (ttl > 60000L) {
                        ttl = Math.min(ttl, 3000000L);
                    } else {
                        ttl = 1800000L;
                    }
                    // The expiry is measured from the start of this call, not from when the page
                    // arrived.
                    bingTokenExpiry = now + ttl;
                    return true;
                }
            } catch (Exception e) {
                // try the next host
            }
        }
        return false;
    }

    /**
     * Reads the first text from the first element's translations array of a Bing reply. Any
     * non-success status, empty body or missing level gives null. The response is left open; the
     * caller's try-with-resources closes it.
     */
    public static String parseBingResponse(Response response) throws IOException, JSONException {
        if (!response.isSuccessful()) {
            return null;
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return null;
        }
        String body = responseBody.string();
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONArray root = new JSONArray(body);
        if (root.length() == 0) {
            return null;
        }
        JSONObject first = root.optJSONObject(0);
        if (first == null) {
            return null;
        }
        JSONArray translations = first.optJSONArray("translations");
        if (translations == null || translations.length() == 0) {
            return null;
        }
        JSONObject translation = translations.optJSONObject(0);
        if (translation == null) {
            return null;
        }
        String text = translation.optString("text", null);
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Skips the network when the text already looks like the target language. Otherwise it posts a
     * form request using the shared Bing session and retries once with a fresh session after a 401
     * or 403. Unlike translateWithLlm it returns the source text, not null, when the result is
     * unusable.
     */
    public static String translateWithBing(String text, String targetLang) {
        if (looksLikeTargetLanguage(text, targetLang)) {
            return text;
        }
        // A null or empty target defaults to simplified Chinese; zh-cn and zh map to zh-Hans,
        // zh-tw to zh-Hant, and any other tag is sent trimmed as given.
        String bingLang = "zh-Hans";
        if (!TextUtils.isEmpty(targetLang)) {
            String normalized = targetLang.trim().toLowerCase(Locale.US);
            if ("zh-cn".equals(normalized) || "zh".equals(normalized)) {
                bingLang = "zh-Hans";
            } else if ("zh-tw".equals(normalized)) {
                bingLang = "zh-Hant";
            } else {
                bingLang = targetLang.trim();
            }
        }
        String result = null;
        try {
            if (ensureBingToken()) {
                // Built only after ensureBingToken succeeds, because it depends on the bingHost
                // and bingIg that call sets.
                String url = "https://" + bingHost
                        + "/ttranslatev3?isVertical=1&&IG="
                        + URLEncoder.encode(bingIg, "UTF-8")
                        + "&IID=translator.5023";
                FormBody.Builder form = new FormBody.Builder();
                form.add("fromLang", "auto-detect");
                form.add("to", bingLang);
                form.add("text", text);
                form.add("token", bingToken);
                form.add("key", bingKey);
                FormBody body = form.build();
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.header("User-Agent",
                        "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                builder.header("Referer", "https://" + bingHost + "/translator");
                builder.header("Origin", "https://" + bingHost);
                builder.method("POST", body);
                Request request = builder.build();
                try (Response response = AppHttpClient.withTimeout(10000).newCall(request).execute()) {
                    int code = response.code();
                    // Any status other than 401 or 403 goes straight to parsing, which turns other
                    // failures into null.
                    if (code != 401 && code != 403) {
                        result = parseBingResponse(response);
                    } else {
                        // Zeroing the expiry defeats the fast path in ensureBingToken, forcing a
                        // page reload and new values for a single retry.
                        bingTokenExpiry = 0L;
                        if (ensureBingToken()) {
                            url = "https://" + bingHost
                                    + "/ttranslatev3?isVertical=1&&IG="
                                    + URLEncoder.encode(bingIg, "UTF-8")
                                    + "&IID=translator.5023";
                            FormBody.Builder retryForm = new FormBody.Builder();
                            retryForm.add("fromLang", "auto-detect");
                            retryForm.add("to", bingLang);
                            retryForm.add("text", text);
                            retryForm.add("token", bingToken);
                            retryForm.add("key", bingKey);
                            body = retryForm.build();
                            Request.Builder retryBuilder = new Request.Builder();
                            retryBuilder.url(url);
                            retryBuilder.header("User-Agent",
                                    "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                            retryBuilder.header("Referer", "https://" + bingHost + "/translator");
                            retryBuilder.header("Origin", "https://" + bingHost);
                            retryBuilder.method("POST", body);
                            request = retryBuilder.build();
                            try (Response retry = AppHttpClient.withTimeout(10000).newCall(request).execute()) {
                                result = parseBingResponse(retry);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            result = null;
        }
        // Exceptions and every null path end here, and an unusable result falls back to the source
        // text.
        if (isUsableTranslation(text, result, targetLang)) {
            return result;
        }
        return text;
    }

    /**
     * Extracts the translated lines from the Youdao result list: inner tags are stripped, each
     * item is trimmed, empty items are dropped, and the rest are joined with newlines. Example: a
     * list holding "<p>Hi</p>" and an empty item gives "Hi"; no block or no text gives null.
     */
    public static String parseYoudaoHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        Matcher block = YOUDAO_BLOCK_PATTERN.matcher(html);
        if (!block.find()) {
            return null;
        }
        Matcher item = YOUDAO_ITEM_PATTERN.matcher(block.group(1));
        StringBuilder out = new StringBuilder();
        while (item.find()) {
            String text = HTML_TAG_PATTERN.matcher(item.group(1))
                    .replaceAll("").trim();
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            if (out.length() > 0) {
                out.append('\n');
            }
            out.append(text);
        }
        return out.length() == 0 ? null : out.toString();
    }

    /**
     * Fetches the Youdao mobile translate page with a type such as "EN2ZH_CN", "ZH_TW2ZH_CN" or
     * "AUTO", with an 8-second timeout. Returns the parsed text, or null on any failure.
     */
    public static String translateYoudao(String text, String type) {
        try {
            String url = "https://m.youdao.com/translate?type="
                    + URLEncoder.encode(type, "UTF-8")
                    + "&inputtext="
                    + URLEncoder.encode(text, "UTF-8");
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.header("User-Agent",
                    "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
            builder.header("Accept-Language", "zh-CN,zh;q=0.9");
            builder.get();
            Request request = builder.build();
            try (Response response = AppHttpClient.withTimeout(8000).newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return null;
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return null;
                }
                return parseYoudaoHtml(responseBody.string());
            }
        } catch (Exception e) {
            // any failure counts as no translation
        }
        return null;
    }

    /**
     * Gives the Chinese display name that the LLM system message uses for the target. Null means
     * simplified Chinese; any zh tag other than zh-tw* or zh-hant, such as zh-hk, also gets the
     * simplified name; unknown tags come back unchanged.
     */
    public static String languageDisplayName(String language) {
        if (language == null) {
            return "简体中文";
        }
        String normalized = language.toLowerCase(Locale.US);
        if (normalized.startsWith("zh-tw") || normalized.equals("zh-hant")) {
            return "繁体中文";
        }
        if (normalized.startsWith("zh")) {
            return "简体中文";
        }
        if (normalized.startsWith("en")) {
            return "英语";
        }
        if (normalized.startsWith("ja")) {
            return "日语";
        }
        if (normalized.startsWith("ko")) {
            return "韩语";
        }
        if (normalized.startsWith("fr")) {
            return "法语";
        }
        if (normalized.startsWith("de")) {
            return "德语";
        }
        if (normalized.startsWith("es")) {
            return "西班牙语";
        }
        if (normalized.startsWith("ru")) {
            return "俄语";
        }
        if (normalized.startsWith("ar")) {
            return "阿拉伯语";
        }
        if (normalized.startsWith("th")) {
            return "泰语";
        }
        if (normalized.startsWith("vi")) {
            return "越南语";
        }
        return language;
    }

    /**
     * Maps app language tags to the upper-case Youdao codes. Empty means ZH_CN; unknown tags are
     * upper-cased with hyphens turned to underscores, so "pt-br" becomes "PT_BR" and "zh-hk"
     * becomes "ZH_HK".
     */
    public static String toProviderLangCode(String language) {
        if (TextUtils.isEmpty(language)) {
            return "ZH_CN";
        }
        language = language.trim();
        String normalized = language.toLowerCase(Locale.US);
        if ("zh-cn".equals(normalized) || "zh".equals(normalized)) {
            return "ZH_CN";
        }
        if ("zh-tw".equals(normalized)) {
            return "ZH_TW";
        }
        if ("en".equals(normalized)) {
            return "EN";
        }
        if ("ja".equals(normalized)) {
            return "JA";
        }
        if ("ko".equals(normalized)) {
            return "KO";
        }
        if ("fr".equals(normalized)) {
            return "FR";
        }
        if ("de".equals(normalized)) {
            return "DE";
        }
        if ("es".equals(normalized)) {
            return "ES";
        }
        if ("ru".equals(normalized)) {
            return "RU";
        }
        if ("ar".equals(normalized)) {
            return "AR";
        }
        if ("th".equals(normalized)) {
            return "TH";
        }
        if ("vi".equals(normalized)) {
            return "VI";
        }
        return normalized.toUpperCase(Locale.US).replace('-', '_');
    }

    /**
     * Entry point: returns a translation of text into targetLang using the provider chosen by
     * mode, or the original text when nothing acceptable comes back. Empty text or target returns
     * the input at once.
     */
    public static String translate(int mode, String text, String targetLang) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(targetLang)) {
            return text;
        }
        // The key uses the raw mode, so cached results are never shared across modes, even for
        // modes that clamp to the same provider.
        String cacheKey = mode + "\n" + targetLang + "\n" + text;
        String cached = (String) resultCache.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        // The out-of-range check runs after the cache lookup. Example: mode 9 keys its cache
        // entries under 9 but is served by mode 2, which has no case and so reaches the default
        // MyMemory branch.
        if (mode < 0 || mode >= 8) {
            mode = 2;
        }
        String result;
        switch (mode) {
            case 0:
                result = translateWithFallbacks(text, targetLang);
                break;
            case 1:
                result = translateWithBing(text, targetLang);
                break;
            // Google branch, unkeyed gtx client with source language auto.
            case 3: {
                if (looksLikeTargetLanguage(text, targetLang)) {
                    result = text;
                    break;
                }
                // targetLang is non-empty by this point, so the zh-CN fallback does not apply
                // here.
                String googleLang = !TextUtils.isEmpty(targetLang) ? targetLang.trim() : "zh-CN";
                result = null;
                try {
                    String url = "https://translate.googleapis.com/translate_a/single?client=gtx&sl="
                            + URLEncoder.encode("auto", "UTF-8")
                            + "&tl=" + URLEncoder.encode(googleLang, "UTF-8")
                            + "&dt=t&q=" + URLEncoder.encode(text, "UTF-8");
                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    builder.header("User-Agent",
                            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                    builder.get();
                    Request request = builder.build();
                    try (Response response = AppHttpClient.withTimeout(8000).newCall(request).execute()) {
                        if (response.isSuccessful()) {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                JSONArray root = new JSONArray(responseBody.string());
                                // The reply's first element is an array of segments; element 0 of
                                // each segment is its translated piece. Pieces are joined with no
                                // separator, because each one keeps its own spacing.
                                JSONArray sentences = root.length() == 0 ? null : root.optJSONArray(0);
                                if (sentences != null) {
                                    StringBuilder out = new StringBuilder();
                                    for (int i = 0; i < sentences.length(); i++) {
                                        JSONArray sentence = sentences.optJSONArray(i);
                                        if (sentence == null || sentence.length() == 0) {
                                            continue;
                                        }
                                        String part = sentence.optString(0, null);
                                        if (!TextUtils.isEmpty(part)) {
                                            out.append(part);
                                        }
                                    }
                                    result = out.length() > 0 ? out.toString() : null;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    result = null;
                }
                // An unusable result is replaced with the source here; the final check below keeps
                // it out of the cache.
                if (!isUsableTranslation(text, result, targetLang)) {
                    result = text;
                }
                break;
            }
            // Null on any failure; the shared tail returns the original text.
            case 4:
                result = translateWithLlm(text, targetLang);
                break;
            // Tencent Cloud TextTranslate using a TC3-HMAC-SHA256 signed request. The branch is
            // skipped with a log line when either credential is empty.
            case 5: {
                String secretId = (String) DecoderUtil.getHawkString("字幕腾讯SecretId", "");
                String secretKey2 = (String) DecoderUtil.getHawkString("字幕腾讯SecretKey", "");
                result = null;
                if (TextUtils.isEmpty(secretId) || TextUtils.isEmpty(secretKey2)) {
                    Log.w("SubtitleMt", "tencent skip: empty secret");
                } else {
                    try {
                        // A single seconds timestamp feeds both the X-TC-Timestamp header and the
                        // credential date, so the two always describe the same moment.
                        String timestamp =
                                String.valueOf(System.currentTimeMillis() / 1000L);
                        long ts = Long.parseLong(timestamp);
                        DateFormat dateFormat =
                                new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        // The credential date is taken in UTC; a local-time date near midnight
                        // would differ from the date derived from the timestamp.
                        dateFormat.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
                        String date = dateFormat.format(new Date(ts * 1000L));
                        JSONObject payload = new JSONObject();
                        payload.put("SourceText", text);
                        payload.put("Source", "auto");
                        // null or zh-CN maps to "zh", zh-TW stays "zh-TW", and any other tag is
                        // passed through.
                        String to = "zh-TW";
                        if (targetLang == null || targetLang.equals("zh-CN")) {
                            to = "zh";
                        } else if (!targetLang.equals("zh-TW")) {
                            to = targetLang;
                        }
                        payload.put("Target", to);
                        payload.put("ProjectId", 0);
                        // The body is serialized once, because the bytes hashed into the signature
                        // must be exactly the bytes sent.
                        String jsonBody = payload.toString();
                        String hashedPayload = toHex(MessageDigest.getInstance("SHA-256")
                                .digest(jsonBody.getBytes("UTF-8")));
                        // Canonical request: method, path "/", empty query, the three lower-case
                        // signed headers each on its own line, a blank line, the signed-header
                        // list, then the hashed body. These header values must match the request
                        // headers set below character for character.
                        String canonicalRequest = "POST\n/\n\n"
                                + "content-type:application/json; charset=utf-8\n"
                                + "host:tmt.tencentcloudapi.com\n"
                                + "x-tc-action:" + "TextTranslate".toLowerCase(Locale.US)
                                + "\n\ncontent-type;host;x-tc-action\n" + hashedPayload;
                        String credentialScope = date + "/" + "tmt" + "/" + "tc3_request";
                        String stringToSign = "TC3-HMAC-SHA256\n" + timestamp
                                + "\n" + credentialScope + "\n"
                                + toHex(MessageDigest.getInstance("SHA-256")
                                .digest(canonicalRequest.getBytes("UTF-8")));
                        // Signing-key derivation: HMAC of the date under "TC3" plus the secret
                        // key, then of "tmt", then of "tc3_request"; the final key signs
                        // stringToSign.
                        byte[] bytes = ("TC3" + secretKey2).getBytes("UTF-8");
                        byte[] bytes2 = hmacSha256(date, bytes);
                        byte[] tcHmacSHA256 =
                                hmacSha256("tmt", bytes2);
                        byte[] bytes3 = hmacSha256("tc3_request", tcHmacSHA256);
                        String authorization = "TC3-HMAC-SHA256 Credential="
                                + secretId + "/" + credentialScope
                                + ", SignedHeaders=content-type;host;x-tc-action, Signature="
                                + toHex(hmacSha256(stringToSign, bytes3));
                        Request.Builder builder = new Request.Builder();
                        builder.url("https://tmt.tencentcloudapi.com");
                        builder.header("Authorization", authorization);
                        builder.header("Content-Type", "application/json; charset=utf-8");
                        builder.header("Host", "tmt.tencentcloudapi.com");
                        builder.header("X-TC-Action", "TextTranslate");
                        builder.header("X-TC-Timestamp", timestamp);
                        builder.header("X-TC-Version", "2018-03-21");
                        builder.header("X-TC-Region", "ap-guangzhou");
                        builder.method("POST", RequestBodies.create(jsonBody,
                                ContentTypes.parse("application/json; charset=utf-8")));
                        Request request = builder.build();
                        try (Response response =
                                     AppHttpClient.withTimeout(15000).newCall(request).execute()) {
                            ResponseBody responseBody = response.body();
                            String raw = responseBody != null
                                    ? responseBody.string() : "";
                            // Failures log the raw body through truncate and leave result null.
                            if (!response.isSuccessful()) {
                                Log.w("SubtitleMt", "tencent http " + response.code()
                                        + " " + truncate(200, raw));
                            } else {
                                // Errors come back inside the Response object with a successful
                                // status, so Error has to be checked separately from the HTTP
                                // code.
                                JSONObject resp = new JSONObject(raw).optJSONObject("Response");
                                if (resp == null) {
                                    result = null;
                                } else if (resp.has("Error")) {
                                    Log.w("SubtitleMt", "tencent err="
                                            + truncate(200, resp.opt("Error").toString()));
                                    result = null;
                                } else {
                                    result = resp.optString("TargetText", "").trim();
                                    if (TextUtils.isEmpty(result)) {
                                        result = null;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.w("SubtitleMt", "tencent fail: " + e.getMessage());
                        result = null;
                    }
                }
                break;
            }
            // Baidu machine translation using an OAuth token from fetchBaiduToken, skipped when
            // either stored value is empty.
            case 6: {
                String baiduAppId = (String) DecoderUtil.getHawkString("字幕百度AppId", "");
                String baiduSecretKey = (String) DecoderUtil.getHawkString("字幕百度SecretKey", "");
                result = null;
                if (!TextUtils.isEmpty(baiduAppId) && !TextUtils.isEmpty(baiduSecretKey)) {
                    try {
                        String token = fetchBaiduToken(baiduAppId, baiduSecretKey);
                        if (!TextUtils.isEmpty(token)) {
                            JSONObject payload = new JSONObject();
                            payload.put("q", text);
                            payload.put("from", "auto");
                            String to = "zh";
                            // The null guard is needed because a switch on a null String throws
                            // NullPointerException. zh-CN keeps the "zh" default, and unlisted
                            // tags pass through unchanged.
                            if (targetLang != null) {
                                switch (targetLang) {
                                    case "ar":
                                        to = "ara";
                                        break;
                                    case "es":
                                        to = "spa";
                                        break;
                                    case "fr":
                                        to = "fra";
                                        break;
                                    case "ja":
                                        to = "jp";
                                        break;
                                    case "ko":
                                        to = "kor";
                                        break;
                                    case "vi":
                                        to = "vie";
                                        break;
                                    case "zh-CN":
                                        break;
                                    case "zh-TW":
                                        to = "cht";
                                        break;
                                    default:
                                        to = targetLang;
                                        break;
                                }
                            }
                            payload.put("to", to);
                            String url = "https://aip.baidubce.com/rpc/2.0/mt/texttrans/v1?access_token="
                                    + URLEncoder.encode(token, "UTF-8");
                            Request.Builder builder = new Request.Builder();
                            builder.url(url);
                            builder.header("Content-Type",
                                    "application/json; charset=utf-8");
                            builder.header("User-Agent",
                                    "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                            builder.method("POST", RequestBodies.create(payload.toString(),
                                    ContentTypes.parse(
                                            "application/json; charset=utf-8")));
                            Request request = builder.build();
                            try (Response response =
                                         AppHttpClient.withTimeout(15000).newCall(request).execute()) {
                                ResponseBody responseBody = response.body();
                                String raw = responseBody != null
                                        ? responseBody.string() : "";
                                if (!response.isSuccessful()) {
                                    Log.w("SubtitleMt", "baidu http " + response.code()
                                            + " " + truncate(200, raw));
                                } else {
                                    JSONObject json = new JSONObject(raw);
                                    // An error_code of 0 is not treated as an error.
                                    if (json.has("error_code")
                                            && json.optInt("error_code", 0) != 0) {
                                        Log.w("SubtitleMt", "baidu err="
                                                + truncate(200, raw));
                                        // Clearing the cached token makes the next Baidu call
                                        // fetch a fresh one.
                                        baiduToken = null;
                                    } else {
                                        JSONObject resultJson = json.optJSONObject("result");
                                        JSONArray parts = resultJson == null
                                                ? null : resultJson.optJSONArray("trans_result");
                                        if (parts != null && parts.length() != 0) {
                                            StringBuilder out = new StringBuilder();
                                            // Each trans_result entry gives one trimmed dst line;
                                            // blank lines are dropped and the rest are joined with
                                            // newlines.
                                            for (int i = 0; i < parts.length(); i++) {
                                                JSONObject item =
                                                        parts.optJSONObject(i);
                                                if (item == null) {
                                                    continue;
                                                }
                                                String dst = item.optString(
                                                        "dst", "").trim();
                                                if (TextUtils.isEmpty(dst)) {
                                                    continue;
                                                }
                                                if (out.length() > 0) {
                                                    out.append('\n');
                                                }
                                                out.append(dst);
                                            }
                                            result = out.length() == 0
                                                    ? null : out.toString();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.w("SubtitleMt", "baidu fail: " + e.getMessage());
                        result = null;
                    }
                } else {
                    Log.w("SubtitleMt", "baidu skip: empty key");
                }
                break;
            }
            // Self-hosted MTran endpoint configured in the app settings, with an optional bearer
            // token; skipped when no URL is set.
            case 7: {
                String mtranUrl = AppSettings.getInstance().getMtranUrl();
                result = null;
                if (TextUtils.isEmpty(mtranUrl)) {
                    Log.w("SubtitleMt", "mtran skip: empty url");
                } else {
                    try {
                        while (mtranUrl.endsWith("/")) {
                            mtranUrl = mtranUrl.substring(0, mtranUrl.length() - 1);
                        }
                        String endpoint = mtranUrl + "/translate";
                        AppSettings.getInstance();
                        String mtranToken = Hawk.get("字幕MTranToken", "");
                        JSONObject payload = new JSONObject();
                        payload.put("from", "auto");
                        // An empty targetLang is already excluded above, so only null would reach
                        // the zh-CN default.
                        payload.put("to", targetLang == null ? "zh-CN" : targetLang);
                        payload.put("text", text);
                        Request.Builder builder = new Request.Builder();
                        builder.url(endpoint);
                        builder.header("Content-Type", "application/json; charset=utf-8");
                        builder.header("User-Agent",
                                "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                        builder.method("POST", RequestBodies.create(payload.toString(),
                                ContentTypes.parse("application/json; charset=utf-8")));
                        if (!TextUtils.isEmpty(mtranToken)) {
                            builder.header("Authorization", "Bearer " + mtranToken);
                        }
                        try (Response response =
                                     AppHttpClient.withTimeout(15000).newCall(builder.build()).execute()) {
                            ResponseBody responseBody = response.body();
                            String raw = responseBody != null
                                    ? responseBody.string() : "";
                            if (!response.isSuccessful()) {
                                Log.w("SubtitleMt", "mtran http " + response.code()
                                        + " " + truncate(200, raw));
                            } else {
                                String value = raw.trim();
                                // The reply may be plain text or a JSON object. For an object, the
                                // first non-empty field among result, translated, translation and
                                // text is used, so {"result":"你好"} becomes "你好"; an object with
                                // none of these keeps the raw JSON string as the value.
                                if (value.startsWith("{")) {
                                    JSONObject json = new JSONObject(value);
                                    for (String key : new String[]{"result", "translated",
                                            "translation", "text"}) {
                                        String text2 = json.optString(key, null);
                                        if (!TextUtils.isEmpty(text2)) {
                                            value = text2.trim();
                                            break;
                                        }
                                    }
                                }
                                result = TextUtils.isEmpty(value) ? null : value;
                            }
                        }
                    } catch (Exception e) {
                        Log.w("SubtitleMt", "mtran fail: " + e.getMessage());
                        result = null;
                    }
                }
                break;
            }
            // Default MyMemory branch, used by mode 2 and by any clamped mode. Chinese targets
            // first try a pair from the opposite script, then Autodetect, then pairs from each
            // worth-trying source language.
            default: {
                result = null;
                if (isSimplifiedChinese(targetLang)) {
                    result = translateMyMemory(text, "zh-TW|" + targetLang);
                } else if (isTraditionalChinese(targetLang)) {
                    result = translateMyMemory(text, "zh-CN|" + targetLang);
                }
                if (!isUsableTranslation(text, result, targetLang)) {
                    result = translateMyMemory(text, "Autodetect|" + targetLang);
                    if (!isUsableTranslation(text, result, targetLang)) {
                        // Resetting to the source means that if no pair succeeds, the tail returns
                        // the original text without caching it.
                        result = text;
                        // The pairwise loop is skipped when the text already looks like the
                        // target, which leaves the source as the result.
                        if (!looksLikeTargetLanguage(text, targetLang)) {
                            // Stops at the first source whose candidate passes
                            // isUsableTranslation.
                            for (String source : SUPPORTED_LANGUAGES) {
                                if (source.equalsIgnoreCase(targetLang)
                                        || !isLanguageWorthTrying(text, source)) {
                                    continue;
                                }
                                String candidate = translateMyMemory(text, source + "|" + targetLang);
                                if (isUsableTranslation(text, candidate, targetLang)) {
                                    result = candidate;
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        // Every branch funnels through here: null or empty becomes the original text.
        if (TextUtils.isEmpty(result)) {
            return text;
        }
        // Only accepted results are cached, so a failed or skipped translation is attempted again
        // on the next call with the same key.
        if (isUsableTranslation(text, result, targetLang)) {
            resultCache.put(cacheKey, result);
            return result;
        }
        return text;
    }
}
