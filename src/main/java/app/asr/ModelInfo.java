/*
 * Holds the fixed description of one recognition model, defaulting catalog to zipformer and
 * deriving offline and needsVad from streaming.
 */
package app.asr;

import android.text.TextUtils;

public final class ModelInfo {
    public final String id;
    public final String name;
    public final String modelDir;
    public final int type;
    public final String catalog;
    public final boolean streaming;
    public final boolean offline;
    public final boolean needsVad;
    public final String description;
    public final String[] tokens;
    public final ModelFile[] files;
    public final long sizeBytes;
    /** 总字节数；未给出时为各文件 size 之和 */
    public final long totalSize;

    public ModelInfo(String id, String name, String modelDir, int type,
                     String catalog, boolean streaming, String description,
                     String[] tokens, long totalSize, ModelFile[] parts) {
        this.id = id;
        this.name = name;
        this.modelDir = modelDir;
        this.type = type;
        // A null or empty catalog becomes zipformer.
        this.catalog = TextUtils.isEmpty(catalog) ? "zipformer" : catalog;
        this.streaming = streaming;
        // offline is always the inverse of streaming; only offline models cut speech with a VAD.
        this.offline = !streaming;
        this.needsVad = !streaming;
        this.description = description;
        this.tokens = tokens;
        // A null file list becomes an empty array, so files is never null and the size loop runs
        // zero times.
        if (parts == null) {
            parts = new ModelFile[0];
        }
        this.files = parts;
        // sizeBytes keeps the given value even when it is zero, while totalSize falls back to the
        // summed sizes; 0 with files of 40 and 60 bytes gives 100.
        this.sizeBytes = totalSize;
        long sum = 0L;
        for (ModelFile p : parts) {
            sum += p.size;
        }
        this.totalSize = totalSize > 0L ? totalSize : sum;
    }

    /**
     * True when at least one file was given.
     */
    public final boolean hasFiles() {
        return files != null && files.length > 0;
    }
}
