/*
 * Serializes a list of JsonPutable items into a JSONArray, one element per item in list order;
 * subclasses supply the list through the constructor.
 */
package app;

import com.braze.support.BrazeLogger;

import java.util.List;

import org.json.JSONArray;

public abstract class BaseJsonList implements JsonPutable {
    private static final String TAG = com.braze.support.BrazeLogger.getBrazeLogTag(BaseJsonList.class);
    protected final List<JsonPutable> items;

    protected BaseJsonList(List<JsonPutable> items) {
        // Stores the caller's list reference as is, so later changes to that list appear in the
        // next serialization.
        this.items = items;
    }

    @Override
    public JSONArray forJsonPut() {
        JSONArray jsonArray = new JSONArray();
        // Any exception ends the loop, so the returned array holds only the items put before the
        // failing one; an empty list yields an empty array.
        try {
            for (JsonPutable item : items) {
                jsonArray.put(item.forJsonPut());
            }
        } catch (Exception e) {
            BrazeLogger.e(TAG, "Caught exception creating Json.", e);
        }
        return jsonArray;
    }
}
