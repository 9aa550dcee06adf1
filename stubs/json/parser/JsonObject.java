// Stand-in for the json.parser library the QuateVan ad SDK bundles (not available anywhere):
// a JSON object, handing on to org.json (in the Android platform).
package json.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {
    private final JSONObject object;

    public JsonObject(String text) throws JsonException {
        try {
            this.object = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public String getString(String key) throws JsonException {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }
}
