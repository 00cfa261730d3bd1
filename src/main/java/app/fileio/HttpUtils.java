/*
 * Provides static helpers that fetch text or bytes from local files, app assets or HTTP, and turn
 * them into strings or JSON. Remote requests try openWithOkHttp first and fall back to
 * openWithHttpUrlConnection. Both follow redirects in their own loop, carry a merged Cookie header
 * from hop to hop, and return an HttpResource that the caller must close. readResponse, fetchText
 * and fetchXmlToFile then unwrap gzip with maybeGunzip and read the body. They either decode it
 * with the Content-Type charset or hand the stream to the XML cache. fetchLiveSource sits on top,
 * choosing a loader by the address item's format and retrying empty fetches.
 */
package app.fileio;

import app.dispatch.BaseDialog;

import app.compat.ModelFile;

import model.HttpResponse;

import app.tasks.RequestBodies;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AddressItem;
import com.quickjs.JSObject;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.AddressListDialog;

import app.nodejs.NetdiskUtils;
import app.nodejs.StalkerLoader;
import app.nodejs.XtreamEngine;
import app.nodejs.AppConstants;
import app.nodejs.AddressOwner;
import app.nodejs.EpgCacheConfig;

import url.UriParts;

/**
 * Declared abstract and made up only of static members, so it is used through the class name and
 * never instantiated.
 */
public abstract class HttpUtils {

    /**
     * 读取 assets 目录下文件内容。
     *
     * <p>这里以 UTF-8 读取全部文本后返回（不保留换行）。</p>
     *
     * @param assetName assets 内的相对路径
     * @return 文件文本；失败时返回已读到的内容（可能为空）
     */
    public static String readAssetText(String assetName) {
        StringBuilder sb = new StringBuilder();
        try {
            // The asset manager comes from the global App.instance rather than from a passed-in
            // Context, unlike readAssetLines.
            AssetManager assetManager = App.instance.getAssets();
            // The reader decodes explicitly as UTF-8, whereas readAssetLines relies on the
            // platform default charset.
            InputStreamReader isr = new InputStreamReader(assetManager.open(assetName), "UTF-8");
            BufferedReader bufReader = new BufferedReader(isr);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                sb.append(line);
            bufReader.close();
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 读取本地文件字节（支持 gzip 与路径解析规则）。
     *
     * <p>该方法用于把“本地路径”统一解析为 {@link File}，并在需要时自动解压 gzip 内容后返回完整字节数组。</p>
     *
     * @param localPath 本地文件路径（支持 file:// 与部分 root/external 自动补全规则）
     * @return 文件字节数组；文件不存在时返回 null
     */
    public static byte[] readLocalBytes(String localPath) {
        // Resolution may fall back to the root or external directory, so the file read can differ
        // from the literal path. A missing path or a directory yields null, not an empty array.
        File file = resolveLocalFile(localPath);
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        // The stream is sniffed for the gzip signature, so a compressed file comes back already
        // inflated and a plain file passes through unchanged.
        try (InputStream is = new FileInputStream(file)) {
            return readAllBytes(maybeGunzip(is));
        } catch (IOException e) {
            // Any IOException on this route, including a corrupt gzip stream, falls back to
            // FileUtils.readBytes on the same file.
            return FileUtils.readBytes(file);
        }
    }

    /**
     * 忽略大小写移除 header（就地修改输入 map）。
     *
     * <p>HTTP header key 不区分大小写。为避免出现同名多 key（大小写不同）导致协议冲突，
     * 这里提供一个“原地移除”的辅助方法。</p>
     *
     * @param key     需要移除的 header 名
     * @param headers 要修改的 header 集合（会被原地修改）
     */
    public static void removeHeaderIgnoreCase(String key, HashMap<String, String> headers) {
        // An empty map or key returns at once; the map itself must not be null.
        if (headers.isEmpty() || TextUtils.isEmpty(key)) return;

        // Removal goes through the iterator so the map can be changed while it is walked. Every
        // key that matches in any case is removed, e.g. both "Host" and "host".
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<String, String> entry = iterator.next();

            final String headerName = entry.getKey();

            if (headerName != null && headerName.equalsIgnoreCase(key)) {
                iterator.remove();
            }
        }
    }

    /**
     * 解析“本地路径”为可用的 {@link File}。
     *
     * <p>支持 file:// 前缀、去除 fragment/query，以及在必要时基于 root/external 目录补全相对路径。</p>
     *
     * @param rawPath 原始路径字符串
     * @return 解析出的 File（可能不存在）；无法解析时返回 null
     */
    public static File resolveLocalFile(String rawPath) {
        if (TextUtils.isEmpty(rawPath)) return null;
        String path = rawPath.trim();
        // The fragment is cut before the query. For "/a/b.m3u?x=1#y" the '#' cut leaves
        // "/a/b.m3u?x=1" and the '?' cut leaves "/a/b.m3u". A file name containing either
        // character is cut at that point as well.
        int hash = path.indexOf('#');
        if (hash >= 0) path = path.substring(0, hash);
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);

        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        } else if (path.startsWith("file:/")) {
            path = path.substring("file:/".length());
        }

