package app.nodejs;

import android.net.Uri;
import android.text.TextUtils;

import app.audio.decoder.DecoderUtil;
import app.bridge.ProxyConfig;
import app.compat.DirEntry;
import app.compat.LongHolder;
import app.compat.SmbEntry;
import app.config.NetdiskConfig;
import app.smb.client.ClientSession;
import app.dispatch.TextJoiner;
import app.ftp.FtpClient;
import app.ftp.FtpFile;
import app.ftpio.DataStream;
import app.ftpio.LineReader;
import app.ftpsocket.SocketProvider;
import app.smb.session.Connection;
import app.smbaccess.AccessMask;
import app.smbattr.FileAttributes;
import app.smbauth.SmbAuth;
import app.smbclient.SmbClient;
import app.smbcreate.CreateOptions;
import app.smb.messages.ShareAccess;
import org.slf4j.Logger;
import app.smbshare.SmbDirectory;
import app.smbshare.SmbFile;
import app.smbshare.SmbInputStream;
import app.smbshare.SmbTree;
import app.ssl.SslHelper;

import com.github.tvbox.osc.bean.AddressItem;

import j$.time.Duration;
import j$.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 网盘（FTP/SMB/WebDAV）视频列表拉取与代理播放。
 */
public abstract class NetdiskUtils {

    // ===== 视频文件识别 =====

    public static final HashSet<String> videoExtensions = new HashSet<>();

    static {
        for (String ext : new String[]{"mp4", "mkv", "ts", "m3u8", "flv", "avi", "mov", "wmv", "m4v", "mpg", "mpeg", "webm", "m3u", "dat"}) {
            videoExtensions.add(ext);
        }
    }

    /**
     * FTP 递归遍历目录，收集视频文件
     */
    public static void walkFtpDir(FtpClient ftp, String currentPath, String basePath, int depth, ArrayList<NetdiskItem> out) throws IOException {
        if (out.size() >= 500 || depth > 3) return;

        FtpFile[] files = ftp.listFiles(currentPath.isEmpty() ? "/" : currentPath);
        if (files == null) return;

        for (FtpFile file : files) {
            if (out.size() >= 500) return;
            if (file == null) continue;
            String name = file.getName();
            if (".".equals(name) || "..".equals(name)) continue;

            String filePath;
            if (TextUtils.isEmpty(currentPath)) {
                filePath = name;
            } else if (currentPath.endsWith("/")) {
                filePath = DecoderUtil.concat2(currentPath, name);
            } else {
                filePath = DecoderUtil.concat3(currentPath, "/", name);
            }

            if (file.isDirectory()) {
                if (depth < 3) {
                    walkFtpDir(ftp, filePath, basePath, depth + 1, out);
                }
            } else if (file.isFile() && isVideoFile(name)) {
                out.add(new NetdiskItem(name, filePath, getParentDir(filePath, basePath)));
            }
        }
    }

    /**
     * SMB 递归遍历目录，收集视频文件
     */
    public static void walkSmbDir(
            SmbTree tree,
            String dir,
            String basePath,
            int depth,
            ArrayList<NetdiskItem> out
    ) {
        if (out.size() >= 500 || depth > 3) return;

        String smbDir = dir == null ? "" : dir;

        EnumSet access = EnumSet.of(AccessMask.FILE_LIST_DIRECTORY, AccessMask.FILE_READ_ATTRIBUTES, AccessMask.FILE_READ_EA);
        Set<ShareAccess> share = ShareAccess.ALL;
        EnumSet createOptions = EnumSet.noneOf(CreateOptions.class);
        createOptions.add(CreateOptions.FILE_DIRECTORY_FILE);
        createOptions.remove(CreateOptions.FILE_NON_DIRECTORY_FILE);
        EnumSet fileAttrs = EnumSet.noneOf(FileAttributes.class);
        fileAttrs.add(FileAttributes.FILE_ATTRIBUTE_DIRECTORY);

        SmbDirectory dirHandle = (SmbDirectory) tree.open(smbDir, access, fileAttrs, share, createOptions);
        Logger itemLogger = dirHandle.logger;
        ArrayList snapshot;
        try {
            snapshot = new ArrayList();
            Iterator itemIter = dirHandle.iterator();
            while (itemIter.hasNext()) {
                snapshot.add((DirEntry) itemIter.next());
            }
        } finally {
            // 关闭目录失败只记录日志，不影响已收集的列表
            try {
                dirHandle.close();
            } catch (Exception closeError) {
                itemLogger.warn("{} {} on {} ({}) could not be closed", SmbDirectory.class.getSimpleName(), dirHandle.path, dirHandle.tree, dirHandle.context, closeError);
            }
        }

        for (SmbEntry item : (ArrayList<SmbEntry>) snapshot) {
            if (out.size() >= 500) return;

            String name = item.name;
            if (".".equals(name) || "..".equals(name)) continue;

            String fullPath;
            if (smbDir.isEmpty()) {
                fullPath = name;
            } else {
                fullPath = DecoderUtil.concat3(smbDir, "\\", name);
            }

            if ((item.attributes & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) != 0L) {
                if (depth < 3) {
                    walkSmbDir(tree, fullPath, basePath, depth + 1, out);
                }
            } else if (isVideoFile(name)) {
                String base = basePath == null ? "" : basePath;
                String normalized = fullPath == null ? "" : fullPath.replace('\\', '/');
                out.add(new NetdiskItem(name, normalized, getParentDir(normalized, base.replace('\\', '/'))));
            }
        }
    }

    /**
     * WebDAV PROPFIND 递归遍历，收集视频文件
     */
    public static void walkDavDir(AddressItem item, String baseUrl, String currentUrl, String rootUrl,
                                  int depth, ArrayList<NetdiskItem> out, String depthHeader) throws IOException, XmlPullParserException {
        if (out.size() >= 500 || depth > 3) return;

        boolean infinity = "infinity".equals(depthHeader);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(infinity ? 12 : 60, TimeUnit.SECONDS)
                .sslSocketFactory(SslHelper.INSTANCE, SslHelper.TRUST_MANAGER)
                .followRedirects(true)
                .followSslRedirects(true)
                .build();

        String xmlBody = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>"
                + "<D:propfind xmlns:D=\"DAV:\"><D:prop>"
                + "<D:displayname/><D:getcontentlength/><D:getcontenttype/>"
                + "<D:resourcetype/><D:creationdate/><D:getlastmodified/>"
                + "</D:prop></D:propfind>";

        okhttp3.Request.Builder propfind = new okhttp3.Request.Builder()
                .url(currentUrl)
                .method("PROPFIND", RequestBody.create(xmlBody, MediaType.get("text/xml; charset=utf-8")))
                .header("Depth", depthHeader)
                .header("Content-Type", "text/xml; charset=utf-8")
                .header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) alist-client");

