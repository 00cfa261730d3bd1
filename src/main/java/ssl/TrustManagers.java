/*
 * Builds trust managers from certificate streams: each stream is parsed as X.509 into an empty
 * in-memory key store, and the platform's default trust manager factory is initialised from that
 * store, so only those certificates are trusted.
 */
package ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/** Trust managers that trust exactly the given X.509 certificates. */
public final class TrustManagers {
    private TrustManagers() {
    }

    public static TrustManager[] getTrustManagers(InputStream[] certificates) throws NoSuchAlgorithmException, KeyStoreException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with nulls creates an empty store; setCertificateEntry would throw on an
            // unloaded one.
            store.load(null, null);
            int index = 0;
            for (InputStream in : certificates) {
                Certificate certificate = factory.generateCertificate(in);
                // The alias is the stream's position (0, 1, 2, ...), so entries never collide.
                store.setCertificateEntry(Integer.toString(index++), certificate);
                in.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            return tmf.getTrustManagers();
        } catch (KeyStoreException | NoSuchAlgorithmException e) {
            // Declared exceptions pass through unchanged; any other failure, such as a bad
            // certificate or a null array, becomes a KeyStoreException.
            throw e;
        } catch (Exception e) {
            throw new KeyStoreException(e);
        } finally {
            // Every stream is closed again on all paths, including those the loop never reached;
            // close errors are ignored.
            if (certificates != null) {
                for (InputStream in : certificates) {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
