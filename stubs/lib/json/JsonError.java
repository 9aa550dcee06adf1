// Stand-in for the lib.json library bundled with the ranking client (not available anywhere):
// the error its parser throws. Hands on to org.json's JSONException.
package lib.json;

public class JsonError extends Exception {
    public JsonError(String message, Throwable cause) {
        super(message, cause);
    }
}
