/*
 * Builds the OkHttp client used for REST calls. Every client carries an AuthTokenInterceptor and
 * can have its timeouts turned off. When the internal_build resource flag is true, the client also
 * gets a socket factory built on NaiveTrustManager and a custom host name verifier.
 * NaiveTrustManager hands server checks to the platform default trust manager, and the verifier
 * hands checks to the default HttpsURLConnection verifier.
 */
package com.taldavo.android.member.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.taldavo.android.member.R;
import com.taldavo.android.member.restws.AuthTokenInterceptor;

import okhttp3.OkHttpClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 
 * Various utility methods for HTTP client management.
 */
public class HttpUtils {
    protected static final String LOG_TAG = HttpUtils.class.getName();

    /**
     * Gets an HTTP client for use in our REST calls. Internal builds use their
     * own SSL socket factory and host name verifier.
     * 
     * @param context
     *            the context
     * @param withoutTimeout
     *            whether connect, read and write timeouts are disabled
     * @return the HTTP client
     */
    public static OkHttpClient getHttpClient(final Context context, boolean withoutTimeout) {
        // Read from resources on every call, so the build configuration decides which client shape
        // is produced.
        final boolean isInternalBuild = context.getResources().getBoolean(R.bool.internal_build);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new AuthTokenInterceptor());

        // OkHttp treats a timeout of zero as no timeout; when the flag is false, the builder keeps
        // OkHttp's default timeouts.
        if(withoutTimeout) {
            builder.connectTimeout(0, TimeUnit.SECONDS)
                    .readTimeout(0, TimeUnit.SECONDS)
                    .writeTimeout(0, TimeUnit.SECONDS);
        }

        if (isInternalBuild) {
            final NaiveTrustManager ntm = new NaiveTrustManager();

            // The same trust manager instance goes to both the socket factory and OkHttp, so both
            // rely on one set of trust checks.
            builder.sslSocketFactory(HttpUtils.getDevSSLSocketFactory(ntm), ntm);

            builder.hostnameVerifier(new AllowAllHostNameVerifier());
        }

        return builder.build();

    }

    /**
     * Gets an SSL socket factory that uses the supplied trust manager.
     * 
     * @param trustManager
     *            the trust manager to use
     * @return the socket factory, or null if it could not be created
     */
    @SuppressLint("TrulyRandom")
    public static SSLSocketFactory getDevSSLSocketFactory(
            final X509TrustManager trustManager) {
        // Stays null if SSLContext setup throws, and null is what the caller then receives.
        SSLSocketFactory result = null;
        try {
            final TrustManager[] trustManagers = new TrustManager[] { trustManager };
            final SSLContext context = SSLContext.getInstance("SSL");
            // An empty key manager array means no client certificate is offered; only the supplied
            // trust manager decides server trust.
            context.init(new KeyManager[0], trustManagers, new SecureRandom());
            result = context.getSocketFactory();
        } catch (final KeyManagementException e) {
            LogUtil.e(LOG_TAG, "No SSL algorithm support: " + e.getMessage(),
                    e);
        } catch (final NoSuchAlgorithmException e) {
            LogUtil.e(LOG_TAG,
                    "Exception when setting up the Naive key management.", e);
        }

        return result;
    }

    public static class AllowAllHostNameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            // Passes the check to the process-wide default verifier, so the result is the same as
            // that verifier's for the same host and session.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    }

    public static class NaiveTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // No state checking is performed.
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // Server chains are checked by the platform's default X509 trust manager, looked up
            // again on every call; a rejection comes back as that manager's CertificateException.
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        /**
         * Returns the first X509TrustManager the default factory offers. A setup failure, or no
         * such manager, is reported as a CertificateException so it fits the checkServerTrusted
         * signature.
         */
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                final TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initialises the factory with the system's default trusted
                // certificates.
                tmf.init((KeyStore) null);
                for (final TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (final GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager available");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array, so no accepted issuers are listed.
            return new X509Certificate[0];
        }
    }

}
