/*
 * Builds the HTTP plumbing the SDK's API calls go through: OkHttp clients configured from Android
 * resources, Retrofit instances that parse JSON with Gson, an OkSse client for server-sent events
 * and a Picasso image loader. It also has helpers for Basic auth strings, Base64 text, QR bitmaps
 * and splitting URLs into a base and an endpoint. getRetrofitJson and getRetrofitRx each build a
 * fresh OkHttpClient through getOkHttpClient and hand it to getRetrofitBuilderGson. That method
 * fixes the Gson rules and, under Robolectric, the callback executor chosen in the constructor.
 * The per-instance state is that executor and the lazily built Picasso.
 */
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.here.oksse.OkSse;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.squareup.picasso.Picasso;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.ByteString;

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

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({"unused", "RedundantSuppression", "FieldCanBeLocal", "WeakerAccess"})
public class APIUtil {
  private static final String LOG_TAG = APIUtil.class.getName();
  private static final String AUTH_ENCODING = "UTF-8";

  // Created on the first getPicasso call and returned by every later call on this instance.
  private Picasso picasso = null;

  /** Reads a date the server sends as "yyyy-MM-dd" text, or as its year, month and day. */
  private static final JsonDeserializer<SDKLocalDate> LOCAL_DATE_READER = (json, type, context) -> json.isJsonPrimitive()
      ? SDKLocalDate.valueOf(json.getAsString())
      : new SDKLocalDate(json.getAsJsonObject().get("year").getAsInt(), json.getAsJsonObject().get("month").getAsInt(),
          json.getAsJsonObject().get("day").getAsInt());

  // Stays null outside Robolectric, so Retrofit keeps its default callback executor;
  // getRetrofitBuilderGson installs it only when it is set.
  @VisibleForTesting
  private Executor callbackExecutor = null;

  public APIUtil() {
    // Under Robolectric, Retrofit callbacks are handed to DeviceUtils.DirectExecutor instead of
    // Retrofit's default executor.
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
    // Reached only after one of the exceptions has been logged; callers then receive null as the
    // socket factory.
    return null;
  }

  /**
   * Returns a Basic authorization string built from the given credentials.
   */
  public String getSdkAnonymousAuthorization(String credentials) {
    try {
      // Encodes the UTF-8 bytes of the credentials with standard Base64 and prefixes the scheme,
      // so "user:pw" gives "Basic dXNlcjpwdw==".
      return "Basic " + ByteString.of(credentials.getBytes(AUTH_ENCODING)).base64();
    } catch (UnsupportedEncodingException e) {
      // Every Java runtime must support UTF-8, so this branch is not expected to run; the checked
      // exception becomes an error instead of a return value.
      throw new AssertionError();
    }
  }

  /**
   * Returns a base64-encoded string of the passed-in string.
   */
  public String encodeBitCode(String idNumber) {
    // Base64.DEFAULT wraps lines at 76 output characters and ends with a newline, so callers
    // comparing or embedding the result must allow for the trailing "\n".
    return Base64.encodeToString(idNumber.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
  }

  /**
   * Generates a QR image for the given string.
   */
  public Bitmap generateQRImage(String drawnItemNumber) throws WriterException {
    BitMatrix bitMatrix;
    try {
      // Requests a 650 by 650 QR code with no encoding hints. An IllegalArgumentException from the
      // writer makes the method return null, while a WriterException still propagates to the
      // caller.
      bitMatrix = new MultiFormatWriter().encode(
          drawnItemNumber,
          BarcodeFormat.QR_CODE,
          650, 650, null);
    } catch (IllegalArgumentException Illegalargumentexception) {
      return null;
    }

    int bitMatrixWidth = bitMatrix.getWidth();
    int bitMatrixHeight = bitMatrix.getHeight();
    // The pixels are stored row by row, so pixel (x, y) is at index y * width + x; for a 650-wide
    // matrix, (10, 2) lands at 1310.
    int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

    for (int y = 0; y < bitMatrixHeight; y++) {
      int offset = y * bitMatrixWidth;

      for (int x = 0; x < bitMatrixWidth; x++) {
        pixels[offset + x] = bitMatrix.get(x, y) ? BLACK : WHITE;
      }
    }

    Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, 650, 0, 0, bitMatrixWidth, bitMatrixHeight);
    return bitmap;
  }

  public String getBaseUrl(String url) {
    HttpUrl httpUrl = HttpUrl.get(url);
    StringBuilder baseUrl = new StringBuilder();
    baseUrl.append(httpUrl.scheme());
    baseUrl.append("://");
    String host = httpUrl.host();
    baseUrl.append(host);
    int port = httpUrl.port();
    if (port != 80) {
      baseUrl.append(":");
      baseUrl.append(port);
    }
    return baseUrl.append("/").toString();
  }

