package s3;

/** The parts of a URL as the script uri() binding reports them. */
public final class UriParts {
    public final int kind;
    public Object scheme;
    public Object host;
    public int port;
    public Object path;
    public Object query;
    public Object fragment;
    public Object fullPath;
    public Object userInfo;

    public UriParts(int kind) {
        this.kind = kind;
    }
}
