/*
 * Holds the speech-recognition model catalog, parsed once from a bundled JSON asset into the
 * static models list, along with VAD download settings that the JSON may override. findModel,
 * getModels and defaultVadModel call load first, so the first use triggers parsing. The disk
 * helpers locate model files by exact name, then by a wildcard search that prefers int8 names and
 * larger files. hasReadyFiles, findModelFile and the require methods build on that search.
 * parseFiles turns each entry's file list into ModelFile records with resolved download URLs.
 */
package app.asr;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.tvbox.osc.base.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模型表；数据来自 asr_models_catalog.json。
 */
public abstract class ModelCatalog {

    /** VAD 下载属性，可由目录 JSON 覆盖。 */
    public static volatile String vadUrl =
            "https://github.com/k2-fsa/sherpa-onnx/releases/download/asr-models/silero_vad.onnx";
    public static volatile String vadFile = "silero_vad.onnx";
    public static volatile long vadSize = 643854L;
    public static volatile String vadSha256 = "9e2449e1087496d8d4caba907f23e0bd3f78d91fa552479bb9c23ac09cbb1fd6";

    /** TEN-VAD 下载属性，可由目录 JSON 覆盖。 */
    public static volatile String tenVadUrl =
            "https://github.com/k2-fsa/sherpa-onnx/releases/download/asr-models/ten-vad.onnx";
    public static volatile String tenVadFile = "ten-vad.onnx";
    public static volatile long tenVadSize = 332211L;
    public static volatile String tenVadSha256 = "";

    /** 统一文件清单：需要 VAD 时在模型文件前补上默认 VAD 文件。 */
    public static ModelFile[] getFilesWithVad(ModelInfo m) {
        // Without VAD a copy of the array is returned, so callers can reorder or replace elements
        // without touching the catalog entry. With VAD the VAD file takes index 0 and the model
        // files shift up by one, so three model files give a four-element array.
        if (!m.needsVad) {
            return m.files.clone();
        }
        ModelFile[] all = new ModelFile[m.files.length + 1];
        // defaultVadModel calls load first, so this entry reflects any VAD overrides from the
        // catalog JSON.
        all[0] = defaultVadModel();
        System.arraycopy(m.files, 0, all, 1, m.files.length);
        return all;
    }

    /** 从 assets/asr_models_catalog.json 加载数据源。 */
    public static synchronized void load(Context ctx) {
        // Parsing runs once per process: success stores the parsed list and failure stores an
        // empty list, so later calls return here in both cases. The method is synchronized so that
        // concurrent first callers do not parse twice.
        if (models != null) {
            return;
        }
        // A null context falls back to the application instance, which lets the lookup methods
        // call load(null).
        Context app = ctx != null ? ctx.getApplicationContext() : App.instance;
        try {
            String json = readAssetFile(app);
            JSONObject root = new JSONObject(json);
            // Each key is applied only when present, so absent keys keep the built-in defaults.
            if (root.has("vadUrl")) vadUrl = root.optString("vadUrl", vadUrl);
            if (root.has("vadFile")) vadFile = root.optString("vadFile", vadFile);
            if (root.has("vadSize")) vadSize = root.optLong("vadSize", vadSize);
            if (root.has("vadSha256")) vadSha256 = root.optString("vadSha256", vadSha256);
            if (root.has("tenVadUrl")) tenVadUrl = root.optString("tenVadUrl", tenVadUrl);
            if (root.has("tenVadFile")) tenVadFile = root.optString("tenVadFile", tenVadFile);
            if (root.has("tenVadSize")) tenVadSize = root.optLong("tenVadSize", tenVadSize);
            if (root.has("tenVadSha256")) tenVadSha256 = root.optString("tenVadSha256", tenVadSha256);
            // getJSONArray throws when "models" is missing; the catch below then leaves an empty
            // catalog.
            JSONArray arr = root.getJSONArray("models");
            ArrayList<ModelInfo> list = new ArrayList<>(arr.length());
            for (int i = 0; i < arr.length(); i++) {
                JSONObject m = arr.getJSONObject(i);
                String modelName = m.optString("id", "");
                // Entries without an id are skipped, because id is the primary lookup key and the
                // default for displayName and modelDir.
                if (TextUtils.isEmpty(modelName)) {
                    continue;
                }
                // Missing modelType and streaming default to "zipformer" and false, which
                // modelTypeId maps to 6.
                String modelTypeName = m.optString("modelType", "zipformer");
                boolean streaming = m.optBoolean("streaming", false);
                int type = modelTypeId(modelTypeName, modelName, streaming);
                JSONArray readyFilesArray = m.optJSONArray("readyFiles");
                // A missing readyFiles array becomes an empty array, and hasReadyFiles then checks
                // only for tokens.txt plus an ONNX model file.
                String[] readyFiles = new String[readyFilesArray == null ? 0 : readyFilesArray.length()];
                for (int j = 0; j < readyFiles.length; j++) {
                    readyFiles[j] = readyFilesArray.optString(j, "");
                }
                ModelFile[] files = parseFiles(m);
                // displayName and modelDir fall back to the id, and sizeBytes falls back to 0 when
                // the JSON leaves them out.
                list.add(new ModelInfo(
                        modelName,
                        m.optString("displayName", modelName),
                        m.optString("modelDir", modelName),
                        type,
                        modelTypeName,
                        streaming,
                        m.optString("downloadUrl", ""),
                        readyFiles,
                        m.optLong("sizeBytes", 0),
                        files));

            }
            models = Collections.unmodifiableList(list);
            Log.w("Ku9Asr", "loaded " + list.size() + " models");
        } catch (Throwable ex) {
            // Any failure, including malformed JSON or a missing asset, is logged and produces an
            // empty list, so getModels returns an empty array instead of throwing.
            Log.e("Ku9Asr", "load catalog failed", ex);

            models = Collections.emptyList();
        }
    }