  // OkHttp's Credentials.basic joins the id and password with a colon and Base64-encodes them. It
  // uses Latin-1 by default, so it matches getSdkAnonymousAuthorization applied to "id:password"
  // only when the credentials are ASCII.
  public String getBasicAuthorization(String userId, String password) {
    return Credentials.basic(userId, password);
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
    public boolean verify(final String hostname, final SSLSession session) {
      return true;
    }
  }

  public String getEndpoint(String url) {
    Logger.debug(LOG_TAG, "Getting endpoint from path: " + url);
    HttpUrl httpUrl = HttpUrl.get(url);
    StringBuilder endpointBuilder = new StringBuilder();

    List<String> segments = httpUrl.pathSegments();

    for (String segment : segments) {
      endpointBuilder.append(segment);
      endpointBuilder.append("/");
    }
    endpointBuilder.deleteCharAt(endpointBuilder.lastIndexOf("/"));
    int querySize = httpUrl.querySize();

    if (querySize > 0) {
      endpointBuilder.append("?");

      // All values for one name are written together before the next name, so a repeated name as
      // in ?a=1&b=2&a=3 ends up with both a pairs next to each other. Values are appended as
      // HttpUrl decoded them and are not re-encoded.
      Set<String> querySet = httpUrl.queryParameterNames();
      for (String name : querySet) {
        for (String value : httpUrl.queryParameterValues(name)) {
          endpointBuilder.append(name);
          endpointBuilder.append("=");
          endpointBuilder.append(value);
          endpointBuilder.append("&");
        }
      }
      // Drops the trailing "&" that the loop leaves behind.
      endpointBuilder.deleteCharAt(endpointBuilder.lastIndexOf("&"));
    }

    Logger.debug(LOG_TAG, "Returning endpoint: " + endpointBuilder.toString());
    return endpointBuilder.toString();
  }

  // Each call builds a new OkHttpClient; ApiCache keeps the resulting Retrofit per base URL.
  Retrofit getRetrofitJson(Context context, String baseUrl, Locale preferredLocale) {
    return getRetrofitBuilderGson(baseUrl, getOkHttpClient(context, preferredLocale)).build();
  }

  /**
   * Returns the current UTC time in seconds.
   */
  public String getUtcTime() {
    // The epoch milliseconds are integer-divided by 1000 before rounding, so the result is whole
    // seconds truncated; for example, 1999 ms gives "1".
    return String.valueOf(Math.round(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000));
  }

  /**
   * Returns the OkSse object.
   */
  public OkSse getOkSse() {
    Logger.debug("NETWORKING", LOG_TAG, "Creating new OkSse");

    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    // A read timeout of 0 means no limit, so the event stream connection stays open while it is
    // idle.
    okHttpClientBuilder.readTimeout(0, TimeUnit.SECONDS);
    okHttpClientBuilder.retryOnConnectionFailure(true);

    // dev overrides

    if (DeviceUtils.isRobolectric()) {
      // Under Robolectric the SSE client gets the dev socket factory and a hostname verifier that
      // accepts any host. Unlike getOkHttpClient, this method does not consult the resource flag.
      Logger.warn("NETWORKING", LOG_TAG, "dev - ssl allow all enabled - be careful");

      okHttpClientBuilder.sslSocketFactory(getDevSSLSocketFactory(), new TrustAllManager()).hostnameVerifier(new AllowAllHostnameVerifier());
    }

    return new OkSse(okHttpClientBuilder.build());
  }

  // Builds one Picasso on the first call, using the application context and a client with no
  // preferred locale. Later calls return it unchanged and ignore their context. Image load
  // failures are only logged.
  public Picasso getPicasso(Context context) {
    if (picasso == null) {
      Picasso.Builder builder = new Picasso.Builder(context.getApplicationContext());
      builder.downloader(new OkHttp3Downloader(getOkHttpClient(context.getApplicationContext(), null)));
      builder.listener(new Picasso.Listener() {
        @Override
        public void onImageLoadFailed(@NonNull Picasso picasso, @NonNull Uri uri, @NonNull Exception e) {
          Logger.error(LOG_TAG, "image load failed.  uri = " + uri + ". exception = " + e.getMessage());
        }
      });
      picasso = builder.build();
    }
    return picasso;
  }

