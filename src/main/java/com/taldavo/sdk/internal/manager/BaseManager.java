/*
 * Gives every manager subclass one SDK instance, one API factory and helpers that turn a link URL
 * into an endpoint value and an authorization value. The constructor casts the SDK to AWSDKImpl
 * and builds one ApiCache over it, and the ApiFactory serves every Retrofit service a subclass
 * creates from that cache. A subclass such as ConsumerAppointmentManagerImpl takes a link URL and
 * passes it to the factory and to the endpoint and auth helpers. It then enqueues the call. Many
 * fields and methods are aliases that hold the same object or return the same value. It also
 * builds request body parts and Picasso image loaders.
 */
package com.taldavo.sdk.internal.manager;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.internal.AWSDKImpl;
import com.taldavo.sdk.internal.util.APIUtil;
import com.taldavo.sdk.internal.util.ApiCache;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.Validator;
import com.taldavo.sdk.manager.helper.SdkImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * What every manager shares: the SDK it serves, the API factory for the links it calls, and the
 * Authorization header for each link.
 */
public abstract class BaseManager {
    private static final String TAG = BaseManager.class.getName();

    /**
     * sdk and sdkInstance hold the same object, set once in the constructor and never reassigned.
     */
    protected final AWSDKImpl sdk;
    protected final AWSDKImpl sdkInstance;
    /**
     * Field initializers run in declaration order, so apiUtil is already set when linkResolver and
     * endpointProvider copy it, and all three refer to one APIUtil.
     */
    protected final APIUtil apiUtil = new APIUtil();
    /**
     * apiServiceFactory, apiClient and apiProvider are the same ApiFactory, assigned in the
     * constructor.
     */
    protected final ApiFactory apiServiceFactory;
    protected final ApiFactory apiClient;
    protected final ApiFactory apiProvider;
    protected final APIUtil linkResolver = apiUtil;
    protected final APIUtil endpointProvider = apiUtil;

    protected BaseManager(@NonNull final AWSDK sdk) {
        // The cast means an AWSDK that is not an AWSDKImpl fails here with ClassCastException,
        // before any field below is set.
        this.sdk = (AWSDKImpl) sdk;
        this.sdkInstance = this.sdk;
        // Each manager constructs its own ApiCache instance over the SDK and wraps it in its own
        // factory.
        apiServiceFactory = new ApiFactory(new ApiCache(this.sdk));
        apiClient = apiServiceFactory;
        apiProvider = apiServiceFactory;
    }

    /**
     * Builds the Retrofit API of a link's server.
     */
    public static class ApiFactory {
        private final ApiCache cache;

        ApiFactory(final ApiCache cache) {
            this.cache = cache;
        }

        /**
         * create, getApi and createService all return the cache's JSON API for the URL, while
         * getRxApi and createRx return its Rx API.
         */
        public <T> T create(final String url, final Class<T> apiClass) {
            return cache.getJsonApi(url, apiClass);
        }

        public <T> T getApi(final String url, final Class<T> apiClass) {
            return create(url, apiClass);
        }

        public <T> T createService(final String url, final Class<T> apiClass) {
            return create(url, apiClass);
        }

        public <T> T getRxApi(final String url, final Class<T> apiClass) {
            return createRx(url, apiClass);
        }

        public <T> T createRx(final String url, final Class<T> apiClass) {
            return cache.getRxApi(url, apiClass);
        }
    }

    public AWSDKImpl getSdk() {
        return sdk;
    }

    protected AWSDKImpl getConfiguration() {
        return sdk;
    }

    protected AWSDKImpl getConfig() {
        return sdk;
    }

    /**
     * getEndpoint, resolveUrl and getEndpointHeader all return APIUtil's endpoint value for the
     * same URL.
     */
    protected String getEndpoint(final String url) {
        return apiUtil.getEndpoint(url);
    }

    protected String resolveUrl(final String url) {
        return getEndpoint(url);
    }

    protected String getEndpointHeader(final String url) {
        return getEndpoint(url);
    }

    /** The consumer's Bearer authorization for the link's server, or null before login. */
    protected String getAuthToken(final String url) {
        return sdk.getUserAuth(url);
    }

    protected String getAuthenticationToken(final String url) {
        return getAuthToken(url);
    }