    /** 精确文件名优先，其次在同名子目录和本目录中按通配符匹配。 */
    public static File findFile(File modelDir, String repoFile) {
        // Returns null for a missing directory or a blank name rather than searching.
        if (modelDir == null || !modelDir.isDirectory() || TextUtils.isEmpty(repoFile)) {
            return null;
        }
        String name = repoFile.trim();
        File f = new File(modelDir, name);
        if (f.isFile()) {
            return f;
        }
        // Checks a subdirectory with the same name as modelDir, e.g. for a/foo it searches
        // a/foo/foo. A match there wins before the top-level wildcard search runs, even if the top
        // level holds a better candidate.
        File inner = new File(modelDir, modelDir.getName());
        if (inner.isDirectory()) {
            f = findMatchingFile(inner, name);
            if (f != null) {
                return f;
            }
        }
        // findMatchingFile also scans each immediate subdirectory of modelDir, so one nesting
        // level is covered here too.
        return findMatchingFile(modelDir, name);
    }

    /** 精确 id 优先，其次语种别名，最后按 modelDir 匹配。 */
    public static ModelInfo findModel(String idOrDir) {
        // Lookup order is exact id, then language alias, then modelDir; the first hit wins.
        load(null);
        if (TextUtils.isEmpty(idOrDir) || models == null) {
            return null;
        }
        String key = idOrDir.trim();
        for (ModelInfo m : models) {
            if (m.id.equals(key)) {
                return m;
            }
        }
        // An alias resolves only if its target id is in the loaded catalog. If it is not, the key
        // falls through to the modelDir comparison, e.g. "zh" returns the entry whose id is
        // streaming-zipformer-zh-int8-2025 when that entry exists.
        Map<String, String> aliases = new LinkedHashMap<>();
        aliases.put("zh", "streaming-zipformer-zh-int8-2025");
        aliases.put("zh-en", "streaming-zipformer-bilingual-zh-en");
        aliases.put("en", "streaming-zipformer-en");
        aliases.put("de", "streaming-zipformer-de-kroko");
        aliases.put("fr", "streaming-zipformer-fr-kroko");
        aliases.put("es", "streaming-zipformer-es-kroko");
        aliases.put("yue", "wenet-yue-zh-en-int8");
        aliases.put("ja", "zipformer-ja-en-reazonspeech");
        String alias = aliases.get(key);
        if (alias != null) {
            for (ModelInfo m : models) {
                if (m.id.equals(alias)) {
                    return m;
                }
            }
        }
        for (ModelInfo m : models) {
            if (m.modelDir.equals(key)) {
                return m;
            }
        }
        return null;
    }

    /**
     * ASR ONNX 选择：偏好 int8 量化。
     */
    public static File findModelFile(File modelDir) {
        // Tries any *.int8.onnx first, then an exact model.onnx, then any .onnx. For example, a
        // folder holding model.onnx and big.onnx returns model.onnx even if it is smaller, while
        // encoder.onnx plus encoder.int8.onnx returns the int8 file.
        File file = findFile(modelDir, "*.int8.onnx");
        if (file != null) {
            return file;
        }
        file = findFile(modelDir, "model.onnx");
        if (file != null) {
            return file;
        }
        return findFile(modelDir, "*.onnx");
    }

