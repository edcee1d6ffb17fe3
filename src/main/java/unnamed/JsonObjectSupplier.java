/*
 * Supplies a JSONObject from a provided ParsedResponse, preferring its already parsed json field
 * and otherwise parsing the raw body.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectSupplier implements ValueProvider {
    public final ResponseSource source;

    public JsonObjectSupplier(ResponseSource source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        ParsedResponse response = (ParsedResponse) this.source.provider.get();
        ProvisionNullChecks.checkProvidedNotNull(response);
        JSONObject json = response.json;
        if (json != null) {
            return json;
        }
        // no parsed object available, parse the raw body instead
        try {
            return new JSONObject(response.rawResponse.body);
        } catch (JSONException e) {
            return null;
        }
    }
}
