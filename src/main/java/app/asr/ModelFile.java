package app.asr;

/**
 * One downloadable file of a speech model: its path inside the model folder, the URL it is fetched
 * from, its expected size in bytes (0 when unknown) and its SHA-256 (empty when unknown).
 */
public final class ModelFile {
    public final String path;
    public final String url;
    public final long size;
    public final String sha256;

    public ModelFile(String path, String url, long size, String sha256) {
        this.path = path;
        this.url = url;
        this.size = size;
        this.sha256 = sha256;
    }
}
