package app.smb.session;

import app.logging.AppLogger;
import app.logging.LogFactory;

/**
 * EncryptingSink reads cryptoContext from here when it builds its cipher.
 */
public final class CryptoHolder {
   public com.bumptech.glide.c_2 cryptoContext;
  public static final AppLogger log = LogFactory.getLogger(CryptoHolder.class);
}
