/*
 * Fetches live-channel lists and EPG guides for AddressItem subscriptions and normalises what
 * comes back. Plain addresses go through fetchLiveContent and script addresses through
 * PathUtils.fetchScriptContent; script results and EPG replies pass through extractEpgBody, which
 * unwraps a JSON data field or follows a returned URL. For EPG, loadEpg builds a script request
 * with buildEpgUrl on a copy of the item and checks the reply in validateEpg. parseEpgXml then
 * strips Base64 or GZIP wrapping and hands the stream to AddressOwner.parseXmltv. Channel JSON
 * becomes AddressItem entries through parseChannelArray and parseChannel, and runParallel spreads
 * per-URL work over a small thread pool.
 */
package app.nodejs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.audio.decoder.DecoderUtil;
import app.fileio.HttpUtils;
import dialog.AddressListDialog;
import app.stream.StreamUtils;

/**
 * 直播源列表与 EPG 的拉取、校验、解析工具方法。
 */
public abstract class LiveSourceUtils {

    public static final HashMap cache = new HashMap();
    public static ArrayList channels = new ArrayList();

    /**
     * 将单个 JSON 节点解析为 {@link AddressItem} 并追加到 {@code target}。
     * 供 {@link #parseChannelArray} 调用。
     */

    public static void parseChannel(JSONObject jsonObject, String groupName, ArrayList target) {
        // A JSONException, such as urls holding something other than an array, drops this entry
        // silently.
        try {
           String address = jsonObject.optString("url", null);
           String name = jsonObject.optString("name", null);

           // The "urls" fallback applies only when "url" is missing. The first array entry becomes
           // the address, converted with toString when it is not a String.
           if (TextUtils.isEmpty(address) && jsonObject.has("urls")) {
              JSONArray urlsArr = jsonObject.getJSONArray("urls");
              if (urlsArr.length() > 0) {
                 Object firstUrl = urlsArr.get(0);
                 address = (firstUrl instanceof String) ? (String) firstUrl : firstUrl.toString();
                 // Here name is re-read with the group as fallback. An entry with urls but no name
                 // is therefore named after its group, and the prefix step below leaves it alone
                 // because it already starts with the group.
                 name = jsonObject.optString("name", groupName);
              }
           }

           if (TextUtils.isEmpty(address)) {
              return;
           }

           // Example: group CCTV with name 1 gives CCTV·1; name CCTV-1 stays as is because it
           // already starts with the group; no group and no name gives 频道.
           if (TextUtils.isEmpty(name)) {
              name = TextUtils.isEmpty(groupName) ? "频道" : groupName;
           }
           if (!TextUtils.isEmpty(groupName) && !name.startsWith(groupName)) {
              name = groupName + "·" + name;
           }

           AddressItem newAddressItem = new AddressItem();
           newAddressItem.setLiveUrl(address);
           newAddressItem.setRequestUrl(address);
           newAddressItem.setLiveUrlName(name);
           newAddressItem.setSelected(false);
           // The id is the MD5 of name_address, so equal names and addresses always get equal ids;
           // duplicates are still both added here.
           String idStrUrl = name + "_" + address;
           String idStrMD5 = HashUtils.hash(idStrUrl, "MD5");
           newAddressItem.setItemId(idStrMD5);
           // Locking on the target list lets several threads append to it, as long as every writer
           // locks on the same list.
           synchronized(target) {
              target.add(newAddressItem);
           }
        } catch (JSONException e) {}

    }

    /** 向 URL 追加 query 参数（已存在 {@code ?} 则使用 {@code &} 接续）。 */

