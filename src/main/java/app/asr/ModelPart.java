/*
 * Describes one file in a model package; a negative size is stored as 0 and null text as an empty
 * string.
 */
package app.asr;

/** 模型包内的单个文件 */
public final class ModelPart {
    public final String id;
    public final String path;
    /** 字节数，不小于 0 */
    public final long size;
    public final String text;

    public ModelPart(String id, String path, long size, String text) {
        this.id = id;
        this.path = path;
        this.size = Math.max(0L, size);
        this.text = text == null ? "" : text.trim();
    }
}
