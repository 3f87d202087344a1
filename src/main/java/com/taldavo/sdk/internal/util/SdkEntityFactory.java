/*
 * Creates manager instances by reflection and caches one per class for the life of the factory.
 */
package com.taldavo.sdk.internal.util;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.internal.manager.BaseManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkEntityFactory {
    private AWSDK sdk = null;
    private final Map<Class, BaseManager> cache = new ConcurrentHashMap<>();

    public SdkEntityFactory(AWSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Synchronized so concurrent first calls build only one instance per class. The class needs a
     * constructor taking AWSDK; reflective failures become RuntimeException and leave the cache
     * unchanged.
     */
    public synchronized <T extends BaseManager> T getOrCreate(Class<? extends BaseManager> clazz) {
        // validate that the sdk has already been initialized
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", sdk.isInitialized()));

        if (cache.containsKey(clazz))
            return (T) cache.get(clazz);

        try {
            BaseManager m = clazz.getDeclaredConstructor(AWSDK.class).newInstance(sdk);
            cache.put(clazz, m);
            return (T) m;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
