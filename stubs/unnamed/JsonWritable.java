// Stand-in for a Play services ads internal: something that writes itself as JSON, used by the
// leftover JsonParamsWriter.
package unnamed;

import android.util.JsonWriter;
import java.io.IOException;

public interface JsonWritable {
    void writeTo(JsonWriter writer) throws IOException;
}
