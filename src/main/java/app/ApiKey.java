/*
 * Wraps an API key string as a value object whose JSON form and string form are both the raw key.
 * Two instances are equal, and hash alike, exactly when their key strings are equal.
 */
package app;

import com.braze.models.IPutIntoJson;

public final class ApiKey implements IPutIntoJson<String> {
    private final String apiKey;

    public ApiKey(String apiKey) {
        super();
        // A null key throws here, so hashCode and forJsonPut can use the field without null
        // checks.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        this.apiKey = apiKey;
    }

    @Override
    public String forJsonPut() {
        return apiKey;
    }

    @Override
    public String toString() {
        return apiKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ApiKey)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(apiKey, ((ApiKey) other).apiKey)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return apiKey.hashCode();
    }
}
