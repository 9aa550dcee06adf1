// Stand-in for the lib.json library bundled with the ranking client (not available anywhere):
// a JSON array of objects, handing on to org.json (in the Android platform).
package lib.json;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonList {
    private final JSONArray array;

    JsonList(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.length();
    }

    public JsonMap get(int index) throws JsonError {
        try {
            return new JsonMap(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonError(e.getMessage(), e);
        }
    }
}