        try {
            // Pluses are escaped first so decoding keeps them as '+' instead of turning them into
            // spaces: "a%20b+c" decodes to "a b+c". A malformed escape leaves the path as it was.
            path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8.name());
        } catch (Exception ignored) {
        }

        // Restores the leading slash for these Android roots. For example
        // "storage/emulated/0/a.txt", left by stripping "file:/", becomes
        // "/storage/emulated/0/a.txt".
        if (!path.startsWith("/") && (path.startsWith("storage/") || path.startsWith("data/") || path.startsWith("mnt/"))) {
            path = "/" + path;
        }

        // Lookup order is the path as an existing absolute file, then under AppConstants.rootDir,
        // then under the instance's externalDir; the first that exists wins.
        File direct = new File(path);
        if (direct.isAbsolute() && direct.exists()) return direct;

        if (!TextUtils.isEmpty(AppConstants.rootDir)) {
            File fromRoot = new File(AppConstants.rootDir, path);
            if (fromRoot.exists()) return fromRoot;
        }

        AppConstants inst = AppConstants.getInstance();
        if (inst != null && !TextUtils.isEmpty(inst.externalDir)) {
            File fromExternal = new File(inst.externalDir, path);
            if (fromExternal.exists()) return fromExternal;
        }

        // When nothing exists, the unresolved path is still returned. Callers must check exists or
        // isFile themselves, as readLocalBytes, fetchText and fetchXmlToFile do.
        return direct;
    }

    /**
     * 发起请求并返回包含 furl/code/headers/body 的 JSON。
     *
     * <p>headers 可为任意支持的类型，内部会先转换为 Map；失败时返回 null。</p>
     */
    public static JSONObject requestJson(String url, String method, Object headers, boolean followRedirects, String body) {
        try {
            // toHeaderMap yields null for unparseable input, and that null simply means no extra
            // request headers. Any IOException or JSONException is printed and turned into null.
            return fetchJsonResponse(url, method, toHeaderMap(headers), followRedirects, body);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Captures the charset value of a Content-Type string, with or without quotes and spaces
     * around '='. For "text/plain; charset = 'GBK'", group 1 is "GBK". Used only by decodeBody.
     */
    public static final Pattern charsetPattern =
            Pattern.compile("charset\\s*=\\s*['\"]?([^;\\s'\"]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Default body type for POSTs whose headers name no Content-Type and whose body does not look
     * like JSON; see resolveMediaType.
     */
    public static final MediaType formType = ModelFile.parseMediaType("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Chosen by resolveMediaType when the trimmed POST body starts with '{' or '['.
     */
    public static final MediaType jsonType = ModelFile.parseMediaType("application/json; charset=utf-8");

    /**
     * 发起 HTTP 请求并返回响应（统一入口）。
     *
     * <p>默认优先使用 OkHttp，实现 GET/POST/HEAD、统一设置 Accept、管理 Cookie/Set-Cookie，并按需跟随 30x 重定向。
     * 当 OkHttp 失败或既无响应体也无有效响应码时，会自动降级到 {@link java.net.HttpURLConnection} 再次请求一次。</p>
     *
     * @param url             请求 URL
     * @param method          HTTP 方法（GET/POST/HEAD；其它值会被归一化为 GET）
     * @param headers         请求头（键值对）；为空时会自动创建默认 Accept 与 Cookie 处理
     * @param followRedirects 是否跟随重定向（最多 10 次）
     * @param body            POST 请求体（其它方法忽略）
     * @return 解析后的响应对象；URL 为空时返回 null
     * @throws IOException 网络或 IO 读取失败时抛出
     */
    public static HttpResponse requestResponse(String url, String method, HashMap<String, String> headers, boolean followRedirects, String body) throws IOException {
        // An empty URL returns null before any network work, so callers such as fetchJsonResponse
        // must handle a null response.
        if (TextUtils.isEmpty(url)) return null;
        try {
            // First attempt uses OkHttp. A non-empty body is returned as is. An empty body with a
            // positive status, e.g. 204 or a HEAD reply, is returned with its body set to a
            // zero-length array. Status 0 or any exception on this route is swallowed and falls
            // through.
            try (HttpResource resource = openWithOkHttp(url, method, headers, followRedirects, body)) {
                HttpResponse response = readResponse(resource);
                byte[] responseBody = (byte[]) response.body;
                if (responseBody != null && responseBody.length > 0) {
                    return response;
                }
                if (response.code > 0) {
                    if (responseBody == null) response.body = new byte[0];
                    return response;
                }
            }
        } catch (Exception ignored) {
        }

        // Second and last attempt uses HttpURLConnection with the same arguments. Its exceptions
        // propagate to the caller, and its result is returned even when the body is empty.
        try (HttpResource resource = openWithHttpUrlConnection(url, method, headers, followRedirects, body)) {
            return readResponse(resource);
        }
    }

    /**
     * 把底层资源（OkHttp/HttpURLConnection）中的响应读取为 {@link HttpResponse}。
     *
     * @param resource 已连接成功的资源容器（需调用方关闭）
     * @return 包含 url/code/headers/body 的响应对象
     * @throws IOException 读取 body 失败时抛出
     */
    public static HttpResponse readResponse(HttpResource resource) throws IOException {
        HttpResponse result = new HttpResponse();
        // content holds the final URL after redirects and json the response headers built by the
        // opening method; a missing header object becomes an empty one.
        result.url = resource.content;
        result.code = resource.responseCode;
        result.headers = resource.json != null ? resource.json : new JSONObject();
        // errorStream serves as the slot for the stream actually read. If the opener left it
        // unset, the gzip-sniffed inputStream is placed there, so a compressed body is returned
        // inflated. The stream is read to its end but not closed here.
        if (resource.errorStream == null) {
            resource.errorStream = maybeGunzip(resource.inputStream);
        }
        result.body = readAllBytes(resource.errorStream);
        return result;
    }

    /**
     * 读取直播源地址内容，并按地址项的格式分别处理。
     * @param whichOne 地址项
     * @param address  请求地址
     */
    public static String fetchLiveSource(AddressItem whichOne, String address) {
        // A null item gives null. Net-disk formats are built by NetdiskUtils without using
        // address. Other formats need a non-empty address, then go through credentials, a
        // format-specific loader, and finally a plain text fetch with optional Base64 decoding.
        if (whichOne == null) return null;
        try {
            if (NetdiskUtils.isSupportedFormat(whichOne.getFormat())) return NetdiskUtils.buildM3uPlaylist(whichOne);

            if (TextUtils.isEmpty(address)) {
                return null;
            }

            // The item's headers may be in any form toHeaderMap accepts. A null result is replaced
            // by a fresh map because an Authorization header may be added below.
            HashMap<String, String> headers = toHeaderMap(whichOne.getHeaders());
            if (headers == null) headers = new HashMap<>();

            // 通用 URL 带凭据兼容（user:pass@host）
            if (!"scheme".equals(whichOne.getFormat())) {
                String scanText = !TextUtils.isEmpty(address) ? address : whichOne.getLiveUrl();
                if (!TextUtils.isEmpty(scanText) && scanText.contains("@")) {
                    // parseUrlCredentials may rewrite the item, including switching its format to
                    // "scheme", so the format is read again right after.
                    AddressListDialog.parseUrlCredentials(whichOne, scanText);
                    // 解析后若为 scheme 格式，以其请求地址为准
                    if ("scheme".equals(whichOne.getFormat())) {
                        if (!TextUtils.isEmpty(whichOne.getRequestUrl())) address = whichOne.getRequestUrl();
                    }
                }
            }

            if ("scheme".equals(whichOne.getFormat()) && !TextUtils.isEmpty(whichOne.getUser())) {
                // Builds a Basic Authorization value from user and password joined by ':'. A null
                // password becomes empty, so user "u" is encoded from "u:". NO_WRAP keeps the
                // Base64 text on one line, as a header value needs.
                String credential = whichOne.getUser() + ":" + (whichOne.getPass() == null ? "" : whichOne.getPass());
                String basic = "Basic " + Base64.encodeToString(credential.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                headers.put("Authorization", basic);
            }

            // 场景化处理：Stalker / Xtream / XML
            if ("stalker".equals(whichOne.getFormat())) {
                // Stalker and Xtream items are loaded by their own engines from the item alone;
                // the headers built above are not passed to them.
                return StalkerLoader.loadPlaylist(whichOne);
            }
            if ("xtream".equals(whichOne.getFormat())) {
                return XtreamEngine.loadXtreamPlaylist(whichOne);
            }
            if ("XML".equals(whichOne.getFormat())) {
                // XML guides are streamed into the cache rather than returned. fetchXmlToFile
                // yields the "<?xml" marker on success, which becomes the return value, or an
                // empty string, which becomes null.
                String xmlCache = fetchXmlToFile(address, headers, whichOne.getLiveUrlName(), EpgCacheConfig.resolveItemId(whichOne));
                return !TextUtils.isEmpty(xmlCache) ? xmlCache : null;
            }

            String body = fetchText(address, headers);

            // When XtreamEngine.shouldRetry accepts the address, an empty result is retried up to
            // 10 more times, 300 ms apart, about three seconds at most. The loop stops on the
            // first non-empty body or on interrupt, which restores the thread's interrupt flag. An
            // exception from a retry ends the whole call with null via the outer catch.
            if (TextUtils.isEmpty(body) && XtreamEngine.shouldRetry(address)) {
                for (int i = 0; i < 10 && TextUtils.isEmpty(body); i++) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                    body = fetchText(address, headers);
                }
            }

            if (TextUtils.isEmpty(body)) return null;
            // With b64decode set, the whole body is Base64-decoded and read as UTF-8. Malformed
            // Base64 throws IllegalArgumentException, which the outer catch turns into null.
            if (whichOne.isB64decode()) {
                return new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8);
            }

            return body;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     *  复制assets目录下的文件到指定路径
     * @param wrapper    自己应用的上下文，如Act/Service
     * @param assetDir   assets目录下的文件名
     * @param dir        目标文件路径
     */
    public static void copyAssetToFile(ContextWrapper wrapper, String assetDir, String dir) {
        // Both streams are opened with try-with-resources. The target file is created or
        // truncated, and its parent directory must already exist because none is created here.
        try (InputStream is = wrapper.getAssets().open(assetDir);
             FileOutputStream fos = new FileOutputStream(dir)) {
            // Copies in 1 KiB chunks, writing only the byteCount bytes that each read returned.
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            //关闭流
            is.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 逐行读取 assets 文件内容，每行末尾追加换行符。
     *
     * @param context   上下文
     * @param assetName assets 内的相对路径
     * @return 文件文本；失败时返回已读到的内容（可能为空）
     */
    public static String readAssetLines(Context context, String assetName) {
        // Unlike readAssetText, each line keeps a trailing newline, including the last one.
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(assetManager.open(assetName)))) {
                String line;
                while ((line = bufReader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 解码响应体字节数组。
     *
     * @param bytes   原始 body 字节
     * @param headers 响应头 JSON（用于读取 Content-Type 字段）
     * @return 按 Content-Type 中的 charset 解码（默认 UTF-8）并去掉开头 BOM 的文本
     */
    public static String decodeBody(byte[] bytes, JSONObject headers) {
        // Null bytes give an empty string. A null header object, as passed for local files, leaves
        // UTF-8 as the charset.
        if (bytes == null) return "";
        Charset charset = StandardCharsets.UTF_8;
        String contentType = null;
        if (headers != null && !TextUtils.isEmpty("Content-Type")) {
            try {
                // An exact "Content-Type" key is tried first; otherwise the keys are scanned
                // ignoring case. The HTTP routes keep names in the case the server sent, e.g.
                // "content-type". A multi-valued header stored as a JSONArray contributes only its
                // first value.
                if (headers.has("Content-Type")) {
                    Object ct = headers.opt("Content-Type");
                    if (ct != null) {
                        if (ct instanceof JSONArray) {
                            JSONArray arr = (JSONArray) ct;
                            if (arr.length() > 0) contentType = String.valueOf(arr.opt(0));
                        } else {
                            contentType = String.valueOf(ct);
                        }
                    }
                } else {
                    Iterator<String> keys = headers.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        if (k == null) continue;
                        if (k.equalsIgnoreCase("Content-Type")) {
                            Object ct = headers.opt(k);
                            if (ct != null) {
                                if (ct instanceof JSONArray) {
                                    JSONArray arr = (JSONArray) ct;
                                    if (arr.length() > 0) contentType = String.valueOf(arr.opt(0));
                                } else {
                                    contentType = String.valueOf(ct);
                                }
                            }
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // The charset comes from the first charset= match. An unknown or unsupported name such as
        // "x-foo" keeps the UTF-8 default instead of failing.
        if (!TextUtils.isEmpty(contentType)) {
            Matcher matcher = charsetPattern.matcher(contentType);
            if (matcher.find()) {
                try {
                    String csName = matcher.group(1).trim();
                    if (!TextUtils.isEmpty(csName) && Charset.isSupported(csName)) {
                        charset = Charset.forName(csName);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // A leading byte-order mark decodes to U+FEFF and is removed, so parsers do not see it
        // before the first real character, e.g. before "#EXTM3U".
        String s = new String(bytes, charset);
        if (!s.isEmpty() && s.charAt(0) == '\uFEFF') {
            s = s.substring(1);
        }
        return s;
    }

    /**
     * 将文本写入本地文件（已存在内容将被覆盖）。
     *
     * @param text     文本内容（为 null 时不写入）
     * @param fileName 目标文件路径（为 null 时不写入）
     */
    public static void writeTextFile(String text, String fileName) {
        // A null text or path returns silently; an empty text still creates or truncates the file.
        if (text == null || fileName == null) return;

        final File targetFile = new File(fileName);
        final File parentDir = targetFile.getParentFile();

        // Missing parent directories are created first. If that fails, the write is skipped
        // without any error report.
        if (parentDir != null && !parentDir.exists() && !parentDir.isDirectory()) {
            final boolean mkdirs = parentDir.mkdirs();
            if (!mkdirs) {
                return;
            }
        }

        // FileWriter opens in overwrite mode and encodes with the platform default charset.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(targetFile))) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起请求并将响应封装为 JSON 返回。
     *
     * <p>根据 {@link HttpResponse} 的结果组装 {@code code/headers/body/furl} 字段。
     * 本地路径直接读取文件；当无法获取响应对象时直接返回 null。</p>
     *
     * @param url             请求 URL
     * @param method          HTTP 方法
     * @param headers         请求头
     * @param followRedirects 是否跟随重定向
     * @param body            请求体
     * @return JSON 对象（包含 code/headers/body 等），失败返回 null
     */
    public static JSONObject fetchJsonResponse(String url, String method, HashMap<String, String> headers, boolean followRedirects, String body) throws IOException, JSONException {
        // Local paths skip HTTP and get a synthetic reply: furl is the given path, code is 200,
        // headers are empty, and the body is decoded as UTF-8. A missing local file yields null.
        if (isLocalPath(url)) {
            byte[] data = readLocalBytes(url);
            if (data == null) return null;
            JSONObject json = new JSONObject();
            json.put("furl", url);
            json.put("code", 200);
            json.put("headers", new JSONObject());
            json.put("body", decodeBody(data, null));
            return json;
        }
        // May return null for an empty URL, and throws IOException only when the HttpURLConnection
        // fallback fails.
        HttpResponse response = requestResponse(url, method, headers, followRedirects, body);
        if (response == null) return null;
        JSONObject json = new JSONObject();
        // The casts depend on readResponse having stored a String URL, a JSONObject of headers and
        // a byte array body; the body is decoded with the response charset.
        json.put("furl", (String) response.url);
        json.put("code", response.code);
        json.put("headers", (JSONObject) response.headers);
        json.put("body", decodeBody((byte[]) response.body, (JSONObject) response.headers));
        return json;
    }

    /**
     * 获取 GET 文本响应（自动处理 gzip 与重定向）。
     *
     * <p>用于拉取 m3u/txt 等文本资源，按响应 charset 解码；失败或疑似 HTML 错误页时返回 null。</p>
     *
     * @param url     请求 URL（支持本地路径）
     * @param headers 额外请求头
     * @return 文本内容，失败返回 null
     */
    public static String fetchText(String url, HashMap<String, String> headers) throws IOException {
        // Local files are sniffed for gzip, read whole and decoded as UTF-8, and an empty result
        // becomes null. Unlike the remote branch, no error-page check is applied.
        if (isLocalPath(url)) {
            File file = resolveLocalFile(url);
            if (file == null || !file.isFile()) return null;
            try (InputStream raw = new FileInputStream(file);
                 InputStream input = maybeGunzip(raw)) {
                String result = decodeBody(readAllBytes(input), null);
                return !TextUtils.isEmpty(result) ? result : null;
            }
        }

        HttpResource resource = null;
        if (!TextUtils.isEmpty(url)) {
            // OkHttp is tried first for a GET that follows redirects. Any exception there triggers
            // one HttpURLConnection attempt, whose own exception propagates.
            try {
                resource = openWithOkHttp(url, "GET", headers, true, null);
            } catch (Exception e) {
                resource = openWithHttpUrlConnection(url, "GET", headers, true, null);
            }
        }

        // An empty URL leaves no resource, and the call returns null.
        if (resource == null) {
            if (resource != null) {
                resource.close();
            }
            return null;
        }

        try {
            // Same stream handling as readResponse: the gzip-sniffed input goes into errorStream
            // and is decoded with the charset from the response headers.
            if (resource.errorStream == null) {
                resource.errorStream = maybeGunzip(resource.inputStream);
            }
            String body = decodeBody(readAllBytes(resource.errorStream), resource.json);
            // A reply outside 1xx to 3xx is dropped only when it is empty or looks like HTML; see
            // isErrorResponse. For example, a 404 whose body starts with "#EXTM3U" is still
            // returned.
            if (isErrorResponse(resource.responseCode, body)) {
                return null;
            }
            return body;
        } finally {
            // The opened resource is closed on every path, including the error-page return.
            resource.close();
        }
    }

    /**
     * 获取 XML 响应并交给缓存保存逻辑。
     *
     * <p>成功后返回固定标记 "<?xml"，调用方可据此判断成功；本地文件不存在时返回空串。</p>
     *
     * @param url       请求 URL（支持本地路径）
     * @param headers   额外请求头
     * @param cacheName 缓存文件名
     * @param itemId    地址项 id
     * @return "<?xml" 表示成功
     */
    public static String fetchXmlToFile(String url, HashMap<String, String> headers, String cacheName, String itemId) throws IOException {
        // Local files go to saveXmlStream as raw streams, and gzip detection happens there. A
        // missing file returns "" and a saved one the "<?xml" marker, the same contract as the
        // remote branch.
        if (isLocalPath(url)) {
            File file = resolveLocalFile(url);
            if (file == null || !file.isFile()) return "";
            try (InputStream input = new FileInputStream(file)) {
                saveXmlStream(cacheName, itemId, input);
            }
            return "<?xml";
        }

        HttpResource resource = null;
        try {
            // OkHttp failures are ignored here and replaced by an HttpURLConnection attempt, whose
            // exceptions reach the caller. The finally block closes whichever resource was
            // obtained.
            try {
                resource = openWithOkHttp(url, "GET", headers, true, null);
            } catch (Exception ignored) {
            }
            if (resource == null) {
                resource = openWithHttpUrlConnection(url, "GET", headers, true, null);
            }
            // With no body text to inspect, isErrorResponse reduces to the status. Codes 1xx to
            // 3xx pass, while 0 or any code of 400 and up returns "" without saving.
            if (isErrorResponse(resource.responseCode, null)) {
                return "";
            }
            // The body is not inflated here; saveXmlStream sniffs and inflates gzip itself before
            // the cache stores it.
            saveXmlStream(cacheName, itemId, resource.inputStream);
        } finally {
            if (resource != null) {
                resource.close();
            }
        }
        return "<?xml";
    }

    /**
     * 使用 OkHttp 发起请求，并返回可复用的连接资源。
     *
     * <p>会自动携带 Set-Cookie，并在开启 followRedirects 时处理 301/302/303/307/308 跳转，
     * 最多跟随 10 次重定向。</p>
     *
     * @param url             原始请求 URL
     * @param method          HTTP 方法
     * @param headers         请求头（可为空）
     * @param followRedirects 是否跟随重定向
     * @param body            POST 请求体
     * @return 连接资源（调用方需关闭）
     * @throws IOException 请求或重定向处理失败
     */
    public static HttpResource openWithOkHttp(String url, String method, HashMap<String, String> headers, boolean followRedirects, String body) throws IOException {
        String currentUrl;
        // Methods other than GET, POST and HEAD become GET. The caller's headers are copied, so
        // removing Host or Authorization on a cross-host redirect never changes the map passed in.
        String requestMethod = normalizeMethod(method);

        final HashMap<String, String> requestHeaders;
        if (headers != null && !headers.isEmpty()) {
            requestHeaders = new HashMap<>(headers);
        } else {
            requestHeaders = new HashMap<>();
        }

        final String cookieKey = "Cookie";

        // The starting cookie is the caller's Cookie header in any case. It is merged with each
        // response's Set-Cookie values and sent on every following hop.
        String cookieHeader = getCookieHeader(requestHeaders);

        // The client is created once per call and reused for every hop of the redirect loop.
        OkHttpClient client = BaseDialog.newClient(30000);

        // When following redirects the loop makes at most 10 requests, so a tenth consecutive
        // redirect ends in "Too many redirects". Without following it makes exactly one request
        // and returns whatever came back, redirects included.
        int maxRedirects = followRedirects ? 10 : 1;
        currentUrl = url;
        String requestBody = body;
        for (int redirectCount = 0; redirectCount < maxRedirects; redirectCount++) {

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(currentUrl);

            Iterator<Map.Entry<String, String>> iterator = requestHeaders.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry<String, String> entry = iterator.next();

                final String entryKey = entry.getKey();
                final String entryValue = entry.getValue();

                if (entryKey != null && entryValue != null) {
                    requestBuilder.header(entryKey, entryValue);
                }
            }

            if (!hasHeaderIgnoreCase("Accept", requestHeaders)) {
                requestBuilder.header("Accept", "*/*");
            }
            if (!TextUtils.isEmpty(cookieHeader)) {
                requestBuilder.header(cookieKey, cookieHeader);
            }

            // POST always sends a body, with null becoming empty, typed by resolveMediaType. HEAD
            // sends none, and every other method is a GET.
            if ("POST".equals(requestMethod)) {
                String postBody = requestBody == null ? "" : requestBody;
                requestBuilder.method("POST", RequestBodies.create(postBody, resolveMediaType(postBody, requestHeaders)));
            } else if ("HEAD".equals(requestMethod)) {
                requestBuilder.method("HEAD", null);
            } else {
                requestBuilder.get();
            }

            // execute() runs the call synchronously on the calling thread and blocks until the
            // response headers arrive.
            Response response = client.newCall(requestBuilder.build()).execute();

            Headers responseHeaders = response.headers();

            try {

                // Cookies are merged before the redirect decision, so cookies set by a redirect
                // reply travel to the next hop.
                String mergedCookie = mergeCookies(cookieHeader, responseHeaders.values("Set-Cookie"));
                cookieHeader = mergedCookie;

                int code = response.code();
                if (followRedirects && isRedirectCode(code)) {

                    String location = response.header("Location", null);
                    String nextUrl = resolveRedirectUrl(currentUrl, location);
                    if (TextUtils.isEmpty(nextUrl) || !isHttpUrl(nextUrl)) {
                        // 无效的重定向目标直接返回当前响应
                    } else {
                        // On a change of host, scheme or port, the Host and Authorization headers
                        // are dropped. The cookie falls back to the caller's original Cookie
                        // header, discarding cookies gathered on earlier hops.
                        if (!isSameHost(currentUrl, nextUrl)) {
                            removeHeaderIgnoreCase("Host", requestHeaders);
                            removeHeaderIgnoreCase("Authorization", requestHeaders);
                            cookieHeader = getCookieHeader(requestHeaders);
                        }

                        // 301, 302 and 303 turn a POST into a GET with no body for the next hop;
                        // 307 and 308 keep the method and body.
                        if ("POST".equals(requestMethod)
                                && (code == 301 || code == 302 || code == 303)) {
                            requestMethod = "GET";
                            requestBody = null;
                        }

                        try {
                            // The redirect reply is closed before the next hop so its connection
                            // is released.
                            response.close();
                        } catch (Exception ignored) {
                        }
                        currentUrl = nextUrl;
                        continue;
                    }
                }

                // The final response stays open and its body stream becomes inputStream; closing
                // the resource is left to the caller. A missing body is replaced by an empty
                // stream, so readers never get null.
                ResponseBody body2 = response.body();

                // 返回的资源持有未关闭的响应，由调用方关闭
                HttpResource resource = new HttpResource();
                resource.response = response;
                resource.responseCode = code;
                resource.json = headersToJson(responseHeaders);
                // The recorded URL is that of the final request, after all followed redirects.
                resource.content = response.request().url().toString();
                resource.inputStream = body2 != null ? body2.byteStream() : new ByteArrayInputStream(new byte[0]);
                return resource;
            } catch (Throwable e) {
                try {
                    response.close();
                } catch (Exception ignored) {
                }
                throw e;
            }
        }
        throw new IOException("Too many redirects: " + url);
    }

    /**
     * 使用 {@link HttpURLConnection} 发起请求（作为 OkHttp 的降级路线）。
     *
     * <p>用于在 OkHttp 失败时使请求再次尝试，且行为与 OkHttp 路线对齐（Cookie/重定向/POST 语义等）。</p>
     *
     * @param url             原始请求 URL
     * @param method          HTTP 方法
     * @param headers         请求头（可为空）
     * @param followRedirects 是否跟随重定向
     * @param body            POST 请求体
     * @return 连接资源（调用方需关闭）
     * @throws IOException 连接或读取失败
     */
    public static HttpResource openWithHttpUrlConnection(String url, String method, HashMap<String, String> headers, boolean followRedirects, String body) throws IOException {
        String currentUrl;
        // Set up like openWithOkHttp, with a normalized method, a private header copy and the
        // caller's Cookie as the starting cookie, so both routes behave alike.
        String requestMethod = normalizeMethod(method);

        final HashMap<String, String> requestHeaders;
        if (headers != null && !headers.isEmpty()) {
            requestHeaders = new HashMap<>(headers);
        } else {
            requestHeaders = new HashMap<>();
        }

        final String cookieKey = "Cookie";

        String cookieHeader = getCookieHeader(requestHeaders);

        int maxRedirects = followRedirects ? 10 : 1;
        currentUrl = url;
        String requestBody = body;
        for (int redirectCount = 0; redirectCount < maxRedirects; redirectCount++) {

            HttpURLConnection connection = null;
            InputStream inputStream = null;

            try {
                connection = (HttpURLConnection) new URL(currentUrl).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                // Automatic redirects are turned off so the loop below applies the same cookie,
                // header-stripping and POST-to-GET rules as the OkHttp route.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(requestMethod);

                if (!hasHeaderIgnoreCase("Accept", requestHeaders)) {
                    connection.setRequestProperty("Accept", "*/*");
                }
                Iterator<Map.Entry<String, String>> iterator = requestHeaders.entrySet().iterator();
                while (iterator.hasNext()) {

                    Map.Entry<String, String> entry = iterator.next();

                    final String entryKey = entry.getKey();
                    final String entryValue = entry.getValue();

                    if (entryKey == null || entryValue == null) {
                        continue;
                    }

                    // Cookie entries in any case are skipped because the merged cookieHeader is
                    // set once, right after this loop.
                    if (cookieKey.equalsIgnoreCase(entryKey)) {
                        continue;
                    }

                    connection.setRequestProperty(entryKey, entryValue);
                }

                if (!TextUtils.isEmpty(cookieHeader)) {
                    connection.setRequestProperty(cookieKey, cookieHeader);
                }

                // POST turns on output and adds a Content-Type only when the caller supplied none;
                // a caller value was already applied in the header loop.
                if ("POST".equals(requestMethod)) {
                    connection.setDoOutput(true);
                    if (!hasHeaderIgnoreCase("Content-Type", requestHeaders)) {
                        String postBody = requestBody == null ? "" : requestBody;
                        MediaType mediaType = resolveMediaType(postBody, requestHeaders);
                        if (mediaType != null) {
                            connection.setRequestProperty("Content-Type", mediaType.toString());
                        }
                    }

                    // The body is written as UTF-8 bytes. Opening the output stream already
                    // connects, so connect() below adds nothing in that case.
                    String postBody = requestBody == null ? "" : requestBody;
                    byte[] payload = postBody.getBytes(StandardCharsets.UTF_8);

                    try(OutputStream os = connection.getOutputStream()){
                        os.write(payload);
                        os.flush();
                    }
                }

                connection.connect();

                // getResponseCode sends the request if needed and blocks until the status line is
                // read.
                int code = connection.getResponseCode();
                Map<String, List<String>> headerFields = connection.getHeaderFields();

                // The case of the header map's keys depends on the platform, so both spellings of
                // Set-Cookie are tried.
                List<String> setCookieValues = null;
                if (headerFields != null) {
                    setCookieValues = headerFields.get("Set-Cookie");
                    if (setCookieValues == null) {
                        setCookieValues = headerFields.get("set-cookie");
                    }
                }

                String mergedCookie = mergeCookies(cookieHeader, setCookieValues);
                cookieHeader = mergedCookie;

                if (followRedirects && isRedirectCode(code)) {
                    // HTTP header 名称大小写不敏感，这里使用 connection.getHeaderField()
                    String location = connection.getHeaderField("Location");

                    // Same redirect rules as the OkHttp route: an unusable target ends the loop
                    // with the 3xx reply as the result.
                    String nextUrl = resolveRedirectUrl(currentUrl, location);
                    if (TextUtils.isEmpty(nextUrl) || !isHttpUrl(nextUrl)) {
                        // 无效的重定向目标直接使用当前响应
                    } else {
                        // 处理重定向并继续下一轮请求
                        if (!isSameHost(currentUrl, nextUrl)) {
                            // Cross-host hops drop Host and Authorization and fall back to the
                            // caller's original cookie, as in openWithOkHttp.
                            removeHeaderIgnoreCase("Host", requestHeaders);
                            removeHeaderIgnoreCase("Authorization", requestHeaders);
                            cookieHeader = getCookieHeader(requestHeaders);
                        }

                        if ("POST".equals(requestMethod)
                                && (code == 301 || code == 302 || code == 303)) {
                            requestMethod = "GET";
                            requestBody = null;
                        }

                        // This hop's connection is released before moving on; no stream was opened
                        // for it.
                        connection.disconnect();
                        currentUrl = nextUrl;
                        continue;
                    }
                }

                try {
                    // getInputStream throws for error statuses such as 404, so the error stream is
                    // used instead. That stream may be null, which maybeGunzip and readAllBytes
                    // later turn into an empty body.
                    inputStream = connection.getInputStream();
                } catch (IOException e) {
                    inputStream = connection.getErrorStream();
                }

                JSONObject json = new JSONObject();
                if (headerFields != null) {
                    for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {

                        // The status line appears under a null key and is stored under the string
                        // "null". Headers with several values become a JSONArray; single ones stay
                        // a plain string.
                        String key = entry.getKey() != null ? entry.getKey() : "null";
                        List<String> values = entry.getValue();
                        if (values == null || values.isEmpty()) continue;
                        try {
                            if (values.size() > 1) {
                                json.put(key, new JSONArray(values));
                            } else {
                                json.put(key, values.get(0));
                            }
                        } catch (JSONException e) {
                            // Ignore malformed headers.
                        }
                    }
                }

                HttpResource resource = new HttpResource();
                // Both the connection and its stream are handed to the caller, who must close the
                // resource.
                resource.connection = connection;
                resource.inputStream = inputStream;
                resource.responseCode = code;
                resource.json = json;
                resource.content = connection.getURL().toString();
                return resource;
            } catch (Throwable e) {
                // Any failure in this hop closes the stream and disconnects before rethrowing.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                throw e;
            }
        }

        throw new IOException("Too many redirects: " + url);
    }

    /**
     * 把任意 headers（JSON 字符串/JSObject/Map/JSONObject）转换为 {@code HashMap<String,String>}。
     *
     * <p>支持输入为 JSON 字符串、JS 侧对象、普通 Map 或 JSONObject。</p>
     *
     * @param headers 上层传入的 headers 对象
     * @return headers Map；无法解析时返回 null
     */
    public static HashMap<String, String> toHeaderMap(Object headers) {
        // Returns null for null input, an unsupported type, unparseable JSON, the text "null", an
        // empty JSON object or an empty Map.
        if (headers == null) return null;
        try {
            JSONObject json = null;
            if (headers instanceof JSObject) {
                json = ((JSObject)headers).toJSONObject();
            } else if (headers instanceof Map) {
                // A Map is copied with keys and values turned into strings by String.valueOf,
                // skipping null keys and values. Unlike the JSON branches, this can return an
                // empty map when every entry was skipped.
                Map<?, ?> map = (Map<?, ?>) headers;
                if (map.isEmpty()) return null;
                HashMap<String, String> result = new HashMap<>();
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) continue;
                    result.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
                return result;
            } else if (headers instanceof String) {
                String str = ((String) headers).trim();
                if (str.isEmpty() || "null".equalsIgnoreCase(str)) return null;
                json = new JSONObject(str);
            } else if (headers instanceof JSONObject) {
                json = (JSONObject) headers;
            }
            if (json == null) return null;
            HashMap<String, String> result = new HashMap<>();
            // Each JSON value is read with getString; an exception on any key makes the whole
            // result null.
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, json.getString(key));
            }
            return result.isEmpty() ? null : result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将 {@link Headers} 转换为 {@link JSONObject}（重复 header 会自动聚合为 JSONArray）。
     *
     * @param okHeaders OkHttp headers
     * @return JSONObject（header name -> value 或 value 数组）
     */
    public static JSONObject headersToJson(Headers okHeaders) {
        // Repeated names are collected in arrival order: two Set-Cookie lines "a=1" and "b=2"
        // become ["a=1","b=2"], while a single header stays a plain string. Names keep the case
        // OkHttp reports, so duplicates that differ only in case land under separate keys.
        JSONObject json = new JSONObject();
        for (int i = 0; i < okHeaders.size(); i++) {
            String name = okHeaders.name(i);
            String value = okHeaders.value(i);
            try {
                if (json.has(name)) {
                    Object existing = json.get(name);
                    if (existing instanceof JSONArray) {
                        ((JSONArray) existing).put(value);
                    } else {
                        JSONArray arr = new JSONArray();
                        arr.put(existing);
                        arr.put(value);
                        json.put(name, arr);
                    }
                } else {
                    json.put(name, value);
                }
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    /**
     * 把输入流“透明地”包装为 GZip 解压流。
     *
     * <p>通过前两个字节判断是否为 gzip 数据。</p>
     *
     * @param input 原始输入流
     * @return 若是 gzip 返回解压流，否则返回包装后的原始流
     */
    public static InputStream maybeGunzip(InputStream input) throws IOException {
        // A null input becomes an empty stream, so callers can pass an error stream that may be
        // null.
        if (input == null) return new ByteArrayInputStream(new byte[0]);
        // Wraps the input in a 64 KiB buffer unless it is already buffered or in memory. A
        // pushback stream on top can return the two peeked bytes.
        InputStream in = input instanceof BufferedInputStream || input instanceof ByteArrayInputStream
                ? input : new BufferedInputStream(input, 64 * 1024);
        PushbackInputStream pb = new PushbackInputStream(in, 2);
        byte[] header = new byte[2];
        int read = 0;
        // read may return fewer bytes than asked, so it loops until two bytes are in or the stream
        // ends. Whatever was read is pushed back, so the returned stream starts at the first byte.
        while (read < 2) {
            int r = pb.read(header, read, 2 - read);
            if (r < 0) break;
            read += r;
        }
        if (read > 0) {
            pb.unread(header, 0, read);
        }
        // Only the two-byte gzip signature selects decompression. Shorter streams and other data
        // come back undecompressed through the pushback stream.
        if (read >= 2 && (header[0] & 0xFF) == 0x1F && (header[1] & 0xFF) == 0x8B) {
            return new GZIPInputStream(pb, 64 * 1024);
        }
        return pb;
    }

    /**
     * 读取输入流的全部字节。
     *
     * @param input 输入流
     * @return 全部字节数组
     * @throws IOException 读取失败时抛出
     */
    public static byte[] readAllBytes(InputStream input) throws IOException {
        // Null gives an empty array. The stream is read to its end but not closed; closing stays
        // with the caller.
        if (input == null) return new byte[0];
        // Each read is copied into its own exact-size chunk and the total tracked, so the result
        // is allocated once at its final size. For 20 000 bytes read in full 8 192-byte blocks,
        // chunks of 8192, 8192 and 3616 bytes are joined.
        java.util.List<byte[]> chunks = new java.util.ArrayList<>();
        byte[] buffer = new byte[8192];
        int len;
        int total = 0;
        while ((len = input.read(buffer)) != -1) {
            byte[] chunk = new byte[len];
            System.arraycopy(buffer, 0, chunk, 0, len);
            chunks.add(chunk);
            total += len;
        }
        byte[] result = new byte[total];
        int pos = 0;
        for (int i = 0; i < chunks.size(); i++) {
            byte[] chunk = chunks.get(i);
            System.arraycopy(chunk, 0, result, pos, chunk.length);
            pos += chunk.length;
            // Clearing each chunk after copying lets it be collected before the join finishes,
            // which lowers peak memory.
            chunks.set(i, null);
        }
        return result;
    }

    /**
     * 把 XML 流交给 {@link AddressOwner} 保存。
     *
     * <p>若内容为 gzip，则先解压再交给保存逻辑。</p>
     *
     * @param cacheName 缓存文件名
     * @param itemId    地址项 id
     * @param input     原始输入流
     * @throws IOException 读写失败时抛出
     */
    public static void saveXmlStream(String cacheName, String itemId, InputStream input) throws IOException {
        // A null stream saves nothing.
        if (input == null) return;
        BufferedInputStream in = input instanceof BufferedInputStream
                ? (BufferedInputStream) input : new BufferedInputStream(input, 64 * 1024);
        // mark(2) lets reset return to the start after the two peeked bytes, so the saver still
        // receives the stream from its first byte. A stream shorter than two bytes reads -1 and
        // counts as plain.
        in.mark(2);
        int b1 = in.read();
        int b2 = in.read();
        in.reset();
        boolean gzip = (b1 == 0x1F && b2 == 0x8B);
        // Gzip data is first read fully into memory as compressed bytes and then inflated while
        // AddressOwner.saveStream consumes it. Plain data is streamed straight through.
        if (gzip) {
            byte[] gzBytes = readAllBytes(in);
            ByteArrayInputStream bais = new ByteArrayInputStream(gzBytes);
            try (GZIPInputStream gin = new GZIPInputStream(bais, 64 * 1024)) {
                AddressOwner.saveStream(gin, cacheName, itemId);
            }
        } else {
            AddressOwner.saveStream(in, cacheName, itemId);
        }
    }

    /**
     * 获取 headers 中的 Cookie 值。
     *
     * <p>headers 传入是可能是 Cookie，又或者是 cookie。因此这里我们要忽略大小写的查找。</p>
     *
     * @param headers 请求头
     * @return 命中的 Cookie 值；不存在时返回 null
     */
    public static String getCookieHeader(HashMap<String, String> headers) {

        final String cookieKey = "Cookie";

        if (TextUtils.isEmpty(cookieKey)) return null;

        // Returns the value of the first key equal to "Cookie" ignoring case. If several spellings
        // exist, HashMap order decides which wins. The map must not be null.
        Set<Map.Entry<String, String>> entrySet = headers.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {

            Map.Entry<String, String> entry = iterator.next();

            final String entryKey = entry.getKey();
            final String entryValue = entry.getValue();

            if (entryKey != null && entryKey.equalsIgnoreCase(cookieKey)) {
                return entryValue;
            }
        }

        return null;
    }

    /**
     * 合并请求 Cookie 与响应 Set-Cookie（去重 + 覆盖同名键）。
     *
     * @param requestCookie 请求侧已有的 Cookie header
     * @param setCookies    响应 Set-Cookie 列表
     * @return 合并后的 Cookie header（可能为 null）
     */
    public static String mergeCookies(String requestCookie, List<String> setCookies) {
        // With no Set-Cookie values, the request cookie is returned unchanged, which may be null
        // or empty.
        if (setCookies == null || setCookies.isEmpty()) return requestCookie;

        HashMap<String, String> cookieMap = new HashMap<>();

        if (!TextUtils.isEmpty(requestCookie)) {

            // The request cookie is split on ';' into name=value pairs. Parts without '=', or with
            // an empty name (an '=' at index 0), are skipped.
            String[] parts = requestCookie.split(";");
            for (String part : parts) {
                String trimmed = part.trim();
                int idx = trimmed.indexOf('=');
                if (idx <= 0) continue;
                String name = trimmed.substring(0, idx).trim();
                String value = trimmed.substring(idx + 1).trim();
                cookieMap.put(name, value);
            }
        }

        for (String setCookie : setCookies) {

            if (TextUtils.isEmpty(setCookie)) continue;
            // Only the leading name=value of each Set-Cookie is kept, and attributes such as Path
            // or Expires after the first ';' are ignored. A later value replaces an earlier one of
            // the same name.
            int endIndex = setCookie.indexOf(';');

            String pair = endIndex >= 0 ? setCookie.substring(0, endIndex) : setCookie;
            pair = pair.trim();

            int idx = pair.indexOf('=');
            if (idx <= 0) continue;
            String name = pair.substring(0, idx).trim();
            String value = pair.substring(idx + 1).trim();
            cookieMap.put(name, value);
        }

        if (cookieMap.isEmpty()) return requestCookie;
        // Example: request "a=1; b=2" with Set-Cookie "b=3; Path=/" gives a=1 and b=3 joined by ";
        // ". Pair order follows HashMap iteration, not input order.
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = cookieMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {

            Map.Entry<String, String> entry = iterator.next();

            if (sb.length() > 0) {
                sb.append("; ");
            }

            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
        }

        return sb.toString();
    }

    /**
     * 判断响应码是否为重定向状态。
     *
     * <p>用于 {@link #openWithOkHttp} / {@link #openWithHttpUrlConnection} 判断是否跟随重定向。</p>
     *
     * @param code HTTP 响应码
     * @return true 表示需要跟随重定向
     */
    public static boolean isRedirectCode(int code) {
        // The five statuses that carry a Location to follow. Others such as 300 or 304 are not
        // included, so those replies are returned as they are.
        return code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
    }

    /**
     * 归一化 HTTP 方法名。
     *
     * <p>只支持 GET/POST/HEAD；其它方法被归一化为 GET。</p>
     *
     * @param method 原始方法字符串
     * @return 归一化后的方法（GET/POST/HEAD）
     */
    public static String normalizeMethod(String method) {
        // Null or empty becomes GET. Any other value is upper-cased first, so "post" gives POST,
        // while "PUT" or "DELETE" gives GET.
        String m = TextUtils.isEmpty(method) ? "GET" : method.toUpperCase();
        if ("GET".equals(m) || "POST".equals(m) || "HEAD".equals(m)) {
            return m;
        }
        return "GET";
    }

    /**
     * 根据 body 内容与请求头推断请求媒体类型。
     *
     * <p>优先使用显式 Content-Type；否则根据 body 前缀推断 JSON，否则默认表单。</p>
     *
     * @param body    请求体
     * @param headers 请求头（可能包含 Content-Type）
     * @return 推断出的媒体类型
     */
    public static MediaType resolveMediaType(String body, HashMap<String, String> headers) {
        // An explicit Content-Type in any case wins if ModelFile.parseMediaType accepts it. An
        // unparseable value is passed over and inference continues.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() == null) continue;
            if (entry.getKey().equalsIgnoreCase("Content-Type")
                    && !TextUtils.isEmpty(entry.getValue())) {
                MediaType parsed = ModelFile.parseMediaType(entry.getValue().trim());
                if (parsed != null) return parsed;
            }
        }
        // Inference looks only at the first non-blank character: a body like  {"k":1} with leading
        // spaces gives jsonType, while "a=1&b=2" or an empty body gives formType.
        if (body != null) {
            String trimmed = body.trim();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                return jsonType;
            }
        }
        return formType;
    }

    /**
     * 请求文本内容（支持本地路径）。
     *
     * @param url     请求 URL 或本地路径
     * @param headers 请求头（JSON 字符串）
     * @return 文本内容；失败、为空或疑似错误页时返回 null
     */
    public static String requestText(String url, String headers) {
        // The URL is trimmed before both the local-path check and the request.
        if (url == null) return null;
        String trimmed = url.trim();
        if (isLocalPath(trimmed)) {
            String result = null;
            // Local content is read through readLocalBytes, so gzip files are inflated; an empty
            // file or empty decoded text gives null.
            byte[] data = readLocalBytes(trimmed);
            if (data != null && data.length != 0) {
                String text = decodeBody(data, null);
                if (!TextUtils.isEmpty(text)) {
                    result = text;
                }
            }
            return result;
        }
        // The headers string goes through toHeaderMap, so unparseable JSON just means no extra
        // headers. Redirects are followed.
        JSONObject json = requestJson(trimmed, "GET", headers, true, null);
        if (json == null) return null;
        String body = json.optString("body", null);
        // A missing code counts as 0, which together with an empty body is an error.
        if (isErrorResponse(json.optInt("code", 0), body)) {
            return null;
        }
        return body;
    }

    /**
     * 将响应码与响应体粗略归类为“错误响应”。
     *
     * <p>用于 {@link #fetchText} / {@link #requestText} 判断拿到的文本是否可用。</p>
     *
     * @param code HTTP 响应码
     * @param body 响应体文本片段
     * @return true 表示更像错误页/非目标内容
     */
    public static boolean isErrorResponse(int code, String body) {
        // For any status from 1 to 399, the body is accepted as it is. For 0 or 400 and up, an
        // empty body is an error. A body that looks like a playlist, JSON, XMLTV/EPG data or a
        // "name,url" line is accepted. Otherwise, only an HTML page counts as an error.
        if (code >= 200 && code < 300) return false;
        if (code > 0 && code < 400) return false;
        if (TextUtils.isEmpty(body)) return code == 0 || code >= 400;
        if (!TextUtils.isEmpty(body)) {
            String trimmed = body.trim();
            if (!trimmed.isEmpty()) {
                if (trimmed.startsWith("#EXTM3U")
                        || trimmed.startsWith("#EXTINF")
                        || trimmed.startsWith("{")
                        || trimmed.startsWith("[")
                        || trimmed.startsWith("<?xml")
                        || trimmed.startsWith("<tv")
                        || trimmed.startsWith("<TV")
                        || trimmed.contains("epg_data")
                        || trimmed.contains(",http://")
                        || trimmed.contains(",https://")
                        || trimmed.contains(",HTTP")) {
                    return false;
                }
            }
        }
        // Only the first 512 characters are scanned, ignoring case. So a 500 reply starting with
        // "<HTML>" is an error, while a plain-text "Not Found" is still accepted.
        String sample = body.length() > 512 ? body.substring(0, 512) : body;
        String lower = sample.toLowerCase(Locale.ROOT);
        return lower.contains("<!doctype html") || lower.contains("<html");
    }

    /**
     * 将 3xx 响应的 Location 解析为绝对 URL。
     *
     * <p>优先使用 UriParts 做标准化解析；若失败则退化为 {@link URL} 直接解析。
     * 两种解析都失败时，仅当 Location 本身为 http/https 才原样返回，否则返回 null。</p>
     *
     * @param baseUrl  当前请求 URL
     * @param location 原始 Location 头
     * @return 解析后的绝对 URL；失败返回 null
     */
    public static String resolveRedirectUrl(String baseUrl, String location) {
        // A missing Location gives null, which the redirect loops take as a reason to stop and
        // return the current reply.
        if (TextUtils.isEmpty(location)) return null;
        String trimmed = location.trim();
        try {
            HttpUrl base = null;
            try {
                // First route: parse the base with UriParts, then parse the Location relative to
                // that base. An IllegalArgumentException at either step, or a null build, falls
                // through to the next route.
                UriParts baseParts = new UriParts(2);
                baseParts.parse(null, baseUrl);
                base = baseParts.build();
            } catch (IllegalArgumentException ignored) {
            }
            if (base != null) {
                UriParts resolvedParts;
                try {
                    resolvedParts = new UriParts(2);
                    resolvedParts.parse(base, trimmed);
                } catch (IllegalArgumentException ignored) {
                    resolvedParts = null;
                }
                HttpUrl resolved = resolvedParts != null ? resolvedParts.build() : null;
                if (resolved != null) {
                    return resolved.toString();
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            return new URL(new URL(baseUrl), trimmed).toString();
        } catch (Exception ignored) {
        }
        // Last route passes through only a Location that is already an absolute http or https URL.
        return isHttpUrl(trimmed) ? trimmed : null;
    }

    /**
     * 判断两个 URL 是否同 host（包含 scheme/host/port）。
     *
     * <p>用于重定向后移除敏感请求头（Host/Authorization）。</p>
     *
     * @param url1 URL 1
     * @param url2 URL 2
     * @return true 表示同 host
     */
    public static boolean isSameHost(String url1, String url2) {
        // Both URLs are parsed by UriParts. If either cannot be parsed, the result is false, which
        // the redirect loops treat as a host change that strips Host and Authorization.
        try {
            HttpUrl h1 = null;
            HttpUrl h2 = null;
            try {
                UriParts parts1 = new UriParts(2);
                parts1.parse(null, url1);
                h1 = parts1.build();
            } catch (IllegalArgumentException ignored) {
            }
            try {
                UriParts parts2 = new UriParts(2);
                parts2.parse(null, url2);
                h2 = parts2.build();
            } catch (IllegalArgumentException ignored) {
            }
            if (h1 == null || h2 == null) return false;
            return h1.host().equalsIgnoreCase(h2.host())
                    && h1.scheme().equalsIgnoreCase(h2.scheme())
                    && h1.port() == h2.port();
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * 判断 headers 中是否存在某个 key（忽略大小写）。
     *
     * @param key     要查找的 header 名
     * @param headers 请求头集合
     * @return true 表示存在同名（忽略大小写）的 key
     */
    public static boolean hasHeaderIgnoreCase(String key, HashMap<String, String> headers) {
        // A linear scan over the keys that ignores null keys; the map must not be null.
        for (String k : headers.keySet()) {
            if (k != null && k.equalsIgnoreCase(key)) return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为 HTTP/HTTPS URL。
     *
     * @param url 待判断字符串
     * @return true 表示 URL 以 http:// 或 https:// 开头
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 判断是否为本地路径。
     *
     * <p>支持 file:// 与 /xxx 形式的本地路径输入。</p>
     *
     * @param path 待判断路径字符串
     * @return true 表示该路径更像本地文件路径
     */
    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) return false;
        String trimmed = path.trim();
        // Accepts file: URLs and absolute paths, but not "//host/...", which is protocol-relative.
        // Relative paths such as "data/x.txt" are not treated as local here, even though
        // resolveLocalFile could map them.
        return trimmed.startsWith("file://") || trimmed.startsWith("file:/") || (trimmed.startsWith("/") && !trimmed.startsWith("//"));
    }
}
