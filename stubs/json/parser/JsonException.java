// Stand-in for the json.parser library the QuateVan ad SDK bundles (not available anywhere):
// the error its parser throws. Hands on to org.json's JSONException.
package json.parser;

public class JsonException extends Exception {
    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
