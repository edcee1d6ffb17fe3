/*
 * Writes a "params" JSON object holding a "firstline" object with the numeric code, followed by
 * the entries of the params map.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

final class JsonParamsWriter implements JsonWritable {
    public final int code;
    public final Map params;

    public JsonParamsWriter(int code, Map params) {
        this.code = code;
        this.params = params;
    }

    @Override
    public final void writeTo(JsonWriter writer) throws IOException {
        Object state = JsonHelper.sharedState;
        // It starts with name(), so the writer must already be inside an open object.
        writer.name("params").beginObject();
        writer.name("firstline").beginObject();
        writer.name("code").value(this.code);
        writer.endObject();
        // For code 200, the output begins "params":{"firstline":{"code":200}, and then the map
        // entries are added at the same level as firstline.
        JsonHelper.writeMap(writer, this.params);
        writer.endObject();
    }
}
