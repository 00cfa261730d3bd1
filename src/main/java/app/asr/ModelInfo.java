package app.asr;

import android.text.TextUtils;

public final class ModelInfo {
    public final String id;
    public final String name;
    public final String language;
    public final int sampleRate;
    public final String type;
    public final boolean offline;
    public final boolean online;
    public final String description;
    public final String[] tokens;
    public final ModelPart[] parts;
    /** 总字节数；未给出时为各文件 size 之和 */
    public final long totalSize;

    public ModelInfo(String id, String name, String language, int sampleRate,
                     String type, boolean offline, String description,
                     String[] tokens, long totalSize, ModelPart[] parts) {
        this.id = id;
        this.name = name;
        this.language = language;
        this.sampleRate = sampleRate;
        // Empty or null type defaults to zipformer.
        this.type = TextUtils.isEmpty(type) ? "zipformer" : type;
        this.offline = offline;
        // online is always the inverse of offline.
        this.online = !offline;
        this.description = description;
        this.tokens = tokens;
        if (parts == null) {
            // Null parts become an empty array, so hasParts is false and the sum is 0.
            parts = new ModelPart[0];
        }
        this.parts = parts;
        long sum = 0L;
        for (ModelPart p : parts) {
            sum += p.size;
        }
        // A non-positive totalSize falls back to the part sum, e.g. parts of 100 and 50 with 0
        // give 150.
        this.totalSize = totalSize > 0L ? totalSize : sum;
    }

    public final boolean hasParts() {
        return parts != null && parts.length > 0;
    }
}