    /**
     * Unlike getAuthToken, this asks the SDK's getUserOrAnonymousAuth for the URL, and getHeaders
     * returns the same value.
     */
    protected String getAuthHeader(final String url) {
        return sdk.getUserOrAnonymousAuth(url);
    }

    protected String getHeaders(final String url) {
        return getAuthHeader(url);
    }

    /**
     * getAnonymousToken, getDefaultAuthHeader and getSessionId all return the SDK's anonymous
     * authorization and take no URL.
     */
    protected String getAnonymousToken() {
        return sdk.getAnonymousAuth();
    }

    protected String getDefaultAuthHeader() {
        return getAnonymousToken();
    }

    protected String getSessionId() {
        return getAnonymousToken();
    }


    protected void reportFailures(final String entity, final Map<String, String> failures) {
        Validator.reportFailures(entity, failures);
    }

    /**
     * Logs one warning only when the map is non-empty, so a map with two entries gives a single
     * line listing both. The map must be non-null.
     */
    protected void logValidationErrors(final String entity, final Map<String, String> errors) {
        if (!errors.isEmpty()) {
            Logger.warn(TAG, entity + " failed validation: " + errors);
        }
    }

    /**
     * Wraps text as a text/plain request part, while createFilePart below wraps raw bytes as
     * application/octet-stream.
     */
    protected RequestBody createTextPart(final String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    protected RequestBody createFilePart(final byte[] data) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), data);
    }

    /**
     * An image loader that fetches the image at the URL into the view through the SDK's Picasso.
     */
    protected SdkImageLoader.Builder createImageLoader(final String url, final ImageView view) {
        // The Picasso request is created once, when the builder is made. Every builder method
        // below changes this same request, so settings build up in the order they are called.
        final RequestCreator request = apiUtil.getPicasso(sdk.getApplicationContext()).load(url);
        return new SdkImageLoader.Builder() {
            // The lambda in build reads this field only when the loader runs, so a callback set
            // after build is still used. It stays null if never set.
            private Callback callback;

            public SdkImageLoader.Builder rotate(final float degrees) {
                request.rotate(degrees);
                return this;
            }

            public SdkImageLoader.Builder callback(@Nullable final Callback callback) {
                this.callback = callback;
                return this;
            }

            public SdkImageLoader.Builder resize(final int targetWidth, final int targetHeight) {
                request.resize(targetWidth, targetHeight);
                return this;
            }

            // The boolean setters act only on true, or on false for the two cache setters below.
            // The opposite value leaves the request untouched and cannot undo an earlier call.
            public SdkImageLoader.Builder centerCrop(final boolean centerCrop) {
                if (centerCrop) {
                    request.centerCrop();
                }
                return this;
            }

            public SdkImageLoader.Builder centerInside(final boolean centerInside) {
                if (centerInside) {
                    request.centerInside();
                }
                return this;
            }

            // A null drawable is ignored here and in placeholder, so the request keeps Picasso's
            // default behaviour for that state.
            public SdkImageLoader.Builder error(@Nullable final Drawable errorDrawable) {
                if (errorDrawable != null) {
                    request.error(errorDrawable);
                }
                return this;
            }

            public SdkImageLoader.Builder placeholder(@Nullable final Drawable placeHolderDrawable) {
                if (placeHolderDrawable != null) {
                    request.placeholder(placeHolderDrawable);
                }
                return this;
            }

            // false makes Picasso skip its memory cache when looking up the image, and true leaves
            // the default policy.
            public SdkImageLoader.Builder checkCache(final boolean check) {
                if (!check) {
                    request.memoryPolicy(MemoryPolicy.NO_CACHE);
                }
                return this;
            }

            // false stops Picasso from storing the loaded image in its memory cache, and true
            // leaves the default policy.
            public SdkImageLoader.Builder cacheImage(final boolean check) {
                if (!check) {
                    request.memoryPolicy(MemoryPolicy.NO_STORE);
                }
                return this;
            }

            public SdkImageLoader.Builder fit(final boolean fit) {
                if (fit) {
                    request.fit();
                }
                return this;
            }

            // The returned loader starts the load into the view each time it runs, with whatever
            // callback the builder holds at that moment.
            public SdkImageLoader build() {
                return () -> request.into(view, callback);
            }
        };
    }
}
