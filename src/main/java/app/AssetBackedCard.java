package app;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared base class which adds support for local asset paths to [JsonBackedModel].
 */
public abstract class AssetBackedCard extends JsonBackedModel {
    private Map<String, String> localAssetPaths = new LinkedHashMap<>();
    protected AssetBackedCard(JSONObject json) throws JSONException {
        super(json);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "json");
    }

    /**
     * Sets the map of local asset paths (Key = remote asset URL, Value = local asset path) to this
     * instance. This is stored in memory only.
     */
    @Override
    public void setLocalAssetPaths(Map<String, String> remoteAssetToLocalAssetPaths) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteAssetToLocalAssetPaths, "remoteAssetToLocalAssetPaths");
        localAssetPaths = new HashMap<>(remoteAssetToLocalAssetPaths);
    }

    /**
     * Returns a map of local asset paths (Key = remote asset URL, Value = local asset path).
     */

    public Map<String, String> getLocalAssetPaths() {
        return kotlin.collections.MapsKt.toMutableMap(localAssetPaths);
    }

    @Override
    public abstract Object forJsonPut();
}
