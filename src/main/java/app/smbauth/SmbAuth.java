package app.smbauth;

/** Credentials for an SMB session: user name, password and domain (empty user for anonymous). */
public final class SmbAuth {
    public final String username;
    public final char[] password;
    public final String domain;

    public SmbAuth(String username, char[] password, String domain) {
        this.username = username;
        this.password = password;
        this.domain = domain;
    }
}
