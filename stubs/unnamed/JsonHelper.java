// Stand-in for a Play services ads internal: the JSON helper of the ads runtime (writes a map's
// entries as JSON members; sharedState is its lock), used by the leftover JsonParamsWriter.
package unnamed;

import android.util.JsonWriter;
import java.io.IOException;
import java.util.Map;

public final class JsonHelper {
    public static final Object sharedState = new Object();

    private JsonHelper() {
    }

    public static void writeMap(JsonWriter writer, Map map) throws IOException {
        for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            writer.name(String.valueOf(entry.getKey()));
            writeValue(writer, entry.getValue());
        }
    }

    private static void writeValue(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Map) {
            writer.beginObject();
            writeMap(writer, (Map) value);
            writer.endObject();
        } else {
            writer.value(String.valueOf(value));
        }
    }
}