    public static String appendQueryParam(String url, String key, String value) {
       // The value is appended as is, without URL encoding, and a null value becomes the text
       // null. Example: url a?x=1, key ch and value b give a?x=1&ch=b. An empty url or key returns
       // url unchanged.
       if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
          StringBuilder sb = new StringBuilder(url);
          sb.append(url.contains("?") ? "&" : "?");
          sb.append(key).append("=").append(value);
          return sb.toString();
       } else {
          return url;
       }
    }

    /**
     * 按服务商格式为 EPG 请求地址追加日期/频道参数。
     * DIYP / SPTV 会拼接日期与频道名，脚本地址另追加 type 参数。
     *
     * @param baseUrl     订阅基础地址，可含 {name}/{date} 占位符
     * @param epgType     EPG 格式类型，为空时按地址探测
     * @param date        节目单日期，null 表示今天
     * @param channelName 频道名称，可为 null
     * @return 最终请求地址；baseUrl 为空时原样返回
     */

    public static String buildEpgUrl(String baseUrl, String epgType, Date date, String channelName) {
       if (TextUtils.isEmpty(baseUrl)) {
          return baseUrl;
       } else {
          // An explicit epgType is used as given; otherwise the address is sniffed, so SPTV is
          // only chosen when passed in.
          String type = detectEpgType(epgType, baseUrl);
          boolean isScript = HashUtils.isScriptUrl(baseUrl);
          String dateStr;
          String encodedChannel;
          if ("DIYP".equals(type)) {
             // Dates are formatted in GMT+8, so the requested day does not depend on the device
             // time zone.
             SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
             dateFormater.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
             Date baseDate = date != null ? date : new Date();
             dateStr = dateFormater.format(baseDate);
             // URLEncoder encodes spaces as +. The placeholder path keeps that +, while the
             // appended ch parameter turns it into %20. Example: channel CCTV 1 becomes CCTV+1 in
             // {name} but ch=CCTV%201.
             encodedChannel = URLEncoder.encode(channelName != null ? channelName : "");
             // Substitution needs both placeholders. A URL with only {name} matches neither branch
             // and gets no ch or date, and neither does one already holding ch=.
             if (baseUrl.contains("{name}") && baseUrl.contains("{date}")) {
                baseUrl = baseUrl.replace("{name}", encodedChannel).replace("{date}", dateStr);
             } else if (!baseUrl.contains("ch=") && !baseUrl.contains("{name}")) {
                baseUrl = appendQueryParam(baseUrl, "ch", encodedChannel.replace("+", "%20"));
                baseUrl = appendQueryParam(baseUrl, "date", dateStr);
             }

             if (isScript) {
                baseUrl = appendQueryParam(baseUrl, "type", "DIYP");
             }
          } else if ("SPTV".equals(type)) {
             SimpleDateFormat sptvFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
             sptvFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
             Date sptvDate = date != null ? date : new Date();
             String sptvDateStr = sptvFormat.format(sptvDate);
             String encoded = URLEncoder.encode(channelName != null ? channelName : "");
             encodedChannel = encoded.replace("+", "%20");
             // An address already carrying channel= gets neither channel nor date appended.
             if (!baseUrl.contains("channel=")) {
                baseUrl = appendQueryParam(baseUrl, "channel", encodedChannel);
                baseUrl = appendQueryParam(baseUrl, "date", sptvDateStr);
             }

             if (isScript) {
                baseUrl = appendQueryParam(baseUrl, "type", "SPTV");
             }
          } else if (isScript) {
             baseUrl = appendQueryParam(baseUrl, "type", "XML");
          }

          return baseUrl;
       }
    }

    /**
     * 拉取订阅数据并写入本地缓存文件；数据为空或为 XML 时改用已有缓存文件的内容。
     * 脚本地址通过脚本获取列表数据，Python 脚本不受支持。
     */
    public static void loadLiveEpg(final AddressItem epg, final LivePlayActivity livePlayActivity) {

        // A failure inside prepareItem is ignored so the fetch below still runs; without an
        // activity, App.instance supplies the context.
        try {
            Context context =
                  livePlayActivity != null
                        ? livePlayActivity.getApplicationContext()
                        : App.instance;
            HashUtils.prepareItem(context, epg);
        } catch (Throwable ignored) {
        }

        String source = null;

        // A PY script yields null, which extractEpgBody keeps as null, so control falls into the
        // cache fallback below.
        if (epg != null && HashUtils.isScriptUrl(epg.getRequestUrl())) {
            if ("PY".equals(HashUtils.getScriptType(epg.getRequestUrl()))) {
                ToastUtils.display(1, "当前版本不支持Python");
                source = null;
            } else {
                source = PathUtils.fetchScriptContent(epg, "列表");
            }

            source = extractEpgBody(source, epg.getHeaders());
        } else {
            source = fetchLiveContent(epg);
        }

        // An empty reply, or one starting with an XML declaration, is replaced by the cached copy
        // <itemId>.txt in the item's cache directory. Without that file, source keeps the fetched
        // value.
        if (TextUtils.isEmpty(source) || source.trim().startsWith("<?xml")) {
            if (epg != null) {
                ToastUtils.display(1, epg.getLiveUrlName() + " 获取数据为空");
                File cacheFile = new File(AppConstants.getCacheDirPath(epg), epg.getItemId() + ".txt");
                if (cacheFile.exists() && !cacheFile.isDirectory()) {
                    // Cleared first so that a failed read leaves an empty string and nothing is
                    // written back below.
                    source = "";
                    try {
                        InputStream is = new FileInputStream(cacheFile);
                        source = StreamUtils.readToString(is);
                    } catch (Exception ignored) {}
                }
            }
        }

        // Every non-empty result is saved to the same file the fallback above reads, so a later
        // empty fetch can reuse it.
        if (!TextUtils.isEmpty(source) && epg != null) {
            HttpUtils.writeTextFile(
                  source,
                  AppConstants.getCacheDirPath(epg) + File.separator + epg.getItemId() + ".txt");
        }

    }

    /** 以 url 新建一个仅替换请求地址的 AddressItem 副本，其余字段从原 item 拷贝。 */

    public static AddressItem copyItemWithUrl(AddressItem source, String url) {
       AddressItem copy = new AddressItem();
       if (source != null) {
          copy.setLiveUrlName(source.getLiveUrlName());
          copy.setFormat(source.getFormat());
          copy.setHeaders(source.getHeaders());
          copy.setB64decode(source.isB64decode());
          copy.setItemId(source.getItemId());
          copy.setUser(source.getUser());
          copy.setPass(source.getPass());
          copy.setJar(source.getJar());
          copy.setApi(source.getApi());
          copy.setExt(source.getExt());
          copy.setSelected(source.isSelected());
       }
       copy.setLiveUrl(url);
       copy.setRequestUrl(url);
       return copy;
    }

    /**
     * 将 EPG 响应内容规范化为字节数组。
     * 兼容直接 XML、GZIP 原始字节、Base64 编码的 GZIP 或 XML 三种形态。
     */

    public static byte[] decodeEpgBody(String raw) {
       String text = raw.trim();
       // 原始字节已是 GZIP 时直接返回
       if (isGzip(text.getBytes(StandardCharsets.ISO_8859_1))) {
          return text.getBytes(StandardCharsets.ISO_8859_1);
       }
       String base64 = text.replaceAll("\\s", "");
       // Base64 is tried only on at least 16 characters drawn solely from the Base64 alphabet once
       // whitespace is removed. Flag 0 is Base64.DEFAULT, and a decode error falls through to the
       // plain-text return.
       if (base64.length() >= 16 && base64.matches("^[A-Za-z0-9+/=]+$")) {
          try {
             byte[] decoded = Base64.decode(base64, 0);
             if (isGzip(decoded)) {
                return decoded;
             }
             // Only the first five decoded bytes are read as UTF-8 to look for <?xml or <tv.
             // Decoded data that is neither GZIP nor XML is discarded, and the original text is
             // used instead.
             if (decoded.length > 4) {
                String prefix =
                      new String(
                            decoded,
                            0,
                            Math.min(decoded.length, 5),
                            StandardCharsets.UTF_8);
                if (prefix.startsWith("<?xml") || prefix.startsWith("<tv")) {
                   return decoded;
                }
             }
          } catch (IllegalArgumentException e) {
          }
       }
       return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 解析形如 {@code [{group, channels:[...]}]} 的分组数组。
     * 分组名优先使用 group，其次使用 name。
     */

    public static void parseChannelArray(JSONArray array, ArrayList target) {
       // One JSONException anywhere ends the whole walk; entries already added stay in target.
       try {

          for (int i = 0; i < array.length(); ++i) {

             JSONObject group = array.getJSONObject(i);
             if (group.has("channels")) {
                JSONArray channelList = group.getJSONArray("channels");
                // Group name order is group, then name, then the empty string, which means no
                // prefix on channel names.
                String groupName = group.optString("group", group.optString("name", ""));

                for (int j = 0; j < channelList.length(); ++j) {
                   parseChannel(channelList.getJSONObject(j), groupName, target);
                }
             } else {
                // An element without channels is read as a single channel whose own group field is
                // its prefix.
                parseChannel(group, group.optString("group", ""), target);
             }
          }
       } catch (JSONException e) {}

    }

    public static boolean isGzip(byte[] data) {
       // 31 and 139 are the GZIP magic bytes 0x1f 0x8b; masking with 255 turns Java's signed bytes
       // into 0 to 255 so 139 can match.
       return data != null
             && data.length >= 2
             && (data[0] & 255) == 31
             && (data[1] & 255) == 139;
    }

    /** 判断是否为 http://、https:// 或 file: 协议的地址。 */

    public static boolean isHttpUrl(String url) {
       return TextUtils.isEmpty(url)
             ? false
             : url.trim().startsWith("http://") || url.trim().startsWith("https://") || url.trim().startsWith("file:");
    }

    /**
     * 将 EPG 正文交给 {@link AddressOwner} 解析。
     * 自动处理 GZIP/Base64 包装后的 XML。
     */

    public static void parseEpgXml(String body, String providerName, String configKey)
          throws IOException {
       if (TextUtils.isEmpty(body)) {
          throw new IllegalArgumentException("empty epg body");
       } else {
          byte[] xmlBytes = decodeEpgBody(body);
          InputStream rawStream = new ByteArrayInputStream(xmlBytes);
          BufferedInputStream buffered = new BufferedInputStream(rawStream);
          InputStream stream = buffered;
          // Two bytes are peeked and the stream reset, so the parser still starts at byte 0. GZIP
          // bytes returned by decodeEpgBody are unwrapped here, and inputs shorter than two bytes
          // read -1 and pass through unchanged.
          buffered.mark(2);
          int b0 = buffered.read();
          int b1 = buffered.read();
          buffered.reset();
          if (b0 == 31 && b1 == 139) {
             stream = new GZIPInputStream(buffered);
          }
          AddressOwner.parseXmltv(stream, providerName, configKey);
       }
    }

    /** 收集数组中各项的 url，并发交给 {@link SubSourceLoader} 处理。 */

    public static void collectEpgUrls(JSONArray channels, ArrayList target, AddressItem item) {

       // Entries without a url are skipped. A JSONException stops the scan, but URLs already
       // collected are still processed.
       ArrayList urls = new ArrayList();

       try {

          for (int i = 0; i < channels.length(); ++i) {

             String url = channels.getJSONObject(i).optString("url", null);
             if (!TextUtils.isEmpty(url)) {
                urls.add(url);
             }
          }
       } catch (JSONException e) {}
       runParallel(urls, new LiveUrlConsumer(target, item));
    }

    /** 拉取订阅内容；为空或为 HTML 页面时返回 null。 */

    public static String fetchLiveContent(AddressItem epg) {
       String result = null;

       try {
          if (epg == null) {
             return null;
          }
          // The special formats, xtream, stalker and any format accepted by
          // NetdiskUtils.isSupportedFormat, share the isJson flag.
          String format = epg.getFormat();
          boolean hasXtream = "xtream".equals(format);
          boolean hasStalker = "stalker".equals(format);
          boolean hasCloud = NetdiskUtils.isSupportedFormat(format);
          boolean isJson = hasXtream || hasStalker || hasCloud;
          String requestUrl = epg.getLiveUrl();

          // 订阅地址是 JSON 时，把内容解析进 epg 对象；特殊格式保留原有 headers
          if (!isJson
                && !TextUtils.isEmpty(requestUrl)
                && requestUrl.trim().startsWith("{")) {
             AddressListDialog.parseJsonItem(epg, requestUrl.trim());
          } else if (isJson
                && !TextUtils.isEmpty(requestUrl)
                && requestUrl.trim().startsWith("{")) {
             String originalHeaders = epg.getHeaders();
             AddressListDialog.parseJsonItem(epg, requestUrl.trim());
             if (!TextUtils.isEmpty(originalHeaders)) {
                epg.setHeaders(originalHeaders);
             }
          }

          // ========== 统一请求流程 ==========
          requestUrl = epg.getRequestUrl();
          if (TextUtils.isEmpty(requestUrl) && !NetdiskUtils.isSupportedFormat(format)) {
             return null;
          } else {
             String contentText = HttpUtils.fetchLiveSource(epg, requestUrl);
             // Replies that contain <!DOCTYPE html> or begin with <html> are treated as error
             // pages; both checks are case sensitive.
             if (!TextUtils.isEmpty(contentText)
                   && !contentText.contains("<!DOCTYPE html>")
                   && !contentText.trim().startsWith("<html>")) {
                result = contentText;
             }

             return result;
          }

       } catch (Exception e) {
          DecoderUtil.logError(e, new StringBuilder("网络数据请求出错"), 1);
          return null;

       }

    }

    public static String detectEpgType(String epgType, String url) {
       // Example: a URL containing guide.xml.gz or ending in /xml gives XML, while one with
       // format=json gives DIYP, as does an empty URL. Matching ignores case because the URL is
       // lowercased.
       if (!TextUtils.isEmpty(epgType)) {
          return epgType;
       } else if (TextUtils.isEmpty(url)) {
          return "DIYP";
       } else {
          String lower = url.toLowerCase(Locale.ROOT);
          return !lower.contains(".xml")
                      && !lower.endsWith(".gz")
                      && !lower.contains(".gz?")
                      && !lower.contains("xmltv")
                      && !lower.contains("format=xml")
                      && !lower.contains("type=xml")
                      && !lower.contains("/xml/")
                      && !lower.contains("/xml?")
                      && !lower.endsWith("/xml")
                ? "DIYP"
                : "XML";
       }
    }

    /**
     * 校验 EPG 下载结果是否与当前订阅类型一致。
     *
     * @return 校验通过的正文；类型不符或为空时返回 null
     */

    public static String validateEpg(AddressItem server, String body) {
       // server must not be null. Its format is filled with the detected type only when it was
       // empty.
       String headers = server.getHeaders();
       String name = server.getLiveUrlName();
       String url = server.getRequestUrl();
       String type = detectEpgType(server.getFormat(), url);
       if (TextUtils.isEmpty(server.getFormat())) {
          server.setFormat(type);
       }

       String extracted = extractEpgBody(body, headers);
       if (TextUtils.isEmpty(extracted)) {
          return null;
       } else {
          boolean valid = false;
          if (!TextUtils.isEmpty(extracted)) {
             String trimmed = extracted.trim();
             // For XML, GZIP bytes pass; otherwise the trimmed first 64 bytes must start with
             // <?xml, <tv or <TV.
             if ("XML".equals(type)) {
                byte[] bytes = decodeEpgBody(trimmed);
                if (isGzip(bytes)) {
                   valid = true;
                } else {
                   String prefix =
                         new String(
                               bytes,
                               0,
                               Math.min(bytes.length, 64),
                               StandardCharsets.UTF_8)
                               .trim();
                   valid =
                         prefix.startsWith("<?xml")
                               || prefix.startsWith("<tv")
                               || prefix.startsWith("<TV");
                }
             } else if ("SPTV".equals(type)) {
                // For SPTV, some top-level value must be an object with a program key; text that
                // is not a JSON object fails.
                try {
                   JSONObject root = new JSONObject(trimmed);
                   Iterator<String> keys = root.keys();

                   while (keys.hasNext()) {
                      Object item = root.opt(keys.next());
                      if (item instanceof JSONObject && ((JSONObject)item).has("program")) {
                         valid = true;
                         break;
                      }
                   }
                } catch (JSONException e) {
                }
             } else {
                // Any other type, DIYP included, only needs the text epg_data somewhere in the
                // body.
                valid = trimmed.contains("epg_data");
             }
          }

          if (!valid) {
             String prefix = TextUtils.isEmpty(name) ? "" : name + " ";
             Log.w("GetNetworkContent", prefix + "EPG 返回与订阅类型 " + type + " 不符");
             return null;
          } else {
             return extracted;
          }
       }
    }

    public static String extractEpgBody(String content, String headers) {
       // Null or empty content gives null. Text that is not a JSON object is fetched when it is an
       // http, https or file address, and otherwise returned trimmed.
       if (TextUtils.isEmpty(content)) {
          return null;
       } else {
          String trimmed = content.trim();
          if (!trimmed.startsWith("{")) {
             if (isHttpUrl(trimmed)) {
                trimmed = HttpUtils.requestText(trimmed, headers);
             }
          } else {
             try {
                JSONObject wrapper = new JSONObject(trimmed);
                // Without data, a url field is fetched if it is an address, returned as text if
                // not, and gives null if empty. With neither field, the JSON itself is returned.
                if (!wrapper.has("data")) {
                   if (wrapper.has("url")) {
                      // 接口返回 {"url":"..."} 时，再按该地址拉取正文
                      String epgUrl = wrapper.optString("url", "").trim();
                      if (TextUtils.isEmpty(epgUrl)) {
                         return null;
                      }

                      if (isHttpUrl(epgUrl)) {
                         return HttpUtils.requestText(epgUrl, headers);
                      }

                      return epgUrl;
                   }

                   return trimmed;
                }

                // Object and array values are serialised back to JSON text, and other values go
                // through String.valueOf. Invalid JSON falls through to the trimmed text.
                Object data = wrapper.get("data");
                if (data instanceof JSONObject || data instanceof JSONArray) {
                   return data.toString();
                }

                return data != null ? String.valueOf(data) : null;
             } catch (JSONException e) {
             }
          }

          return trimmed;
       }
    }

    /** 页面的脚本运行器可用时，通过脚本获取 EPG；Python 脚本不受支持。 */

    public static String fetchEpgFromScript(AddressItem server, LivePlayActivity livePlayActivity) {
       // Returns null unless the activity and its scriptRunner exist and the address is not a PY
       // script.
       String typeWrapper = "EPG";
       String address = null;

       if (livePlayActivity != null && livePlayActivity.scriptRunner != null) {
          if ("PY".equals(HashUtils.getScriptType(server.getRequestUrl()))) {
             ToastUtils.display(1, "当前版本不支持Python");
          } else {
             address = PathUtils.fetchScriptContent(server, typeWrapper);
          }
       }

       return address;
    }

    /** 最多 6 个线程并发执行，整体最多等待 120 秒。 */

    public static void runParallel(ArrayList items, Consumer action) {
       // A single item runs on the calling thread with no pool. Items are cast to String, so each
       // element must be one.
       if (items.isEmpty()) {
          return;
       }
       if (items.size() == 1) {
          action.accept((String)items.get(0));
          return;
       }
       int threads = Math.min(6, items.size());
       CountDownLatch latch = new CountDownLatch(items.size());
       ExecutorService executor = Executors.newFixedThreadPool(threads);
       try {
          for (String item : (ArrayList<String>) items) {
             executor.execute(new androidx.emoji2.text.j_2(action, item, latch, 19));
          }
          // The await result is ignored: after 120 seconds the method continues, and shutdownNow
          // interrupts any task still running. An interrupt of the caller is restored on its
          // thread.
          latch.await(120, TimeUnit.SECONDS);
       } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
       } finally {
          executor.shutdownNow();
       }
    }

    /**
     * 加载订阅地址的节目单
     */

    public static void loadEpg(AddressItem epg, final LivePlayActivity livePlayActivity) {
       if (epg == null) {
          return;
       }
       String server = epg.getRequestUrl();
       // For scripts the URL is built as XML with the current date and no channel, so only
       // type=XML is added.
       if (HashUtils.isScriptUrl(server)) {
          String epgUrl = buildEpgUrl(server, "XML", new Date(), null);
          AddressItem epgServer = copyItemWithUrl(epg, epgUrl);
          // Setting the format to XML makes validateEpg check for XML or GZIP rather than sniff
          // the address.
          epgServer.setFormat("XML");
          String body = fetchEpgFromScript(epgServer, livePlayActivity);
          body = validateEpg(epgServer, body);
          if (TextUtils.isEmpty(body)) {
             return;
          }
          try {
             parseEpgXml(
                   body,
                   epg.getLiveUrlName(),
                   EpgCacheConfig.resolveItemId(epg));
          } catch (Exception e) {
             // Parse failures are logged and not thrown, so the caller gets no signal that the
             // guide failed.
             Log.w("GetNetworkContent", epg.getLiveUrlName() + " XML解析失败: " + e.getMessage());
          }
       } else {
          String source = fetchLiveContent(epg);
          if (TextUtils.isEmpty(source)) {
             return;
          }
       }
    }
}
