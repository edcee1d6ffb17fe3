// Stand-in for a Play services ads internal: a parsed ad response (its JSON, and the raw response
// it came from), used by the leftover JsonObjectSupplier.
package unnamed;

import org.json.JSONObject;

public final class ParsedResponse {
    public final JSONObject json;
    public final Raw rawResponse;

    public ParsedResponse(JSONObject json, Raw rawResponse) {
        this.json = json;
        this.rawResponse = rawResponse;
    }

    public static final class Raw {
        public final String body;

        public Raw(String body) {
            this.body = body;
        }
    }
}
