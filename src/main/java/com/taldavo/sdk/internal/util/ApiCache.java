/*
 * Caches one Retrofit per base URL, and the API proxies Retrofit creates from them, so repeated
 * requests for the same server and interface reuse one object. The three maps are static and
 * shared by every ApiCache in the process, while the context and locale belong to each instance.
 * Whichever instance first builds a Retrofit for a base URL therefore fixes the context and locale
 * used for it, until clearCaches empties all maps. getJsonApi and getRxApi pick the plain or
 * RxJava flavour, then getApi finds or creates the proxy for the interface.
 */
package com.taldavo.sdk.internal.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.AWSDKImpl;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess", "unused", "RedundantSuppression"})
public class ApiCache {
  private static final String TAG = "com.taldavo.sdk.internal.util.a";
  // Keys are the lower-cased scheme, host and port string from APIUtil.getBaseUrl, so different
  // paths on the same server share one entry.
  private static final Map<String, Retrofit> jsonRetrofits = new ConcurrentHashMap<>();
  private static final Map<String, Retrofit> rxRetrofits = new ConcurrentHashMap<>();
  // Keyed first by Retrofit instance, then by API interface class.
  private static final Map<Retrofit, Map<Class, Object>> apisByRetrofit = new ConcurrentHashMap<>();

  private APIUtil apiUtil = new APIUtil();

  private Context context;
  private Locale locale;

  public ApiCache(Context context, Locale locale) {
    this.context = context;
    this.locale = locale;
  }

  public ApiCache(AWSDKImpl sdkInstance) {
    this(sdkInstance.getApplicationContext(), sdkInstance.getPreferredLocale());
  }

  @SuppressWarnings("unchecked")
  public <T> T getJsonApi(String baseUrl, Class apiClass) {
    Logger.debug(TAG, "getting JSON api for path " + baseUrl + ". api - " + apiClass.getName());
    return (T) getApi(getJsonRetrofit(baseUrl), apiClass);
  }

  @SuppressWarnings("unchecked")
  public <T> T getRxApi(String path, Class apiClass) {
    Logger.debug(TAG, "getting RX api for path " + path + ". api - " + apiClass.getName());
    return (T) getApi(getRxRetrofit(path), apiClass);
  }

  // Looks up the interface map for this Retrofit and, if it is missing, creates it under a lock
  // with a second check, so two threads cannot install different maps for the same Retrofit. The
  // proxy is created with retrofit.create the first time an interface is requested, and it is then
  // stored.
  public <T> T getApi(Retrofit retrofit, Class apiClass) {
    Map<Class, Object> apisByClass = apisByRetrofit.get(retrofit);

    if (apisByClass == null) {
      Logger.debug(TAG, "did not find api map for given retrofit: - adding api map");
      synchronized (apisByRetrofit) {
        apisByClass = apisByRetrofit.get(retrofit);
        if (apisByClass == null) {
          apisByClass = new ConcurrentHashMap<>();
          apisByRetrofit.put(retrofit, apisByClass);
        }
      }
    } else {
      Logger.debug(TAG, "found cached api map for given retrofit");
    }

    Object api = apisByClass.get(apiClass);

    if (api == null) {
      Logger.debug(TAG, "did not find api for class: " + apiClass.getName() + " - creating and adding");
      api = retrofit.create(apiClass);
      apisByClass.put(apiClass, api);
    } else {
      Logger.debug(TAG, "found cached api for class: " + apiClass.getName());
    }

    //noinspection unchecked
    return (T) api;
  }

  // Empties the shared maps for every instance; later calls rebuild the Retrofit instances and
  // proxies with the calling instance's context and locale.
  public void clearCaches() {
    Logger.debug(TAG, "getting API and retrofit caches");
    apisByRetrofit.clear();
    jsonRetrofits.clear();
    rxRetrofits.clear();
  }

  private Retrofit getJsonRetrofit(@NonNull String baseUrl) {
    Logger.debug(TAG, "getting JSON retrofit for path " + baseUrl);
    // The lower-cased key is also passed as the base URL when the Retrofit is built.
    String key = apiUtil.getBaseUrl(baseUrl).toLowerCase();

    if (jsonRetrofits.containsKey(key)) {
      return jsonRetrofits.get(key);
    } else {
      Retrofit retrofit = apiUtil.getRetrofitJson(context, key, locale);
      jsonRetrofits.put(key, retrofit);
      return retrofit;
    }
  }

  private Retrofit getRxRetrofit(String path) {
    Logger.debug(TAG, "getting RX retrofit for path " + path);
    // Unlike getJsonRetrofit, this builds the Retrofit from the base URL before lower-casing it;
    // only the cache key is lower-cased.
    String baseUrl = apiUtil.getBaseUrl(path);
    String key = baseUrl.toLowerCase();
    if (rxRetrofits.containsKey(key)) {
      return rxRetrofits.get(key);
    } else {
      Retrofit retrofit = apiUtil.getRetrofitRx(context, baseUrl, locale);
      rxRetrofits.put(key, retrofit);
      return retrofit;
    }
  }
}
