// Stand-in for the lib.json library bundled with the ranking client (not available anywhere):
// a JSON object, handing on to org.json (in the Android platform).
package lib.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMap {
    private final JSONObject object;

    public JsonMap(String text) throws JsonError {
        try {
            this.object = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonError(e.getMessage(), e);
        }
    }

    JsonMap(JSONObject object) {
        this.object = object;
    }

    public JsonList getList(String key) throws JsonError {
        try {
            return new JsonList(object.getJSONArray(key));
        } catch (JSONException e) {
            throw new JsonError(e.getMessage(), e);
        }
    }

    public int getInt(String key) throws JsonError {
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            throw new JsonError(e.getMessage(), e);
        }
    }

    public long getLong(String key) throws JsonError {
        try {
            return object.getLong(key);
        } catch (JSONException e) {
            throw new JsonError(e.getMessage(), e);
        }
    }

    public String getString(String key) throws JsonError {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            throw new JsonError(e.getMessage(), e);
        }
    }
}
