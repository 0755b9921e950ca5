/*
 * Pairs a JsonTask with a JSON object; JsonSender wraps it in a SendTask and passes it to that
 * task's send method.
 */
package app.net.json;

import org.json.JSONObject;

public class JsonPayload implements JsonCallback {

    public final JsonTask listener;
    public JSONObject json;

    public JsonPayload(JsonTask listener) {
        this.listener = listener;
    }

}