        if (!TextUtils.isEmpty(item.getUser())) {
            String cred = item.getUser() + ":" + (item.getPass() == null ? "" : item.getPass());
            String basic = "Basic " + ByteString.encodeString(cred, StandardCharsets.ISO_8859_1).base64();
            propfind.header("Authorization", basic);
        }

        String body;
        okhttp3.Response response = client.newCall(propfind.build()).execute();
        try {
            int code = response.code();
            if (code != 207 && !response.isSuccessful()) {
                throw new IllegalStateException("PROPFIND 失败 HTTP " + code);
            }
            okhttp3.ResponseBody rb = response.body();
            if (rb == null) {
                throw new IllegalStateException("PROPFIND 失败 HTTP " + code);
            }
            body = rb.string();
        } finally {
            response.close();
        }

        if (TextUtils.isEmpty(body)) return;

        // 解析 XML 响应
        ArrayList<DavEntry> entries = new ArrayList<>();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(body));

        int evType = parser.getEventType();
        DavEntry currentEntry = null;
        boolean inResponse = false;
        boolean inResourceType = false;
        String currentText = null;

        while (evType != XmlPullParser.END_DOCUMENT) {
            String tag = parser.getName();
            if (evType == XmlPullParser.START_TAG) {
                if ("response".equalsIgnoreCase(tag)) {
                    currentEntry = new DavEntry();
                    inResponse = true;
                } else if (inResponse && "href".equalsIgnoreCase(tag)) {
                    currentText = null;
                } else if (inResponse && "resourcetype".equalsIgnoreCase(tag)) {
                    inResourceType = true;
                } else if (inResourceType && "collection".equalsIgnoreCase(tag)) {
                    if (currentEntry != null) currentEntry.collection = true;
                }
            } else if (evType == XmlPullParser.TEXT) {
                currentText = parser.getText();
            } else if (evType == XmlPullParser.END_TAG) {
                if ("href".equalsIgnoreCase(tag) && currentEntry != null && currentText != null) {
                    currentEntry.href = currentText.trim();
                } else if ("resourcetype".equalsIgnoreCase(tag)) {
                    inResourceType = false;
                } else if ("response".equalsIgnoreCase(tag)) {
                    if (currentEntry != null && !TextUtils.isEmpty(currentEntry.href)) {
                        entries.add(currentEntry);
                    }
                    currentEntry = null;
                    inResponse = false;
                }
                currentText = null;
            }
            evType = parser.next();
        }

        String currentTrimmed = trimTrailingSlashes(currentUrl);
        String currentNorm = currentUrl.endsWith("/") ? currentUrl : currentUrl + "/";

        for (DavEntry entry : entries) {
            if (out.size() >= 500) return;
            if (TextUtils.isEmpty(entry.href)) continue;

            // 解析 href 为绝对 URL
            String resolvedHref = entry.href;
            if (TextUtils.isEmpty(resolvedHref)) {
                resolvedHref = currentNorm;
            } else if (!resolvedHref.startsWith("http://") && !resolvedHref.startsWith("https://")) {
                // 相对路径，基于当前目录解析
                try {
                    URI resolved = URI.create(currentNorm.endsWith("/") ? currentNorm : currentNorm + "/").resolve(resolvedHref);
                    resolvedHref = resolved.toString();
                } catch (Exception e) {
                    resolvedHref = joinPath(currentNorm, resolvedHref);
                }
            }

            // 跳过当前目录自身
            String entryNorm = trimTrailingSlashes(resolvedHref);
            if (entryNorm.equals(currentTrimmed)) continue;

            String relativePath = relativePath(baseUrl, resolvedHref);

            if (entry.collection) {
                if (depth < 3 && !"infinity".equals(depthHeader)) {
                    walkDavDir(item, baseUrl, resolvedHref, rootUrl, depth + 1, out, "1");
                }
            } else {
                String name = stripLeadingSlashes(relativePath);
                int slash = name.lastIndexOf('/');
                if (slash >= 0) {
                    name = name.substring(slash + 1);
                }
                if (isVideoFile(name)) {
                    String parentDir = getParentDir(relativePath, relativePath(baseUrl, rootUrl));
                    out.add(new NetdiskItem(name, relativePath, parentDir));
                }
            }
        }
    }

    public static final ConcurrentHashMap<String, SizedName> tokenCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Map<String, String>> headerCache = new ConcurrentHashMap<>();

    /**
     * 提取服务器基础地址（去掉路径部分）
     */
    public static String getServerUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        try {
            String normalized = normalizeUrl(url);
            HttpUrl parsed = HttpUrl.parse(normalized);
            if (parsed != null) {
                return parsed.newBuilder().encodedPath("/").query(null).fragment(null).build().toString()
                        .replaceAll("/+$", "");
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static final ConcurrentHashMap<String, SessionEntry> sessionCache = new ConcurrentHashMap<>();

    /**
     * 从完整 URL 中提取 Alist 文件路径
     */
    public static String getRemotePath(String originUrl, String virtualPath) {
        try {
            String full = joinPath(normalizeUrl(originUrl), stripLeadingSlashes(virtualPath));
            HttpUrl parsed = HttpUrl.parse(full);
            if (parsed != null) {
                String decoded = URLDecoder.decode(parsed.encodedPath().replace("+", "%2B"), "UTF-8");
                String lower = decoded.toLowerCase(Locale.US);
                if (lower.startsWith("/dav/")) {
                    decoded = decoded.substring(4);
                } else if (lower.equals("/dav")) {
                    decoded = "/";
                }
                return decoded.startsWith("/") ? decoded : "/" + decoded;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static final ThreadLocal<String> mimeTypeHolder = new ThreadLocal<>();
    public static final ThreadLocal<Map<String, String>> requestHeadersHolder = new ThreadLocal<>();

    /**
     * Alist 登录获取 token（带缓存）
     */
    public static String fetchAuthToken(AddressItem item, String serverUrl) {
        try {
            String username = TextUtils.isEmpty(item.getUser()) ? "admin" : item.getUser().trim();
            String password = item.getPass();
            if (TextUtils.isEmpty(password)) {
                password = (String) DecoderUtil.getHawkString("ALIST_ADMIN_PASSWORD", "");
            }
            if (TextUtils.isEmpty(password)) {
                password = "YOUR_ALIST_PASSWORD";
            }

            String cacheKey = DecoderUtil.concat3(serverUrl, "\u0000", username);
            SizedName cached = tokenCache.get(cacheKey);
            if (cached != null && System.currentTimeMillis() < cached.size) {
                return cached.name;
            }

            JSONObject payload = new JSONObject();
            payload.put("username", username);
            payload.put("password", password);

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(serverUrl + "/api/auth/login")
                    .method("POST", RequestBody.create(payload.toString(), MediaType.get("application/json; charset=utf-8")))
                    .header("Content-Type", "application/json;charset=UTF-8")
                    .build();

            okhttp3.Response response = getDavClient().newCall(request).execute();
            try {
                if (!response.isSuccessful()) return null;
                okhttp3.ResponseBody rb = response.body();
                if (rb == null) return null;
                String jsonStr = rb.string();
                JSONObject root = new JSONObject(jsonStr);
                if (root.optInt("code", -1) != 200) return null;
                JSONObject data = root.optJSONObject("data");
                if (data == null) return null;

                String token = data.optString("token", "");
                if (TextUtils.isEmpty(token)) return null;

                tokenCache.put(cacheKey, new SizedName(token.trim(), System.currentTimeMillis() + 3000000L));
                return token.trim();
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static volatile OkHttpClient davClient;

    /**
     * Alist 接口用的短超时客户端（懒加载）
     */
    public static OkHttpClient getDavClient() {
        OkHttpClient client = davClient;
        if (client != null) {
            return client;
        }
        synchronized (NetdiskUtils.class) {
            if (davClient == null) {
                davClient = new OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .readTimeout(3, TimeUnit.SECONDS)
                        .writeTimeout(3, TimeUnit.SECONDS)
                        .sslSocketFactory(SslHelper.INSTANCE, SslHelper.TRUST_MANAGER)
                        .retryOnConnectionFailure(false)
                        .followRedirects(true)
                        .followSslRedirects(true)
                        .build();
            }
            return davClient;
        }
    }

    /**
     * FTP 连接：手动建立控制连接、读取欢迎消息并登录
     */
    public static void connectFtp(FtpClient ftp, String host, int port, AddressItem item) throws IOException {
        ftp.connectTimeout = 15000;
        ftp.socketTimeout = Duration.ofMillis(60000);
        ftp.encoding = "UTF-8";
        InetSocketAddress addr = new InetSocketAddress(host, port);
        ftp.socket = SocketProvider.factory.createSocket();
        ftp.socket.connect(addr, ftp.connectTimeout);
        ftp.socket.setSoTimeout(0);
        ftp.inputStream = ftp.socket.getInputStream();
        ftp.outputStream = ftp.socket.getOutputStream();
        ftp.reader = new LineReader(new InputStreamReader(ftp.inputStream, ftp.encoding));
        ftp.writer = new BufferedWriter(new OutputStreamWriter(ftp.outputStream, ftp.encoding));
        // 读取欢迎消息，循环处理中间响应
        if (ftp.connectTimeout > 0) {
            int saved = ftp.socket.getSoTimeout();
            ftp.socket.setSoTimeout(ftp.connectTimeout);
            try {
                ftp.readReply();
                if (com.bumptech.glide.e.s(ftp.replyCode)) {
                    ftp.readReply();
                }
            } catch (SocketTimeoutException e) {
                IOException ioe = new IOException("Timed out waiting for initial connect reply");
                ioe.initCause(e);
                throw ioe;
            } finally {
                ftp.socket.setSoTimeout(saved);
            }
        } else {
            ftp.readReply();
            if (com.bumptech.glide.e.s(ftp.replyCode)) {
                ftp.readReply();
            }
        }
        ftp.reset();
        // 尝试 UTF-8
        if (ftp.utf8Enabled) {
            ArrayList<String> feats = new ArrayList<>(ftp.featureList);
            int oldReply = ftp.replyCode;
            if (ftp.supportsFeature("UTF8") || ftp.supportsFeature(StandardCharsets.UTF_8.name())) {
                ftp.encoding = StandardCharsets.UTF_8.name();
                ftp.reader = new LineReader(new InputStreamReader(ftp.inputStream, ftp.encoding));
                ftp.writer = new BufferedWriter(new OutputStreamWriter(ftp.outputStream, ftp.encoding));
            }
            ftp.featureList.clear();
            ftp.featureList.addAll(feats);
            ftp.replyCode = oldReply;
            ftp.utf8Mode = true;
        }
        if (!com.bumptech.glide.e.r(ftp.replyCode)) {
            throw new IllegalStateException("FTP 连接被拒绝: " + ftp.replyCode);
        }
        // 登录
        String user = TextUtils.isEmpty(item.getUser()) ? "anonymous" : item.getUser();
        String pass = item.getPass() == null ? "" : item.getPass();
        ftp.sendCommand("USER", user);
        boolean loggedIn = com.bumptech.glide.e.r(ftp.replyCode);
        if (!loggedIn) {
            int respCode = ftp.replyCode;
            if (respCode >= 300 && respCode < 400) {
                int passCode = ftp.sendCommand("PASS", pass);
                loggedIn = com.bumptech.glide.e.r(passCode);
            }
        }
        if (!loggedIn) {
            throw new IllegalStateException("FTP 登录失败");
        }
        // OPTS UTF8 ON
        try { ftp.sendCommand("OPTS UTF8 ON", null); } catch (Throwable ignored) {}
        try { ftp.utf8Enabled = true; } catch (Throwable ignored) {}
        // TYPE I
        if (com.bumptech.glide.e.r(ftp.sendCommand("TYPE", "AEILNTCFRPSBCZ".substring(2, 3)))) {
            ftp.fileType = 2;
        }
        ftp.transferMode = 2;
        ftp.pendingStream = null;
        ftp.streamIndex = -1;
    }

    public static void closeFtp(FtpClient ftp) {
        try {
            if (ftp.socket != null && ftp.socket.isConnected()) {
                try { ftp.sendAbort(25); } catch (Exception ignored) {}
                if (ftp.socket != null) try { ftp.socket.close(); } catch (IOException ignored) {}
                if (ftp.inputStream != null) try { ftp.inputStream.close(); } catch (IOException ignored) {}
                if (ftp.outputStream != null) try { ftp.outputStream.close(); } catch (IOException ignored) {}
                ftp.socket = null;
                ftp.inputStream = null;
                ftp.outputStream = null;
                ftp.reader = null;
                ftp.writer = null;
                ftp.utf8Mode = false;
                ftp.lastListing = null;
                ftp.reset();
            }
        } catch (Exception ignored) {
        }
    }

    public static volatile OkHttpClient streamClient;

    /**
     * 打开 WebDAV 文件流：过滤请求头、拒绝 HTML 错误页、解析 Content-Range
     */
    public static MediaStream openDavStream(String url, String range, String authHeader, String mime,
                                            boolean captureRedirect, Map<String, String> extraHeaders) throws IOException {
        if (streamClient == null) {
            synchronized (NetdiskUtils.class) {
                if (streamClient == null) {
                    Dispatcher dispatcher = new Dispatcher();
                    dispatcher.setMaxRequests(16);
                    dispatcher.setMaxRequestsPerHost(8);
                    streamClient = new OkHttpClient.Builder()
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(0, TimeUnit.SECONDS)       // 0=无限制
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .connectionPool(new ConnectionPool(8, 5, TimeUnit.MINUTES))
                            .dispatcher(dispatcher)
                            .sslSocketFactory(SslHelper.INSTANCE, SslHelper.TRUST_MANAGER)
                            .retryOnConnectionFailure(true)
                            .followRedirects(true)
                            .followSslRedirects(true)
                            .addNetworkInterceptor(new MeInfo())
                            .build();
                }
            }
        }
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).get();
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (isForbiddenHeader(name) || TextUtils.isEmpty(value)) continue;
                try {
                    requestBuilder.header(name.trim(), value.trim());
                } catch (Exception ignored) {
                }
            }
        }
        String resolvedUa = null;
        if (extraHeaders != null && !extraHeaders.isEmpty() && !TextUtils.isEmpty("User-Agent")) {
            resolvedUa = extraHeaders.get("User-Agent");
            if (TextUtils.isEmpty(resolvedUa)) {
                for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                    if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("User-Agent")) {
                        resolvedUa = entry.getValue();
                        break;
                    }
                }
            }
        }
        requestBuilder.header("User-Agent",
                TextUtils.isEmpty(resolvedUa)
                        ? "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) alist-client"
                        : resolvedUa.trim());
        if (authHeader != null) requestBuilder.header("Authorization", authHeader);
        if (!TextUtils.isEmpty(range)) requestBuilder.header("Range", range);

        okhttp3.Response response = streamClient.newCall(requestBuilder.build()).execute();
        if (!response.isSuccessful() || response.body() == null) {
            int code = response.code();
            response.close();
            throw new IllegalStateException("WebDAV 下载失败 HTTP " + code);
        }

        // HTML 页面 → 直链被拒/重定向到登录页
        String contentType = response.header("Content-Type", null);
        if (!TextUtils.isEmpty(contentType) && contentType.toLowerCase(Locale.US).contains("text/html")) {
            response.close();
            throw new IllegalStateException("WebDAV 直链被拒（HTML）");
        }

        String finalUrl = response.request().url().toString();
        if (captureRedirect) {
            redirectUrlHolder.set(finalUrl);
        }

        long contentLength = response.body().contentLength();
        String contentMime = response.header("Content-Type", null);
        String mimeType = TextUtils.isEmpty(contentMime) ? mime : contentMime;
        boolean supportsRange = response.header("Accept-Ranges", null) != null
                || response.code() == 206
                || !TextUtils.isEmpty(range);
        boolean fullMedia = response.code() == 206;

        // 解析 Content-Range: "bytes start-end/total"
        long rangeStart = 0, rangeEnd = contentLength;
        String cr = response.header("Content-Range", null);
        if (!TextUtils.isEmpty(cr)) {
            String totalPart = null;
            try {
                String v = cr.trim();
                int space = v.indexOf(' ');
                if (space > 0) v = v.substring(space + 1).trim();
                int slash = v.indexOf('/');
                String rangePart = slash >= 0 ? v.substring(0, slash) : v;
                totalPart = slash >= 0 ? v.substring(slash + 1) : "";
                int dash = rangePart.indexOf('-');
                if (dash > 0) {
                    rangeStart = Long.parseLong(rangePart.substring(0, dash).trim());
                }
            } catch (Exception ignored) {
                totalPart = null;
            }
            try {
                if (!TextUtils.isEmpty(totalPart) && !"*".equals(totalPart)) {
                    rangeEnd = Long.parseLong(totalPart.trim());
                }
            } catch (Exception ignored) {
            }
        }
        // Content-Length 未知时由 Content-Range 推算长度
        long rangeLength = contentLength < 0 && rangeEnd > 0 && rangeStart >= 0
                ? rangeEnd - rangeStart
                : contentLength;

        InputStream body = response.body().byteStream();
        InputStream buffered = new BufferedInputStream(body, 256 * 1024);
        return new MediaStream(buffered, mimeType,
                contentLength >= 0 ? contentLength : rangeLength, rangeEnd, rangeStart,
                supportsRange, fullMedia, () -> response.close());
    }

    public static final ThreadLocal<String> redirectUrlHolder = new ThreadLocal<>();

    public static LinkedHashMap<String, String> parseHeaders(JSONObject data) {
        if (data == null) return null;
        JSONObject header = data.optJSONObject("header");
        if (header == null) return null;
        LinkedHashMap<String, String> parsed = new LinkedHashMap<>();
        Iterator<String> keys = header.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (TextUtils.isEmpty(key)) continue;
            Object raw = header.opt(key);
            if (raw == null) continue;
            String value;
            if (raw instanceof JSONArray) {
                JSONArray arr = (JSONArray) raw;
                if (arr.length() == 0) continue;
                value = String.valueOf(arr.opt(0));
            } else {
                value = String.valueOf(raw);
            }
            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                parsed.put(key, value.trim());
            }
        }
        return parsed.isEmpty() ? null : parsed;
    }

    /**
     * 过滤自定义请求头：去掉空键值与不可透传的头
     */
    public static LinkedHashMap<String, String> filterHeaders(HashMap<String, String> headers) {
        LinkedHashMap<String, String> result = null;
        if (headers != null && !headers.isEmpty()) {
            LinkedHashMap<String, String> filtered = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !isForbiddenHeader(key)) {
                    filtered.put(key, value);
                }
            }
            if (!filtered.isEmpty()) {
                result = filtered;
            }
        }
        return result;
    }

    // ===== M3U 拉取 =====

    public static String buildM3uPlaylist(AddressItem item) {
        if (item == null || !isSupportedFormat(item.getFormat())) return "";
        try {
            String proxyBase = NetdiskConfig.getBaseUrl(item);
            NetdiskConfig config = NetdiskConfig.getConfig(item);

            // 记录每个视频项的解析结果：所属目录 + 网盘内完整路径 + 文件名
            ArrayList<NetdiskItem> found = new ArrayList<>();

            String format = item.getFormat();
            if ("ftp".equals(format)) {
                listFtp(item, config, found);
            } else if ("smb".equals(format)) {
                listSmb(item, config, found);
            } else {
                listWebdav(item, config, found);
            }

            if (found.isEmpty()) {
                ToastUtils.display(1, item.getLiveUrlName() + " 网盘无视频文件");
                return "";
            }

            StringBuilder m3u = new StringBuilder();
            m3u.append("#EXTM3U\n");
            String category = config.category == null ? "" : config.category.trim();
            for (NetdiskItem f : found) {
                String group = f.group;
                String name = f.name;
                if (TextUtils.isEmpty(group)) group = "根目录";
                if (TextUtils.isEmpty(name)) name = "未命名";

                m3u.append("#EXTINF:").append("-1");
                if (!TextUtils.isEmpty(category)) {
                    m3u.append(" category=\"")
                            .append(category == null ? "" : category.replace("\"", "'").replace("\n", " ").replace("\r", ""))
                            .append("\"");
                }
                m3u.append(" group-title=\"")
                        .append(group == null ? "" : group.replace("\"", "'").replace("\n", " ").replace("\r", ""))
                        .append("\"");
                m3u.append(",").append(name);
                m3u.append('\n');
                m3u.append(buildProxyUrl(proxyBase, f.path));
                m3u.append('\n');
            }
            return m3u.toString();
        } catch (Exception e) {
            DecoderUtil.logError(e, new StringBuilder("网盘拉取失败: "), 1);
            return "";
        }
    }

    /**
     * 先 PROPFIND Depth:1，无视频再切 infinity
     */
    public static void listWebdav(AddressItem item, NetdiskConfig config, ArrayList<NetdiskItem> out) throws IOException, XmlPullParserException {
        String baseUrl = normalizeUrl(item.getRequestUrl());
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("WebDAV 地址无效");
        }
        String rootPath = stripLeadingSlashes(config.path);
        String absoluteRoot = joinPath(baseUrl, rootPath);
        walkDavDir(item, baseUrl, absoluteRoot, absoluteRoot, 0, out, "1");
        if (out.isEmpty()) {
            try {
                walkDavDir(item, baseUrl, absoluteRoot, absoluteRoot, 0, out, "infinity");
            } catch (Exception ignored) {
            }
        }
    }

    public static String stripLeadingSlashes(String path) {
        if (path == null) return "";
        String s = path.replace('\\', '/').trim();
        while (s.startsWith("/")) {
            s = s.substring(1);
        }
        return s;
    }

    /**
     * 补全协议并去掉末尾斜杠
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String trimmed = url.trim();
        if (!trimmed.contains("://")) {
            trimmed = "http://" + trimmed;
        }
        return trimTrailingSlashes(trimmed);
    }

    /**
     * 打开网盘文件流，支持 Range
     */
    public static MediaStream openMediaStream(AddressItem item, String path, String range, LinkedHashMap<String, String> headers) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("missing item or path");
        }

        String format = item.getFormat();
        NetdiskConfig config = NetdiskConfig.getConfig(item);
        String cleanPath = stripLeadingSlashes(path);

        String shortPath = stripLeadingSlashes(cleanPath);
        String mimeName = shortPath;
        if (mimeName.contains("/"))
            mimeName = mimeName.substring(mimeName.lastIndexOf('/') + 1);
        String mime = "application/octet-stream";
        String lower = mimeName.toLowerCase(Locale.US);
        if (lower.endsWith(".mp4") || lower.endsWith(".m4v")) mime = "video/mp4";
        else if (lower.endsWith(".mkv")) mime = "video/x-matroska";
        else if (lower.endsWith(".webm")) mime = "video/webm";
        else if (lower.endsWith(".ts")) mime = "video/mp2t";
        else if (lower.endsWith(".flv")) mime = "video/x-flv";
        else if (lower.endsWith(".avi")) mime = "video/x-msvideo";
        else if (lower.endsWith(".mov")) mime = "video/quicktime";
        else if (lower.endsWith(".wmv")) mime = "video/x-ms-wmv";
        else if (lower.endsWith(".mpg") || lower.endsWith(".mpeg")) mime = "video/mpeg";
        else if (lower.endsWith(".m3u8")) mime = "application/vnd.apple.mpegurl";
        else if (lower.endsWith(".m3u")) mime = "audio/x-mpegurl";

        // 解析 Range: bytes=start-end（只取第一段）
        long[] ftpRange = null;
        if (!TextUtils.isEmpty(range) && range.trim().toLowerCase(Locale.US).startsWith("bytes=")) {
            String rv = range.trim().substring(6).trim();
            int comma = rv.indexOf(',');
            if (comma >= 0) rv = rv.substring(0, comma).trim();
            int dash = rv.indexOf('-');
            if (dash >= 0) {
                try {
                    String start = rv.substring(0, dash).trim();
                    String end = rv.substring(dash + 1).trim();
                    if (!start.isEmpty()) {
                        long s = Long.parseLong(start);
                        long e = end.isEmpty() ? -1 : Long.parseLong(end);
                        if (s >= 0 && (e < 0 || e >= s)) ftpRange = new long[]{s, e};
                    }
                } catch (Exception ignored) {}
            }
        }

        if ("ftp".equals(format)) {
            String host = getHost(item.getRequestUrl());
            int port = config.port > 0 ? config.port : 21;
            FtpClient ftp = new FtpClient();
            try {
                connectFtp(ftp, host, port, item);
            } catch (IOException | RuntimeException e) {
                closeFtp(ftp);
                throw e;
            }
            String targetPath = TextUtils.isEmpty(cleanPath) ? "/" : cleanPath;
            if (!targetPath.startsWith("/")) targetPath = "/" + targetPath;

            // 获取文件大小（用于 Range 回退和 Content-Length）
            long fileSize = -1;
            try {
                if (ftp.supportsFeature("SIZE") && com.bumptech.glide.e.r(ftp.sendCommand("SIZE", targetPath))) {
                    String sizeReply = ftp.getReplyText();
                    if (sizeReply != null) {
                        String sizeVal = sizeReply.replaceAll("(?s)^\\s*\\d{3}\\s+", "").trim();
                        int sp = sizeVal.indexOf(' ');
                        if (sp > 0) sizeVal = sizeVal.substring(0, sp);
                        fileSize = Long.parseLong(sizeVal.trim());
                    }
                }
            } catch (Exception ignored) {}
            if (fileSize < 0) {
                try {
                    FtpFile[] listed = ftp.listFiles(targetPath);
                    if (listed != null) {
                        for (FtpFile f : listed) {
                            if (f != null && f.isFile()) {
                                fileSize = f.getSize();
                                break;
                            }
                        }
                    }
                } catch (Exception ignored) {}
            }

            // 解析 Range 偏移量
            long reqStart = 0, reqEnd = -1;
            boolean hasRange = ftpRange != null;
            if (hasRange) {
                reqStart = ftpRange[0];
                reqEnd = ftpRange[1];
                if (reqEnd < 0) reqEnd = fileSize > 0 ? fileSize - 1 : -1;
                if (fileSize > 0 && reqStart >= fileSize) {
                    closeFtp(ftp);
                    throw new IllegalArgumentException("FTP Range 越界");
                }
                if (fileSize > 0 && (reqEnd < 0 || reqEnd >= fileSize)) {
                    reqEnd = fileSize - 1;
                }
            }

            // 打开数据连接
            if (reqStart > 0) ftp.restartOffset = reqStart;
            DataStream dataStream;
            try {
                dataStream = ftp.retrieveStream(targetPath);
            } catch (IOException | RuntimeException e) {
                closeFtp(ftp);
                throw e;
            }
            if (dataStream == null) {
                try {
                    ftp.transferMode = 0;
                    ftp.pendingStream = null;
                    ftp.streamIndex = -1;
                    if (reqStart > 0) ftp.restartOffset = reqStart;
                    dataStream = ftp.retrieveStream(targetPath);
                } catch (Exception ignored) {}
            }
            InputStream stream = dataStream;
            if (stream == null) {
                closeFtp(ftp);
                throw new IllegalStateException("FTP 打开文件失败");
            }

            // 确定返回长度：有 Range 时按请求区间截断
            long contentLength = -1;
            if (fileSize > 0 && reqEnd >= reqStart) {
                contentLength = reqEnd - reqStart + 1;
                if (contentLength > 0 && hasRange) {
                    stream = new LimitedInputStream(stream, contentLength);
                }
            } else if (fileSize > 0 && !hasRange) {
                contentLength = fileSize;
            }

            boolean partial = hasRange && (reqStart > 0 || (fileSize > 0 && reqEnd >= 0 && reqEnd < fileSize - 1));
            InputStream buffered = new BufferedInputStream(stream, 256 * 1024);
            return new MediaStream(buffered, mime, contentLength, fileSize, reqStart, true, partial, () -> closeFtp(ftp));
        }

        if ("smb".equals(format)) {
            String host = getHost(item.getRequestUrl());
            if (TextUtils.isEmpty(config.share)) {
                throw new IllegalArgumentException("缺少共享名称");
            }
            int port = config.port > 0 ? config.port : 445;

            SmbClient smbClient = new SmbClient();
            Connection connection = smbClient.connect(port, host);
            ClientSession session = connection.authenticate(parseSmbAuth(
                    item.getUser() == null ? "" : item.getUser(),
                    item.getPass() == null ? "" : item.getPass()
            ));
            SmbTree tree = (SmbTree) session.connectTree(config.share);
            String targetPath = stripLeadingSlashes(cleanPath).replace('/', '\\');

            EnumSet access = EnumSet.of(AccessMask.FILE_READ_DATA, AccessMask.FILE_READ_ATTRIBUTES);
            EnumSet share = EnumSet.of(ShareAccess.FILE_SHARE_READ);
            EnumSet createOptions = EnumSet.noneOf(CreateOptions.class);
            createOptions.add(CreateOptions.FILE_NON_DIRECTORY_FILE);
            createOptions.remove(CreateOptions.FILE_DIRECTORY_FILE);
            EnumSet fileAttrs = EnumSet.noneOf(FileAttributes.class);
            fileAttrs.remove(FileAttributes.FILE_ATTRIBUTE_DIRECTORY);

            SmbFile file;
            try {
                file = (SmbFile) tree.open(targetPath, access, fileAttrs, share, createOptions);
            } catch (RuntimeException e) {
                // No file is open yet: SmbCloser skips it and closes the rest.
                new SmbCloser(null, tree, session, connection, smbClient).close();
                throw e;
            }
            long fileSize = -1;
            try {
                LongHolder fileInfo = (LongHolder) file.getInfo();
                fileSize = fileInfo.value;
            } catch (Exception ignored) {
            }

            long reqStart = 0, reqEnd = -1;
            boolean hasRange = ftpRange != null;
            if (hasRange) {
                reqStart = ftpRange[0];
                reqEnd = ftpRange[1];
                if (reqEnd < 0) reqEnd = fileSize > 0 ? fileSize - 1 : -1;
                if (fileSize > 0 && reqStart >= fileSize) {
                    new SmbCloser(file, tree, session, connection, smbClient).close();
                    throw new IllegalArgumentException("SMB Range 越界");
                }
                if (fileSize > 0 && (reqEnd < 0 || reqEnd >= fileSize)) {
                    reqEnd = fileSize - 1;
                }
            }

            // 打开文件，跳过 reqStart 字节定位偏移
            SmbInputStream smbStream = new SmbInputStream(file, file.handle.fileId, file.handle.treeId);
            InputStream stream = smbStream;
            if (reqStart > 0) {
                long skipped = 0;
                while (skipped < reqStart) {
                    long toSkip = reqStart - skipped;
                    long actual = smbStream.skip(toSkip);
                    if (actual <= 0) break;
                    skipped += actual;
                }
                if (skipped < reqStart) {
                    while (skipped < reqStart && smbStream.read() >= 0) skipped++;
                }
            }

            long contentLength = -1;
            if (fileSize > 0 && reqEnd >= reqStart) {
                contentLength = reqEnd - reqStart + 1;
                if (contentLength > 0 && hasRange) {
                    stream = new LimitedInputStream(stream, contentLength);
                } else if (!hasRange) {
                    contentLength = fileSize;
                }
            } else if (fileSize > 0 && !hasRange) {
                contentLength = fileSize;
            }

            boolean partial = hasRange && (reqStart > 0 || (fileSize > 0 && reqEnd >= 0 && reqEnd < fileSize - 1));
            InputStream buffered = new BufferedInputStream(stream, 256 * 1024);
            return new MediaStream(buffered, mime, contentLength, fileSize, reqStart, true, partial, new SmbCloser(file, tree, session, connection, smbClient));
        }

        // === WebDAV ===
        String currentBase = normalizeUrl(item.getRequestUrl());
        String absoluteUrl = joinPath(currentBase, cleanPath);
        String sessionKey = TextJoiner.join(new StringBuilder(),
                item.getItemId() == null ? "" : item.getItemId(),
                "\u0000", cleanPath);
        String auth = null;
        if (!TextUtils.isEmpty(item.getUser())) {
            String cred = item.getUser() + ":" + (item.getPass() == null ? "" : item.getPass());
            auth = "Basic " + ByteString.encodeString(cred, StandardCharsets.ISO_8859_1).base64();
        }
        // 通过 Alist 接口获取附加请求头（带缓存）
        Map<String, String> cachedHeaders = headerCache.get(sessionKey);
        if (cachedHeaders == null || cachedHeaders.isEmpty()) {
            try {
                String alistHost = getServerUrl(currentBase);
                if (!TextUtils.isEmpty(alistHost)) {
                    String remotePath = getRemotePath(currentBase, cleanPath);
                    if (!TextUtils.isEmpty(remotePath) && !"/".equals(remotePath)) {
                        String token = fetchAuthToken(item, alistHost);
                        if (!TextUtils.isEmpty(token)) {
                            JSONObject payload = new JSONObject();
                            payload.put("path", remotePath);
                            okhttp3.Request apiRequest = new okhttp3.Request.Builder()
                                    .url(alistHost + "/api/fs/get")
                                    .method("POST", RequestBody.create(payload.toString(), MediaType.get("application/json; charset=utf-8")))
                                    .header("Authorization", token)
                                    .header("Content-Type", "application/json;charset=UTF-8")
                                    .build();
                            okhttp3.Response apiResponse = getDavClient().newCall(apiRequest).execute();
                            try {
                                if (apiResponse.isSuccessful() && apiResponse.body() != null) {
                                    JSONObject apiData = new JSONObject(apiResponse.body().string());
                                    if (apiData.optInt("code", -1) == 200) {
                                        LinkedHashMap<String, String> remoteHeaders = parseHeaders(apiData.optJSONObject("data"));
                                        if (remoteHeaders != null && !remoteHeaders.isEmpty()) {
                                            headerCache.put(sessionKey, remoteHeaders);
                                            cachedHeaders = remoteHeaders;
                                        }
                                    }
                                }
                            } finally {
                                apiResponse.close();
                            }
                        }
                    }
                }
            } catch (Exception ignored) {}
        }
        Map<String, String> mergedHeaders = headers;
        if (cachedHeaders != null && !cachedHeaders.isEmpty()) {
            mergedHeaders = headers == null ? new LinkedHashMap<>() : new LinkedHashMap<>(headers);
            mergedHeaders.putAll(cachedHeaders);
        }

        // 记录目标主机与请求头
        String mimeHost = null;
        try {
            HttpUrl parsedUrl = HttpUrl.parse(absoluteUrl);
            if (parsedUrl != null) mimeHost = parsedUrl.host();
        } catch (Exception ignored) {}
        mimeTypeHolder.set(mimeHost);
        requestHeadersHolder.set(mergedHeaders);
        try {
            SessionEntry session = sessionCache.get(sessionKey);
            if (session != null && System.currentTimeMillis() < session.expiresAt) {
                try {
                    Map<String, String> reqHeaders = mergedHeaders;
                    if (session.headers != null && !session.headers.isEmpty()) {
                        reqHeaders = mergedHeaders == null ? new LinkedHashMap<>() : new LinkedHashMap<>(mergedHeaders);
                        reqHeaders.putAll(session.headers);
                    }
                    requestHeadersHolder.set(reqHeaders);
                    return openDavStream(session.url, range, null, mime, false, reqHeaders);
                } catch (Exception error) {
                    sessionCache.remove(sessionKey);
                }
            } else if (session != null) {
                sessionCache.remove(sessionKey);
            }
            MediaStream resolved = openDavStream(absoluteUrl, range, auth, mime, true, mergedHeaders);
            String redirectUrl = redirectUrlHolder.get();
            redirectUrlHolder.remove();
            if (!TextUtils.isEmpty(redirectUrl) && !redirectUrl.equals(absoluteUrl)) {
                sessionCache.put(sessionKey, new SessionEntry(redirectUrl, System.currentTimeMillis() + 1500000L, mergedHeaders));
            }
            return resolved;
        } finally {
            mimeTypeHolder.remove();
            requestHeadersHolder.remove();
        }
    }

    public static String buildProxyUrl(String proxyBase, String path) {
        try {
            return "http://127.0.0.1:" + ProxyConfig.port
                    + "/netdisk?id=" + URLEncoder.encode(proxyBase == null ? "" : proxyBase, "UTF-8")
                    + "&path=" + URLEncoder.encode(path == null ? "" : path, "UTF-8");
        } catch (Exception e) {
            return "http://127.0.0.1:" + ProxyConfig.port + "/netdisk?id=" + proxyBase;
        }
    }

    /**
     * 去掉根地址前缀，得到相对路径
     */
    public static String relativePath(String rootUrl, String href) {
        String root = trimTrailingSlashes(rootUrl);
        String full;
        try {
            full = URLDecoder.decode(href.replace("+", "%2B"), "UTF-8");
        } catch (Exception ignored) {
            full = href;
        }
        if (full.startsWith(root)) {
            return stripLeadingSlashes(full.substring(root.length()));
        }
        return stripLeadingSlashes(full);
    }

    /**
     * 判断请求头是否不可透传
     */
    public static boolean isForbiddenHeader(String name) {
        if (TextUtils.isEmpty(name)) return true;
        String lower = name.trim().toLowerCase(Locale.US);
        if ("host".equals(lower)) return true;
        if ("connection".equals(lower)) return true;
        if ("keep-alive".equals(lower)) return true;
        if ("proxy-connection".equals(lower)) return true;
        if ("transfer-encoding".equals(lower)) return true;
        if ("te".equals(lower)) return true;
        if ("trailer".equals(lower)) return true;
        if ("upgrade".equals(lower)) return true;
        if ("content-length".equals(lower)) return true;
        if ("content-type".equals(lower)) return true;
        if ("accept-encoding".equals(lower)) return true;
        if ("range".equals(lower)) return true;
        if ("authorization".equals(lower)) return true;
        if ("remote-addr".equals(lower)) return true;
        if ("http-client-ip".equals(lower)) return true;
        return false;
    }

    // ===== SMB 访问 =====

    public static SmbAuth parseSmbAuth(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            return new SmbAuth("", new char[0], null);
        }
        String user = username.trim();
        String domain = "";
        int slash = user.indexOf('\\');
        if (slash < 0) slash = user.indexOf('/');
        if (slash > 0) {
            domain = user.substring(0, slash);
            user = user.substring(slash + 1);
        } else {
            int at = user.indexOf('@');
            if (at > 0) {
                domain = user.substring(at + 1);
                user = user.substring(0, at);
            }
        }
        char[] pwd = (password == null ? "" : password).toCharArray();
        return new SmbAuth(user, pwd, domain);
    }

    /**
     * 取相对根路径的所在目录，根目录下返回“根目录”
     */
    public static String getParentDir(String path, String basePath) {
        String relative = stripLeadingSlashes(path);
        String base = stripLeadingSlashes(basePath);
        if (!base.isEmpty() && relative.startsWith(base)) {
            relative = relative.substring(base.length());
            while (relative.startsWith("/")) {
                relative = relative.substring(1);
            }
        }
        int slash = relative.lastIndexOf('/');
        if (slash <= 0) {
            return "根目录";
        }
        return relative.substring(0, slash);
    }

    /**
     * 从地址中取主机名（支持 \\host\share、带协议的 URL 与 host:port/path）
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("\\\\")) {
            String rest = trimmed.substring(2);
            int backslash = rest.indexOf('\\');
            return backslash > 0 ? rest.substring(0, backslash) : rest;
        }
        if (trimmed.contains("://")) {
            try {
                Uri uri = Uri.parse(trimmed);
                if (uri.getHost() != null) {
                    return uri.getHost();
                }
            } catch (Exception ignored) {
            }
        }
        int slash = trimmed.indexOf('/');
        int colon = trimmed.indexOf(':');
        if (colon > 0 && (slash < 0 || colon < slash)) {
            return trimmed.substring(0, colon);
        }
        return slash > 0 ? trimmed.substring(0, slash) : trimmed;
    }

    public static boolean isSupportedFormat(String format) {
        return "ftp".equals(format) || "smb".equals(format) || "webdav".equals(format);
    }

    public static boolean isVideoFile(String name) {
        if (TextUtils.isEmpty(name)) return false;
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) return false;
        return videoExtensions.contains(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    public static void listFtp(AddressItem item, NetdiskConfig config, ArrayList<NetdiskItem> out) throws IOException {
        String host = getHost(item.getRequestUrl());
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("FTP 地址无效");
        }
        int port = config.port > 0 ? config.port : 21;

        FtpClient ftp = new FtpClient();
        try {
            connectFtp(ftp, host, port, item);
            String rootPath = stripLeadingSlashes(config.path);
            walkFtpDir(ftp, rootPath, rootPath, 0, out);
        } finally {
            closeFtp(ftp);
        }
    }

    public static void listSmb(AddressItem item, NetdiskConfig config, ArrayList<NetdiskItem> out) throws IOException {
        String host = getHost(item.getRequestUrl());
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("SMB 地址无效");
        }
        if (TextUtils.isEmpty(config.share)) {
            throw new IllegalArgumentException("请填写 SMB 共享名称");
        }

        int port = config.port > 0 ? config.port : 445;
        SmbClient smbClient = new SmbClient();
        Connection connection = null;
        ClientSession session = null;
        SmbTree tree = null;
        try {
            connection = smbClient.connect(port, host);
            session = connection.authenticate(parseSmbAuth(
                    item.getUser() == null ? "" : item.getUser(),
                    item.getPass() == null ? "" : item.getPass()
            ));
            tree = (SmbTree) session.connectTree(config.share);
            String smbPath = stripLeadingSlashes(config.path).replace('/', '\\');
            walkSmbDir(tree, smbPath, smbPath, 0, out);
        } finally {
            if (tree != null) {
                try {
                    tree.close();
                } catch (Exception ignored) {
                }
            }
            if (session != null) {
                try {
                    session.logoff();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception ignored) {
                }
            }
            try {
                smbClient.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 拼接地址，逐段 URL 编码（已含 % 的段视为已编码）
     */
    public static String joinPath(String baseUrl, String path) {
        String base = trimTrailingSlashes(baseUrl);
        String p = stripLeadingSlashes(path);
        if (p.isEmpty()) return base + "/";

        StringBuilder url = new StringBuilder(base);
        for (String part : p.split("/")) {
            if (part.isEmpty()) continue;
            url.append('/');
            String encoded = part;
            if (TextUtils.isEmpty(part)) {
                encoded = "";
            } else if (part.indexOf('%') < 0) {
                try {
                    encoded = URLEncoder.encode(part, "UTF-8").replace("+", "%20");
                } catch (Exception ignored) {
                }
            }
            url.append(encoded);
        }
        return url.toString();
    }

    /** 去掉末尾多余的 /，保留协议中的 :// */
    public static String trimTrailingSlashes(String raw) {
        if (raw == null) return "";
        String s = raw;
        while (s.endsWith("/") && s.length() > 1 && !s.endsWith("://")) {
            s = DecoderUtil.substringTrimEnd(1, 0, s);
        }
        return s;
    }
}
