package com.taldavo.sdk.internal.util;

import static android.graphics.Color.BLACK;
import static android.graphics.Color.WHITE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.taldavo.sdk.R;
import com.taldavo.sdk.exception.AWSDKConfigurationException;
import com.taldavo.sdk.internal.callback.LocaleInterceptor;
import com.taldavo.sdk.internal.callback.RequestInterceptor;
import com.google.zxing.WriterException;
import com.squareup.picasso.s;

import g.a0;
import g.p;
import g.w;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import retrofit2.t;

@SuppressWarnings({"unused", "RedundantSuppression", "FieldCanBeLocal", "WeakerAccess"})
public class APIUtil {
  private static final String LOG_TAG = APIUtil.class.getName();
  private static final String AUTH_ENCODING = "UTF-8";

  private s picasso = null;

  @VisibleForTesting
  private Executor callbackExecutor = null;

  public APIUtil() {
    if (DeviceUtils.isRobolectric()) {
      callbackExecutor = new DeviceUtils.DirectExecutor();
    }
  }

  /**
   * This is used under dev conditions (i.e. when the R.bool.awsdk_dev_ssl_allow_all variable is set to true in a debuggable build).
   */
  @SuppressLint("TrulyRandom")
  private SSLSocketFactory getDevSSLSocketFactory() {
    try {
      // Create a trust manager that does not validate certificate chains
      TrustManager[] trustAllCerts = new TrustManager[]{new TrustAllManager()};

      // Install the all-trusting trust manager
      SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
      sslContext.init(new KeyManager[0], trustAllCerts, new SecureRandom());
      // Create the SSL socket factory with our all-trusting manager
      return sslContext.getSocketFactory();

    } catch (KeyManagementException e) {
      Logger.error(LOG_TAG, "No SSL algorithm support: " + e.getMessage(), e);
    } catch (NoSuchAlgorithmException e) {
      Logger.error(LOG_TAG, "Exception when setting up the Naive key management.", e);
    }
    return null;
  }

  /**
   * Returns a Basic authorization string built from the given credentials.
   */
  public String getSdkAnonymousAuthorization(String credentials) {
    try {
      return "Basic " + h.h_2.n(credentials.getBytes(AUTH_ENCODING)).b();
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError();
    }
  }

  /**
   * Returns a base64-encoded string of the passed-in string.
   */
  public String encodeBitCode(String idNumber) {
    return Base64.encodeToString(idNumber.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
  }

  /**
   * Generates a QR image for the given string.
   */
  public Bitmap generateQRImage(String drawnItemNumber) throws WriterException {
    com.google.zxing.g.b_2 bitMatrix;
    try {
      bitMatrix = new com.google.zxing.d_2().a(
          drawnItemNumber,
          com.google.zxing.a.QR_CODE,
          650, 650, null);
    } catch (IllegalArgumentException Illegalargumentexception) {
      return null;
    }

    int bitMatrixWidth = bitMatrix.f();
    int bitMatrixHeight = bitMatrix.e();
    int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

    for (int y = 0; y < bitMatrixHeight; y++) {
      int offset = y * bitMatrixWidth;

      for (int x = 0; x < bitMatrixWidth; x++) {
        pixels[offset + x] = bitMatrix.d(x, y) ? BLACK : WHITE;
      }
    }

    Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, 650, 0, 0, bitMatrixWidth, bitMatrixHeight);
    return bitmap;
  }

  public String getBaseUrl(String url) {
    w httpUrl = w.m(url);
    StringBuilder baseUrl = new StringBuilder();
    baseUrl.append(httpUrl.x());
    baseUrl.append("://");
    String host = httpUrl.i();
    baseUrl.append(host);
    int port = httpUrl.o();
    if (port != 80) {
      baseUrl.append(":");
      baseUrl.append(port);
    }
    return baseUrl.append("/").toString();
  }

  public String getBasicAuthorization(String userId, String password) {
    return p.a(userId, password);
  }

