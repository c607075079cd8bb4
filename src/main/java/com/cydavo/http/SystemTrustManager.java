/*
 * Sets the process-wide HTTPS defaults of HttpsURLConnection. install puts in a hostname verifier
 * and a TLS socket factory built on one shared instance of this trust manager. Server chains are
 * checked by the platform's default X509 trust manager, which is looked up again on each check. A
 * failed lookup surfaces as a CertificateException, so the handshake fails.
 */
package com.cydavo.http;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager implements X509TrustManager{

    private static final X509Certificate[] EMPTY_ISSUERS = {};

    /**
     * SystemTrustManager只需要一个即可
     */
    private static TrustManager[] trustManagers;

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates,
                                   String authType) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates,
                                   String authType) throws CertificateException {
        // Validate the server chain against the platform's trusted CAs
        systemTrustManager().checkServerTrusted(x509Certificates, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return EMPTY_ISSUERS;
    }

    /**
     * A null KeyStore makes the factory use the platform's default CA store. The first X509
     * manager found is returned; if there is none, or the algorithm or init fails, a
     * CertificateException is thrown and the server chain is rejected.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager");
    }

    /**
     * Called from HttpManager.init; it affects every HttpsURLConnection opened afterwards,
     * including those of Volley's HurlStack, which falls back to the default socket factory.
     */
    public static void install() {
        HttpsURLConnection.setDefaultHostnameVerifier(new SystemHostnameVerifier());

        if (trustManagers == null) {
            trustManagers = new TrustManager[] { new SystemTrustManager() };
        }

        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            // A null key-manager array means no client certificate is offered.
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }
}
