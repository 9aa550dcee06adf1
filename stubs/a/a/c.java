// Stand-in for an obfuscated JSON reader from the billing library (not shipped): reads string
// fields of a JSON object through org.json.
package a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
    private final JSONObject object;

    public c(String json) {
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String k(String key) {
        return object.optString(key);
    }
}