  @SuppressLint("TrustAllX509TrustManager")
  public static class TrustAllManager implements X509TrustManager {

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
    }

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
    }

    @NonNull
    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
    }
  }

  public static class AllowAllHostnameVerifier implements HostnameVerifier {

    @SuppressLint("BadHostnameVerifier")
    @Override
    public boolean verify(final String arg0, final SSLSession arg1) {
      return true;
    }
  }

  public String getEndpoint(String url) {
    Logger.debug(LOG_TAG, "Getting endpoint from path: " + url);
    w httpUrl = w.m(url);
    StringBuilder endpointBuilder = new StringBuilder();

    List<String> segments = httpUrl.n();

    for (String segment : segments) {
      endpointBuilder.append(segment);
      endpointBuilder.append("/");
    }
    endpointBuilder.deleteCharAt(endpointBuilder.lastIndexOf("/"));
    int querySize = httpUrl.u();

    if (querySize > 0) {
      endpointBuilder.append("?");

      Set<String> querySet = httpUrl.s();
      for (String name : querySet) {
        String value = httpUrl.q(name);
        endpointBuilder.append(name);
        endpointBuilder.append("=");
        endpointBuilder.append(value);
        endpointBuilder.append("&");
      }
      endpointBuilder.deleteCharAt(endpointBuilder.lastIndexOf("&"));
    }

    Logger.debug(LOG_TAG, "Returning endpoint: " + endpointBuilder.toString());
    return endpointBuilder.toString();
  }

  t getRetrofitJson(Context context, String baseUrl, Locale preferredLocale) {
    return getRetrofitBuilderGson(baseUrl, getOkHttpClient(context, preferredLocale)).e();
  }

  /**
   * Returns the current UTC time in seconds.
   */
  public String getUtcTime() {
    return String.valueOf(Math.round(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000));
  }

  /**
   * Returns the OkSse object.
   */
  public c.d.a.a getOkSse() {
    Logger.debug("NETWORKING", LOG_TAG, "Creating new OkSse");

    a0.a okHttpClientBuilder = new a0.a();
    okHttpClientBuilder.O(0, TimeUnit.SECONDS);
    okHttpClientBuilder.P(true);

    // dev overrides

    if (DeviceUtils.isRobolectric()) {
      Logger.warn("NETWORKING", LOG_TAG, "dev - ssl allow all enabled - be careful");

      okHttpClientBuilder.Q(getDevSSLSocketFactory(), new TrustAllManager()).M(new AllowAllHostnameVerifier());
    }

    return new c.d.a.a(okHttpClientBuilder.d());
  }

  public s getPicasso(Context context) {
    if (picasso == null) {
      s.b_2 builder = new s.b_2(context.getApplicationContext());
      builder.b(new c.e.a.a(getOkHttpClient(context.getApplicationContext(), null)));
      builder.c(new s.d_2() {
        @Override
        public void onImageLoadFailed(@NonNull s picasso, @NonNull Uri uri, @NonNull Exception e) {
          Logger.error(LOG_TAG, "image load failed.  uri = " + uri + ". exception = " + e.getMessage());
        }
      });
      picasso = builder.a();
    }
    return picasso;
  }

  private static boolean isDebuggable(Context context) {
    ApplicationInfo appInfo = context.getApplicationInfo();
    return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  private String[] getTrimmedCerts(String certs) {
    String[] ret = certs.split(",");
    for (int i = 0; i < ret.length; i++) {
      ret[i] = ret[i].trim();
    }
    return ret;
  }

  private a0 getOkHttpClient(Context context, Locale preferredLocale) {
    Logger.debug("NETWORKING", LOG_TAG, "Creating new OkHttpClient");

    a0.a okHttpClientBuilder = new a0.a();

    // add standard interceptors
    okHttpClientBuilder.a(new LocaleInterceptor(context, preferredLocale));
    okHttpClientBuilder.a(new RequestInterceptor());

    // dev overrides

    if (DeviceUtils.isRobolectric()
        || (isDebuggable(context) && context.getResources().getBoolean(R.bool.awsdk_dev_ssl_allow_all))) {
      Logger.warn("NETWORKING", LOG_TAG, "dev - ssl allow all enabled - be careful");

      okHttpClientBuilder.Q(getDevSSLSocketFactory(), new TrustAllManager()).M(new AllowAllHostnameVerifier());
    }

    // cert pinning

    if (context.getResources().getBoolean(R.bool.awsdk_enable_certificate_pinning)) {
      Logger.info("NETWORKING", LOG_TAG, "certificate pinning enabled");

      g.g_2.a okCertBuilder = new g.g_2.a();

      String[] hosts = context.getResources().getStringArray(R.array.awsdk_pinned_hosts);
      String[] certsByDomain = context.getResources().getStringArray(R.array.awsdk_pinned_certificates);

      if (hosts.length != certsByDomain.length) {
        Logger.error("NETWORKING", LOG_TAG, "hosts arrays length doesn't match certificates array length");
        throw new AWSDKConfigurationException(
            "certificate pinning enabled but misconfigured. verify sizes of awsdk_pinned_hosts and" + " awsdk_pinned_certificates match");
      }

      for (int i = 0; i < hosts.length; i++) {
        String hosta = hosts[i];
        String certs = certsByDomain[i];
        Logger.debug("NETWORKING", LOG_TAG, "pinned host: " + hosta);
        Logger.debug("NETWORKING", LOG_TAG, "pinned certs: " + certs);
        okCertBuilder.a(hosta, getTrimmedCerts(certs));
      }

      okHttpClientBuilder.f(okCertBuilder.b());
    }

    // enable logging
    if (Logger.isLoggable(Log.VERBOSE, "NETWORKING")) {
      Logger.debug("NETWORKING", LOG_TAG, "allowing debug logs, adding log interceptor");
      g.j0.a loggingInterceptor = new g.j0.a(message -> g.i0.h.h_2.g().k(message, 2, null));
      if (DeviceUtils.isRobolectric()) {
        loggingInterceptor.c(g.j0.a.a_2.BASIC);
      } else {
        loggingInterceptor.c(g.j0.a.a_2.BODY);
      }
      okHttpClientBuilder.a(loggingInterceptor);
    }

    // get timeout values in ms

    int okConnectTimeout = context.getResources().getInteger(R.integer.awsdk_okhttp_connect_timeout_ms);
    int okReadTimeout = context.getResources().getInteger(R.integer.awsdk_okhttp_read_timeout_ms);
    Logger.debug("NETWORKING", LOG_TAG,
        "okhttp - connect timeout = " + okConnectTimeout + "ms. " + "read timeout = " + okReadTimeout + "ms.");

    return okHttpClientBuilder.g
        (okConnectTimeout, TimeUnit.MILLISECONDS).O(okReadTimeout, TimeUnit.MILLISECONDS).P(true).h(new g.k(0, 1L, TimeUnit.NANOSECONDS)).d();

  }

  @VisibleForTesting
  public t.b_2 getRetrofitBuilderGson(String baseUrl, a0 client) {
    t.b_2 builder = getRetrofitBuilder(baseUrl, client, retrofit2.y.a.a.g(new com.google.gson.f_2().c().b()));
    if (callbackExecutor != null) {
      builder.g(callbackExecutor);
    }
    return builder;
  }

  private t.b_2 getRetrofitBuilder(String baseUrl, a0 client, retrofit2.h_2.a factory) {

    // add trailing slash to base url so that it's ready for appending paths
    if (!baseUrl.endsWith("/")) {
      baseUrl = baseUrl + "/";
    }

    return new t.b_2().c(baseUrl).b(factory).h(client);
  }

  t getRetrofitRx(Context context, String baseUrl, Locale preferredLocale) {
    t.b_2 builder = getRetrofitBuilderGson(baseUrl, getOkHttpClient(context, preferredLocale));
    builder.a(retrofit2.adapter.rxjava2.g_2.d());
    return builder.e();
  }
}
