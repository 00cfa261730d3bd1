/*
 * Carries the security provider that EncryptingSink reads through SigningSetup.holder to create
 * its MAC.
 */
package app.smb.session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CryptoHolder {
   public app.smb.security.SecurityProvider cryptoContext;
  public static final Logger log = LoggerFactory.getLogger(CryptoHolder.class);
}
