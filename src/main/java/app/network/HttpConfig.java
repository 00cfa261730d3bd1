/*
 * Configures an OkHttp client builder in a static initializer that runs once, when the class is
 * initialized, and then publishes a NetUtil instance as config. The builder gets a logging
 * interceptor tagged OkGo, equal read, write and connect timeouts, and a TLS socket factory. The
 * trust manager comes from the certificate streams when any are supplied, and otherwise from the
 * platform's default TrustManagerFactory. Setup failures are rethrown as AssertionError, so class
 * initialization then fails.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.smb.session.NetUtil;

import okhttp3.OkHttpClient;

import ssl.TrustManagers;

import logging.HttpLogger;

abstract public class HttpConfig {

    public static final NetUtil config;

    static {
        NetUtil util = new NetUtil(26);
        new Handler(Looper.getMainLooper());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLogger logger = new HttpLogger("OkGo");
        logger.setMethod(4);
        logger.level = Level.INFO;
        builder.interceptors().add(logger);

        TimeUnit unit = TimeUnit.MILLISECONDS;
        // 60 * 1000 milliseconds gives one minute, which is used alike for the read, write and
        // connect timeouts.
        long timeout = 60 * 1000L;
        builder.readTimeout(timeout, unit);
        builder.writeTimeout(timeout, unit);
        builder.connectTimeout(timeout, unit);

        // With this empty array the ternary yields null, so the branch using the default platform
        // trust manager is taken.
        InputStream[] certificate = new InputStream[0];
        SSLSocketFactory factory;
        X509TrustManager sslManager;
        try {
            TrustManager[] managers = certificate.length > 0
                    ? TrustManagers.getTrustManagers(certificate) : null;
            if (managers != null) {
                sslManager = null;
                for (TrustManager manager : managers) {
                    if (manager instanceof X509TrustManager) {
                        sslManager = (X509TrustManager) manager;
                        break;
                    }
                }
            }
            else {
                sslManager = defaultTrustManager();
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // The same chosen manager goes into both the SSL context and builder.sslSocketFactory,
            // so both agree on which certificates are trusted.
            TrustManager[] managersCopy = new TrustManager[] { sslManager };
            context.init(null, managersCopy, null);
            factory = context.getSocketFactory();
        }
        catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
        catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
        catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        builder.sslSocketFactory(factory, sslManager);
        // Host names are checked with the platform's default HTTPS hostname verifier.
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

        builder.build();
        config = util;
    }

    private static X509TrustManager defaultTrustManager()
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        tmf.init((KeyStore) null);
        for (TrustManager manager : tmf.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
}
