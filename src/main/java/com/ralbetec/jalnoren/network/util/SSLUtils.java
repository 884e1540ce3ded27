/*
 * Builds an SSLSocketFactory and matching X509TrustManager for OkHttp-style clients. Trust comes
 * either from the system store or only from the given certificates, and a BKS client keystore can
 * be added for mutual authentication. Setup failures are wrapped in IllegalStateException.
 */
package com.ralbetec.jalnoren.network.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https 证书设置：系统证书；或只信任给定的证书（可附带客户端 bks 证书做双向认证）
 */
public class SSLUtils {

    /**
     * Holds the factory together with its trust manager, since clients need both.
     */
    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * 系统默认证书
     */
    public static SSLParams getSslSocketFactory() {
        // The cast picks the three-argument overload with no certificates, which means system
        // trust.
        return getSslSocketFactory(null, (String) null);
    }

    /**
     * 只信任给定的证书
     */
    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        // No client keystore is passed, so only the server is authenticated.
        return getSslSocketFactory(null, null, certificates);
    }

    /**
     * @param bksFile      客户端证书（bks），可为 null
     * @param password     客户端证书密码
     * @param certificates 信任的服务端证书；为空时用系统证书
     */
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        try {
            X509TrustManager trustManager = trustManager(certificates);
            KeyManager[] keyManagers = keyManagers(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null for the SecureRandom uses the platform default; null keyManagers means
            // no client certificate.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sslSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            // Every checked setup exception becomes unchecked here, so callers do not declare
            // them.
            throw new IllegalStateException("ssl setup failed", e);
        }
    }

    private static X509TrustManager trustManager(InputStream... certificates) throws Exception {
        KeyStore keyStore = null;
        if (certificates != null && certificates.length > 0) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore that only the given certificates fill.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                Certificate cert = factory.generateCertificate(certificate);
                // Aliases are just the certificate's position, "0", "1" and so on, which keeps
                // them unique.
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
                // The streams are closed here, so callers must not reuse them.
                close(certificate);
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null keystore makes the factory fall back to the system's trusted certificates.
        tmf.init(keyStore);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    private static KeyManager[] keyManagers(InputStream bksFile, String password) throws Exception {
        // A client certificate needs both the file and its password; without either, none is used.
        if (bksFile == null || password == null) {
            return null;
        }
        KeyStore clientKeyStore = KeyStore.getInstance("BKS");
        // The BKS keystore type is required for the client file.
        clientKeyStore.load(bksFile, password.toCharArray());
        close(bksFile);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(clientKeyStore, password.toCharArray());
        return kmf.getKeyManagers();
    }

    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