  // True when the app was built with the debuggable flag; a null ApplicationInfo counts as not
  // debuggable.
  private static boolean isDebuggable(Context context) {
    ApplicationInfo appInfo = context.getApplicationInfo();
    return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  // Splits one comma-separated pin entry and trims each piece, so " a , b" gives ["a", "b"], and
  // an empty string gives a single empty entry.
  private String[] getTrimmedCerts(String certs) {
    String[] ret = certs.split(",");
    for (int i = 0; i < ret.length; i++) {
      ret[i] = ret[i].trim();
    }
    return ret;
  }

  // Builds a new client on every call and reads the pinning switches, the pin arrays and the
  // timeouts from resources again each time.
  private OkHttpClient getOkHttpClient(Context context, Locale preferredLocale) {
    Logger.debug("NETWORKING", LOG_TAG, "Creating new OkHttpClient");

    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

    // add standard interceptors
    okHttpClientBuilder.addInterceptor(new LocaleInterceptor(context, preferredLocale));
    // Application interceptors run in the order they are added. The locale interceptor sees each
    // request before RequestInterceptor does, and the logging interceptor added later sees the
    // changes made by both.
    okHttpClientBuilder.addInterceptor(new RequestInterceptor());

    // dev overrides

    if (DeviceUtils.isRobolectric()
        || (isDebuggable(context) && context.getResources().getBoolean(R.bool.awsdk_dev_ssl_allow_all))) {
      Logger.warn("NETWORKING", LOG_TAG, "dev - ssl allow all enabled - be careful");

      okHttpClientBuilder.sslSocketFactory(getDevSSLSocketFactory(), new TrustAllManager()).hostnameVerifier(new AllowAllHostnameVerifier());
    }

    // cert pinning

    if (context.getResources().getBoolean(R.bool.awsdk_enable_certificate_pinning)) {
      Logger.info("NETWORKING", LOG_TAG, "certificate pinning enabled");

      CertificatePinner.Builder okCertBuilder = new CertificatePinner.Builder();

      // The two arrays are parallel: entry i of the certificates array holds the comma-separated
      // pins for host i.
      String[] hosts = context.getResources().getStringArray(R.array.awsdk_pinned_hosts);
      String[] certsByDomain = context.getResources().getStringArray(R.array.awsdk_pinned_certificates);

      // A length mismatch stops client creation with AWSDKConfigurationException instead of
      // pinning a partial list.
      if (hosts.length != certsByDomain.length) {
        Logger.error("NETWORKING", LOG_TAG, "hosts arrays length doesn't match certificates array length");
        throw new AWSDKConfigurationException(
            "certificate pinning enabled but misconfigured. verify sizes of awsdk_pinned_hosts and" + " awsdk_pinned_certificates match");
      }

      for (int i = 0; i < hosts.length; i++) {
        String host = hosts[i];
        String certs = certsByDomain[i];
        Logger.debug("NETWORKING", LOG_TAG, "pinned host: " + host);
        Logger.debug("NETWORKING", LOG_TAG, "pinned certs: " + certs);
        okCertBuilder.add(host, getTrimmedCerts(certs));
      }

      okHttpClientBuilder.certificatePinner(okCertBuilder.build());
    }

    // enable logging
    if (Logger.isLoggable(Log.VERBOSE, "NETWORKING")) {
      Logger.debug("NETWORKING", LOG_TAG, "allowing debug logs, adding log interceptor");
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Platform.get().log(Platform.INFO, message, null));
      if (DeviceUtils.isRobolectric()) {
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
      } else {
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      }
      okHttpClientBuilder.addInterceptor(loggingInterceptor);
    }

    // get timeout values in ms

    int okConnectTimeout = context.getResources().getInteger(R.integer.awsdk_okhttp_connect_timeout_ms);
    int okReadTimeout = context.getResources().getInteger(R.integer.awsdk_okhttp_read_timeout_ms);
    Logger.debug("NETWORKING", LOG_TAG,
        "okhttp - connect timeout = " + okConnectTimeout + "ms. " + "read timeout = " + okReadTimeout + "ms.");

    // The connection pool keeps zero idle connections with a one-nanosecond keep-alive, so a
    // connection is dropped once it goes idle instead of being reused; failed connections are
    // retried.
    return okHttpClientBuilder.connectTimeout
        (okConnectTimeout, TimeUnit.MILLISECONDS).readTimeout(okReadTimeout, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS)).build();

  }

  // The Gson used here reads and writes only fields marked @Expose, and it maps SDKLocalDate
  // through LOCAL_DATE_READER. The returned builder can still be extended, as getRetrofitRx does
  // when it adds a call adapter.
  @VisibleForTesting
  public Retrofit.Builder getRetrofitBuilderGson(String baseUrl, OkHttpClient client) {
    Retrofit.Builder builder = getRetrofitBuilder(baseUrl, client, GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(SDKLocalDate.class, LOCAL_DATE_READER).create()));
    if (callbackExecutor != null) {
      builder.callbackExecutor(callbackExecutor);
    }
    return builder;
  }

  private Retrofit.Builder getRetrofitBuilder(String baseUrl, OkHttpClient client, Converter.Factory factory) {

    // add trailing slash to base url so that it's ready for appending paths
    if (!baseUrl.endsWith("/")) {
      baseUrl = baseUrl + "/";
    }

    return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(factory).client(client);
  }

  Retrofit getRetrofitRx(Context context, String baseUrl, Locale preferredLocale) {
    Retrofit.Builder builder = getRetrofitBuilderGson(baseUrl, getOkHttpClient(context, preferredLocale));
    // The RxJava 2 adapter lets API interfaces declare Observable, Single and similar return
    // types.
    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    return builder.build();
  }
}
