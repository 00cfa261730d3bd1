package app.smb.context;

import java.security.SecureRandom;

/** Shared providers of the SMB client: the random source used for ids and nonces. */
public final class Providers {
    public static final Providers DEFAULT = new Providers();

    public final SecureRandom random = new SecureRandom();
}