    /** 按通配符 * 匹配文件名（不区分大小写），同时查找一级子目录。 */
    public static File findMatchingFile(File modelDir, String spec) {
        File[] files = modelDir.listFiles();
        if (files == null) {
            return null;
        }
        // Converts the glob to an anchored regex: '*' becomes ".*", the listed metacharacters are
        // escaped, and other characters are literal. For example, "*.int8.onnx" becomes
        // ^.*\.int8\.onnx$. '?' is escaped, so it matches only a literal question mark.
        StringBuilder pattern = new StringBuilder("^");
        for (int i = 0; i < spec.length(); i++) {
            char c = spec.charAt(i);
            if (c == '*') {
                pattern.append(".*");
            } else if ("\\.[]{}()+-^$|?".indexOf(c) >= 0) {
                pattern.append('\\').append(c);
            } else {
                pattern.append(c);
            }
        }
        pattern.append('$');
        Pattern re = Pattern.compile(pattern.toString(), Pattern.CASE_INSENSITIVE);
        File best = null;
        // Matches from the top level and from its direct subdirectories compete for one best file.
        // Directories themselves never match, and deeper levels are not searched.
        for (File file : files) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child.isFile() && re.matcher(child.getName()).matches()
                                && isBetterCandidate(best, child)) {
                            best = child;
                        }
                    }
                }
            } else if (file.isFile() && re.matcher(file.getName()).matches()
                    && isBetterCandidate(best, file)) {
                best = file;
            }
        }
        return best;
    }

    /** int8 文件优先，其次取更大的文件。 */
    public static boolean isBetterCandidate(File current, File candidate) {
        // The first match always wins. Afterwards an int8 name beats a non-int8 one regardless of
        // size. For example, a.int8.onnx at 30 MB replaces b.onnx at 100 MB. Otherwise only a
        // strictly larger file wins, so on equal sizes the file listed first stays.
        if (current == null) {
            return true;
        }
        String currentName = current.getName().toLowerCase(Locale.US);
        String candidateName = candidate.getName().toLowerCase(Locale.US);

        boolean currentInt8 = currentName.contains("int8");
        boolean candidateInt8 = candidateName.contains("int8");
        if (candidateInt8 && !currentInt8) {
            return true;
        }
        if (currentInt8 && !candidateInt8) {
            return false;
        }
        return candidate.length() > current.length();
    }

    public static String formatSize(long bytes) {
        // Zero or negative sizes give an empty string. Otherwise the largest unit of at least one
        // is used with binary multiples: 512 gives "512B", 1536 gives "2KB", 5242880 gives
        // "5.0MB", 157286400 gives "150MB", and MB drops the decimal from 100 upward.
        if (bytes <= 0) {
            return "";
        }
        if (bytes >= 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.1fGB", bytes / 1024d / 1024d / 1024d);
        } else if (bytes >= 1024L * 1024L) {
            double mb = bytes / 1024d / 1024d;
            if (mb >= 100.0) {
                return String.format(Locale.US, "%.0fMB", mb);
            } else {
                return String.format(Locale.US, "%.1fMB", mb);
            }
        } else if (bytes >= 1024L) {
            return String.format(Locale.US, "%.0fKB", bytes / 1024d);
        }
        return bytes + "B";
    }

    public static boolean hasReadyFiles(File modelDir, String[] readyFiles) {
        if (!modelDir.isDirectory()) {
            return false;
        }
        // Without a readyFiles list, the model counts as ready when tokens.txt and some ONNX model
        // file can be found.
        if (readyFiles == null || readyFiles.length == 0) {
            return findFile(modelDir, "tokens.txt") != null && findModelFile(modelDir) != null;
        }
        for (String file : readyFiles) {
            if (TextUtils.isEmpty(file)) {
                continue;
            }
            // Each entry may list alternatives separated by "OR" in any letter case, and at least
            // one must be found, e.g. "model.onnx or *.int8.onnx". Every non-empty entry must be
            // satisfied, and entries that are all empty leave the result true.
            String[] options = file.split("(?i)\\s+OR\\s+");
            boolean any = false;
            for (String option : options) {
                String candidate = option.trim();
                if (!candidate.isEmpty() && findFile(modelDir, candidate) != null) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** 将目录中的模型类型名映射为识别器类型编号；未知类型按 transducer 处理。 */
    public static int modelTypeId(String modelType, String model, boolean streaming) {
        // A null type becomes "" and matching is case-insensitive, so "Whisper" and "whisper" give
        // the same id.
        String key = modelType == null ? "" : modelType.toLowerCase(Locale.US);
        // Streaming models distinguish only paraformer and the zipformer2 variants; every other
        // streaming type returns 1 without a warning.
        if (streaming) {
            if ("paraformer".equals(key)) {
                return 2;
            } else if ("zipformer2".equals(key) || "zipformer2-ctc".equals(key)) {
                return 3;
            } else {
                return 1;
            }
        }
        switch (key) {
            case "zipformer2":
            case "zipformer2-ctc":
                return 7;
            case "zipformer":
                return 6;
            case "paraformer":
                return 5;
            case "nemo_ctc":
            case "nemo-ctc":
                return 10;
            case "whisper":
                return 8;
            case "sensevoice":
                return 4;
            case "moonshine":
                return 9;
            case "dolphin":
                return 11;
            case "telespeech":
            case "telespeech_ctc":
                return 13;
            case "wenet_ctc":
                return 14;
            case "medasr":
                return 12;
            // Unknown non-streaming types are logged and return 6, the same id as "zipformer".
            default:
                Log.w("Ku9Asr", "unknown type " + modelType + " for " + model + ", use transducer");
                return 6;
        }
    }


    /** 已加载的模型列表。 */
    public static volatile List<ModelInfo> models;
    /**
     * Returns a new array on each call; after load, models is never null.
     */
    public static ModelInfo[] getModels() {
        load(null);
        return models.toArray(new ModelInfo[0]);
    }
    /**
     * Builds a new ModelFile on each call from the current VAD fields.
     */
    public static ModelFile defaultVadModel() {
        load(null);
        return new ModelFile(vadFile, vadUrl, vadSize, vadSha256);
    }




    public static ModelFile[] parseFiles(JSONObject m) {
        JSONArray arr = m.optJSONArray("files");
        if (arr == null || arr.length() == 0) {
            return new ModelFile[0];
        }
        // Per-file hfRepo and hfRevision override the model-level values. A blank revision falls
        // back to "main".
        String defaultRepo = m.optString("hfRepo", "");
        String defaultRevision = m.optString("hfRevision", "main");
        ArrayList<ModelFile> list = new ArrayList<>(arr.length());
        for (int j = 0; j < arr.length(); j++) {
            JSONObject file = arr.optJSONObject(j);
            if (file == null) {
                continue;
            }
            String path = file.optString("path", "").trim();
            if (path.isEmpty()) {
                continue;
            }
            // An explicit url wins. Otherwise the URL is built on the Hugging Face host from the
            // repo, "resolve", the revision and the path, in that order. Entries with no path, or
            // with neither a url nor a repo, are dropped.
            String url = file.optString("url", "").trim();
            if (url.isEmpty()) {
                String repo = file.optString("hfRepo", defaultRepo).trim();
                String revision = file.optString("hfRevision", defaultRevision).trim();
                if (revision.isEmpty()) {
                    revision = "main";
                }
                if (!repo.isEmpty()) {
                    url = "https://huggingface.co/" + repo + "/resolve/" + revision + "/" + path;
                }
            }
            if (url.isEmpty()) {
                continue;
            }
            list.add(new ModelFile(path, url, file.optLong("size", 0), file.optString("sha256", "")));
        }
        return list.toArray(new ModelFile[0]);
    }



    public static String readAssetFile(Context ctx) throws IOException {
        // Reads the whole asset as UTF-8 in 8 KB chunks; try-with-resources closes the reader and
        // the stream even when a read fails.
        try (InputStream in = ctx.getAssets().open("asr_models_catalog.json");
             BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            int n;
            while ((n = r.read(buf)) >= 0) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        }
    }

    /**
     * Same search as findFile, but a miss throws IllegalStateException naming the file and the
     * directory, for callers that cannot continue without it.
     */
    public static File requireFile(File modelDir, String repoFile) {
        File f = findFile(modelDir, repoFile);
        if (f == null) {
            throw new IllegalStateException("缺少文件：" + repoFile + " @ " + modelDir);
        }
        return f;
    }

    public static File requireAnyFile(File modelDir, String... repoFiles) {
        // The names are tried in argument order and the first found wins. If none is found, the
        // message joins all names with " | ".
        for (String repoFile : repoFiles) {
            File f = findFile(modelDir, repoFile);
            if (f != null) {
                return f;
            }
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < repoFiles.length; i++) {
            if (i > 0) names.append(" | ");
            names.append(repoFiles[i]);
        }
        throw new IllegalStateException("缺少文件：" + names + " @ " + modelDir);
    }

    public static long getModelSize(String modelName) {
        ModelInfo m = findModel(modelName);
        if (m == null) return 0;
        // The catalog's sizeBytes takes precedence. Otherwise per-file sizes are summed with
        // negatives counted as 0, e.g. sizes 100, -1 and 50 give 150. The VAD file is not
        // included, and 0 means the size is unknown.
        if (m.sizeBytes > 0) return m.sizeBytes;
        if (m.hasFiles()) {
            long total = 0;
            for (ModelFile mf : m.files) {
                total += Math.max(0, mf.size);
            }
            if (total > 0) return total;
        }
        return 0;
    }
}
