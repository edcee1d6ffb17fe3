/*
 * Stand-in for the Gson type-hierarchy adapter factory whose adapter the leftover
 * CheckedTypeAdapter checks; it holds that adapter.
 */
package unnamed;

import com.google.gson.TypeAdapter;

public final class AdapterHolder {
    public final TypeAdapter adapter;

    public AdapterHolder(TypeAdapter adapter) {
        this.adapter = adapter;
    }
}
